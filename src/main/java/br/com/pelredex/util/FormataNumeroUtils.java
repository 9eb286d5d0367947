package br.com.pelredex.util;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Classe utilitaria para formatacao de numeros no padrao brasileiro.
 *
 */
public class FormataNumeroUtils {

    private static final Locale PT_BR = new Locale("pt", "BR");

    /**
     * Two decimals with the pt_BR separators, e.g. 1234.5 gives 1.234,50.
     */
    public static String formataMoeda(BigDecimal valor) {
        NumberFormat formato = NumberFormat.getNumberInstance(PT_BR);
        formato.setMinimumFractionDigits(2);
        // With minimum and maximum both at 2 there are always two decimals; BigDecimal 1.005
        // rounds half-even to 1,00.
        formato.setMaximumFractionDigits(2);
        return formato.format(valor);
    }

    /**
     * Thousands separated by a dot, e.g. 1234 gives 1.234.
     */
    public static String formataInteiro(Number valor) {
        // Fractions round half-even: 2.5 gives 2 and 3.5 gives 4.
        return NumberFormat.getIntegerInstance(PT_BR).format(valor);
    }

}
