package unnamed;

public final class ResumableContinuation2 extends ContinuationImpl4 {
    public TableOfContents resultStore;
    public EcmLinkSession pendingResult;
    public Object resultValue;
    public int stateFlags;
    public final EcmLinkSession session;

    public ResumableContinuation2(EcmLinkSession ecmLinkSession, ContinuationImpl4 continuationImpl4) {
        super(continuationImpl4);
        this.session = ecmLinkSession;
    }

    /**
     * Keeps the result and sets the top bit of stateFlags before re-entering performSetup, so that
     * call is handled as a resume.
     */
    @Override
    public final Object resumeWith(Object obj) {
        this.resultValue = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.session.performSetup(this);
    }
}
