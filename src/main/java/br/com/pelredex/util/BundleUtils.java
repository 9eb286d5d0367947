package br.com.pelredex.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Busca mensagens nos arquivos resource bundle relacionados ao locale definido
 * na propriedade de sistema BUNDLE.LOCALE (padrão pt_BR).
 *
 */
public class BundleUtils {
    
    /**
     * Application messages are looked up first; the framework bundle (bundleArch) is the fallback
     * when a key is missing from the first.
     */
    private static final ResourceBundle resourceBundle;
    private static final ResourceBundle resourceBundleArch;
    
    static {
        // The locale comes from the system property BUNDLE.LOCALE and defaults to pt_BR when unset
        // or empty. A missing bundle fails class initialization.
        String locale = System.getProperty("BUNDLE.LOCALE");
        
        if (locale == null || locale.isEmpty()) {
            locale = "pt_BR";
        }
        
        resourceBundle = ResourceBundle.getBundle("bundle.bundle_" + locale);
        resourceBundleArch = ResourceBundle.getBundle("bundle.bundleArch_" + locale);
    }
    
    public static String messageBundle(String chave) {
        try {
            return resourceBundle.getString(chave);
        } catch (MissingResourceException ex) {
            try {
                return resourceBundleArch.getString(chave);
            } catch (MissingResourceException ex1) {
                LogUtils.gera("###################################################################");
                LogUtils.gera("########## NAO LOCALIZADO NO BUNDLE " + chave);
                LogUtils.gera("###################################################################");
                
                // An unknown key never throws; it comes back wrapped as ???key??? so it shows up
                // visibly on screen.
                return "???" + chave + "???";
            }
        }
    }
    
    /**
     * String parameters are first resolved as bundle keys, so a literal text parameter must start
     * with "#". Parameters are then inserted as MessageFormat placeholders {0}, {1}, and so on.
     */
    public static String messageBundle(String chave, Object... parametros) {

        // tratando parametros que sejam string, procura no bundle caso nao comece com #
        parametros = messageBundleParametros(parametros);
        
        try {
            return MessageFormat.format(messageBundle(chave), parametros);
        } catch (MissingResourceException ex) {
            try {
                return resourceBundle.getString(chave);
            } catch (MissingResourceException ex1) {
                LogUtils.gera("###################################################################");
                LogUtils.gera("########## NAO LOCALIZADO NO BUNDLE " + chave);
                LogUtils.gera("###################################################################");
                
                return "???" + chave + "???";
            }
        }
    }

    /**
     * Trata valores que sejam String, caso o ele comece com "#" então este é 
     * retirado da mensagem, caso contrário a mensagem é recuperada do bundle
     */
    public static Object[] messageBundleParametros(Object[] parametros) {
        
        // Percorro todos os ojetos e caso o obejto for uma string, então 
        // procuro no bundle a chave caso ela nao inicie com #
        if (parametros != null && parametros.length > 0)
        {
            for (int i = 0; i < parametros.length; i++)
            {
                if (parametros[i] instanceof String)
                {
                    String parametro = (String) parametros[i];
                    
                    // Caso não tenha o # no inicio, então é uma chave de mensagem
                    // que devo buscar no bundle
                    if (!parametro.startsWith("#"))
                    {
                        // The caller's array is modified in place, so the original parameter
                        // values are replaced.
                        parametros[i] = messageBundle(parametro);
                    }
                    else
                    {
                        // Only the leading "#" is removed. For example, "#ABC" becomes "ABC".
                        parametros[i] = parametro.substring(1, parametro.length());
                    }
                }
            }
        }
        
        return parametros;
    }
}
