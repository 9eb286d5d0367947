package br.com.pelredex.util;

/**
 * Classe utilitaria para consulta de memoria.
 *
 */
public class MemoriaUtils {
    
    /**
     * Free memory inside the currently allocated heap only, not the maximum the heap may still
     * grow to.
     */
    public static long disponivel() {
        return Runtime.getRuntime().freeMemory();        
    }

}
