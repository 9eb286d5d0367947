/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** The four borders of a cell. */
public class BorderCollection extends Format {

    private Border left = new Border();
    private Border right = new Border();
    private Border top = new Border();
    private Border bottom = new Border();

    public Border getLeft() {
        return left;
    }

    public Border getRight() {
        return right;
    }

    public Border getTop() {
        return top;
    }

    public Border getBottom() {
        return bottom;
    }

    @Override
    @SuppressWarnings("unchecked")
    <F extends Format> F copy() {
        BorderCollection copy = super.copy();
        copy.left = left.copy();
        copy.right = right.copy();
        copy.top = top.copy();
        copy.bottom = bottom.copy();
        return (F) copy;
    }
}
