package unnamed;

import android.media.ImageReader;

/** A sink that consumes an image */
public abstract class AbstractImageSink implements Mapper, AutoCloseable, ImageReader.OnImageAvailableListener {}
