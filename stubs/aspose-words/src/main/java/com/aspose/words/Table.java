/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** A table, holding rows. */
public class Table extends CompositeNode<Row> {

    public Table(Document document) {
        super(document);
    }

    @Override
    public int getNodeType() {
        return NodeType.TABLE;
    }
}
