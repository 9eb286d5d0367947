/*
 * Number helpers: a random integer in an inclusive range and a check for a string made only of
 * digits.
 */
package br.com.pelredex.util;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Classe utilitaria para numeros.
 *
 */
public class NumeroUtils {

    public static void main(String[] args) {
        if (Number.class.isAssignableFrom(BigDecimal.class)) {
            System.out.println("SIM");
        } else {
            System.out.println("NAO");
        }
        
        
    }
    
    /**
     * For (3, 5): quantidade is 3, Math.random()*3 truncates to 0, 1 or 2, and adding 3 gives 3 to
     * 5, with both ends included.
     */
    public static int aleatorio(int intervaloInicio, int intervaloFim) {
        int quantidade = (intervaloFim - intervaloInicio) + 1;
        int retorno = (int)(Math.random() * quantidade);
        retorno += intervaloInicio;
        return retorno;
    }
    
    
    /**
     * matches() must cover the whole text: "123" is true, while "", "-1" and "1.5" are false.
     */
    public static boolean somenteNumeroInteiro(String conteudo) {
        Pattern pat = Pattern.compile("[0-9]+");
        Matcher mat = pat.matcher(conteudo);
        return mat.matches();
    }

}
