/*
 * Describes one data-table column: its title, bound attribute, style, field type, position and
 * sort flag, each of which can be read and set, plus a checkbox flag that can only be read.
 */
package br.com.pelredex.crud.action;

import br.com.pelredex.type.CampoType;

public interface IColunaLista {

    String getTitulo();

    void setTitulo(String titulo);

    String getAtributo();

    void setAtributo(String atributo);

    String getStyle();

    void setStyle(String style);

    CampoType getTipo();

    void setTipo(CampoType tipo);

    int getPosicao();

    void setPosicao(int posicao);

    boolean isOrdenacao();

    void setOrdenacao(boolean ordenacao);

    boolean isCheckbox();

}
