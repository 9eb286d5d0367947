/*
 * Stand-in for Aspose.Words (com.aspose.words): its PDF output (Document.save with SaveFormat.PDF), written with
 * iText 2.1.7. Compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;

import com.lowagie.text.Chunk;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import java.io.OutputStream;
import java.util.Comparator;
import java.util.List;

/**
 * Lays the document out on Letter pages with one-inch margins, every section from a new page, in Times. Headers
 * go as Word lays them with a different first page and different odd and even pages: the first page of a section
 * shows its HEADER_FIRST, other even pages HEADER_EVEN, the rest HEADER_PRIMARY; a missing header shows nothing.
 */
final class PdfSaver extends PdfPageEventHelper {

    /**
     * Page size and margins are fixed here at Letter with one-inch margins, whereas Aspose.Words
     * takes them from each section's own page setup.
     */
    private static final float MARGIN = 72;
    private static final float HEADER_DISTANCE = 36;
    private static final int[] ALIGNMENTS = {Element.ALIGN_LEFT, Element.ALIGN_CENTER, Element.ALIGN_RIGHT};

    private final Document document;
    private com.lowagie.text.Document pdf;
    private PdfWriter writer;
    private Section section;
    private int firstPage;

    PdfSaver(Document document) {
        this.document = document;
    }

    void save(OutputStream stream) throws Exception {
        pdf = new com.lowagie.text.Document(PageSize.LETTER, MARGIN, MARGIN, MARGIN, MARGIN);
        writer = PdfWriter.getInstance(pdf, stream);
        writer.setCloseStream(false);
        writer.setPageEvent(this);
        pdf.open();
        for (Section next : document.getSections()) {
            if (section != null)
                pdf.newPage();
            section = next;
            firstPage = writer.getPageNumber();
            for (Node node : next.getChildren(Node.class))
                if (!(node instanceof HeaderFooter))
                    pdf.add(block(node));
            writer.setPageEmpty(false);
        }
        pdf.close();
    }

    @Override
    public void onEndPage(PdfWriter writer, com.lowagie.text.Document pdf) {
        int page = writer.getPageNumber();
        int type = page == firstPage ? HeaderFooterType.HEADER_FIRST
                : page % 2 == 0 ? HeaderFooterType.HEADER_EVEN : HeaderFooterType.HEADER_PRIMARY;
        HeaderFooter header = section.getHeadersFooters().getByHeaderFooterType(type);
        if (header == null)
            return;
        try {
            ColumnText column = new ColumnText(writer.getDirectContent());
            column.setSimpleColumn(pdf.left(), pdf.top(), pdf.right(), pdf.getPageSize().getTop() - HEADER_DISTANCE);
            for (Node node : header.getChildren(Node.class))
                column.addElement(block(node));
            column.go();
        } catch (Exception e) {
            throw new ExceptionConverter(e);
        }
    }

    /** A paragraph or a table; floating shapes are drawn straight on the current page. */
    private Element block(Node node) throws Exception {
        if (node instanceof Table)
            return table((Table) node);
        Paragraph paragraph = (Paragraph) node;
        com.lowagie.text.Paragraph block = new com.lowagie.text.Paragraph();
        block.setLeading(0, 1.2f);
        block.setAlignment(ALIGNMENTS[paragraph.getParagraphFormat().getAlignment()]);
        for (Node inline : paragraph.getChildren(Node.class)) {
            if (inline instanceof Run) {
                Run run = (Run) inline;
                block.add(new Chunk(run.getText().replace(ControlChar.LINE_BREAK, "\n"), font(run.getFont())));
            } else if (((Shape) inline).getWrapType() != WrapType.INLINE) {
                drawFloating((Shape) inline);
            } else if (((Shape) inline).getImageData().getImageBytes() != null) {
                block.add(new Chunk(image((Shape) inline), 0, 0, true));
            }
        }
        return block;
    }

    /** Columns as wide as the cells of the row with most cells; shorter rows are filled with empty cells. */
    private Element table(Table table) throws Exception {
        List<Row> rows = table.getChildren(Row.class);
        List<Cell> widest = rows.stream().map(row -> row.getChildren(Cell.class))
                .max(Comparator.comparingInt(List::size)).orElse(List.of());
        if (widest.isEmpty())
            return new com.lowagie.text.Paragraph();
        float[] widths = new float[widest.size()];
        for (int i = 0; i < widths.length; i++)
            widths[i] = (float) widest.get(i).getCellFormat().getWidth();
        PdfPTable grid = new PdfPTable(widths);
        grid.setTotalWidth(widths);
        grid.setLockedWidth(true);
        grid.setHorizontalAlignment(Element.ALIGN_LEFT);
        grid.setSplitRows(rows.stream().allMatch(row -> row.getRowFormat().getAllowBreakAcrossPages()));
        for (Row row : rows) {
            for (Cell cell : row.getChildren(Cell.class))
                grid.addCell(cell(cell, row.getRowFormat()));
            grid.completeRow();
        }
        return grid;
    }

    private PdfPCell cell(Cell cell, RowFormat rowFormat) throws Exception {
        PdfPCell box = new PdfPCell();
        for (Node node : cell.getChildren(Node.class))
            box.addElement(block(node));
        box.setMinimumHeight((float) rowFormat.getHeight());
        box.setBackgroundColor(cell.getCellFormat().getShading().getBackgroundPatternColor());
        BorderCollection borders = cell.getCellFormat().getBorders();
        box.setBorderWidthLeft((float) borders.getLeft().getLineWidth());
        box.setBorderWidthRight((float) borders.getRight().getLineWidth());
        box.setBorderWidthTop((float) borders.getTop().getLineWidth());
        box.setBorderWidthBottom((float) borders.getBottom().getLineWidth());
        return box;
    }

    /** Centred on the point its alignments give, against the page or the margins; WordArt text fills its box. */
    private void drawFloating(Shape shape) throws Exception {
        Rectangle page = pdf.getPageSize();
        float width = (float) shape.getWidth();
        float height = (float) shape.getHeight();
        boolean pageX = shape.getRelativeHorizontalPosition() == RelativeHorizontalPosition.PAGE;
        boolean pageY = shape.getRelativeVerticalPosition() == RelativeVerticalPosition.PAGE;
        float left = pageX ? 0 : pdf.left(), right = pageX ? page.getWidth() : pdf.right();
        float bottom = pageY ? 0 : pdf.bottom(), top = pageY ? page.getHeight() : pdf.top();
        float x = shape.getHorizontalAlignment() == 2 ? (left + right) / 2
                : shape.getHorizontalAlignment() == 3 ? right - width / 2 : left + width / 2;
        float y = shape.getVerticalAlignment() == 2 ? (bottom + top) / 2
                : shape.getVerticalAlignment() == 3 ? bottom + height / 2 : top - height / 2;
        PdfContentByte canvas = writer.getDirectContentUnder();
        if (shape.getImageData().getImageBytes() != null)
            canvas.addImage(image(shape), width, 0, 0, height, x - width / 2, y - height / 2);
        String text = shape.getTextPath().getText();
        if (text == null)
            return;
        boolean bold = shape.getTextPath().getBold();
        BaseFont font = String.valueOf(shape.getTextPath().getFontFamily()).startsWith("Times")
                ? BaseFont.createFont(bold ? BaseFont.TIMES_BOLD : BaseFont.TIMES_ROMAN, BaseFont.WINANSI, false)
                : BaseFont.createFont(bold ? BaseFont.HELVETICA_BOLD : BaseFont.HELVETICA, BaseFont.WINANSI, false);
        float size = Math.min(height, height * width / font.getWidthPoint(text, height));
        canvas.saveState();
        canvas.setColorFill(shape.getFill().getColor());
        canvas.setColorStroke(shape.getStrokeColor());
        canvas.beginText();
        canvas.setTextRenderingMode(PdfContentByte.TEXT_RENDER_MODE_FILL_STROKE);
        canvas.setFontAndSize(font, size);
        canvas.showTextAligned(Element.ALIGN_CENTER, text, x, y - size / 3, (float) -shape.getRotation());
        canvas.endText();
        canvas.restoreState();
    }

    private static Image image(Shape shape) throws Exception {
        Image image = Image.getInstance(shape.getImageData().getImageBytes());
        image.scaleAbsolute((float) shape.getWidth(), (float) shape.getHeight());
        return image;
    }

    /**
     * Every run is set here in Times with only bold and italic, and the run's font name and
     * underline are ignored, whereas Aspose.Words renders the run's own font and its underline.
     */
    private static com.lowagie.text.Font font(Font font) {
        int style = (font.getBold() ? com.lowagie.text.Font.BOLD : 0) | (font.getItalic() ? com.lowagie.text.Font.ITALIC : 0);
        return new com.lowagie.text.Font(com.lowagie.text.Font.TIMES_ROMAN, (float) font.getSize(), style, font.getColor());
    }
}
