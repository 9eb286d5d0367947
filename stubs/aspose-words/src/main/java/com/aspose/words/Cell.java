/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** A table cell, holding paragraphs. */
public class Cell extends CompositeNode<Node> {

    private CellFormat cellFormat = new CellFormat();

    public Cell(Document document) {
        super(document);
    }

    @Override
    public int getNodeType() {
        return NodeType.CELL;
    }

    public CellFormat getCellFormat() {
        return cellFormat;
    }

    /** The first paragraph of the cell, or null. */
    public Paragraph getFirstParagraph() {
        return getChildren(Paragraph.class).stream().findFirst().orElse(null);
    }

    @Override
    public Node deepClone(boolean isCloneChildren) {
        Cell clone = (Cell) super.deepClone(isCloneChildren);
        clone.cellFormat = cellFormat.copy();
        return clone;
    }
}
