/*
 * Folder helpers: normalising a path to the platform's separator with a trailing one, and the JVM
 * temporary folder.
 */
package br.com.pelredex.util;

import java.io.File;

/**
 * Classe utilitaria para pastas.
 *
 */
public class PastaUtils {

    /**
     * On Linux " /tmp/a " becomes "/tmp/a/". The value must not be blank, because charAt reads the
     * last character after trim.
     */
    public static String ajustarBarra(String value) {
        value = value.trim();
        if (AmbienteUtils.windows()) {
            value = value.replace("/", "\\");
            if (value.charAt(value.length() - 1) != '\\') {
                value = value + "\\";
            }
        } else {
            value = value.replace("\\", "/");
            if (value.charAt(value.length() - 1) != '/') {
                value = value + "/";
            }
        }
        return value;
    }

    public static File temporaria() {
        return new File(System.getProperty("java.io.tmpdir"));
    }

}
