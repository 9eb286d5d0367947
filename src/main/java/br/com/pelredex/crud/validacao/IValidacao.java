/*
 * Deprecated validation hooks for a CRUD entity. Each method has an empty default body, so an
 * implementer overrides only the checks it needs. A check refuses an operation by throwing the
 * exception type declared for it.
 */
package br.com.pelredex.crud.validacao;

import br.com.pelredex.crud.entity.ICrudEntity;
import br.com.pelredex.exception.AlteracaoException;
import br.com.pelredex.exception.ExclusaoException;
import br.com.pelredex.exception.InclusaoException;
import br.com.pelredex.exception.ValidacaoException;

/**
 *
 * @param <E> Entidade 
 */
@Deprecated
public interface IValidacao<E extends ICrudEntity> {
	
	@Deprecated
	default void validaInclusao(E entidade) throws InclusaoException {}
	
	@Deprecated
	default void validaInclusaoAlteracao(E entidade) throws ValidacaoException {}
	
	@Deprecated
	default void validaAlteracao(E entidade) throws AlteracaoException {}
	
	@Deprecated
	default void validaExclusao(E entidade) throws ExclusaoException {}

	@Deprecated
	default void permiteInclusao() throws InclusaoException {}

	@Deprecated
	default void permiteAlteracao(E entidade) throws AlteracaoException {}
	
	@Deprecated
	default void permiteExclusao(E entidade) throws ExclusaoException {}

}
