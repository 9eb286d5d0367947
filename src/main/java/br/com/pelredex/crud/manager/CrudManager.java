/*
 * Runs insert, update and delete of an entity through a fixed pipeline: the deprecated processa
 * hooks, CDI before events, and validation (CDI events, the injected IValidacao, bean validation,
 * @Exclusivo checks). Mask removal and the EntityManager call follow, then after events and hooks.
 * Failures are rewrapped by ExcecaoUtils into the operation's exception type. List variants
 * collect per-item failures instead of stopping, and entity classes annotated with Hibernate
 * @Where are deleted logically.
 */
package br.com.pelredex.crud.manager;

import br.com.pelredex.annotation.ArchLoadCrud;
import br.com.pelredex.annotation.ManagerAntesAlteracao;
import br.com.pelredex.annotation.ManagerAntesExclusao;
import br.com.pelredex.annotation.ManagerAntesInclusao;
import br.com.pelredex.annotation.ManagerAntesInclusaoAlteracao;
import br.com.pelredex.annotation.ManagerDepoisAlteracao;
import br.com.pelredex.annotation.ManagerDepoisExclusao;
import br.com.pelredex.annotation.ManagerDepoisInclusao;
import br.com.pelredex.annotation.ManagerDepoisInclusaoAlteracao;
import br.com.pelredex.annotation.ValidacaoAlteracao;
import br.com.pelredex.annotation.ValidacaoExclusao;
import br.com.pelredex.annotation.ValidacaoInclusao;
import br.com.pelredex.annotation.ValidacaoInclusaoAlteracao;
import br.com.pelredex.crud.action.ErroEntityForm;
import br.com.pelredex.crud.entity.ICrudEntity;
import br.com.pelredex.crud.pesquisa.IPesquisa;
import br.com.pelredex.crud.util.ExclusivoUtils;
import br.com.pelredex.crud.validacao.IValidacao;
import br.com.pelredex.exception.AlteracaoException;
import br.com.pelredex.exception.ExcecaoUtils;
import br.com.pelredex.exception.ExclusaoException;
import br.com.pelredex.exception.ExclusivoException;
import br.com.pelredex.exception.InclusaoException;
import br.com.pelredex.exception.RegistroNaoEncontradoException;
import br.com.pelredex.exception.ValidacaoException;
import br.com.pelredex.jpa.util.JpaUtils;
import br.com.pelredex.jpa.util.Masks;
import br.com.pelredex.jpa.util.ReflectionUtils;
import br.com.pelredex.jpa.util.RemoveRelationship;
import br.com.pelredex.util.BeanValidationUtils;
import br.com.pelredex.util.BundleUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.enterprise.event.Event;
import javax.enterprise.inject.Vetoed;
import javax.inject.Inject;

import org.hibernate.annotations.Where;

@Vetoed
public abstract class CrudManager<E extends ICrudEntity, P extends IPesquisa,V extends IValidacao<E>>  extends Manager<E, P> implements ICrudManager<E, P> {

	@Inject
	private V validacao;

	/**
	 * Each Event field is fired with the entity at a fixed step of the pipelines; observers run
	 * synchronously, so an exception they throw aborts the operation.
	 */
	@Inject
	@ManagerAntesInclusao
	private Event<E> antesInclusao;

	@Inject
	@ManagerDepoisInclusao
	private Event<E> depoisInclusao;

	@Inject
	@ManagerAntesAlteracao
	private Event<E> antesAlteracao;

	@Inject
	@ManagerDepoisAlteracao
	private Event<E> depoisAlteracao;

	@Inject
	@ManagerAntesExclusao
	private Event<E> antesExclusao;

	@Inject
	@ManagerDepoisExclusao
	private Event<E> depoisExclusao;

	@Inject
	@ManagerAntesInclusaoAlteracao
	private Event<E> antesInclusaoAlteracao;

	@Inject
	@ManagerDepoisInclusaoAlteracao
	private Event<E> depoisInclusaoAlteracao;

	@Inject
	@ValidacaoInclusao
	private Event<E> validacaoInclusao;

	@Inject
	@ValidacaoAlteracao
	private Event<E> validacaoAlteracao;

	@Inject
	@ValidacaoExclusao
	private Event<E> validacaoExclusao;

	@Inject
	@ValidacaoInclusaoAlteracao
	private Event<E> validacaoInclusaoAlteracao;
	
	/**
	 * Fired from loadEntity after every lookup by id, including the reload inside exclui.
	 */
	@Inject
	@ArchLoadCrud
	private Event<E> afterLoadCrudEntity;

	@Override
	public final void validaInclusao(E entidade) throws InclusaoException, ValidacaoException, ExclusivoException {
		validacaoInclusaoAlteracao.fire(entidade);
		validacaoInclusao.fire(entidade);
		validacao.permiteInclusao();
		validacao.validaInclusaoAlteracao(entidade);
		validacao.validaInclusao(entidade);
		BeanValidationUtils.validation(entidade);
		ExclusivoUtils.validacaoAnotacaoExclusivo(this, entidade, null);
		ExclusivoUtils.validacaoAnotacaoExclusivos(this, entidade, null);
		// Runs last, so earlier checks still see an id of 0 or below before it is reset to null.
		validacaoInclusaoIdPreenchido(entidade);
	}

	@Override
	public final void inclui(E entidade) throws InclusaoException {
		// Becomes true only once persist returns; if a later event or hook throws, the id persist
		// filled in is cleared, so the same object can be passed to inclui again without tripping
		// the filled-id check.
		boolean preencheuId = false;
		try {
			processaAntesInclusaoAlteracao(entidade);
			processaAntesInclusao(entidade);
			antesInclusaoAlteracao.fire(entidade);
			antesInclusao.fire(entidade);
			// Hooks and before events run ahead of validation, so fields they fill are validated
			// too.
			this.validaInclusao(entidade);
			Masks.removeMask(entidade);
			getEntityManager().persist(entidade);
			preencheuId = true;
			depoisInclusao.fire(entidade);
			depoisInclusaoAlteracao.fire(entidade);
			processaDepoisInclusao(entidade);
			processaDepoisInclusaoAlteracao(entidade);
		} catch (Exception ex) {
			if (preencheuId) {
				entidade.setId(null);
			}
			throw ExcecaoUtils.trataException(InclusaoException.class, ex);
		}
	}

	@Override
	public final void validaAlteracao(E entidade) throws AlteracaoException, ValidacaoException, ExclusivoException {
		validacaoInclusaoAlteracao.fire(entidade);
		validacaoAlteracao.fire(entidade);
		validacao.permiteAlteracao(entidade);
		validacao.validaInclusaoAlteracao(entidade);
		validacao.validaAlteracao(entidade);
		BeanValidationUtils.validation(entidade);
		ExclusivoUtils.validacaoAnotacaoExclusivo(this, entidade, null);
		ExclusivoUtils.validacaoAnotacaoExclusivos(this, entidade, null);
	}

	@Override
	public E altera(E entidade) throws AlteracaoException {
		try {
			processaAntesInclusaoAlteracao(entidade);
			processaAntesAlteracao(entidade);
			antesInclusaoAlteracao.fire(entidade);
			antesAlteracao.fire(entidade);
			validaAlteracao(entidade);
			Masks.removeMask(entidade);
			RemoveRelationship.remove(classeEntidade(), this.getEntityManager(), entidade);
			// merge returns the managed copy, which goes back to the caller and to
			// processaDepoisAlteracao, while the after events and processaDepoisInclusaoAlteracao
			// still receive the original argument.
			E entidadeAlterado = getEntityManager().merge(entidade);
			depoisAlteracao.fire(entidade);
			depoisInclusaoAlteracao.fire(entidade);
			processaDepoisAlteracao(entidadeAlterado);
			processaDepoisInclusaoAlteracao(entidade);
			return entidadeAlterado;
		} catch (Exception ex) {
			throw ExcecaoUtils.trataException(AlteracaoException.class, ex);
		}
	}

	@Override
	public final void validaExclusao(E entidade) throws ExclusaoException {
		validacaoExclusao.fire(entidade);
		validacao.permiteExclusao(entidade);
		validacao.validaExclusao(entidade);
	}

	/**
	 * Validates the argument, then reloads the entity by id through loadEntity, so the delete acts
	 * on the loaded instance and afterLoadCrudEntity fires; a failed lookup surfaces as
	 * ExclusaoException.
	 */
	@Override
	public void exclui(E entidade) throws ExclusaoException {
		try {
			this.processaAntesExclusao(entidade);
			this.validaExclusao(entidade);
			E entidadeExcluir = loadEntity(entidade.getId());
			this.antesExclusao.fire(entidade);
			// entidades com @Where sofrem exclusao logica; as demais sao removidas
			if (entidade.getClass().isAnnotationPresent(Where.class)) {
				// removeLogic stamps the deletion time on the loaded copy and its cascaded
				// children, and the merge saves that stamp on the parent instead of deleting the
				// row.
				this.removeLogic(entidadeExcluir);
				this.getEntityManager().merge(entidadeExcluir);
			} else {
				getEntityManager().remove(entidadeExcluir);
			}
			this.depoisExclusao.fire(entidade);
			this.processaDepoisExclusao(entidadeExcluir);
		} catch (Exception ex) {
			throw ExcecaoUtils.trataException(ExclusaoException.class, ex);
		}
	}

	/**
	 * Inserts each entity on its own, records a failed one with its wrapped exception and moves
	 * on. Example: three entities where only the second fails give one ErroEntityForm holding the
	 * second; an empty list gives an empty result.
	 */
	@Override
	public List<ErroEntityForm<E>> inclui(List<E> entidades) {
		List<ErroEntityForm<E>> erros = new ArrayList<ErroEntityForm<E>>();
		for (E e : entidades) {
			try {
				this.inclui(e);
			} catch (Exception ex) {
				ErroEntityForm<E> erro = new ErroEntityForm<E>();
				erro.setExcecao(ExcecaoUtils.trataException(InclusaoException.class, ex));
				erro.setEntidade(e);
				erros.add(erro);
			}
		}
		return erros;
	}

	/**
	 * Same collect-and-continue loop as the insert batch, calling altera and wrapping failures as
	 * AlteracaoException.
	 */
	@Override
	public List<ErroEntityForm<E>> altera(List<E> entidades) {
		List<ErroEntityForm<E>> erros = new ArrayList<ErroEntityForm<E>>();
		for (E e : entidades) {
			try {
				this.altera(e);
			} catch (Exception ex) {
				ErroEntityForm<E> erro = new ErroEntityForm<E>();
				erro.setExcecao(ExcecaoUtils.trataException(AlteracaoException.class, ex));
				erro.setEntidade(e);
				erros.add(erro);
			}
		}
		return erros;
	}

	@Override
	public List<ErroEntityForm<E>> exclui(List<E> entidades) {
		List<ErroEntityForm<E>> erros = new ArrayList<ErroEntityForm<E>>();
		for (E e : entidades) {
			try {
				this.exclui(e);
			} catch (Exception ex) {
				ErroEntityForm<E> erro = new ErroEntityForm<E>();
				erro.setExcecao(ExcecaoUtils.trataException(ExclusaoException.class, ex));
				erro.setEntidade(e);
				erros.add(erro);
			}
		}
		return erros;
	}

	/**
	 * Stamps the deletion time first. Then, for each field declared on the entity's own class that
	 * JpaUtils reports as a one-to-many collection cascading ALL or REMOVE, it reads the
	 * collection from the parent found by id. It recurses into each ICrudEntity item before
	 * stamping and merging it.
	 */
	@Override
	public void removeLogic(E entidade) throws AlteracaoException {
		entidade.setDataHoraExclusao(new Date());
		for (Field field : entidade.getClass().getDeclaredFields()) {
			if (JpaUtils.collectionOneToManyWithCascadeAllOrCascadeRemove(entidade, field)) {
				@SuppressWarnings("unchecked")
				E before = (E) this.getEntityManager().find(entidade.getClass(), entidade.getId());
				try {
					Object valorAntesAlteracao = ReflectionUtils.pegaConteudoAtributo(field, before);
					Collection<?> listaEntidadeAntesAlteracao = (Collection<?>) valorAntesAlteracao;
					for (Object itemColecao : listaEntidadeAntesAlteracao) {
						if (itemColecao instanceof ICrudEntity) {
							ICrudEntity entidadeAtual  = (ICrudEntity) itemColecao;
							this.removeLogic((E) entidadeAtual);
							this.getEntityManager().find(entidadeAtual.getClass(), entidadeAtual.getId());
							entidadeAtual.setDataHoraExclusao(new Date());
							this.getEntityManager().merge(entidadeAtual);
						}
					}
				} catch (Exception ex) {
					// Any failure while walking a collection becomes an AlteracaoException
					// carrying only the original message.
					throw new AlteracaoException(ex.getMessage());
				}
			}
		}
	}

	@Override
	public E loadEntity(Long id) throws RegistroNaoEncontradoException {
		E e = this.pesquisaId(id);
		afterLoadCrudEntity.fire(e);
		return e;
	}

	/**
	 * A positive id means the entity looks already saved, so it is rejected with the
	 * message.idPreenchidoInclusao bundle text; null, zero and negative ids are set to null.
	 * Example: id 5 throws, while id 0 and id -1 become null.
	 */
	private void validacaoInclusaoIdPreenchido(E entidade) throws InclusaoException {
		if (entidade.getId() != null && entidade.getId() > 0) {
			throw new InclusaoException(BundleUtils.messageBundle("message.idPreenchidoInclusao"));
		} else {
			entidade.setId(null);
		}
	}

}
