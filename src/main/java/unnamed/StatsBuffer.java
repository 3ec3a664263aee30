package unnamed;

import java.util.ArrayList;

/** The samples gathered since the last report, with the ring indexes over them. */
public final class StatsBuffer {
    public final ArrayList entries = new ArrayList();
    public int lastIndex = -1;
    public int writeIndex;
    public int readIndex;
}
