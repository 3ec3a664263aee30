package unnamed;

/** What a new ListNode's previous link holds before the node is linked in: the node, or the list's head, it follows. */
public interface NodeMarker {
}
