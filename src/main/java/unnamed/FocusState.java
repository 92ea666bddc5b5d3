package unnamed;

/**
 * The focus state captured for a measure pass (LayoutInvoker). The other states that the pass
 * captures follow as companions; none has members of its own yet.
 */
public final class FocusState {
}

final class PointerState {
}

final class KeyState {
}

final class ContextState {
}

final class ModifierState {
}
