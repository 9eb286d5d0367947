/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** A section: its headers and its body (paragraphs and tables) as children. */
public class Section extends CompositeNode<Node> {

    Section(Document document) {
        super(document);
    }

    @Override
    public int getNodeType() {
        return NodeType.SECTION;
    }

    public HeaderFooterCollection getHeadersFooters() {
        return new HeaderFooterCollection(this);
    }
}
