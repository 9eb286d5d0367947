/*
 * Read and infrastructure contract shared by the managers: access to the JPA EntityManager and
 * Hibernate Session, and searches by a pesquisa object, by example entity, by id, by field-value
 * pairs or by FiltroArg filters. It also covers counts and existence checks, entity instantiation,
 * and Hibernate statistics switches. ICrudManager builds the write operations on top of it.
 */
package br.com.pelredex.crud.manager;

import br.com.pelredex.crud.entity.IBaseEntity;
import br.com.pelredex.crud.pesquisa.FiltroArg;
import br.com.pelredex.crud.pesquisa.IPaginacao;
import br.com.pelredex.crud.pesquisa.IPesquisa;
import br.com.pelredex.exception.RegistroNaoEncontradoException;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;

import org.hibernate.Session;

public interface IManager<E extends IBaseEntity, P extends IPesquisa> {

	EntityManager getEntityManager();

	/**
	 * Returns an IPaginacao page of results; as declared, a search may raise
	 * RegistroNaoEncontradoException.
	 */
	IPaginacao<E> pesquisa(P pesquisa) throws RegistroNaoEncontradoException;

	List<E> pesquisa(E entidade);

	E pesquisaId(Long id) throws RegistroNaoEncontradoException;
	
	/**
	 * Empty default, so implementations only override it when they need work after a lookup by id.
	 */
	default void processaDepoisPesquisaId(E e) throws RegistroNaoEncontradoException {
		
	}

	List<E> pesquisaLista(String campo, Object valor) throws RegistroNaoEncontradoException;

	List<E> pesquisaLista(String campo, Object valor, String campoOrderBy) throws RegistroNaoEncontradoException;

	/**
	 * The boolean chooses whether String values are compared case-sensitively.
	 */
	@SuppressWarnings("rawtypes")
	public List<E> pesquisaLista(String campo, Object valor, boolean caseSensitive) throws RegistroNaoEncontradoException;
	
	@SuppressWarnings("rawtypes")
	public List<E> pesquisaLista(String campo, Object valor, String campoOrderBy, boolean caseSensitive)
			throws RegistroNaoEncontradoException;

	@SuppressWarnings("rawtypes")
	public List<E> pesquisaLista(String[] campo, Object[] valor) throws RegistroNaoEncontradoException;

	@SuppressWarnings("rawtypes")
	public List<E> pesquisaLista(String campo, Collection<?> valor) throws RegistroNaoEncontradoException;

	List<E> pesquisaLista(String[] campo, Object[] valor, boolean caseSensitive) throws RegistroNaoEncontradoException;

	public E pesquisaUnico(String campo, Object valor) throws RegistroNaoEncontradoException;

	public boolean existe(String campo, Object valor);

	E pesquisaUnico(FiltroArg... args) throws RegistroNaoEncontradoException;

	E criaInstanciaEntidade() throws InstantiationException, IllegalAccessException, IllegalArgumentException,
			InvocationTargetException, NoSuchMethodException, SecurityException;

	/**
	 * CrudManager passes this class to RemoveRelationship.remove during altera.
	 */
	Class<E> classeEntidade();

	void mostraQueryMaisLenta();

	void ativaEstatisticasHibernate();

	void desativaEstatisticasHibernate();

	/**
	 * Counts using the same kind of FiltroArg filters that pesquisaUnico and existeUnico accept.
	 */
	Long pesquisaCount(FiltroArg... args);

	boolean existeUnico(FiltroArg... args);

	boolean existeUnico(String campo, Object valor);

	Session getSession();

	List<E> listAll(String campoOrderBy);

	public Collection<E> pesquisaIgnorandoPaginacao(P pesquisa);

}
