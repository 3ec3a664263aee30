package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * One sample of live values: the results by key of a capture, or a demo engine sample
 * (SimulationState), whose values AppUtils.readValue reads by parameter key.
 */
public class SampleValue {
    public final Map results;

    public SampleValue() {
        this(Collections.emptyMap());
    }

    public SampleValue(Map results) {
        this.results = results;
    }
}
