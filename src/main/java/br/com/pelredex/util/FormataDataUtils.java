/*
 * Formats dates as day/month/year text, with or without hour and minute. Both public methods pass
 * a mask type to one private formatter, which returns empty text for null.
 */
package br.com.pelredex.util;

import br.com.pelredex.type.FormatoDataComMascaraType;
import br.com.pelredex.type.IFormato;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Classe utilitaria para formatacao de datas.
 *
 */
public class FormataDataUtils {

    /**
     * For example 5 March 2024 gives 05/03/2024; null gives an empty text.
     */
    public static String formataDiaMesAno(Date data) {
        return formata(data, FormatoDataComMascaraType.DIA_MES_ANO);
    }

    public static String formataDiaMesAnoHoraMinuto(Date data) {
        return formata(data, FormatoDataComMascaraType.DIA_MES_ANO_HORA_MINUTO);
    }

    private static String formata(Date data, IFormato formato) {
        if (data == null) {
            return "";
        }
        // A new SimpleDateFormat is built on each call, so no instance is shared; that class keeps
        // mutable state and is not thread-safe.
        return new SimpleDateFormat(formato.getFormato()).format(data);
    }

}
