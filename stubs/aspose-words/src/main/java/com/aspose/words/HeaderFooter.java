/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** A section header, holding paragraphs. */
public class HeaderFooter extends CompositeNode<Node> {

    private final int headerFooterType;

    public HeaderFooter(Document document, int headerFooterType) {
        super(document);
        this.headerFooterType = headerFooterType;
    }

    @Override
    public int getNodeType() {
        return NodeType.HEADER_FOOTER;
    }

    int getHeaderFooterType() {
        return headerFooterType;
    }
}
