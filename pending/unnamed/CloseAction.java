/*
 * Closes one image resource when run as a proxy callback and ignores the proxy it is given. The
 * constructor keeps only its second image argument and the kind.
 */
package unnamed;

import androidx.camera.core.ImageProcessingUtil;

/**
 * A lambda to close an {@link AutoCloseable} resource.
 */
public final class CloseAction implements ProxyCallback {

  public final int kind;
  public final CloseableImage resource;

  public CloseAction(CloseableImage image, CloseableImage planes, int kind) {
    this.kind = kind;
    this.resource = planes;
  }

  @Override
  public final void run(BaseImageProxy imageProxy) throws Exception {
    switch (this.kind) {
      case 0: {
        CloseableImage planes = this.resource;
        int i = ImageProcessingUtil.a;
        if (planes != null) {
          planes.close();
        }
        break;
      }
      // Kinds other than 0 skip the null check, so a null resource throws here.
      default: {
        CloseableImage input = this.resource;
        int i2 = ImageProcessingUtil.a;
        input.close();
      }
    }
  }

}
