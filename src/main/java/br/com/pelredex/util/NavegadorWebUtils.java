/*
 * Opens a URL in the system's default browser through java.awt.Desktop.
 */
package br.com.pelredex.util;

import java.awt.Desktop;
import java.net.URI;

public class NavegadorWebUtils {

    public static void main(String[] args) {
        abrirPagina("http://bi.example/pentaho/content/saiku-ui/index.html?biplugin5=true&ts=1427723724371&userid=admin&password=SENHA");        
    }

    /**
     * A malformed URI or a failure to browse is logged, not thrown.
     */
    public static void abrirPagina(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
            
        } catch (Exception ex) {
            LogUtils.gera(ex);
           
        }
    }
}
