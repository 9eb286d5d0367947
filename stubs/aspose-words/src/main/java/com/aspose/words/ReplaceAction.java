/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** What Range.replace does with a match after the callback. */
public final class ReplaceAction {

    public static final int REPLACE = 0;
    public static final int SKIP = 1;
    public static final int STOP = 2;

    private ReplaceAction() {
    }
}
