/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** What a floating shape is placed against vertically; anything but PAGE means the margins. */
public final class RelativeVerticalPosition {

    public static final int PAGE = 1;

    private RelativeVerticalPosition() {
    }
}
