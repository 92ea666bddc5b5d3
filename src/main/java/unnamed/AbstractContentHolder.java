package unnamed;

/**
 * Subclasses supply the binding and descriptor used by this node.
 */
public abstract class AbstractContentHolder extends BaseNode {

    public abstract Binding getBinding();

    public abstract Descriptor getDescriptor();

}
