package unnamed;

/** The focus state captured for a measure pass (LayoutInvoker). */
public final class FocusState {
}
