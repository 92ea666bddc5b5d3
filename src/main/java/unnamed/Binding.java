package unnamed;

/** What a content holder node is bound to. */
public interface Binding {
}
