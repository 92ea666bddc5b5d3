package unnamed;

/** The key state captured for a measure pass (LayoutInvoker). */
public final class KeyState {
}
