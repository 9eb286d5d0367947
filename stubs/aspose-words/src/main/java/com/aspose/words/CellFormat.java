/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** Cell formatting: width in points, shading and borders. */
public class CellFormat extends Format {

    private double width;
    private Shading shading = new Shading();
    private BorderCollection borders = new BorderCollection();

    public void setWidth(double width) {
        this.width = width;
    }

    public Shading getShading() {
        return shading;
    }

    public BorderCollection getBorders() {
        return borders;
    }

    /**
     * Package-private here; public in Aspose.Words.
     */
    double getWidth() {
        return width;
    }

    @Override
    @SuppressWarnings("unchecked")
    <F extends Format> F copy() {
        CellFormat copy = super.copy();
        copy.shading = shading.copy();
        copy.borders = borders.copy();
        return (F) copy;
    }
}
