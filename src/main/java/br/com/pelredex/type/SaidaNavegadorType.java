package br.com.pelredex.type;

/**
 * Destino do download, navegador ou disco local
 */
public enum SaidaNavegadorType {

    /**
     * NAVEGADOR shows the file in the browser; DOWNLOAD saves it to local disk.
     */
    NAVEGADOR, DOWNLOAD

}
