package unnamed;

import android.util.Size;

import java.util.Map;

/**
 * The reference sizes of one camera that output sizes are classed by (CameraFactoryImpl
 * .chooseResolution): the VGA, preview and record bounds, and per image format the 720p and 1440p
 * bounds, the largest output size and the largest ultra-high-resolution size.
 */
public final class CameraSizeTable {
    public final Size vga;
    public final Size preview;
    public final Size record;
    public final Map<Integer, Size> s720p;
    public final Map<Integer, Size> s1440p;
    public final Map<Integer, Size> maximumSizes;
    public final Map<Integer, Size> ultraMax;

    public CameraSizeTable(Size vga, Map<Integer, Size> s720p, Size preview, Map<Integer, Size> s1440p, Size record, Map<Integer, Size> maximumSizes, Map<Integer, Size> ultraMax) {
        this.vga = vga;
        this.s720p = s720p;
        this.preview = preview;
        this.s1440p = s1440p;
        this.record = record;
        this.maximumSizes = maximumSizes;
        this.ultraMax = ultraMax;
    }
}
