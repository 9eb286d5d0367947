package br.com.pelredex.util;

/**
 * Classe utilitaria para pausar o programa.
 *
 */
public class PausaUtils {
    
    public static void pausa(int segundos) {
        try {
            // The int multiplication overflows above about 2147483 seconds.
            Thread.sleep(segundos * 1000);
        } catch (InterruptedException e) {
            // interrupcao ignorada
        }
    }

}
