/*
 * Creates a view model chosen by kind, ignoring the requested class: kind 0 gives
 * StateViewModel(true) and any other kind gives a PoolHolder.
 */
package unnamed;

public final class ViewModelFactory implements ModelFactory {
    public final int kind;

    public ViewModelFactory(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final BaseViewModel create(Class type) {
        switch (this.kind) {
            case 0: {
                return new StateViewModel(true);
            }
            default: {
                return new PoolHolder();
            }
        }
    }
}
