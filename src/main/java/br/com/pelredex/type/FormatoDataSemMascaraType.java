/*
 * Date and time patterns without separators, implementing IFormato like the masked set. The fields
 * sit side by side, so only their fixed widths tell them apart when text is read or written.
 */
package br.com.pelredex.type;

/**
 * Maioria dos formatos mais comuns que podem ser utilizados para formatar
 * datas SEM mascara (separador - ou /)
 *
 */
public enum FormatoDataSemMascaraType implements IFormato {
    ANO_DOIS_DIGITOS("yy"),
    ANO_QUATRO_DIGITOS("yyyy"),
    MES("MM"),
    DIA("dd"),
    ANO_MES("yyyyMM"),
    ANO_DIA("yyyydd"),
    ANO_MES_DIA("yyyyMMdd"),
    /**
     * The COM_ESPACO and SEM_ESPACO variants differ only by one space before the time: "yyyyMMdd
     * HHmmss" gives 15 characters and "yyyyMMddHHmmss" gives 14.
     */
    ANO_MES_DIA_HORARIO_COM_ESPACO("yyyyMMdd HHmmss"),
    ANO_MES_DIA_HORARIO_SEM_ESPACO("yyyyMMddHHmmss"),
    MES_ANO("MMyyyy"),
    MES_DIA("MMdd"),
    MES_DIA_ANO("MMddyyyy"),
    MES_DIA_ANO_HORARIO_COM_ESPACO("MMddyyyy HHmmss"),
    MES_DIA_ANO_HORARIO_SEM_ESPACO("MMddyyyyHHmmss"),
    DIA_ANO("ddyyyy"),
    DIA_MES("ddMM"),
    DIA_MES_ANO("ddMMyyyy"),
    DIA_MES_ANO_HORARIO_COM_ESPACO("ddMMyyyy HHmmss"),
    DIA_MES_ANO_HORARIO_SEM_ESPACO("ddMMyyyyHHmmss"),
    HORARIO("HHmmss");
    
    private final String formato;

    private FormatoDataSemMascaraType(String formato) {
        this.formato = formato;
    }

    @Override
    public String getFormato() {
        return formato;
    }
    
}
