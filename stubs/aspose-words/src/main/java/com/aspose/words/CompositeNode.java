/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


import java.util.ArrayList;
import java.util.List;

/** A node with ordered children. */
public abstract class CompositeNode<T extends Node> extends Node {

    private List<Node> children = new ArrayList<>();

    CompositeNode(Document document) {
        super(document);
    }

    public Node appendChild(Node newChild) {
        return insert(newChild, null, 0);
    }

    /** Puts newChild right after refChild, taking it out of its former parent first. */
    public Node insertAfter(Node newChild, Node refChild) {
        return insert(newChild, refChild, 1);
    }

    /**
     * Package-private here; public in Aspose.Words.
     */
    Node insertBefore(Node newChild, Node refChild) {
        return insert(newChild, refChild, 0);
    }

    void removeChild(Node oldChild) {
        children.remove(oldChild);
        oldChild.setParentNode(null);
    }

    /** The children that are of the given kind, in order, as a copy. */
    <N extends Node> List<N> getChildren(Class<N> kind) {
        List<N> found = new ArrayList<>();
        for (Node child : children)
            if (kind.isInstance(child))
                found.add(kind.cast(child));
        return found;
    }

    /** The index-th node of the given type among the children (all descendants if isDeep), in order; null if none. */
    public Node getChild(int nodeType, int index, boolean isDeep) {
        List<Node> found = new ArrayList<>();
        collect(nodeType, isDeep, found);
        // A negative index throws here; Aspose.Words counts it from the end, -1 being the last
        // node.
        return index < found.size() ? found.get(index) : null;
    }

    private void collect(int nodeType, boolean isDeep, List<Node> found) {
        for (Node child : children) {
            if (child.getNodeType() == nodeType)
                found.add(child);
            if (isDeep && child instanceof CompositeNode)
                ((CompositeNode<?>) child).collect(nodeType, true, found);
        }
    }

    @Override
    public Node deepClone(boolean isCloneChildren) {
        CompositeNode<?> clone = (CompositeNode<?>) super.deepClone(isCloneChildren);
        clone.children = new ArrayList<>();
        if (isCloneChildren)
            for (Node child : children)
                clone.appendChild(child.deepClone(true));
        return clone;
    }

    private Node insert(Node newChild, Node refChild, int after) {
        newChild.remove();
        int index = children.size();
        if (refChild != null) {
            index = children.indexOf(refChild);
            if (index < 0)
                throw new IllegalArgumentException("The reference node is not a child of this node.");
            index += after;
        }
        children.add(index, newChild);
        newChild.setParentNode(this);
        return newChild;
    }
}
