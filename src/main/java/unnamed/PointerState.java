package unnamed;

/** The pointer state captured for a measure pass (LayoutInvoker). */
public final class PointerState {
}
