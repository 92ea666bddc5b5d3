package unnamed;

/** The base of the tree's nodes under its Java name: a node of a layout node's modifier chain. */
public abstract class NodeBase extends ModifierNode {
}
