package unnamed;

/** A bit depth level as a list key: two keys of the same level are equal. */
public final class LevelKey {
    public final int level;

    public LevelKey(int level) {
        this.level = level;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof LevelKey && ((LevelKey) obj).level == level;
    }

    @Override
    public int hashCode() {
        return level;
    }
}
