/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** How a shape sits in the text: inline with it, or floating over the page. */
public final class WrapType {

    public static final int INLINE = 0;
    public static final int NONE = 3;

    private WrapType() {
    }
}
