package unnamed;

/** The modifier state captured for a measure pass (LayoutInvoker). */
public final class ModifierState {
}
