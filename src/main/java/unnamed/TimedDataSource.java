package unnamed;

/** The metadata of one captured camera frame: its time stamp, tags and the 3A states it reports. */
public interface TimedDataSource {

    long getTimestamp();

    CaptureTags getTags();

    /** The state TimeSourceWrapper turns into its status code, by ordinal. */
    Enum getState();

    SourceType getSourceType();

    DataQuality getQuality();

    TimeSourceType getTimeSourceType();
}
