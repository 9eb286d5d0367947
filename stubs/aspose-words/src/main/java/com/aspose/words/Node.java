/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** A node of the document tree: it belongs to a document and has at most one parent. */
public abstract class Node implements Cloneable {

    private final Document document;
    private CompositeNode<?> parentNode;

    Node(Document document) {
        this.document = document;
    }

    public abstract int getNodeType();

    public Document getDocument() {
        return document;
    }

    public CompositeNode<?> getParentNode() {
        return parentNode;
    }

    void setParentNode(CompositeNode<?> parentNode) {
        this.parentNode = parentNode;
    }

    /** Takes the node out of its parent, if it has one. */
    public void remove() {
        if (parentNode != null)
            parentNode.removeChild(this);
    }

    /** A copy of the node, without parent; composite nodes copy their children when asked. */
    public Node deepClone(boolean isCloneChildren) {
        try {
            Node clone = (Node) clone();
            clone.parentNode = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
