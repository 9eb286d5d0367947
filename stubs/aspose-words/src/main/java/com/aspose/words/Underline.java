/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** Underline styles of a font; the stand-in keeps the style but does not draw it in the PDF. */
public final class Underline {

    public static final int NONE = 0;
    public static final int SINGLE = 1;

    private Underline() {
    }
}
