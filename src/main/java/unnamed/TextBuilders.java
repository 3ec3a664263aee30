package unnamed;

/** Builds data-class style toString texts: alternating labels and values. */
public final class TextBuilders {
    private TextBuilders() {
    }

    /** A builder holding label0 value1 label2 value3 label4. */
    public static StringBuilder start(String label0, Object value1, String label2, Object value3, String label4) {
        StringBuilder sb = new StringBuilder(label0);
        sb.append(value1).append(label2).append(value3).append(label4);
        return sb;
    }

    /** Appends value0 label1 value2 label3. */
    public static void appendParts(StringBuilder sb, Object value0, String label1, Object value2, String label3) {
        sb.append(value0).append(label1).append(value2).append(label3);
    }
}
