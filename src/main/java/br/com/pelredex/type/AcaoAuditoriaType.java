package br.com.pelredex.type;

/**
 * Tipos de acoes de auditoria
 *
 */
public enum AcaoAuditoriaType {

    /**
     * Inclusao da entidade
     */
    INCLUSAO, 
    
    /**
     * Alteração da entidade
     */
    ALTERACAO, 
    
    /**
     * Consulta da entidade
     */
    CONSULTA, 
    
    /**
     * Exclusão da entidade
     */
    EXCLUSAO
}
