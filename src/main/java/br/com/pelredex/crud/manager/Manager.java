/*
 * Generic base for the managers of one entity type E, whose class is read from the concrete
 * subclass's type arguments on each call. Lookups go three ways: Criteria API queries for
 * attribute equality, single-row lookups and counts; JPQL text built from GenerateFrom,
 * GenerateWhere and GenerateOrderBy for paged searches driven by a P object; and Hibernate
 * query-by-example on a separate session. Each JPA query is passed to Cached.saveQueryCached
 * before it runs. Most failures reach callers as RegistroNaoEncontradoException. The session
 * exists only between the container's init and encerra callbacks.
 */
package br.com.pelredex.crud.manager;

import br.com.pelredex.crud.entity.IBaseEntity;
import br.com.pelredex.crud.pesquisa.FiltroArg;
import br.com.pelredex.crud.pesquisa.FiltroArgType;
import br.com.pelredex.crud.pesquisa.IPaginacao;
import br.com.pelredex.crud.pesquisa.IPesquisa;
import br.com.pelredex.crud.pesquisa.Paginacao;
import br.com.pelredex.exception.RegistroNaoEncontradoException;
import br.com.pelredex.jpa.util.Cached;
import br.com.pelredex.jpa.util.GenerateFrom;
import br.com.pelredex.jpa.util.GenerateOrderBy;
import br.com.pelredex.jpa.util.GenerateWhere;
import br.com.pelredex.jpa.util.JpaUtils;
import br.com.pelredex.jpa.util.ReflectionUtils;
import br.com.pelredex.util.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Example;
import org.hibernate.stat.Statistics;

/**
 * Classe abstrata contendo os métodos implementados utilizados para manipulação
 * das {@link IBaseEntity}.
 */

public abstract class Manager<E extends IBaseEntity, P extends IPesquisa> implements IManager<E, P> {

	/**
	 * Injected by the container; every JPA query and pesquisaId go through it.
	 */
	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * Set in init and closed in encerra, so it is valid only during the bean's life; pesquisa(E)
	 * and the statistics methods use it.
	 */
	private Session session;

	@PostConstruct
	private void init() {
		// The session is opened from the factory, not shared with the injected EntityManager, so
		// it sees no changes pending in the container transaction; it is closed when the bean is
		// destroyed.
		this.session = entityManager.unwrap(Session.class).getSessionFactory().openSession();
	}

	@PreDestroy
	private void encerra() {
		this.session.close();
	}

	@Override
	public final EntityManager getEntityManager() {
		return this.entityManager;
	}

	@Override
	public final Session getSession() {
		return this.session;
	}

	/**
	 * JPA find answers null when no row has the id, so processaDepoisPesquisaId and the caller may
	 * receive null here.
	 */
	@Override
	public final E pesquisaId(Long id) throws RegistroNaoEncontradoException {
		E e = this.getEntityManager().find(this.classeEntidade(), id);
		processaDepoisPesquisaId(e);
		return e;
	}

	/**
	 * Statistics belong to the session factory, so this switches them on for every session of that
	 * factory, not just this manager's.
	 */
	@Override
	public void ativaEstatisticasHibernate() {
		this.getSession().getSessionFactory().getStatistics().setStatisticsEnabled(true);
	}

	@Override
	public void desativaEstatisticasHibernate() {
		this.getSession().getSessionFactory().getStatistics().setStatisticsEnabled(false);
	}

	/**
	 * The maximum time and its query text cover only queries run while statistics were enabled.
	 */
	@Override
	public void mostraQueryMaisLenta() {
		Statistics statistics = this.getSession().getSessionFactory().getStatistics();
		LogUtils.chamaAtencao("QUERY MAIS LENTA: " + statistics.getQueryExecutionMaxTime() + "\n\n"
				+ statistics.getQueryExecutionMaxTimeQueryString());
	}

	/**
	 * Null orderBy leaves the result unordered, and the overload chosen is case-insensitive for
	 * String values.
	 */
	@Override
	public final List<E> pesquisaLista(String atributo, Object conteudo) throws RegistroNaoEncontradoException {
		return this.pesquisaLista(atributo, conteudo, null);
	}

	@Override
	public final List<E> pesquisaLista(String atributo, Object conteudo, boolean caseSensitive)
			throws RegistroNaoEncontradoException {
		return this.pesquisaLista(atributo, conteudo, (String) null, caseSensitive);
	}

	@Override
	public final List<E> pesquisaLista(String[] atributos, Object[] conteudos) throws RegistroNaoEncontradoException {
		return this.pesquisaLista(atributos, conteudos, false);
	}

	@Override
	public final List<E> pesquisaLista(String atributo, Object conteudo, String orderBy)
			throws RegistroNaoEncontradoException {
		return this.pesquisaLista(atributo, conteudo, orderBy, false);
	}

	@Override
	public final List<E> pesquisaLista(String atributo, Object conteudo, String orderBy, boolean caseSensitive)
			throws RegistroNaoEncontradoException {
		// Wraps the single pair into one-element arrays so all equality searches share the private
		// builder below.
		return this.pesquisaLista(new String[] { atributo }, new Object[] { conteudo }, orderBy, caseSensitive);
	}

	/**
	 * Builds JPQL "FROM <from clause> WHERE <alias>.<atributo> IN (:conteudos)" with the
	 * collection bound as one parameter; atributo is pasted into the text, so it must be a valid
	 * attribute path.
	 */
	@Override
	public final List<E> pesquisaLista(String atributo, Collection<?> conteudos) throws RegistroNaoEncontradoException {
		try {
			String aliasEntidade = JpaUtils.aliasEntity(classeEntidade());
			String comandoJpa = new StringBuilder().append("FROM ")
					.append(GenerateFrom.generateClauseFrom(classeEntidade(), true)).append(" ").append("WHERE ")
					.append(aliasEntidade).append(".").append(atributo).append(" IN (:conteudos)").toString();
			TypedQuery<E> query = this.getEntityManager().createQuery(comandoJpa, this.classeEntidade());
			query.setParameter("conteudos", conteudos);
			Cached.saveQueryCached(classeEntidade(), query);
			return query.getResultList();
		} catch (Exception ex) {
			throw new RegistroNaoEncontradoException(ex);
		}
	}

	@Override
	public final List<E> pesquisaLista(String[] atributos, Object[] conteudos, boolean caseSensitive)
			throws RegistroNaoEncontradoException {
		return this.pesquisaLista(atributos, conteudos, null, caseSensitive);
	}

	/**
	 * atributos and conteudos are parallel arrays; a shorter conteudos raises an index error that
	 * surfaces as RegistroNaoEncontradoException. All predicates are ANDed, and empty arrays add
	 * no restriction, returning every row.
	 */
	private List<E> pesquisaLista(String[] atributos, Object[] conteudos, String orderBy, boolean caseSensitive)
			throws RegistroNaoEncontradoException {
		try {
			CriteriaBuilder builder = this.getEntityManager().getEntityManagerFactory().getCriteriaBuilder();
			CriteriaQuery<E> criteria = builder.createQuery(this.classeEntidade());
			Root<E> root = criteria.from(this.classeEntidade());
			criteria.select(root);
			Predicate[] wheres = new Predicate[atributos.length];
			int posicao = 0;
			for (String atributo : atributos) {
				// Case folding applies only to non-null String values: with caseSensitive false,
				// {"nome"} and {"Ana"} become upper(nome) = "ANA".
				if ((!caseSensitive) && (conteudos[posicao] != null)
						&& (String.class.isAssignableFrom(conteudos[posicao].getClass()))) {
					wheres[posicao] = builder.equal(builder.upper(root.<String>get(atributo)),
							conteudos[posicao].toString().toUpperCase());
				} else if (conteudos[posicao] == null) {
					// Null becomes IS NULL because an SQL equality with null never matches.
					wheres[posicao] = builder.isNull(root.get(atributo));
				} else {
					wheres[posicao] = builder.equal(root.get(atributo), conteudos[posicao]);
				}
				posicao++;
			}

			criteria.where(wheres);
			if (orderBy != null) {
				// Only one attribute can order the result, always ascending.
				criteria.orderBy(builder.asc(root.get(orderBy)));
			}
			TypedQuery<E> query = this.getEntityManager().createQuery(criteria);
			Cached.saveQueryCached(classeEntidade(), query);
			return query.getResultList();
		} catch (Exception ex) {
			throw new RegistroNaoEncontradoException(ex);
		}
	}

	@Override
	public final E pesquisaUnico(String atributo, Object conteudo) throws RegistroNaoEncontradoException {
		return this.pesquisaUnico(new FiltroArg(atributo, conteudo));
	}

	@Override
	public final boolean existeUnico(String atributo, Object conteudo) {
		return this.existeUnico(new FiltroArg(atributo, conteudo));
	}

	/**
	 * Answers false both when nothing matches and when several rows match, since pesquisaUnico
	 * demands exactly one; a failing query also gives false.
	 */
	@Override
	public final boolean existeUnico(FiltroArg... filtros) {
		try {
			this.pesquisaUnico(filtros);
		} catch (RegistroNaoEncontradoException nre) {
			return false;
		}
		return true;
	}

	@Override
	public final boolean existe(String atributo, Object conteudo) {
		try {
			return !this.pesquisaLista(atributo, conteudo).isEmpty();
		} catch (RegistroNaoEncontradoException rne) {
			// pesquisaLista answers an empty list when nothing matches: this is a failed query.
			throw new RuntimeException(rne);
		}
	}

	/**
	 * Null or empty filtros leave the query unrestricted, so it succeeds only when the table holds
	 * exactly one row.
	 */
	@Override
	public final E pesquisaUnico(FiltroArg... filtros) throws RegistroNaoEncontradoException {
		try {
			CriteriaBuilder builder = this.getEntityManager().getEntityManagerFactory().getCriteriaBuilder();
			CriteriaQuery<E> criteria = builder.createQuery(classeEntidade());
			Root<E> root = criteria.from(classeEntidade());
			criteria.select(root);

			if (filtros != null && filtros.length > 0) {
				criteria.where(this.montaFiltros(builder, root, filtros));
			}

			TypedQuery<E> query = this.getEntityManager().createQuery(criteria);
			Cached.saveQueryCached(classeEntidade(), query);
			List<E> lista = query.getResultList();
			// Zero or several rows both fail; this exception is caught by the catch below and
			// rewrapped, so callers get it as the cause.
			if (lista.size() != 1) {
				throw new RegistroNaoEncontradoException();
			}
			return lista.get(0);
		} catch (Exception ex) {
			throw new RegistroNaoEncontradoException(ex);
		}
	}

	/**
	 * Runs two queries with the same WHERE text and bound values: recordCount for the total, then
	 * the page itself.
	 */
	@Override
	public IPaginacao<E> pesquisa(P pesquisa) throws RegistroNaoEncontradoException {
		try {
			IPaginacao<E> paginacao = new Paginacao<E>();
			// The returned inicio is always 1, whatever offset was requested.
			paginacao.setInicio(1);
			paginacao.setTotal(recordCount(pesquisa));

			String aliasEntidade = JpaUtils.aliasEntity(classeEntidade());

			String comandoJpa = null;
			// The always-true id comparison puts a WHERE keyword in place whatever GenerateWhere
			// appends.
			comandoJpa = new StringBuilder().append("FROM ")
					.append(GenerateFrom.generateClauseFrom(classeEntidade(), true)).append(" ").append("WHERE ")
					.append(aliasEntidade).append(".id = ").append(aliasEntidade).append(".id ").toString();

			comandoJpa += GenerateWhere.generateClauseWhere(classeEntidade(), pesquisa);
			comandoJpa += GenerateOrderBy.generateClauseOrderBy(pesquisa, aliasEntidade);

			TypedQuery<E> query = this.getEntityManager().createQuery(comandoJpa, classeEntidade());

			// Parameters can be bound only after createQuery has parsed the text holding their
			// names.
			GenerateWhere.addValueFilterSearch(pesquisa, query);

			// JPA offsets are zero-based: inicio 20 with quantidade 10 and 57 matching rows
			// returns rows 21 to 30, quantidade 10, total 57.
			query.setFirstResult(pesquisa.getInicio());
			// Zero or a negative quantidade sets no limit, returning every row from the offset.
			if (pesquisa.getQuantidade() > 0) {
				query.setMaxResults(pesquisa.getQuantidade());
			}

			Cached.saveQueryCached(classeEntidade(), query);
			List<E> listaEntidade = query.getResultList();
			paginacao.setQuantidade(listaEntidade.size());
			paginacao.setLista(listaEntidade);
			return paginacao;
		} catch (Exception ex) {
			throw new RegistroNaoEncontradoException(ex);
		}
	}

	@Override
	public Collection<E> pesquisaIgnorandoPaginacao(P pesquisa) {
		// Changes the caller's object, which keeps offset 0 and no limit after the call.
		pesquisa.setInicio(0);
		pesquisa.setQuantidade(0);
		try {
			return pesquisa(pesquisa).getLista();
		} catch (RegistroNaoEncontradoException e) {
			// pesquisa answers an empty list when nothing matches: a failed query is not one.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs on the separate session, matching the non-null properties of e under Hibernate
	 * Example's default rules.
	 */
	@Override
	public List<E> pesquisa(E e) {
		Example example = Example.create(e);

		Criteria criteria = this.getSession().createCriteria(this.classeEntidade());
		// Cacheability is decided per entity class by Cached.cached, as the JPA queries do through
		// saveQueryCached.
		criteria.setCacheable(Cached.cached(classeEntidade()));
		criteria.add(example);
		return criteria.list();
	}

	/**
	 * Null or empty filters count every row of the entity.
	 */
	@Override
	public Long pesquisaCount(FiltroArg... filtrosArg) {
		CriteriaBuilder builder = getEntityManager().getCriteriaBuilder();
		CriteriaQuery<Long> countQuery = builder.createQuery(Long.class);
		Root<E> root = countQuery.from(classeEntidade());
		countQuery.select(builder.count(root));

		if (filtrosArg != null && filtrosArg.length > 0) {
			countQuery.where(this.montaFiltros(builder, root, filtrosArg));
		}

		TypedQuery<Long> query = this.getEntityManager().createQuery(countQuery);
		Cached.saveQueryCached(classeEntidade(), query);
		return query.getSingleResult();
	}

	@Override
	public List<E> listAll(String orderBy) {
		CriteriaBuilder builder = this.getEntityManager().getCriteriaBuilder();
		CriteriaQuery<E> criteriaQuery = builder.createQuery(this.classeEntidade());
		Root<E> root = criteriaQuery.from(this.classeEntidade());
		criteriaQuery.select(root);
		// orderBy must name an attribute of E; the order is ascending.
		Order order = builder.asc(root.get(orderBy));
		criteriaQuery.orderBy(order);

		TypedQuery<E> query = this.getEntityManager().createQuery(criteriaQuery);
		Cached.saveQueryCached(classeEntidade(), query);

		return query.getResultList();
	}

	@Override
	public final E criaInstanciaEntidade() throws InstantiationException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
		// Needs a no-argument constructor accessible from here.
		return this.classeEntidade().newInstance();
	}

	@Override
	public final Class<E> classeEntidade() {
		// Index 0 is E's position in Manager's parameters; every query method depends on this
		// result.
		return ReflectionUtils.pegaClasseGenerico(this.getClass(), 0);
	}

	private long recordCount(P pesquisa) throws RegistroNaoEncontradoException {
		String aliasEntidade = JpaUtils.aliasEntity(classeEntidade());
		// COUNT(DISTINCT alias) counts each entity once even if the FROM clause yields repeated
		// rows for it.
		String comandoJpa = new StringBuilder().append("SELECT COUNT(DISTINCT ").append(aliasEntidade).append(") ")
				.append("FROM ").append(GenerateFrom.generateClauseFrom(classeEntidade(), false)).append(" ")
				.append("WHERE ").append(aliasEntidade).append(".id = ").append(aliasEntidade).append(".id ")
				.toString();
		comandoJpa += GenerateWhere.generateClauseWhere(classeEntidade(), pesquisa);
		TypedQuery<Long> query = getEntityManager().createQuery(comandoJpa, Long.class);
		GenerateWhere.addValueFilterSearch(pesquisa, query);
		Cached.saveQueryCached(classeEntidade(), query);
		return query.getSingleResult();
	}

	private Predicate[] montaFiltros(final CriteriaBuilder builder, final Root<?> root, FiltroArg[] filtrosArg) {
		List<Predicate> predicados = new ArrayList<Predicate>();

		for (FiltroArg filtroArg : filtrosArg) {

			// Only IGUAL and DIFERENTE produce predicates; a filter with any other operator adds
			// nothing, widening the result.
			if (FiltroArgType.IGUAL.equals(filtroArg.getOperador())) {
				predicados.add(builder.equal(root.get(filtroArg.getCampo()), filtroArg.getValor()));
			} else if (FiltroArgType.DIFERENTE.equals(filtroArg.getOperador())) {
				predicados.add(builder.notEqual(root.get(filtroArg.getCampo()), filtroArg.getValor()));
			}

		}

		// The array is handed to where, which ANDs all the predicates.
		return predicados.toArray(new Predicate[predicados.size()]);
	}

}
