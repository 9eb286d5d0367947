/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** The text a WordArt shape draws. */
public class TextPath extends Format {

    private String text;
    private String fontFamily;
    private boolean bold;

    public void setText(String text) {
        this.text = text;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    /**
     * These getters are package-private in this stub, so code outside com.aspose.words cannot read
     * them, unlike Aspose.Words, where they are public.
     */
    String getText() {
        return text;
    }

    String getFontFamily() {
        return fontFamily;
    }

    boolean getBold() {
        return bold;
    }
}
