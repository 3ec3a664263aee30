package unnamed;

/** One of the playback engine's stream extractors; recognizes no stream (see NoStreamExtractor). */
public final class ContainerExtractor extends NoStreamExtractor {
}
