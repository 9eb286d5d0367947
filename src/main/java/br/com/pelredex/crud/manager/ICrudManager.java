/*
 * Contract for CRUD services over an entity type: single and batch insert, update and delete,
 * their validation steps, logical removal and loading by id. The processa methods are deprecated
 * no-op hooks that CrudManager calls around each operation, and an implementation may override
 * them. The batch methods return the per-entity failures instead of throwing.
 */
package br.com.pelredex.crud.manager;

import br.com.pelredex.crud.action.ErroEntityForm;
import br.com.pelredex.crud.entity.IBaseEntity;
import br.com.pelredex.crud.pesquisa.IPesquisa;
import br.com.pelredex.exception.AlteracaoException;
import br.com.pelredex.exception.ExclusaoException;
import br.com.pelredex.exception.ExclusivoException;
import br.com.pelredex.exception.InclusaoException;
import br.com.pelredex.exception.RegistroNaoEncontradoException;
import br.com.pelredex.exception.ValidacaoException;

import java.util.List;

public interface ICrudManager<E extends IBaseEntity, P extends IPesquisa> extends IManager<E, P> {

	/**
	 * Default does nothing; CrudManager calls it first in inclui, ahead of the CDI before events
	 * and validation.
	 */
	@Deprecated
	default public void processaAntesInclusao(E entidade) throws InclusaoException {

	}

	public void validaInclusao(E entidade) throws InclusaoException, ValidacaoException, ExclusivoException;

	public void inclui(E entidade) throws InclusaoException;
	
	/**
	 * In CrudManager this returns one ErroEntityForm per entity that failed, so an empty list
	 * means every entity was inserted.
	 */
	public List<ErroEntityForm<E>> inclui(List<E> entidades);

	@Deprecated
	default public void processaDepoisInclusao(E entidade) throws InclusaoException {

	}

	@Deprecated
	default public void processaAntesAlteracao(E entidade) throws AlteracaoException {

	}

	public void validaAlteracao(E entidade) throws AlteracaoException, ValidacaoException, ExclusivoException;

	public E altera(E entidade) throws AlteracaoException;
	
	public List<ErroEntityForm<E>> altera(List<E> entidades);

	@Deprecated
	default public void processaDepoisAlteracao(E entidade) throws AlteracaoException {

	}

	@Deprecated
	default public void processaAntesInclusaoAlteracao(E entidade) throws AlteracaoException {

	}

	@Deprecated
	default public void processaDepoisInclusaoAlteracao(E entidade) throws AlteracaoException {

	}

	@Deprecated
	default public void processaAntesExclusao(E entidade) throws ExclusaoException {

	}

	public void validaExclusao(E entidade) throws ExclusaoException;

	public void exclui(E entidade) throws ExclusaoException;
	
	public List<ErroEntityForm<E>> exclui(List<E> entidades);

	@Deprecated
	default public void processaDepoisExclusao(E entidade) throws ExclusaoException {

	}

	/**
	 * Realiza a operacao de remocao logica da entidade e de todos os dados filhos
	 * @param entidade Entidade a ser atualizada
	 * @throws AlteracaoException em caso de exception na atualizacao da entidade (removidos ou no caso de colecoes filhas)
	 */
	public void removeLogic(E entidade) throws AlteracaoException;
	
	/**
	 * Loads by id and, in CrudManager, fires the load event; a missing id raises
	 * RegistroNaoEncontradoException.
	 */
	public E loadEntity(Long id) throws RegistroNaoEncontradoException;

}
