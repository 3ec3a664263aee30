/*
 * Immutable value holding GL and EGL version and extension strings, with equality, hashing and a
 * readable form over all four.
 */
package unnamed;

public final class GraphicDeviceInfo {
    public final String glVersion;
    public final String eglVersion;
    public final String glExtensions;
    public final String eglExtensions;

    public GraphicDeviceInfo(String glVersion, String eglVersion, String glExtensions,
                             String eglExtensions) {
        this.glVersion = glVersion;
        this.eglVersion = eglVersion;
        this.glExtensions = glExtensions;
        this.eglExtensions = eglExtensions;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (o != this) {
            boolean matches;
            compare: {
                if (o instanceof GraphicDeviceInfo) {
                    GraphicDeviceInfo that = (GraphicDeviceInfo) o;
                    // All four fields are dereferenced, so equals and hashCode need them non-null;
                    // the comparison is exact string equality.
                    if (this.glVersion.equals(that.glVersion) && this.eglVersion.equals(that.eglVersion) && this.glExtensions.equals(that.glExtensions) && this.eglExtensions.equals(that.eglExtensions)) {
                        matches = true;
                        break compare;
                    }
                }

                matches = false;
            }

            if (!matches) {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Starts from glVersion's hash xor 1000003, then, for each further field, multiplies by
        // 1000003 and xors in that field's hash. Equal values hash alike, and field order changes
        // the result.
        return (((this.glVersion.hashCode() ^ 1000003) * 1000003 ^ this.eglVersion.hashCode()) * 1000003 ^ this.glExtensions.hashCode()) * 1000003 ^ this.eglExtensions.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GraphicDeviceInfo{glVersion=");
        builder.append(this.glVersion);
        builder.append(", eglVersion=");
        builder.append(this.eglVersion);
        builder.append(", glExtensions=");
        builder.append(this.glExtensions);
        builder.append(", eglExtensions=");
        // The last field and the closing brace go through CompatUtil.appendTwoAndBuild, whose
        // result is returned.
        return CompatUtil.appendTwoAndBuild(builder, this.eglExtensions, "}");
    }
}
