/*
 * Reports edge values of a CarouselLayoutManager through the BitFlags getters, read live from its
 * mWidth, mHeight and padding on each call. kind2 0 yields width minus right padding, left
 * padding, full height, and zero for length and stride. Other kinds yield full width, top padding,
 * height minus bottom padding, and a stride of mWidth only in right-to-left layout.
 */
package unnamed;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutBounds extends BitFlags {
    /**
     * The getters test only for 0 while the constructor tests for 1, so kind2 2 passes 1 to
     * BitFlags and still takes every default branch.
     */
    public final int kind2;
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutBounds(CarouselLayoutManager carouselLayoutManager, int i) {
        // kind2 1 passes 0 to BitFlags and any other value passes 1. The second argument is always
        // 1.
        super(i == 1 ? 0 : 1, 1);
        this.kind2 = i;
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final int getCount() {
        // Every getter branches on kind2 in the same way: 0 versus any other value.
        switch (this.kind2) {
            case 0:
                // With mWidth 1080 and right padding 16 this returns 1064.
                return this.layoutManager.mWidth - this.layoutManager.getPaddingRight();
            default:
                return this.layoutManager.mWidth;
        }
    }

    @Override
    public final int getLength() {
        switch (this.kind2) {
            case 0:
                return 0;
            default:
                return this.layoutManager.getPaddingTop();
        }
    }

    @Override
    public final int getOffset() {
        switch (this.kind2) {
            case 0:
                return this.layoutManager.getPaddingLeft();
            default:
                return 0;
        }
    }

    @Override
    public final int getSize() {
        switch (this.kind2) {
            case 0:
                return this.layoutManager.mHeight;
            default:
                CarouselLayoutManager manager = this.layoutManager;
                // With mHeight 1920 and bottom padding 24 this returns 1896.
                return manager.mHeight - manager.getPaddingBottom();
        }
    }

    /**
     * Kind 0 always reports 0. Other kinds report mWidth only while isLayoutRtl() is true.
     */
    @Override
    public final int getStride() {
        int i;
        switch (this.kind2) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager manager = this.layoutManager;
                if (manager.isLayoutRtl()) {
                    i = manager.mWidth;
                } else {
                    i = 0;
                }
                return i;
        }
    }
}
