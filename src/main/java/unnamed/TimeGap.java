package unnamed;

/** A stretch of a log without samples: from startSec to endSec, with its largest sample interval dtSec. */
public final class TimeGap {
    public final double startSec;
    public final double endSec;
    public final double dtSec;

    public TimeGap(double startSec, double endSec, double dtSec) {
        this.startSec = startSec;
        this.endSec = endSec;
        this.dtSec = dtSec;
    }
}
