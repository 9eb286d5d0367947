/*
 * Search conditions, each pairing a bundle key for its localized label with the operator text
 * placed in a query. getDescricao resolves the label through BundleUtils on each call, and
 * getJpaql returns the operator verbatim.
 */
package br.com.pelredex.type;

import br.com.pelredex.util.BundleUtils;

/**
 * Caracteres que definem a pesquisa pela entidade
 *
 */
public enum CondicaoPesquisaType {

    MAIOR("label.maior", ">"),
    MENOR("label.menor", "<"),
    /**
     * Only the bare LIKE keyword is returned; this enum adds no wildcards to the compared value.
     */
    CONTEM("label.contem", "LIKE"),
    IGUAL("label.igual", "="),
    MAIOR_IGUAL("label.igualMaior", ">="),
    MENOR_IGUAL("label.igualMenor", "<="),
    DIFERENTE("label.diferente", "!=");

    private String descricao;
    private String jpaql;

    private CondicaoPesquisaType(String descricao, String jpaql) {
        this.descricao = descricao;
        this.jpaql = jpaql;
    }

    public String getDescricao() {
        return BundleUtils.messageBundle(this.descricao);
    }

    public String getJpaql() {
        return this.jpaql;
    }
}
