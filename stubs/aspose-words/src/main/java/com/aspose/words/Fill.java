/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


import java.awt.Color;

/** Fill of a shape. */
public class Fill extends Format {

    private Color color = Color.WHITE;

    public void setColor(Color color) {
        this.color = color;
    }

    Color getColor() {
        return color;
    }
}
