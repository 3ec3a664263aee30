package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * How the wideband reading reaches the app: as a voltage on an ECU input, or from the gauge over
 * USB serial or CAN. Stored by ordinal.
 */
public enum WidebandProtocol {
    GENERIC_ASCII_AFR("Generic ASCII AFR"),
    ANALOG_VIA_ECU("Analog via ECU"),
    AEM_UEGO_SERIAL("AEM UEGO serial"),
    AEM_X_SERIES_CAN("AEM X-Series CAN");

    public static final List<WidebandProtocol> entries = Arrays.asList(values());

    public final String label;

    WidebandProtocol(String label) {
        this.label = label;
    }
}
