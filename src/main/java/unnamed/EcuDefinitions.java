package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The definitions known for the connected ECU: its loggable channels, the ecu params of the
 * definition file (EcuParamEntry) and its trouble code entries. Callers read the channels also as
 * parameters or mappings, and the ecu params also as params or entries.
 */
public final class EcuDefinitions {
    public final List<ChannelDescriptor> channels;
    public final List<ChannelDescriptor> parameters;
    public final List<ChannelDescriptor> mappings;
    public final List ecuParams;
    public final List params;
    public final List entries;
    public final List dtcCodes;

    public EcuDefinitions(List<ChannelDescriptor> channels) {
        this(channels, Collections.emptyList(), Collections.emptyList());
    }

    public EcuDefinitions(List<ChannelDescriptor> channels, List ecuParams, List dtcCodes) {
        this.channels = channels;
        this.parameters = channels;
        this.mappings = channels;
        this.ecuParams = ecuParams;
        this.params = ecuParams;
        this.entries = ecuParams;
        this.dtcCodes = dtcCodes;
    }
}
