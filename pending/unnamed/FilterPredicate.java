/*
 * Kind selects one of four tests or values, all measured against cutoffMs in milliseconds. Kind 0
 * returns the cutoff for any non-null string. Kind 1 is true when a cached sample's age is
 * negative or at least 1001 ms. Kind 2 is true once a delivery state has been silent for three
 * periods passed through coerceInLong with bounds 2000 and 8000, or for 8000 ms when no period is
 * known. Other kinds flag a timestamp older than 5000 ms.
 */
package unnamed;

import java.util.Map;

public final class FilterPredicate implements ItemSelectionListener {
    public final int kind;
    public final long cutoffMs;

    public FilterPredicate(int i, long j) {
        this.kind = i;
        this.cutoffMs = j;
    }

    @Override // unnamed.ItemSelectionListener
    public final Object invoke(Object obj) {
        int i = this.kind;
        long j = this.cutoffMs;
        switch (i) {
            case 0:
                ((String) obj).getClass();
                return Long.valueOf(j);
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                long j2 = j - ((CachedSample) entry.getValue()).timestamp;
                // Example: a cutoff of 5000 and a timestamp of 4200 give an age of 800, which is
                // inside 0 to 1000, so the result is false.
                return Boolean.valueOf(!(0L <= j2 && j2 < 1001L));
            case 2:
                Map.Entry entry2 = (Map.Entry) obj;
                entry2.getClass();
                DeliveryState deliveryState = (DeliveryState) entry2.getValue();
                Number number = deliveryState.period;
                return Boolean.valueOf(j - deliveryState.lastSeenMs >= (number != null
                        ? EcuPulseUtils.coerceInLong((long) (number.doubleValue() * 3.0d), 2000L, 8000L)
                        : 8000L));
            default:
                return Boolean.valueOf(j - ((Long) obj).longValue() > 5000);
        }
    }
}
