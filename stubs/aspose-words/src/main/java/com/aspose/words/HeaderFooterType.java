/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** Kinds of section header used by the library. */
public final class HeaderFooterType {

    public static final int HEADER_EVEN = 0;
    public static final int HEADER_PRIMARY = 1;
    public static final int HEADER_FIRST = 4;

    private HeaderFooterType() {
    }
}
