/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * A document. The stand-in loads a plain-text template (UTF-8): one section, one paragraph per line, the line
 * as one run.
 */
public class Document extends CompositeNode<Section> {

    public Document(InputStream stream) throws Exception {
        super(null);
        load(new String(stream.readAllBytes(), StandardCharsets.UTF_8));
    }

    public Document(String fileName) throws Exception {
        super(null);
        load(new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.UTF_8));
    }

    private void load(String text) {
        Section section = new Section(this);
        appendChild(section);
        for (String line : text.split("\\r?\\n")) {
            Paragraph paragraph = new Paragraph(this);
            if (!line.isEmpty())
                paragraph.appendChild(new Run(this, line));
            section.appendChild(paragraph);
        }
    }

    @Override
    public Document getDocument() {
        return this;
    }

    @Override
    public int getNodeType() {
        return NodeType.DOCUMENT;
    }

    /**
     * Returns a copied List here; Aspose.Words returns a live SectionCollection.
     */
    public List<Section> getSections() {
        return getChildren(Section.class);
    }

    public Range getRange() {
        return new Range(this);
    }

    /** Writes the document as PDF, the only format of the stand-in; the stream is left open. */
    public void save(OutputStream stream, int saveFormat) throws Exception {
        if (saveFormat != SaveFormat.PDF)
            throw new IllegalArgumentException("The stand-in saves PDF only, not format " + saveFormat);
        new PdfSaver(this).save(stream);
    }
}
