/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** A piece of text with one font. */
public class Run extends Node {

    private String text;
    private Font font = new Font();

    public Run(Document document, String text) {
        super(document);
        this.text = text;
    }

    @Override
    public int getNodeType() {
        return NodeType.RUN;
    }

    public Font getFont() {
        return font;
    }

    String getText() {
        return text;
    }

    void setText(String text) {
        this.text = text;
    }

    @Override
    public Node deepClone(boolean isCloneChildren) {
        Run clone = (Run) super.deepClone(isCloneChildren);
        clone.font = font.copy();
        return clone;
    }
}
