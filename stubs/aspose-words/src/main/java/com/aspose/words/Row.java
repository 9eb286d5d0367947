/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** A table row, holding cells. */
public class Row extends CompositeNode<Cell> {

    private RowFormat rowFormat = new RowFormat();

    public Row(Document document) {
        super(document);
    }

    @Override
    public int getNodeType() {
        return NodeType.ROW;
    }

    public RowFormat getRowFormat() {
        return rowFormat;
    }

    @Override
    public Node deepClone(boolean isCloneChildren) {
        Row clone = (Row) super.deepClone(isCloneChildren);
        clone.rowFormat = rowFormat.copy();
        return clone;
    }
}
