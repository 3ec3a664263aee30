package unnamed;

import java.util.LinkedHashSet;

/** An insertion-ordered set filled in place and then handed on through CollectionBuilders.build. */
public final class BuildableSet extends LinkedHashSet {
}
