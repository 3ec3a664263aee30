package unnamed;

import android.graphics.Point;

public final class ImageSizeSelector implements ShapeFactory {
    public final String name;
    public final Point maxSize;
    public final int[] sizes;
    public final TrackPreferences settings;

    public ImageSizeSelector(TrackPreferences settings, String name, int[] sizes, Point maxSize) {
        this.settings = settings;
        this.name = name;
        this.sizes = sizes;
        this.maxSize = maxSize;
    }

    @Override
    public final EmptyImmutableList create(int entryIndex, TrackGroup trackGroup, int[] formatSupport) {
        int minFileSize = this.sizes[entryIndex];
        TrackPreferences settings = this.settings;
        int width = this.maxSize != null ? this.maxSize.x : settings.defaultWidth;
        int height = this.maxSize != null ? this.maxSize.y : settings.defaultHeight;
        boolean orientationClose = settings.swapDimensions;

        int minPixelCountOrMax = Integer.MAX_VALUE;
        // A viewport side of Integer.MAX_VALUE skips the scan, leaving every format suitable.
        if (width != Integer.MAX_VALUE && height != Integer.MAX_VALUE) {
            for (int i = 0; i < trackGroup.length; i++) {
                Format format = trackGroup.formats[i];
                int cellWidth = format.width;
                int cellHeight = format.height;

                if (cellWidth > 0 && cellHeight > 0) {
                    int aspectRatioTolerance;
                    int aspectRatioToleranceHeight;
                    // With swapDimensions set and the format's orientation differing from the
                    // viewport's, the viewport sides are swapped before fitting.
                    if (!orientationClose || (cellWidth > cellHeight) == (width > height)) {
                        aspectRatioToleranceHeight = width;
                        aspectRatioTolerance = height;
                    } else {
                        aspectRatioToleranceHeight = height;
                        aspectRatioTolerance = width;
                    }
                    int aspectRatioTolerancePxsHeight = cellWidth * aspectRatioTolerance;
                    int aspectRatioTolerancePxsWidth = cellHeight * aspectRatioToleranceHeight;
                    Point dimensions;
                    // Fits the format's aspect ratio inside the viewport: 1280x720 in 1920x1080
                    // gives 1382400 against 1382400, so the fit is 1920x1080.
                    if (aspectRatioTolerancePxsHeight >= aspectRatioTolerancePxsWidth) {
                        dimensions = new Point(aspectRatioToleranceHeight, MathUtils.divide(aspectRatioTolerancePxsWidth, cellWidth));
                    } else {
                        dimensions = new Point(MathUtils.divide(aspectRatioTolerancePxsHeight, cellHeight), aspectRatioTolerance);
                    }

                    int formatHeight = cellWidth * cellHeight;
                    int fractionTolerantWidth = (int) ((float) dimensions.x * 0.98f);
                    int fractionTolerantHeight = (int) ((float) dimensions.y * 0.98f);
                    // A format qualifies when both sides reach 98% of the fit (1881x1058 here);
                    // the smallest qualifying pixel count is kept.
                    if (cellWidth >= fractionTolerantWidth && cellHeight >= fractionTolerantHeight && formatHeight < minPixelCountOrMax) {
                        minPixelCountOrMax = formatHeight;
                    }
                }
            }
        }

        ImmutableListBuilder builder = ImmutableList.builder();
        for (int i = 0; i < trackGroup.length; i++) {
            Format format = trackGroup.formats[i];
            int pixelCount;
            if (format.width == -1 || format.height == -1) {
                pixelCount = -1;
            } else {
                pixelCount = format.width * format.height;
            }

            // Formats up to that pixel count are suitable; unknown sizes (-1) are suitable only
            // when no format qualified.
            boolean isSuitableForViewport = minPixelCountOrMax == Integer.MAX_VALUE || (pixelCount != -1 && pixelCount <= minPixelCountOrMax);
            builder.add(new VideoCandidate(entryIndex, trackGroup, i, settings, formatSupport[i], this.name, minFileSize, isSuitableForViewport));
        }
        return builder.build();
    }
}
