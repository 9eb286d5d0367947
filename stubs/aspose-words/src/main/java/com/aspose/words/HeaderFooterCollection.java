/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** The headers of a section, seen through the section. */
public class HeaderFooterCollection {

    private final Section section;

    HeaderFooterCollection(Section section) {
        this.section = section;
    }

    /** The header of that type, or null when the section has none. */
    public HeaderFooter getByHeaderFooterType(int headerFooterType) {
        for (HeaderFooter header : section.getChildren(HeaderFooter.class))
            if (header.getHeaderFooterType() == headerFooterType)
                return header;
        return null;
    }

    public void add(Node node) {
        section.appendChild(node);
    }
}
