package unnamed;

/** The input state captured for a measure pass (LayoutInvoker) and an input scope (SuspendTask). */
public final class InputState {
}
