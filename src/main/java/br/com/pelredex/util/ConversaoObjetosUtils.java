package br.com.pelredex.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Classe utilitaria para conversao de objetos.
 *
 */
public class ConversaoObjetosUtils {

    /**
     * Reads the whole stream into an array and closes it; a null stream gives null.
     */
    public static byte[] getByte(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        // Try-with-resources closes the caller's stream even when reading fails.
        try (InputStream entrada = inputStream) {
            return entrada.readAllBytes();
        }
    }

}
