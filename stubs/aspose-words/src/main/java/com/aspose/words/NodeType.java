/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** Kinds of node in the document tree. */
public final class NodeType {

    public static final int DOCUMENT = 1;
    public static final int SECTION = 2;
    public static final int HEADER_FOOTER = 4;
    public static final int TABLE = 5;
    public static final int ROW = 6;
    public static final int CELL = 7;
    public static final int PARAGRAPH = 8;
    public static final int SHAPE = 18;
    public static final int RUN = 21;

    private NodeType() {
    }
}
