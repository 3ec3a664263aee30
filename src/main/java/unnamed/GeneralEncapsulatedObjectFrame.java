/*
 * Value object for a frame with id GEOB that holds a MIME type, file name, description and binary
 * payload, compared and hashed by content.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class GeneralEncapsulatedObjectFrame extends NamedBase {
    public final String mimeType;
    public final String filename;
    public final String description;
    public final byte[] data;

    public GeneralEncapsulatedObjectFrame(String mimeType, String filename, String description, byte[] data) {
        super("GEOB");
        this.mimeType = mimeType;
        this.filename = filename;
        this.description = description;
        this.data = data;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class<?> cls = o.getClass();
             // Requires an exact class match, so an instance of any other class is never equal.
             if (GeneralEncapsulatedObjectFrame.class == cls) {
                GeneralEncapsulatedObjectFrame generalEncapsulatedObjectFrame1 = (GeneralEncapsulatedObjectFrame) o;
                 // Only mimeType may be null here; filename and description are dereferenced on
                 // this side, and the payload is compared by content, not by reference.
                 if (Objects.equals(this.mimeType, generalEncapsulatedObjectFrame1.mimeType) && this.filename.equals(generalEncapsulatedObjectFrame1.filename) && this.description.equals(generalEncapsulatedObjectFrame1.description) && Arrays.equals(this.data, generalEncapsulatedObjectFrame1.data)) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.mimeType;
        // Seeded with 527, which is 17 × 31, plus the MIME type hash or 0 when it is null; the
        // payload's content hash is added last.
        return Arrays.hashCode(this.data) + CompatUtil.hashCombineString(CompatUtil.hashCombineString((527 + (str != null ? str.hashCode() : 0)) * 31, 31, this.filename), 31, this.description);
    }

    @Override
    public final String toString() {
        // The payload is left out of the text.
        return this.id + ": mimeType=" + this.mimeType + ", filename=" + this.filename + ", description=" + this.description;
    }
}
