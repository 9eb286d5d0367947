/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** Control characters Word keeps in the text. */
public final class ControlChar {

    /** Line break inside a paragraph. */
    public static final String LINE_BREAK = "\u000b";

    private ControlChar() {
    }
}
