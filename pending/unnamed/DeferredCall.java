package unnamed;

public final class DeferredCall implements Runnable {
    public final int kind;
    public final gg owner;

    /**
     * The value arguments are not stored. Each constructor keeps only the owner and a fixed kind.
     */
    public DeferredCall(gg owner, long value) {
        this.kind = 2;
        this.owner = owner;
    }

    public DeferredCall(gg owner, String label, long firstValue, long secondValue) {
        this.kind = 4;
        this.owner = owner;
    }

    public DeferredCall(gg owner, int count, long firstValue, long secondValue) {
        this.kind = 1;
        this.owner = owner;
    }

    public DeferredCall(gg owner, TrackFormat format, bb0 evaluation) {
        this.kind = 8;
        this.owner = owner;
    }

    /**
     * This is the only constructor that sets kind directly. Kinds 0, 3, 5, 6 and 7 are reached
     * only through it.
     */
    public DeferredCall(gg owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str;
        // Each kind logs one fixed event code through the owner's logger, with a fresh payload
        // object.
        switch (this.kind) {
            case 0:
                str = MediaUtil.deviceInfo;
                mt0 holderWrapper0 = this.owner.b;
                jb0 eventLogger0 = holderWrapper0.x.s;
                eventLogger0.L(eventLogger0.K(), 1032, new is3());
                return;
            case 1:
                str = MediaUtil.deviceInfo;
                mt0 holderWrapper = this.owner.b;
                jb0 eventLogger = holderWrapper.x.s;
                eventLogger.L(eventLogger.K(), 1011, new gb0(10));
                return;
            case 2:
                str = MediaUtil.deviceInfo;
                mt0 holderWrapper2 = this.owner.b;
                jb0 eventLogger2 = holderWrapper2.x.s;
                eventLogger2.L(eventLogger2.K(), 1010, new gb0(11));
                return;
            case 3:
                str = MediaUtil.deviceInfo;
                mt0 holderWrapper3 = this.owner.b;
                jb0 eventLogger3 = holderWrapper3.x.s;
                eventLogger3.L(eventLogger3.K(), 1029, new eb0(14));
                return;
            case 4:
                str = MediaUtil.deviceInfo;
                mt0 holderWrapper4 = this.owner.b;
                jb0 eventLogger4 = holderWrapper4.x.s;
                eventLogger4.L(eventLogger4.K(), 1008, new eb0(3));
                return;
            case 5:
                str = MediaUtil.deviceInfo;
                mt0 holderWrapper5 = this.owner.b;
                jb0 eventLogger5 = holderWrapper5.x.s;
                eventLogger5.L(eventLogger5.K(), 1012, new gb0(13));
                return;
            case 6:
                str = MediaUtil.deviceInfo;
                mt0 holderWrapper6 = this.owner.b;
                jb0 eventLogger6 = holderWrapper6.x.s;
                eventLogger6.L(eventLogger6.K(), 1007, new eb0(19));
                return;
            case 7:
                str = MediaUtil.deviceInfo;
                mt0 holderWrapper7 = this.owner.b;
                jb0 eventLogger7 = holderWrapper7.x.s;
                eventLogger7.L(eventLogger7.K(), 1014, new gb0(4));
                return;
            case 8:
                str = MediaUtil.deviceInfo;
                mt0 holderWrapper8 = this.owner.b;
                jb0 eventLogger8 = holderWrapper8.x.s;
                eventLogger8.L(eventLogger8.K(), 1009, new gb0(1));
                return;
            // Any kind without its own case logs code 1031.
            default:
                str = MediaUtil.deviceInfo;
                mt0 holderWrapper9 = this.owner.b;
                jb0 eventLogger9 = holderWrapper9.x.s;
                eventLogger9.L(eventLogger9.K(), 1031, new gb0(8));
        }
    }
}
