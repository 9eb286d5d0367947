/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** Output formats of Document.save; the stand-in writes PDF only. */
public final class SaveFormat {

    public static final int PDF = 40;

    private SaveFormat() {
    }
}
