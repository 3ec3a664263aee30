package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** How the virtual dyno measured a power curve: from the car's acceleration, or from mass airflow. */
public enum Measurement {
    ACCEL,
    AIRFLOW;

    public static final List<Measurement> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
}
