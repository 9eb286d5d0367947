package br.com.pelredex.util;

import java.util.regex.Pattern;

/**
 * Classe utilitaria para e-mail.
 *
 */
public class EmailUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    /**
     * One address, surrounding spaces ignored; null or empty is invalid.
     */
    public static boolean validacaoEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

}
