/*
 * Passes MultiAdapter's onFirst and onSecond callbacks to Controller's static handlers, using the
 * constructor's Controller as the target.
 */
package unnamed;

public class Forwarder extends MultiAdapter {
    public final Controller owner;

    public Forwarder(Controller controller) {
        super(7, controller);
        this.owner = controller;
    }

    @Override
    public final void onFirst(int i) {
        Controller.handleFirst(this.owner, i);
    }

    @Override
    public final void onSecond(int i) {
        Controller.handleSecond(this.owner, i);
    }
}
