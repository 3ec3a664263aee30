/*
 * Immutable value describing one dashboard grid cell: its kind, position, span and the parameter
 * strings it shows. Two constructors and copy build cells, with bit masks choosing which values
 * fall back to defaults or to the source cell. equals, hashCode and toString cover all eleven
 * fields, so equal cells also hash alike and can serve as map keys or set members.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** A cell's grid placement and span plus the parameter it shows. */
public final class DriveCell {
    public final ParameterKind kind;
    public final int col;
    public final int row;
    public final int colSpan;
    public final int rowSpan;

    /**
     * The strings and analog may be null; equals, hashCode and toString all handle null.
     */
    public final String parameterId;
    public final String displayName;
    public final String unit;
    public final String labelOverride;
    public final String okColor;
    public final Boolean analog;

    /**
     * Stores every argument as given; no range or null checks are made.
     */
    public DriveCell(ParameterKind kind, int col, int row,
                     int colSpan, int rowSpan,
                     String parameterId, String displayName, String unit,
                     String labelOverride, String okColor, Boolean analog) {
        this.kind = kind;
        this.col = col;
        this.row = row;
        this.colSpan = colSpan;
        this.rowSpan = rowSpan;
        this.parameterId = parameterId;
        this.displayName = displayName;
        this.unit = unit;
        this.labelOverride = labelOverride;
        this.okColor = okColor;
        this.analog = analog;
    }

    /** Bits set in {@code defaults} replace the matching arguments with their default values. */
    public DriveCell(ParameterKind kind, int col, int row,
                     int colSpan, int rowSpan,
                     String parameterId, String displayName, String unit,
                     String okColor, int defaults) {
        // Bits 8 and 0x10 reset colSpan and rowSpan to 1, and bits 0x20, 0x40, 0x80 and 0x200 null
        // out parameterId, displayName, unit and okColor; labelOverride and analog are always
        // null. For example, defaults 0x18 with spans 3 and 2 gives a 1×1 cell.
        this(kind, col, row,
                (defaults & 8) != 0 ? 1 : colSpan,
                (defaults & 0x10) != 0 ? 1 : rowSpan,
                (defaults & 0x20) != 0 ? null : parameterId,
                (defaults & 0x40) != 0 ? null : displayName,
                (defaults & 0x80) != 0 ? null : unit,
                null,
                (defaults & 0x200) != 0 ? null : okColor,
                null);
    }

    /** Copies {@code cell}; bits set in {@code keep} keep the cell's own value instead of the argument. */
    public static DriveCell copy(DriveCell cell, int col, int row, int colSpan, int rowSpan,
                                 String labelOverride, String okColor, Boolean analog, int keep) {
        // kind, parameterId, displayName and unit always come from cell; there is no argument for
        // them.
        ParameterKind kind = cell.kind;
        // Each remaining field checks its own bit. For example, keep 0x6 keeps the cell's col and
        // row but takes colSpan, rowSpan, labelOverride, okColor and analog from the arguments.
        int newCol = (keep & 2) != 0 ? cell.col : col;
        int newRow = (keep & 4) != 0 ? cell.row : row;
        int newColSpan = (keep & 8) != 0 ? cell.colSpan : colSpan;
        int newRowSpan = (keep & 0x10) != 0 ? cell.rowSpan : rowSpan;
        String parameterId = cell.parameterId;
        String displayName = cell.displayName;
        String unit = cell.unit;
        String newLabelOverride = (keep & 0x100) != 0 ? cell.labelOverride : labelOverride;
        String newOkColor = (keep & 0x200) != 0 ? cell.okColor : okColor;
        Boolean newAnalog = (keep & 0x400) != 0 ? cell.analog : analog;
        return new DriveCell(kind, newCol, newRow, newColSpan, newRowSpan, parameterId, displayName, unit,
                newLabelOverride, newOkColor, newAnalog);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DriveCell)) {
            return false;
        }
        DriveCell other = (DriveCell) o;
        // kind is compared by reference; the string and Boolean fields go through
        // Intrinsics.areEqual, which treats two nulls as equal.
        if (kind != other.kind) {
            return false;
        }
        if (col != other.col) {
            return false;
        }
        if (row != other.row) {
            return false;
        }
        if (colSpan != other.colSpan) {
            return false;
        }
        if (rowSpan != other.rowSpan) {
            return false;
        }
        if (!Intrinsics.areEqual(parameterId, other.parameterId)) {
            return false;
        }
        if (!Intrinsics.areEqual(displayName, other.displayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(unit, other.unit)) {
            return false;
        }
        if (!Intrinsics.areEqual(labelOverride, other.labelOverride)) {
            return false;
        }
        if (!Intrinsics.areEqual(okColor, other.okColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(analog, other.analog)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds in the fields in the same order that equals checks them, so equal cells get equal
        // hashes; null strings and a null analog add 0.
        int result = kind.hashCode() * 31;
        int withCol = PaintFactory.mixHash(result, 31, col);
        int withRow = PaintFactory.mixHash(withCol, 31, row);
        int withColSpan = PaintFactory.mixHash(withRow, 31, colSpan);
        int withRowSpan = PaintFactory.mixHash(withColSpan, 31, rowSpan);
        // From here each string is added to the running value and the sum is multiplied by 31;
        // analog is added last, with no multiply.
        int withParameterId = (withRowSpan + (parameterId == null ? 0 : parameterId.hashCode())) * 31;
        int withDisplayName = (withParameterId + (displayName == null ? 0 : displayName.hashCode())) * 31;
        int withUnit = (withDisplayName + (unit == null ? 0 : unit.hashCode())) * 31;
        int withLabelOverride = (withUnit + (labelOverride == null ? 0 : labelOverride.hashCode())) * 31;
        int withOkColor = (withLabelOverride + (okColor == null ? 0 : okColor.hashCode())) * 31;
        return withOkColor + (analog != null ? analog.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The PaintFactory helpers receive the field labels in declaration order between the
        // direct appends.
        StringBuilder builder = new StringBuilder("DriveCell(kind=");
        builder.append(kind);
        builder.append(", col=");
        builder.append(col);
        builder.append(", row=");
        PaintFactory.appendFields(builder, row, ", colSpan=", colSpan, ", rowSpan=");
        builder.append(rowSpan);
        builder.append(", parameterId=");
        builder.append(parameterId);
        builder.append(", displayName=");
        PaintFactory.appendStringFields(builder, displayName, ", unit=", unit, ", labelOverride=");
        PaintFactory.appendStringFields(builder, labelOverride, ", okColor=", okColor, ", analog=");
        return builder.append(analog).append(")").toString();
    }
}
