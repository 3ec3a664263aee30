package unnamed;

import java.util.Locale;

/** Brings a signal or PID name to a form that matches however it was spelled: lower case, letters and digits only. */
public final class NameNormalizer {
    private NameNormalizer() {
    }

    public static String normalize(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }
}
