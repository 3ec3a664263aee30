package unnamed;

public final class ProviderFactory implements ChipClickHandler {
    public final int kind;
    public final CaptureController controller;

    public ProviderFactory(CaptureController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        CaptureController captureController = this.controller;
        switch (kind) {
            case 0:
                return captureController.sessionProvider.get();
            case 1:
                return captureController.registryProvider.get();
            default:
                return captureController.configProvider.get();
        }
    }
}
