/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** A paragraph, holding runs and shapes. */
public class Paragraph extends CompositeNode<Node> {

    private ParagraphFormat paragraphFormat = new ParagraphFormat();

    public Paragraph(Document document) {
        super(document);
    }

    @Override
    public int getNodeType() {
        return NodeType.PARAGRAPH;
    }

    public ParagraphFormat getParagraphFormat() {
        return paragraphFormat;
    }

    @Override
    public Node deepClone(boolean isCloneChildren) {
        Paragraph clone = (Paragraph) super.deepClone(isCloneChildren);
        clone.paragraphFormat = paragraphFormat.copy();
        return clone;
    }
}
