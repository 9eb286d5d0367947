/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


import java.awt.Color;

/** Character formatting of a run. */
public class Font extends Format {

    private double size = 12;
    private boolean bold;
    private boolean italic;
    private Color color = Color.BLACK;
    private int underline = Underline.NONE;

    public void setSize(double size) {
        this.size = size;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setUnderline(int underline) {
        this.underline = underline;
    }

    public int getUnderline() {
        return underline;
    }

    double getSize() {
        return size;
    }

    boolean getBold() {
        return bold;
    }

    boolean getItalic() {
        return italic;
    }

    Color getColor() {
        return color;
    }
}
