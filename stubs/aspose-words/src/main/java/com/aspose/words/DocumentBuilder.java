/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** Inserts content at a cursor in a document. */
public class DocumentBuilder {

    private static final int SHAPE_TYPE_IMAGE = 75;

    private final Document document;
    private Node cursor;

    public DocumentBuilder(Document document) {
        this.document = document;
    }

    /** Puts the cursor before an inline node, or at the end of a paragraph. */
    public void moveTo(Node node) {
        this.cursor = node;
    }

    /** Inserts the picture of the file at the cursor, inline, at its own size (a pixel a point). */
    public Shape insertImage(String fileName) throws Exception {
        Shape shape = new Shape(document, SHAPE_TYPE_IMAGE);
        shape.getImageData().setImage(fileName);
        com.lowagie.text.Image image = com.lowagie.text.Image.getInstance(shape.getImageData().getImageBytes());
        shape.setWidth(image.getPlainWidth());
        shape.setHeight(image.getPlainHeight());
        shape.setWrapType(WrapType.INLINE);
        if (cursor instanceof Paragraph)
            ((Paragraph) cursor).appendChild(shape);
        else
            cursor.getParentNode().insertBefore(shape, cursor);
        return shape;
    }
}
