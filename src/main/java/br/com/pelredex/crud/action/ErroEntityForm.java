package br.com.pelredex.crud.action;

import br.com.pelredex.crud.entity.IBaseEntity;
import br.com.pelredex.exception.BaseException;

/**
 * Classe contendo os dados exibidos no Form quando existe um erro referente a entidade atual.
 *
 * @param <E> - Classe contendo os dados conforme mapeado no banco, ou seja, que implemente a interface IBaseEntity.
 * 
 */

public class ErroEntityForm<E extends IBaseEntity> {
    private BaseException excecao;

    private E entidade;

    public BaseException getExcecao() {
        return excecao;
    }

    public void setExcecao(final BaseException excecao) {
        this.excecao = excecao;
    }

    public E getEntidade() {
        return entidade;
    }

    public void setEntidade(final E entidade) {
        this.entidade = entidade;
    }
}
