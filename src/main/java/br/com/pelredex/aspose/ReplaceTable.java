/*
 * Replacement callback that turns a placeholder into a Word table built from a TableAspose. For
 * each match it inserts a new table after the paragraph holding the placeholder. It fills that
 * table with one row per LineAspose and one cell per ColumnAspose, then removes the paragraph.
 * Row-level colors and font styles are applied to every cell before the column's own values, so
 * column settings win where both are set.
 */
package br.com.pelredex.aspose;

import com.aspose.words.Cell;
import com.aspose.words.CompositeNode;
import com.aspose.words.Document;
import com.aspose.words.IReplacingCallback;
import com.aspose.words.Node;
import com.aspose.words.NodeType;
import com.aspose.words.Paragraph;
import com.aspose.words.ParagraphAlignment;
import com.aspose.words.ReplaceAction;
import com.aspose.words.ReplacingArgs;
import com.aspose.words.Row;
import com.aspose.words.Run;
import com.aspose.words.Table;
import com.aspose.words.Underline;

class ReplaceTable implements IReplacingCallback {

    private Document doc;
    private TableAspose tabela;

    public ReplaceTable(Document doc, TableAspose tabela) {
        this.doc = doc;
        this.tabela = tabela;
    }

    public int replacing(ReplacingArgs e) throws Exception {

        // Assumes the match sits directly inside a paragraph. The whole paragraph, including any
        // text around the placeholder, is deleted at the end.
        Paragraph para = (Paragraph) e.getMatchNode().getParentNode();

        // The table is placed before rows are added and before the paragraph is removed, because
        // insertItem needs the paragraph's parent to position it.
        Table table = new Table(doc);
        insertItem(para, table);

        for (LineAspose linha : tabela.getListLine()) {

            Row row = new Row(doc);
            row.getRowFormat().setAllowBreakAcrossPages(true);
            // The line's height string, "10" by default, is parsed as an integer.
            row.getRowFormat().setHeight(Integer.valueOf(linha.getHeight()).intValue());
            table.appendChild(row);

            for (ColumnAspose coluna : linha.getListColumn()) {

                Cell cell = new Cell(doc);
                cell.getCellFormat().setWidth(Integer.valueOf(coluna.getWidth()).intValue());
                Paragraph pp = new Paragraph(doc);

                if (coluna.isAlignmentRight()) {
                    pp.getParagraphFormat().setAlignment(ParagraphAlignment.RIGHT);
                } else if (coluna.isAlignmentLeft()) {
                    pp.getParagraphFormat().setAlignment(ParagraphAlignment.LEFT);
                } else if (coluna.isAlignmentCenter()) {
                    pp.getParagraphFormat().setAlignment(ParagraphAlignment.CENTER);
                }

                cell.appendChild(pp);

                Run texto = new Run(doc, coluna.getValue());

                texto.getFont().setSize(getAsDouble(coluna.getFontSize()));

                if (linha.getBackgroundColor() != null) {
                    cell.getCellFormat().getShading().setBackgroundPatternColor(linha.getBackgroundColor());
                }
                if (linha.getFontColor() != null) {
                    texto.getFont().setColor(linha.getFontColor());
                }
                if (linha.isBold()) {
                    texto.getFont().setBold(true);
                }
                if (linha.isItalic()) {
                    texto.getFont().setItalic(true);
                }
                if (linha.isUnderline()) {
                    texto.getFont().setUnderline(Underline.SINGLE);
                }
                // A new ColumnAspose has a white background and black font color, so these column
                // checks normally replace the line's background and text color set just above.
                if (coluna.getBackgroundColor() != null) {
                    cell.getCellFormat().getShading().setBackgroundPatternColor(coluna.getBackgroundColor());
                }
                if (coluna.getFontColor() != null) {
                    // The column font color also sets the shading foreground. It becomes the text
                    // color only further down, after the borders.
                    cell.getCellFormat().getShading().setForegroundPatternColor(coluna.getFontColor());
                }
                if (coluna.isBold()) {
                    texto.getFont().setBold(true);
                }
                if (coluna.isItalic()) {
                    texto.getFont().setItalic(true);
                }
                if (coluna.isUnderline()) {
                    texto.getFont().setUnderline(Underline.SINGLE);
                }

                //Insere bordas
                cell.getCellFormat().getBorders().getLeft().setLineWidth(coluna.isBorderLeft() ? .1d : 0d);
                // Like the left side, each side gets a 0.1-point line when its flag is set and
                // width 0 otherwise.
                cell.getCellFormat().getBorders().getRight().setLineWidth(coluna.isBorderRight() ? .1d : 0d);
                cell.getCellFormat().getBorders().getTop().setLineWidth(coluna.isBorderTop() ? .1d : 0d);
                cell.getCellFormat().getBorders().getBottom().setLineWidth(coluna.isBorderBottom() ? .1d : 0d);

                //Cor das fontes
                if (coluna.getFontColor() != null) {
                    texto.getFont().setColor(coluna.getFontColor());
                }

                //Insere o texto;
                cell.getFirstParagraph().appendChild(texto);

                //Cor de fundo
                if (coluna.getBackgroundColor() != null) {
                    cell.getCellFormat().getShading().setBackgroundPatternColor(coluna.getBackgroundColor());
                }

                row.appendChild(cell);
            }
        }
        // Removing the paragraph also removes the matched placeholder, so the callback returns
        // SKIP instead of asking for a text replacement.
        para.remove();
        return ReplaceAction.SKIP;

    }

    /**
     * Places the new node as the next sibling of the given paragraph or table within the same
     * parent. Any other node type is rejected with IllegalArgumentException.
     */
    private void insertItem(Node insertAfterNode, Node novoNo) throws Exception {

        if (insertAfterNode.getNodeType() != NodeType.PARAGRAPH & insertAfterNode.getNodeType() != NodeType.TABLE) {
            throw new IllegalArgumentException("The destination node should be either a paragraph or table.");
        } else {
            CompositeNode<?> dstStory = insertAfterNode.getParentNode();
            dstStory.insertAfter(novoNo, insertAfterNode);
        }
    }

    /**
     * A non-numeric size string throws NumberFormatException.
     */
    private double getAsDouble(String value) {
        return Double.valueOf(value).doubleValue();
    }
}
