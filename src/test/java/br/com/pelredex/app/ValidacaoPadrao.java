package br.com.pelredex.app;

import br.com.pelredex.crud.entity.ICrudEntity;
import br.com.pelredex.crud.validacao.IValidacao;

import javax.enterprise.inject.Typed;

/**
 * The application's validator for entities without rules of their own; typed by its class only, so
 * it never competes with an entity's own IValidacao.
 */
@Typed(ValidacaoPadrao.class)
@SuppressWarnings("deprecation")
public class ValidacaoPadrao<E extends ICrudEntity> implements IValidacao<E> {
}
