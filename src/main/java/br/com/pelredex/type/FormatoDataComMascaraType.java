/*
 * Date and time patterns with "/" between date fields, exposed through IFormato so callers can
 * take either pattern enum interchangeably.
 */
package br.com.pelredex.type;

/**
 * Maioria dos formatos mais comuns que podem ser utilizados para formatar
 * datas COM mascara (separador /)
 *
 */
public enum FormatoDataComMascaraType implements IFormato {
    
    /**
     * Letters follow the usual Java date-pattern syntax: uppercase MM is the month, lowercase mm
     * is minutes and HH is the 24-hour clock, so HORARIO renders a time like 14:05:09.
     */
    ANO("yyyy"),
    MES("MM"),
    DIA("dd"),
    ANO_MES("yyyy/MM"),
    ANO_DIA("yyyy/dd"),
    ANO_MES_DIA("yyyy/MM/dd"),
    ANO_MES_DIA_HORARIO("yyyy/MM/dd HH:mm:ss"),
    MES_ANO("MM/yyyy"),
    MES_DIA("MM/dd"),
    MES_DIA_ANO("MM/dd/yyyy"),
    MES_DIA_ANO_HORARIO("MM/dd/yyyy HH:mm:ss"),
    DIA_ANO("dd/yyyy"),
    DIA_MES("dd/MM"),
    DIA_MES_ANO("dd/MM/yyyy"),
    DIA_MES_ANO_HORA_MINUTO("dd/MM/yyyy HH:mm"),
    DIA_MES_ANO_HORA_MINUTO_SEGUNDO("dd/MM/yyyy HH:mm:ss"),
    HORARIO("HH:mm:ss");
        
    private final String formato;

    private FormatoDataComMascaraType(String formato) {
        this.formato = formato;
    }

    @Override
    public String getFormato() {
        return formato;
    }
}
