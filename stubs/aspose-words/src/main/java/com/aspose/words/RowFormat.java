/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** Row formatting: its least height in points and whether it may break across pages. */
public class RowFormat extends Format {

    private double height;
    private boolean allowBreakAcrossPages = true;

    public void setHeight(double height) {
        this.height = height;
    }

    public void setAllowBreakAcrossPages(boolean allowBreakAcrossPages) {
        this.allowBreakAcrossPages = allowBreakAcrossPages;
    }

    double getHeight() {
        return height;
    }

    boolean getAllowBreakAcrossPages() {
        return allowBreakAcrossPages;
    }
}
