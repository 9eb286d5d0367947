package br.com.pelredex.crud.action;

import br.com.pelredex.crud.entity.ICrudEntity;

/**
 * interface legado
 *
 * @param <E>
 */
@Deprecated
public interface IAcaoExtraLista<E extends ICrudEntity> {

    /*
     * metodo que sera chamado ao clicar no menu
     */
    void processa(E entidade);

    /**
     * devolve o icone do menu, para mostra no primefaces
     * ou em branco para não mostrar
     **/
    String getIcone();

    // texto para ser mostrado no menu
    String getTitulo();

    // se for classe ajax
    boolean isAjax();
}
