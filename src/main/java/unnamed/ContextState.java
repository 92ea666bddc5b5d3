package unnamed;

/** The context state captured for a measure pass (LayoutInvoker). */
public final class ContextState {
}
