/*
 * Collects the settings for a Config in public mutable fields that callers assign directly, then
 * passes the whole builder to the Config constructor through build(). The no-argument constructor
 * seeds non-default starting values, while the int constructor leaves every field at the Java
 * default.
 */
package unnamed;

import java.util.List;

public final class ConfigBuilder {
    public int count;
    public boolean locked;
    public byte[] payload;
    public ColorSpec colorInfo;
    public int startPadding;
    public int endPadding;
    public String id;
    public String label;
    public String language;
    public int mode;
    public int options;
    public String description;
    public MetadataBlock metadata;
    public String mimeType;
    public String keyName;
    public String origin;
    public List items;
    public InitData initData;
    public boolean cacheEnabled;
    public FixedList segments;
    public float gain;
    public int priority;
    public int quality;
    public int limit;
    public int capacity;
    public long deadline;
    public int version;
    public int weight;
    public int index;
    public int layer;
    public int zOrder;
    public float ratio;
    public float scale;
    public int flags;
    public int handle;
    public int inset;
    public int jumpTarget;
    public int keyFrame;
    public int lookahead;
    public int outputFormat;
    public int repeatCount;
    public int qualityIndex;
    public int rotation;
    public int sliceIndex;
    public int hashState;

    /**
     * Most int and float fields start at -1 rather than Java's 0, so any that callers leave
     * unassigned reach Config as -1. segments starts as ArrayFixedList.EMPTY rather than null.
     */
    public ConfigBuilder() {
        // read only so that FixedList is loaded first
        ListCursor defaultCursor = FixedList.DEFAULT_CURSOR;
        this.segments = ArrayFixedList.EMPTY;
        this.gain = -1.0f;
        this.priority = -1;
        this.quality = -1;
        this.limit = -1;
        this.capacity = -1;
        this.deadline = Long.MAX_VALUE;
        this.version = -1;
        this.weight = -1;
        this.index = -1;
        this.layer = -1;
        this.zOrder = -1;
        this.ratio = -1.0f;
        this.scale = 1.0f;
        this.flags = -1;
        this.handle = -1;
        this.inset = -1;
        this.jumpTarget = -1;
        this.keyFrame = -1;
        this.lookahead = -1;
        this.outputFormat = -1;
        // repeatCount starts at 1 and scale at 1.0, and deadline starts at Long.MAX_VALUE, unlike
        // the -1 used for most other numbers.
        this.repeatCount = 1;
        this.qualityIndex = -1;
        this.rotation = -1;
        this.sliceIndex = 0;
        this.hashState = 0;
    }

    public final Config build() {
        return new Config(this);
    }

    /**
     * Leaves every field at 0, false or null, including segments and the fields the other
     * constructor sets to -1, and skips the FixedList read done there.
     */
    public ConfigBuilder(int ignored) {}
}
