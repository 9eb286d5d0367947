/*
 * Turns the filters of an IPesquisa into a JPQL condition fragment and binds their values to the
 * query built from it. generateClauseWhere emits one AND term per applicable filter, using the
 * same alias as the FROM clause, so its result is appended after an existing condition. The
 * addValueFilterSearch overloads then bind values, checking that the query declares a filter's own
 * parameter before setting it.
 */
package br.com.pelredex.jpa.util;

import br.com.pelredex.annotation.ArchWhereJpa;
import br.com.pelredex.crud.entity.IBaseEntity;
import br.com.pelredex.crud.pesquisa.FiltroParaPesquisa;
import br.com.pelredex.crud.pesquisa.IPesquisa;
import br.com.pelredex.type.CondicaoPesquisaType;

import java.util.Arrays;
import java.util.Map;

import org.hibernate.Query;

/**
 * Classe utilitária para ajudar a montar as querys em tempo de execução.
 */
public class GenerateWhere {

	/**
	 * Gera a clausula where para pesquisa.
	 *
	 * @param classeEntidade                  classe utilizada para montar a clasula
	 * @param pesquisa
	 * @return
	 */
	public static String generateClauseWhere(Class<? extends IBaseEntity> classeEntidade, IPesquisa pesquisa) {

		String comandoJpa = "";

		for (final String campoFiltro : pesquisa.filtros().keySet()) {

			final FiltroParaPesquisa filtroParaPesquisa = pesquisa.filtros().get(campoFiltro);

			// A filter with no content is kept only when it carries ArchWhereJpa with a fixed
			// fragment free of named parameters: "e.ativo = true" stays, while "e.data > :d" is
			// dropped because :d would have no value.
			if ( ! filtroParaPesquisa.isAtivo()
				|| ( ! filtroParaPesquisa.conteudoAdicionado() && (filtroParaPesquisa.getAnotacao() != ArchWhereJpa.class || filtroParaPesquisa.getWhereJpa().isEmpty() || filtroParaPesquisa.getWhereJpa().contains(":")))) {

				continue;
			}

			// A custom fragment is used verbatim instead of the generated term.
			if ( ! filtroParaPesquisa.getWhereJpa().isEmpty()) {
				comandoJpa += " AND " + filtroParaPesquisa.getWhereJpa().concat(" ");
				continue;
			}

			final String prefixo = JpaUtils.aliasEntity(classeEntidade) + ".";

			// Only DIFERENTE gives NOT IN; every other condition becomes IN, e.g. cliente.status
			// IN (:status).
			if (filtroParaPesquisa.conteudoEhColecao()) {
				final String condicaoStr;
				if (filtroParaPesquisa.getCondicao().equals(CondicaoPesquisaType.DIFERENTE)) {
					condicaoStr = "NOT IN";
				}
				else {
					condicaoStr = "IN"; // This means: equals or "Contains"...
				}
				comandoJpa += "AND " + prefixo + filtroParaPesquisa.getAtributo() + " " + condicaoStr + " (:" + filtroParaPesquisa.getParametroJpaql() + ") ";
			}
			else if (filtroParaPesquisa.tipoEntidade()) {
				// Entity filters always compare by id with equality, whatever condition is set.
				comandoJpa += "AND " + prefixo + filtroParaPesquisa.getAtributo() + ".id = :" + filtroParaPesquisa.getParametroJpaql() + " ";
			}
			else {
				if (filtroParaPesquisa.getCondicao().equals(CondicaoPesquisaType.CONTEM)) {
					comandoJpa += "AND LOWER(" + prefixo + filtroParaPesquisa.getAtributo() + ")";
				}
				else {
					comandoJpa += "AND " + prefixo + filtroParaPesquisa.getAtributo();
				}

				comandoJpa += " ".concat(filtroParaPesquisa.getCondicao().getJpaql()).concat(" :").concat(filtroParaPesquisa.getParametroJpaql()).concat(" ");
			}
		}

		return comandoJpa;
	}

	/**
	 * This overload binds for any filter whose parameter the query declares, without checking
	 * isAtivo or handling ArchWhereJpa maps.
	 */
	public static void addValueFilterSearch(IPesquisa pesquisa, Query query) {

		for (final String atributo : pesquisa.filtros().keySet()) {

			final FiltroParaPesquisa filtroParaPesquisa = pesquisa.filtros().get(atributo);

			if (Arrays.stream(query.getNamedParameters()).anyMatch(p -> p.equals(filtroParaPesquisa.getParametroJpaql()))) {
				query.setParameter(filtroParaPesquisa.getParametroJpaql(), filtroParaPesquisa.conteudoTratadoComoParametroJpaql());
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static void addValueFilterSearch(IPesquisa pesquisa, javax.persistence.Query query) {

		for (final String atributo : pesquisa.filtros().keySet()) {

			final FiltroParaPesquisa filtroParaPesquisa = pesquisa.filtros().get(atributo);

			if ( ! filtroParaPesquisa.isAtivo()) {
				continue;
			}

			if( filtroParaPesquisa.conteudoAdicionado()
				&& filtroParaPesquisa.getAnotacao() == ArchWhereJpa.class) {

				// The content must be a Map of parameter names to values, and every key must be a
				// parameter of the query, since JPA rejects unknown names.
				final Map<String, Object> parametros = (Map<String, Object>)filtroParaPesquisa.getConteudo();

				for (final String nameParametro : parametros.keySet()) {
					query.setParameter(nameParametro, parametros.get(nameParametro));
				}
			}
			else if (query.getParameters().stream().anyMatch(p -> p.getName().equals(filtroParaPesquisa.getParametroJpaql()))) {
				query.setParameter(filtroParaPesquisa.getParametroJpaql(), filtroParaPesquisa.conteudoTratadoComoParametroJpaql());
			}
		}
	}
}
