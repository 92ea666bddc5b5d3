package unnamed;

/** The node base under the name that AbstractContentHolder extends. */
public abstract class BaseNode extends NodeBase {
}
