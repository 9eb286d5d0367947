/*
 * Describes one table row: its ordered cells, a header flag fixed at creation, a height string
 * defaulting to "10", and row-wide colors and font styles. ReplaceTable parses the height as an
 * integer. It applies these row settings to each cell first and then lets the column's own
 * settings override or add to them.
 */
package br.com.pelredex.aspose;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;

/**
 * WordMerge é uma API para executar merge entre modelos de word e informacoes de banco de dados.
 * Biblioteca aux
 */
public class LineAspose {

    private final boolean header;
    private final Collection<ColumnAspose> listColumn;
    private String height;
    /**
     * Null by default, which ReplaceTable treats as leaving the cell shading or text color
     * untouched.
     */
    private Color backgroundColor, fontColor;
    private boolean bold, italic, underline;

    /**
     * Private, so the header flag can only be chosen through the two factory methods.
     */
    private LineAspose(boolean header) {
        this.listColumn = new ArrayList<>();
        this.header = header;
        this.height = "10";
    }

    public static LineAspose createLineHeader() {
        return new LineAspose(true);
    }

    public static LineAspose createLineDetail() {
        return new LineAspose(false);
    }

    public LineAspose addColumn(ColumnAspose coluna) {
        this.listColumn.add(coluna);
        return this;
    }

    public LineAspose withHeight(String value) {
        this.height = value;
        return this;
    }

    public LineAspose withBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;

        return this;
    }

    public LineAspose withFontColor(Color fontColor) {
        this.fontColor = fontColor;

        return this;
    }

    public LineAspose withBold() {
        this.bold = true;

        return this;
    }

    public LineAspose withoutBold() {
        this.bold = false;

        return this;
    }

    public LineAspose withItalic() {
        this.italic = true;

        return this;
    }

    public LineAspose withoutItalic() {
        this.italic = false;

        return this;
    }

    public LineAspose withUnderline() {
        this.underline = true;

        return this;
    }

    public LineAspose withoutUnderline() {
        this.underline = false;

        return this;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isUnderline() {
        return underline;
    }

    public boolean isHeader() {
        return header;
    }

    /**
     * Returns the internal list itself, so additions through it change the row. Cells are emitted
     * in insertion order.
     */
    public Collection<ColumnAspose> getListColumn() {
        return listColumn;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public Color getFontColor() {
        return fontColor;
    }

    public String getHeight() {
        return height;
    }
}
