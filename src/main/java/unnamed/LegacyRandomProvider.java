package unnamed;

import java.util.Random;

/** One Random per thread, for platforms where ThreadLocalRandom is not used. */
public final class LegacyRandomProvider extends RandomProvider {
    private final ThreadLocal<Random> randoms = ThreadLocal.withInitial(Random::new);

    @Override
    public Random random() {
        return randoms.get();
    }
}
