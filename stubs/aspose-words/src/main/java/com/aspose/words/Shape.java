/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


import java.awt.Color;

/**
 * A drawing: a picture or WordArt text. Inline shapes sit in the text; floating ones are placed on the page by
 * their alignments (1 left or top, 2 centre, 3 right or bottom). The shape type is not kept: the stand-in draws
 * what the shape holds.
 */
public class Shape extends Node {

    private double width;
    private double height;
    private double rotation;
    private int wrapType = WrapType.NONE;
    private int relativeHorizontalPosition;
    private int relativeVerticalPosition;
    private int horizontalAlignment;
    private int verticalAlignment;
    private Color strokeColor = Color.BLACK;
    private TextPath textPath = new TextPath();
    private Fill fill = new Fill();
    private ImageData imageData = new ImageData();

    public Shape(Document document, int shapeType) {
        super(document);
    }

    @Override
    public int getNodeType() {
        return NodeType.SHAPE;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    /** Degrees, clockwise. */
    public void setRotation(double rotation) {
        this.rotation = rotation;
    }

    public void setWrapType(int wrapType) {
        this.wrapType = wrapType;
    }

    public void setRelativeHorizontalPosition(int relativeHorizontalPosition) {
        this.relativeHorizontalPosition = relativeHorizontalPosition;
    }

    public void setRelativeVerticalPosition(int relativeVerticalPosition) {
        this.relativeVerticalPosition = relativeVerticalPosition;
    }

    public void setHorizontalAlignment(int horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setVerticalAlignment(int verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public void setStrokeColor(Color strokeColor) {
        this.strokeColor = strokeColor;
    }

    public TextPath getTextPath() {
        return textPath;
    }

    public Fill getFill() {
        return fill;
    }

    public ImageData getImageData() {
        return imageData;
    }

    double getWidth() {
        return width;
    }

    double getHeight() {
        return height;
    }

    double getRotation() {
        return rotation;
    }

    int getWrapType() {
        return wrapType;
    }

    int getRelativeHorizontalPosition() {
        return relativeHorizontalPosition;
    }

    int getRelativeVerticalPosition() {
        return relativeVerticalPosition;
    }

    int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    int getVerticalAlignment() {
        return verticalAlignment;
    }

    Color getStrokeColor() {
        return strokeColor;
    }

    @Override
    public Node deepClone(boolean isCloneChildren) {
        Shape clone = (Shape) super.deepClone(isCloneChildren);
        clone.textPath = textPath.copy();
        clone.fill = fill.copy();
        clone.imageData = imageData.copy();
        return clone;
    }
}
