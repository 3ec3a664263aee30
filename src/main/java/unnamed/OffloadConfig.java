/*
 * Mutable builder whose build rejects a config where either secondary flag is true while
 * primarySupported is false, and otherwise passes itself to a new Settings.
 */
package unnamed;

public final class OffloadConfig {
    public boolean primarySupported;

    public boolean secondaryEnabled;

    public boolean secondaryActive;

    public int formatType;

    public OffloadConfig() {
        this.formatType = 0;
    }

    public final Settings build() {
        if (!this.primarySupported && (this.secondaryEnabled || this.secondaryActive)) {
            CodeSwitcher.throwIllegalState("Secondary offload attribute fields are true but primary isFormatSupportedForOffload is false");
            return null;
        }
        return new Settings(this);
    }

    /**
     * Ignores its argument; every field keeps its Java default, so formatType is 0, as with the
     * no-argument constructor.
     */
    public OffloadConfig(int i) {}
}
