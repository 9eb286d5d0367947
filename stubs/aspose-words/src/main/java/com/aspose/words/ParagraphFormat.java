/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** Paragraph formatting: its alignment. */
public class ParagraphFormat extends Format {

    private int alignment = ParagraphAlignment.LEFT;

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    int getAlignment() {
        return alignment;
    }
}
