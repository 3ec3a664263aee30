/*
 * Immutable set of colour ints for one ThemeMode, with three shared instances built at class load.
 * equals, hashCode and toString cover all thirteen fields, so two palettes with the same mode and
 * colours are interchangeable.
 */
package unnamed;

import android.graphics.Color;

public final class EmberPalette {
    /**
     * Built in the static blocks below, so each is ready before any code reads it.
     */
    public static final EmberPalette DAY;
    public static final EmberPalette NIGHT;
    public static final EmberPalette SUN;
    public final ThemeMode mode;
    /**
     * Every colour field holds a packed ARGB int as returned by Color.parseColor.
     */
    public final int background;
    public final int surface;
    public final int surfaceRail;
    public final int hairline;
    public final int textPrimary;
    public final int textSecondary;
    public final int textFaint;
    public final int accent;
    public final int ok;
    public final int danger;
    public final int dangerTextOn;
    public final int stripLow;

    /**
     * Stores arguments as given with no checks. The argument order must match the field order used
     * by the static blocks.
     */
    public EmberPalette(ThemeMode mode, int background, int surface, int surfaceRail, int hairline, int textPrimary,
            int textSecondary, int textFaint, int accent, int ok, int danger, int dangerTextOn, int stripLow) {
        this.mode = mode;
        this.background = background;
        this.surface = surface;
        this.surfaceRail = surfaceRail;
        this.hairline = hairline;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.textFaint = textFaint;
        this.accent = accent;
        this.ok = ok;
        this.danger = danger;
        this.dangerTextOn = dangerTextOn;
        this.stripLow = stripLow;
    }

    @Override
    public final boolean equals(Object other) {
        // Identical references are equal at once. Otherwise every field must match, with mode
        // compared by reference.
        if (this != other) {
            if (other instanceof EmberPalette) {
                EmberPalette oth = (EmberPalette)other;
                if (mode == oth.mode && background == oth.background && surface == oth.surface &&
                    surfaceRail == oth.surfaceRail && hairline == oth.hairline && textPrimary == oth.textPrimary &&
                    textSecondary == oth.textSecondary && textFaint == oth.textFaint && accent == oth.accent &&
                    ok == oth.ok && danger == oth.danger && dangerTextOn == oth.dangerTextOn &&
                    stripLow == oth.stripLow) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from the mode's hash times 31. It folds each colour in declaration order through
        // PaintFactory.mixHash, alternating a and b as the running value. stripLow is added last
        // without another mix. Because the fields are the same as those in equals, any change to
        // one must be made in the other.
        int b = mode.hashCode();

        int a = PaintFactory.mixHash(b * 31, 31, background);
        b = PaintFactory.mixHash(a, 31, surface);
        a = PaintFactory.mixHash(b, 31, surfaceRail);
        b = PaintFactory.mixHash(a, 31, hairline);
        a = PaintFactory.mixHash(b, 31, textPrimary);
        b = PaintFactory.mixHash(a, 31, textSecondary);
        a = PaintFactory.mixHash(b, 31, textFaint);
        b = PaintFactory.mixHash(a, 31, accent);
        a = PaintFactory.mixHash(b, 31, ok);
        b = PaintFactory.mixHash(a, 31, danger);
        a = PaintFactory.mixHash(b, 31, dangerTextOn);

        return Integer.hashCode(stripLow) + a;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();

        // Output reads "EmberPalette(mode=…, bg=…, surface=…, …, stripLow=…)". The background
        // field is labelled "bg", not its field name.
        sb.append("EmberPalette(mode=");
        sb.append(mode);
        sb.append(", bg=");
        sb.append(background);
        sb.append(", surface=");
        // Each call appends a value, the next label, the next value and the label after that, so
        // labels and values stay interleaved.
        PaintFactory.appendFields(sb, surface, ", surfaceRail=", surfaceRail, ", hairline=");
        PaintFactory.appendFields(sb, hairline, ", textPrimary=", textPrimary, ", textSecondary=");
        PaintFactory.appendFields(sb, textSecondary, ", textFaint=", textFaint, ", accent=");
        PaintFactory.appendFields(sb, accent, ", ok=", ok, ", danger=");
        PaintFactory.appendFields(sb, danger, ", dangerTextOn=", dangerTextOn, ", stripLow=");

        // Appends stripLow and the closing parenthesis, then returns the finished string.
        return PaintFactory.appendAndBuild(sb, stripLow, ")");
    }

    static {
        // #RRGGBB strings parse to fully opaque colours. hairline and dangerTextOn are identical
        // in all three palettes.
        DAY = new EmberPalette(ThemeMode.DAY, Color.parseColor("#060607"), Color.parseColor("#0E0E10"),
            Color.parseColor("#0B0B0D"), Color.parseColor("#1C1C20"), Color.parseColor("#F6F5F1"),
            Color.parseColor("#96969E"), Color.parseColor("#808089"), Color.parseColor("#FFA23A"),
            Color.parseColor("#45D07E"), Color.parseColor("#FF3B30"), Color.parseColor("#140505"),
            Color.parseColor("#7A5A1F"));
    }

    static {
        // Compared with DAY, text, accent, ok and danger values here are lower in each channel.
        NIGHT = new EmberPalette(ThemeMode.NIGHT, Color.parseColor("#030304"), Color.parseColor("#0A0A0C"),
            Color.parseColor("#08080A"), Color.parseColor("#1C1C20"), Color.parseColor("#B8B7B2"),
            Color.parseColor("#88888F"), Color.parseColor("#797981"), Color.parseColor("#C27B22"),
            Color.parseColor("#2E9159"), Color.parseColor("#D63328"), Color.parseColor("#140505"),
            Color.parseColor("#5A431A"));
    }

    static {
        // Pure black background and pure white primary text. The accent, ok and danger values are
        // the highest of the three palettes.
        SUN = new EmberPalette(ThemeMode.SUN, Color.parseColor("#000000"), Color.parseColor("#131316"),
            Color.parseColor("#0E0E11"), Color.parseColor("#1C1C20"), Color.parseColor("#FFFFFF"),
            Color.parseColor("#B8B8C0"), Color.parseColor("#9898A1"), Color.parseColor("#FFB859"),
            Color.parseColor("#52E88E"), Color.parseColor("#FF524A"), Color.parseColor("#140505"),
            Color.parseColor("#8A6624"));
    }
}
