/*
 * Pairs each supported file kind with the MIME content type string that getContentType returns; it
 * holds no other state.
 */
package br.com.pelredex.type;

/**
 * Tipos de arquivos
 *
 */
public enum ArquivoType {

    PDF ("application/pdf"), 
    EXCEL ("application/vnd.ms-excel"),
    TXT ("text/plain");
    
    private final String contentType;

    private ArquivoType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }
}
