/*
 * Two kinds of person, each holding a message key; the description is looked up in the message
 * bundle on every call and is never stored.
 */
package br.com.pelredex.type;

import br.com.pelredex.util.BundleUtils;

/**
 * Tipos de pessoa: física (CPF) ou jurídica (CNPJ)
 *
 */
public enum TipoPessoaType {

    FISICA("label.pessoaFisica"),
    JURIDICA("label.pessoaJuridica");

    private final String descricao;

    public String getDescricao() {
        return BundleUtils.messageBundle(descricao);
    }

    private TipoPessoaType(String descricao) {
        this.descricao = descricao;
    }
}
