/*
 * Holds the text and formatting of one table cell, configured by chaining with* calls that each
 * return the same instance. The withValue overloads turn strings, decimals, integers and dates
 * into display text. Width and font size stay strings until ReplaceTable parses them while
 * building the cell. A new column starts empty, width 100, font size 09, white background, black
 * text, left-aligned, with no borders and no bold, italic or underline.
 */
package br.com.pelredex.aspose;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * WordMerge é uma API para executar merge entre modelos de word e informacoes de banco de dados.
 * Biblioteca aux
 */
public class ColumnAspose {
    /**
     * Only one alignment is stored, so the three isAlignment getters are mutually exclusive and
     * the last withAlignment call wins.
     */
    enum Alignment {RIGHT, LEFT, CENTER}

    private String value;
    private String width;
    private String fontSize;
    /**
     * Both colors are non-null by default, so ReplaceTable applies them over any line-level color
     * unless a caller sets them to null.
     */
    private Color backgroundColor;
    private Color fontColor;
    private boolean bold;
    private boolean italic;
    private boolean underline;
    private boolean borderLeft;
    private boolean borderRight;
    private boolean borderTop;
    private boolean borderBottom;
    private Alignment alignment;

    public ColumnAspose() {
        this.value = "";
        // ReplaceTable parses width with Integer.valueOf, so it must stay a whole-number string.
        // It parses fontSize with Double.valueOf, so "09" becomes 9.0.
        this.width = "100";
        this.fontSize = "09";
        this.backgroundColor = Color.WHITE;
        this.fontColor = Color.BLACK;
        this.borderLeft = false;
        this.borderRight = false;
        this.borderTop = false;
        this.borderBottom = false;
        this.alignment = Alignment.LEFT;
    }

    /**
     * Dispatches on the runtime type to the typed overloads. Any other type, including null,
     * leaves the current value unchanged and still returns this.
     */
    public ColumnAspose withValue(Object value) {
        if (value instanceof String)
            withValue((String) value);
        else if (value instanceof BigDecimal)
            withValue((BigDecimal) value);
        else if (value instanceof Integer)
            withValue((Integer) value);
        else if (value instanceof Date)
            withValue((Date) value);

        return this;
    }

    public ColumnAspose withValue(String value) {

        // The literal text "null" becomes an empty string, while a real null reference is stored
        // as null.
        if (value != null && value.equals("null"))
            this.value = "";
        else
            this.value = value;

        return this;
    }

    public ColumnAspose withValue(BigDecimal value) {

        // A new formatter is built on each call. The pattern groups digits by three and always
        // keeps two decimals, so 1234.5 renders as 1,234.50, with separators taken from the
        // default locale and half-even rounding.
        DecimalFormat df = new DecimalFormat("##,###,###,##0.00");

        if (value != null)
            this.value = df.format(value);
        else
            this.value = df.format(BigDecimal.ZERO);

        return this;
    }

    public ColumnAspose withValue(Date value) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        // Unlike the other overloads, a null date keeps the previous value. A date is written as
        // two-digit day, two-digit month and four-digit year, separated by slashes.
        if (value != null)
            this.value = simpleDateFormat.format(value);

        return this;
    }

    public ColumnAspose withValue(Integer value) {
        // String concatenation turns a null Integer into the text "null", which is not mapped to
        // empty as in the String overload. The value 42 becomes "42".
        this.value = "" + value;

        return this;
    }

    public ColumnAspose withWidth(String width) {
        this.width = width;

        return this;
    }

    public ColumnAspose withFontSize(String fontSize) {
        this.fontSize = fontSize;

        return this;
    }

    /**
     * Sets all four sides, while the single-side methods below change one side each. For example,
     * withBorder().withoutBorderTop() leaves left, right and bottom set.
     */
    public ColumnAspose withBorder() {
        this.borderLeft = true;
        this.borderRight = true;
        this.borderTop = true;
        this.borderBottom = true;

        return this;
    }

    public ColumnAspose withoutBorder() {
        this.borderLeft = false;
        this.borderRight = false;
        this.borderTop = false;
        this.borderBottom = false;

        return this;
    }

    public ColumnAspose withBorderTop() {
        this.borderTop = true;

        return this;
    }

    public ColumnAspose withoutBorderTop() {
        this.borderTop = false;

        return this;
    }

    public ColumnAspose withBorderBottom() {
        this.borderBottom = true;

        return this;
    }

    public ColumnAspose withoutBorderBottom() {
        this.borderBottom = false;

        return this;
    }

    public ColumnAspose withBorderLeft() {
        this.borderLeft = true;

        return this;
    }

    public ColumnAspose withoutBorderLeft() {
        this.borderLeft = false;

        return this;
    }

    public ColumnAspose withBorderRight() {
        this.borderRight = true;

        return this;
    }

    public ColumnAspose withoutBorderRight() {
        this.borderRight = false;

        return this;
    }

    public ColumnAspose withAlignmentLeft() {
        this.alignment = Alignment.LEFT;

        return this;
    }

    public ColumnAspose withAlignmentRight() {
        this.alignment = Alignment.RIGHT;

        return this;
    }

    public ColumnAspose withAlignmentCenter() {
        this.alignment = Alignment.CENTER;

        return this;
    }

    public ColumnAspose withBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;

        return this;
    }

    public ColumnAspose withFontColor(Color fontColor) {
        this.fontColor = fontColor;

        return this;
    }

    public ColumnAspose withBold() {
        this.bold = true;

        return this;
    }

    public ColumnAspose withoutBold() {
        this.bold = false;

        return this;
    }

    public ColumnAspose withItalic() {
        this.italic = true;

        return this;
    }

    public ColumnAspose withoutItalic() {
        this.italic = false;

        return this;
    }

    public ColumnAspose withUnderline() {
        this.underline = true;

        return this;
    }

    public ColumnAspose withoutUnderline() {
        this.underline = false;

        return this;
    }

    public String getValue() {
        return value;
    }

    public String getWidth() {
        return width;
    }

    public String getFontSize() {
        return fontSize;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public Color getFontColor() {
        return fontColor;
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

    public boolean isBorderLeft() {
        return borderLeft;
    }

    public boolean isBorderRight() {
        return borderRight;
    }

    public boolean isBorderTop() {
        return borderTop;
    }

    public boolean isBorderBottom() {
        return borderBottom;
    }

    public boolean isAlignmentLeft() {
        return alignment == Alignment.LEFT;
    }

    public boolean isAlignmentRight() {
        return alignment == Alignment.RIGHT;
    }

    public boolean isAlignmentCenter() {
        return alignment == Alignment.CENTER;
    }
}
