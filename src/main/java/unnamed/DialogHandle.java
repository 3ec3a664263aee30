/*
 * Handle to a dialog: its showing state, controller, cancel and dismiss.
 */
package unnamed;

public interface DialogHandle {

    boolean isShowing();

    DialogController getController();

    void cancel();

    void dismiss();
}
