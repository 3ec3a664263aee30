package unnamed;

public final class HeaderTable {
}
