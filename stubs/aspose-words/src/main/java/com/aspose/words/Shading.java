/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


import java.awt.Color;

/**
 * Shading of a cell: the background fills it; the foreground colour is kept, and like in Word it only shows
 * through a texture, which the stand-in has not.
 */
public class Shading extends Format {

    private Color backgroundPatternColor;
    private Color foregroundPatternColor;

    public void setBackgroundPatternColor(Color backgroundPatternColor) {
        this.backgroundPatternColor = backgroundPatternColor;
    }

    public void setForegroundPatternColor(Color foregroundPatternColor) {
        this.foregroundPatternColor = foregroundPatternColor;
    }

    Color getBackgroundPatternColor() {
        return backgroundPatternColor;
    }
}
