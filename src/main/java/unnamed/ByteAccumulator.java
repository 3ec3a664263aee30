/*
 * Accumulates byte slices into a growable buffer while enabled, and computes a camera output size
 * adjusted for rotation and facing.
 */
package unnamed;

import android.util.Size;

import java.io.Serializable;
import java.util.Arrays;

public final class ByteAccumulator {
    public boolean enabled;
    public Serializable buffer;
    public int length;
    public int facing;

    public static final byte[] START_CODE = new byte[]{(byte) 0, (byte) 0, (byte) 1};

    public ByteAccumulator() {
    }

    /**
     * Returns null when the characteristics hold no size; otherwise the rotation comes from the
     * target rotation in degrees, the length field and whether facing equals 1.
     */
    public Size getOrientedSize(CharacteristicsReader cameraCharacteristics) {
        int rotation = cameraCharacteristics.getTargetRotation(0);
        Size size = (Size) cameraCharacteristics.get(CharacteristicsReader.SIZE_KEY, (Object) null);
        int facing = this.facing;
        int relativeRotation = this.length;
        if (size != null) {
            int degrees = ChannelSets.toDegrees(rotation);
            boolean mirrored = true;
            if (facing != 1) {
                mirrored = false;
            }

            relativeRotation = ChannelSets.computeRotation(degrees, relativeRotation, mirrored);
            // a quarter turn swaps width and height
            if (relativeRotation == 90 || relativeRotation == 270) {
                size = new Size(size.getHeight(), size.getWidth());
            }
        }

        return size;
    }

    /**
     * Appends bytes sliceStart..sliceEnd of writeBuffer when enabled, growing the buffer as needed.
     */
    public void append(final int sliceStart, final int sliceEnd, final byte[] writeBuffer) {
        // Once enabled, buffer must already hold a byte array and sliceEnd must not be below
        // sliceStart.
        if (!enabled)
            return;
        int addedLength = sliceEnd - sliceStart;
        byte[] byteSetBuffer = (byte[]) this.buffer;
        int bufferLength = byteSetBuffer.length;
        // The buffer grows to twice the needed length: with length 10, 6 bytes to add and a
        // 12-byte buffer, it becomes 32 bytes.
        if (bufferLength < this.length + addedLength) {
            this.buffer = Arrays.copyOf(byteSetBuffer, (this.length + addedLength) * 2);
        }
        System.arraycopy(writeBuffer, sliceStart, (byte[]) this.buffer, this.length, addedLength);
        this.length += addedLength;
    }
}
