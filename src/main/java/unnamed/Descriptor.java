package unnamed;

/** What describes a content holder node's content. */
public interface Descriptor {
}
