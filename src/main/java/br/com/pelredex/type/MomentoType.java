package br.com.pelredex.type;

/**
 * Momentos do tipo antes ou depois
 *
 */
public enum MomentoType {
    /**
     * Marks whether something happens before or after an action.
     */
    ANTES, DEPOIS;
}
