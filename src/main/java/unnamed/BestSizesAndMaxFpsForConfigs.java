/*
 * Immutable value object that groups the best output sizes for a configuration, the sizes for a
 * stream use case and three frame-rate limits. It provides field-by-field equality, hashing and a
 * readable toString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class BestSizesAndMaxFpsForConfigs {
    public final List bestSizes;
    /**
     * May be null; equals and hashCode both handle null explicitly.
     */
    public final List bestSizesForStreamUseCase;
    public final int maxFpsForAllSizes;
    public final int maxFpsForBestSizes;
    public final int maxFpsForStreamUseCase;

    public BestSizesAndMaxFpsForConfigs(List bestSizes, List bestSizesForStreamUseCase, int maxFpsForBestSizes, int maxFpsForStreamUseCase, int maxFpsForAllSizes) {
        this.bestSizes = bestSizes;
        this.bestSizesForStreamUseCase = bestSizesForStreamUseCase;
        this.maxFpsForBestSizes = maxFpsForBestSizes;
        this.maxFpsForStreamUseCase = maxFpsForStreamUseCase;
        this.maxFpsForAllSizes = maxFpsForAllSizes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BestSizesAndMaxFpsForConfigs)) {
            return false;
        }
        BestSizesAndMaxFpsForConfigs configs = (BestSizesAndMaxFpsForConfigs) other;
        // bestSizes is compared with equals directly, so it must be non-null. The stream-use-case
        // list goes through a null-tolerant comparison.
        return this.bestSizes.equals(configs.bestSizes) && Intrinsics.areEqual(this.bestSizesForStreamUseCase, configs.bestSizesForStreamUseCase) && this.maxFpsForBestSizes == configs.maxFpsForBestSizes && this.maxFpsForStreamUseCase == configs.maxFpsForStreamUseCase && this.maxFpsForAllSizes == configs.maxFpsForAllSizes;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.bestSizes.hashCode() * 31;
        List list = this.bestSizesForStreamUseCase;
        // The running hash starts from the bestSizes hash times 31 plus the list hash, or 0 when
        // the list is null. It is then combined with the three frame-rate fields in order through
        // CompatUtil.hashCombineInts with factor 31.
        return Integer.hashCode(this.maxFpsForAllSizes) + CompatUtil.hashCombineInts(this.maxFpsForStreamUseCase, CompatUtil.hashCombineInts(this.maxFpsForBestSizes, (hashCode + (list == null ? 0 : list.hashCode())) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "BestSizesAndMaxFpsForConfigs(bestSizes=" + this.bestSizes + ", bestSizesForStreamUseCase=" + this.bestSizesForStreamUseCase + ", maxFpsForBestSizes=" + this.maxFpsForBestSizes + ", maxFpsForStreamUseCase=" + this.maxFpsForStreamUseCase + ", maxFpsForAllSizes=" + this.maxFpsForAllSizes + ")";
    }
}
