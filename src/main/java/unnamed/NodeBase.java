package unnamed;

/** The base of the tree's nodes: onAttach runs as a node joins the tree, onDetach as it leaves. */
public abstract class NodeBase {
    public void onAttach() {
    }

    public void onDetach() {
    }
}
