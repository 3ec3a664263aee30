package unnamed;

import java.util.concurrent.Executor;

/** The analyzer slot of an ImageAnalysis: the frame consumer and the executor it runs on. */
public final class ImageAnalyzer {
    public final Object analyzerLock = new Object();
    public Object analyzer;
    public Executor executor;
}
