package br.com.pelredex.jpa.util;

import br.com.pelredex.crud.pesquisa.IPesquisa;
import br.com.pelredex.type.OrdenacaoType;

/**
 * Classe utilitária para ajudar a montar as querys em tempo de execução.
 */
public class GenerateOrderBy {

	/**
	 * Gera a clausula OrderBy.
	 * @param pesquisa
	 * @param aliasEntidade
	 * @return
	 */
	public static String generateClauseOrderBy(IPesquisa pesquisa, String aliasEntidade) {

		String orderBy = "ORDER BY ";
		if (pesquisa.getAtributosOrdenacao().isEmpty()) {

			// With no sort attributes, ordering falls back to the id.
			orderBy += aliasEntidade + ".id";
		}
		else {
			for (final String atributo : pesquisa.getAtributosOrdenacao()) {

				orderBy += aliasEntidade + "." + atributo + ", ";
			}
		}

		// Removes the trailing ", " left by the loop.
		if (orderBy.endsWith(", ")) {
			orderBy = orderBy.substring(0, orderBy.length() - 2);
		}

		if (pesquisa.getOrdenacao() == OrdenacaoType.DECRESCENTE) {
			// DESC is applied to every attribute, not just the last. For example, "p.nome, p.data"
			// becomes "p.nome DESC, p.data DESC".
			orderBy = orderBy.replace(", ", " DESC, ") + " DESC";
		}

		return orderBy;
	}
}
