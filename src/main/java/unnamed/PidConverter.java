/*
 * Maps a kind code to a converter. Most kinds take an Integer raw reading and return a scaled
 * Double. Kinds 9, 21, 22, 23 and 28 instead take an ItemSelectionListener, look values up by name
 * through it, and return a Boolean or null. A wrong argument type for the kind fails with
 * ClassCastException.
 */
package unnamed;

public final class PidConverter implements ItemSelectionListener {

    public final int kind;

    public PidConverter(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean z;
        Boolean charging = null;
        switch (this.kind) {
            case 0:
                // Scales 0..255 to a percentage: 255 gives 100.0 and 128 gives about 50.2.
                return ((Integer) obj).intValue() * 100.0d / 255.0d;
            case 1:
                return ((Integer) obj).intValue() * 32.0d;
            case 2:
                return ((Integer) obj).intValue() * 32.0d;
            case 3:
                return ((Integer) obj).doubleValue();
            case 4:
                return ((Integer) obj).doubleValue();
            case 5:
                // Example: 90 gives 40.0.
                return ((Integer) obj).intValue() - 50.0d;
            case 6:
                return ((Integer) obj).doubleValue();
            case 7:
                return ((Integer) obj).doubleValue();
            case 8:
                // Centered on 128 in quarter steps: 136 gives 2.0 and 120 gives -2.0.
                return (((Integer) obj).intValue() - 128) / 4.0d;
            case 9:
                ((ItemSelectionListener) obj).getClass();
                // The getClass call rejects null with NullPointerException; otherwise this always
                // returns false.
                return false;
            case 10:
                return ((Integer) obj).intValue() / 4.0d;
            case 11:
                return ((Integer) obj).intValue() - 128.0d;
            case 12:
                return ((Integer) obj).intValue() - 40.0d;
            case 13:
                return ((Integer) obj).doubleValue();
            case 14:
                // Example: 100 gives 8.0.
                return ((Integer) obj).intValue() * 0.08d;
            case 15:
                return ((Integer) obj).intValue() / 50.0d;
            case 16:
                return (((Integer) obj).intValue() - 128) / 2.0d;
            case 17:
                return ((Integer) obj).intValue() / 50.0d;
            case 18:
                return ((Integer) obj).intValue() / 50.0d;
            case 19:
                return ((Integer) obj).intValue() / 50.0d;
            case 20:
                // Example: 180 gives 90.0 minus 40, which is 50.0.
                return (((Integer) obj).intValue() / 2.0d) - 40.0d;
            case 21:
                ((ItemSelectionListener) obj).getClass();
                // Returns three states: true below 1, false above 10, and null in between or when
                // the value is missing.
                Double bytes = (Double) ((ItemSelectionListener) obj).invoke("SUB22_ACCEL");
                if (bytes != null) {
                    double value = bytes.doubleValue();
                    if (value < 1.0d) {
                        charging = true;
                    } else if (value > 10.0d) {
                        charging = false;
                    }
                }
                return charging;
            case 22:
                ((ItemSelectionListener) obj).getClass();
                Double obd0D = (Double) ((ItemSelectionListener) obj).invoke("OBD_0D");
                Double subAccel = (Double) ((ItemSelectionListener) obj).invoke("SUB22_ACCEL");
                z = false;
                // Gives FALSE only when OBD_0D is above 30 and SUB22_ACCEL is above 15. Otherwise
                // it gives null, never TRUE.
                if (obd0D != null && subAccel != null && obd0D.doubleValue() > 30.0d && subAccel.doubleValue() > 15.0d) {
                    z = true;
                }
                return z ? Boolean.FALSE : null;
            case 23:
                ((ItemSelectionListener) obj).getClass();
                Double power = (Double) ((ItemSelectionListener) obj).invoke("SUB22_AC_SW");
                // Gives FALSE only when SUB22_AC_SW is present and below 0.5, otherwise null.
                z = power != null && power.doubleValue() < 0.5d;
                return z ? Boolean.FALSE : null;
            case 24:
                return ((Integer) obj).intValue() / 50.0d;
            case 25:
                // Example: 100 gives 25.6.
                return ((Integer) obj).intValue() * 0.256d;
            case 26:
                return ((Integer) obj).intValue() * 100.0d / 255.0d;
            case 27:
                return ((Integer) obj).intValue() * 100.0d / 255.0d;
            case 28:
                ((ItemSelectionListener) obj).getClass();
                Double rate = (Double) ((ItemSelectionListener) obj).invoke("OBD_0C");
                // Gives TRUE only when OBD_0C is present and above 400, otherwise null.
                z = rate != null && rate.doubleValue() > 400.0d;
                return z ? Boolean.TRUE : null;
            default:
                // Any kind not listed uses the same percentage scale as kinds 0, 26 and 27.
                return ((Integer) obj).intValue() * 100.0d / 255.0d;
        }
    }
}
