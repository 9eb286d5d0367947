/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** One border line; a width of zero draws none. */
public class Border extends Format {

    private double lineWidth;

    public void setLineWidth(double lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * Package-private here; public in Aspose.Words.
     */
    double getLineWidth() {
        return lineWidth;
    }
}
