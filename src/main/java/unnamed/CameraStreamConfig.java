/*
 * Holds a list of stream outputs and, in its constructor, rejects any list whose outputs do not
 * all share one format. Every element, the first included, is compared with the first element's
 * format using !=, and the first mismatch calls CodeSwitcher.throwIllegalState. toString always
 * reports imageSourceConfig as null.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class CameraStreamConfig {

    public final List outputs;

    @Override
    public final String toString() {
        return "CameraStream.Config(outputs=" + outputs + ", imageSourceConfig=null)";
    }

    public CameraStreamConfig(List outputs) {
        super();
        this.outputs = outputs;

        // every output must share the first output's format
        OutputSpec first = (OutputSpec) CollectionUtils2.first(outputs);
        boolean empty = outputs.isEmpty();

        if (!empty) {

            Iterator iterator = outputs.iterator();

            while (true) {

                if (!iterator.hasNext()) {
                    break;
                }

                if (((OutputSpec) iterator.next()).format != first.format) {
                    CodeSwitcher.throwIllegalState("All outputs must have the same format!");
                    // throw null only marks the branch as ending for the compiler; it runs only if
                    // the call above returns.
                    throw null;
                }
            }
        }
    }
}
