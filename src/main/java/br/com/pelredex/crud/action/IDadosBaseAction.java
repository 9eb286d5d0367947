package br.com.pelredex.crud.action;

import br.com.pelredex.crud.entity.IBaseEntity;

/**
 * Shared contract of the dados screens: the current entity, the facade, and the flags that lock or
 * show the master and detail menus and the fields.
 */
public interface IDadosBaseAction<F> {

    // para retorna a entidade atual da action
    <E extends IBaseEntity> E getEntidade();

    // retorna um objeto referencia da lista de colunas do data table
    ColunasLista getListaColunasDataTable();

    //Lista de colunas de um data table anteriormente
    ColunasLista getListaColunasDataTable(Class<? extends IBaseEntity> classe);

    // devolve a fachada do action
    F getFachada();

    // seta se os menus(detalhe, ir para tela pesquisa) ficaram bloqueados ou nao
    boolean isBloqueiaMestre();

    // seta se menus(mestre) ficaram bloqueados ou nao
    boolean isBloqueiaDetalhe();

    // seta se menus(detalhe) ficaram visivel ou nao
    boolean isMostraMestre();

    // seta se menus(mestre) ficaram visivel ou nao
    boolean isMostraDetalhe();

    // se os campos ficam bloqueados ou nao
    boolean isBloqueiaCampos();

}
