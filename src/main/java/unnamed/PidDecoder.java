/*
 * Converts one response or value according to the selector pid. Most kinds read an unsigned byte
 * at index 3, or a two-byte value built by combineBytes from indexes 3 and 4. They return null
 * when the array is too short for the bytes they read. Kinds 10 to 13 format values instead: 10
 * formats a byte as two hex digits, 11 uppercases a string, and 12 and 13 uppercase an
 * ActiveAlarm's rule name. Any pid without a case, including negatives, uses the default
 * divide-by-128 formula.
 */
package unnamed;

import java.util.Locale;

public final class PidDecoder implements ItemSelectionListener {
    public final int pid;

    public PidDecoder(int pid) {
        this.pid = pid;
    }

    @Override
    public final Object invoke(Object arg) {
        int __pid = this.pid;
        Double t;
        switch (__pid) {
            case 0: {
                byte[] data = (byte[]) arg; data.getClass();
                // "& 255" reads the byte unsigned, so 0xFF gives 255 rather than -1. Arrays of
                // four bytes or fewer… specifically of fewer than four bytes, give null.
                t = data.length >= 4 ? (double) (data[3] & 255) : null; break;
            }
            case 1: {
                byte[] data = (byte[]) arg; data.getClass();
                t = data.length >= 4 ? (double) (data[3] & 255) : null; break;
            }
            case 2: {
                byte[] data = (byte[]) arg; data.getClass();
                // A combined value of 100 gives 100 * 0.75 - 48 = 27.
                t = data.length >= 5 ? MazdaPidTable.combineBytes(data[3], data[4]) * 0.75 - 48.0 : null; break;
            }
            case 3: {
                byte[] data = (byte[]) arg; data.getClass();
                // A byte of 90 gives 50, and 0 gives the minimum of -40.
                t = data.length >= 4 ? (double) (data[3] & 255) - 40.0 : null; break;
            }
            case 4: {
                byte[] data = (byte[]) arg; data.getClass();
                t = data.length >= 5 ? (double) MazdaPidTable.combineBytes(data[3], data[4]) : null; break;
            }
            case 5: {
                byte[] data = (byte[]) arg; data.getClass();
                Double value = null;
                if (data.length >= 5) {
                    int bytes = MazdaPidTable.combineBytes(data[3], data[4]);
                    // interpret as signed 16-bit
                    bytes = bytes >= 32768 ? bytes + -65536 : bytes;
                    // A combined 65436 is shifted to -100 and becomes -1.0; 1000 stays positive
                    // and becomes 10.0.
                    value = bytes / 100.0;
                }
                t = value; break;
            }
            case 6: {
                byte[] data = (byte[]) arg; data.getClass();
                t = data.length >= 5 ? MazdaPidTable.combineBytes(data[3], data[4]) * 0.25 : null; break;
            }
            case 7: {
                byte[] data = (byte[]) arg; data.getClass();
                t = data.length >= 4 ? (double) (data[3] & 255) : null; break;
            }
            case 8: {
                byte[] data = (byte[]) arg; data.getClass();
                // A byte of 128 gives 0, 0 gives -64, and 255 gives 63.5.
                t = data.length >= 4 ? ((double) (data[3] & 255) - 128.0) / 2.0 : null; break;
            }
            case 9: {
                byte[] data = (byte[]) arg; data.getClass();
                t = data.length >= 5 ? MazdaPidTable.combineBytes(data[3], data[4]) * 0.75 - 48.0 : null; break;
            }
            case 10: {
                // arg is a boxed Byte here. Masking makes it unsigned, so -1 prints "FF" and 10
                // prints "0A".
                return String.format("%02X", Integer.valueOf(((Byte) arg).byteValue() & 255));
            }
            case 11: {
                String input = (String) arg; input.getClass();
                // Locale.ROOT keeps the uppercasing the same on every device locale.
                String uppercase = input.toUpperCase(Locale.ROOT);
                uppercase.getClass();
                return uppercase;
            }
            case 12: {
                String input = ((ActiveAlarm) arg).rule.name;
                String uppercase = input.toUpperCase(Locale.ROOT);
                uppercase.getClass();
                return uppercase;
            }
            case 13: {
                String input = ((ActiveAlarm) arg).rule.name;
                String uppercase = input.toUpperCase(Locale.ROOT);
                uppercase.getClass();
                return uppercase;
            }
            case 14: {
                byte[] data = (byte[]) arg; data.getClass();
                Double value = null;
                if (data.length >= 5) {
                    int bytes = MazdaPidTable.combineBytes(data[3], data[4]);
                    bytes = bytes >= 32768 ? bytes + -65536 : bytes;
                    // A combined 65408 is shifted to -128 and gives -1.0.
                    value = bytes / 128.0;
                }
                t = value; break;
            }
            case 15: {
                byte[] data = (byte[]) arg; data.getClass();
                t = data.length >= 4 ? (double) (data[3] & 255) : null; break;
            }
            case 16: {
                byte[] data = (byte[]) arg; data.getClass();
                // Scales 0–255 onto 0–100: 255 gives 100.0 and 128 gives about 50.2.
                t = data.length >= 4 ? ((double) (data[3] & 255) * 100.0) / 255.0 : null; break;
            }
            case 17: {
                byte[] data = (byte[]) arg; data.getClass();
                // A combined 256 gives 2.0.
                t = data.length >= 5 ? MazdaPidTable.combineBytes(data[3], data[4]) / 128.0 : null; break;
            }
            case 18: {
                byte[] data = (byte[]) arg; data.getClass();
                t = data.length >= 5 ? MazdaPidTable.combineBytes(data[3], data[4]) / 128.0 : null; break;
            }
            case 19: {
                byte[] data = (byte[]) arg; data.getClass();
                t = data.length >= 4 ? ((double) (data[3] & 255) * 100.0) / 255.0 : null; break;
            }
            case 20: {
                byte[] data = (byte[]) arg; data.getClass();
                t = data.length >= 4 ? (double) (data[3] & 255) - 40.0 : null; break;
            }
            case 21: {
                byte[] data = (byte[]) arg; data.getClass();
                t = data.length >= 4 ? (double) (data[3] & 255) - 40.0 : null; break;
            }
            case 22: {
                byte[] data = (byte[]) arg; data.getClass();
                t = data.length >= 4 ? (double) (data[3] & 255) - 40.0 : null; break;
            }
            case 23: {
                byte[] data = (byte[]) arg; data.getClass();
                t = data.length >= 5 ? MazdaPidTable.combineBytes(data[3], data[4]) * 0.25 : null; break;
            }
            case 24: {
                byte[] data = (byte[]) arg; data.getClass();
                // A combined 16384 gives 0.5, and 32768 gives 1.0.
                t = data.length >= 5 ? (double) MazdaPidTable.combineBytes(data[3], data[4]) / 32768.0 : null; break;
            }
            case 25: {
                byte[] data = (byte[]) arg; data.getClass();
                t = data.length >= 4 ? (double) (data[3] & 255) : null; break;
            }
            case 26: {
                byte[] data = (byte[]) arg; data.getClass();
                Double value = null;
                if (data.length >= 5) {
                    int bytes = MazdaPidTable.combineBytes(data[3], data[4]);
                    bytes = bytes >= 32768 ? bytes + -65536 : bytes;
                    value = bytes / 128.0;
                }
                t = value; break;
            }
            case 27: {
                byte[] data = (byte[]) arg; data.getClass();
                Double value = null;
                if (data.length >= 5) {
                    int bytes = MazdaPidTable.combineBytes(data[3], data[4]);
                    bytes = bytes >= 32768 ? bytes + -65536 : bytes;
                    value = bytes / 128.0;
                }
                t = value; break;
            }
            case 28: {
                byte[] data = (byte[]) arg; data.getClass();
                t = data.length >= 4 ? (double) (data[3] & 255) : null; break;
            }
            default: {
                // Unsigned like cases 17 and 18: a combined 640 gives 5.0.
                byte[] data = (byte[]) arg; data.getClass();
                t = data.length >= 5 ? MazdaPidTable.combineBytes(data[3], data[4]) / 128.0 : null; break;
            }
        }
        // Stays null when the array was too short; the string-producing kinds have already
        // returned.
        return t;
    }
}
