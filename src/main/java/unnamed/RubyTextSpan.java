package unnamed;

/** Marks text that carries ruby (reading) text above or below it. */
public final class RubyTextSpan {
    public static final String KEY_TEXT = "rubyText";
    public static final String KEY_POSITION = "position";

    public final String rubyText;
    public final int position;

    public RubyTextSpan(String rubyText, int position) {
        this.rubyText = rubyText;
        this.position = position;
    }
}
