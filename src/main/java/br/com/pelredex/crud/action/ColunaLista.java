/*
 * Mutable description of one list column: its title, the attribute it shows, its style, its field
 * type, its order and whether it sorts. Instances are filled through the IColunaLista setters and
 * read back through the getters, and isCheckbox is the only derived value.
 */
package br.com.pelredex.crud.action;

import br.com.pelredex.type.CampoType;

/**
 * One column of a data table, built by ColunasLista from @ColunaDataTable.
 */
public class ColunaLista implements IColunaLista {

    private String titulo;

    private String atributo;

    private String style;

    private CampoType tipo;

    /**
     * The column's order in the table; ClienteEntity uses the values 1 to 4.
     */
    private int posicao;

    /**
     * Whether the column can be sorted; it is false until a setter sets it.
     */
    private boolean ordenacao;

    @Override
    public String getTitulo() {
        return titulo;
    }

    @Override
    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    @Override
    public String getAtributo() {
        return atributo;
    }

    @Override
    public void setAtributo(String atributo) {
        this.atributo = atributo;
    }

    @Override
    public String getStyle() {
        return style;
    }

    @Override
    public void setStyle(String style) {
        this.style = style;
    }

    @Override
    public CampoType getTipo() {
        return tipo;
    }

    @Override
    public void setTipo(CampoType tipo) {
        this.tipo = tipo;
    }

    @Override
    public int getPosicao() {
        return posicao;
    }

    @Override
    public void setPosicao(int posicao) {
        this.posicao = posicao;
    }

    @Override
    public boolean isOrdenacao() {
        return ordenacao;
    }

    @Override
    public void setOrdenacao(boolean ordenacao) {
        this.ordenacao = ordenacao;
    }

    /**
     * Derived from tipo on each call. A null tipo gives false, because equals is called on the
     * constant and not on tipo.
     */
    @Override
    public boolean isCheckbox() {
        return CampoType.CHECKBOX.equals(tipo);
    }
}
