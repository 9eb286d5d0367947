/*
 * Maps each object action to a message-bundle key and resolves its localized label on demand
 * through BundleUtils.
 */
package br.com.pelredex.type;

import br.com.pelredex.util.BundleUtils;

/**
 * Tipos de acoes sobre o objeto
 *
 */
public enum AcaoType {

    INCLUSAO("label.incluir"),
    CLONE("label.clonar"),
    ALTERACAO("label.alterar"),
    CONSULTA("label.consultar"),
    EXCLUSAO("label.excluir"),
    EXCLUSAO_LOGICA("label.excluirLogicamente");

    private final String descricao;

    /**
     * The key is looked up on every call, and a missing key yields the key wrapped in "???".
     */
    public String getDescricao() {
        return BundleUtils.messageBundle(descricao);
    }

    private AcaoType(String descricao) {
        this.descricao = descricao;
    }
    
    
}
