/*
 * Turns template parts on or off by writing true or false flags through JsfUtils: the menu bar
 * flags through setAtributoSessao, the profile, speaker, message and welcome flags through
 * setAtributoAplicacao. Each hide/show pair writes to the same key, so true always means hidden.
 * The old Portuguese-named methods only delegate to the English ones.
 */
package br.com.pelredex.util;

/**
 * Classe utilitaria que realiza operacoes para modificar o
 * comportamento do Template
 *
 */
public class TemplateUtils {

    /**
     * Keys of the application-level flags; the two menu bar keys are written as literals in their
     * methods.
     */
    private static final String HIDE_PROFILE = "hideProfile";
    private static final String HIDE_SPEAKER = "hideSpeaker";
    private static final String HIDE_MESSAGE = "hideMessage";
    private static final String HIDE_WELCOME = "hideWelcome";

    public static void hideMenuBarLeft() {
        // The key is shared with showMenuBarLeft, which writes false to it.
        JsfUtils.setAtributoSessao("hideMenuBarLeft", true);
    }

    /**
     * @deprecated use 'TemplateUtils.hideMenuBarLeft()'
     */
    @Deprecated
    public static void escondeBarraLateralTemplatePrincipal() {
        // Deprecated alias kept only to delegate.
        hideMenuBarLeft();
    }

    public static void showMenuBarLeft() {
        JsfUtils.setAtributoSessao("hideMenuBarLeft", false);
    }

    @Deprecated
    public static void mostraBarraLateralTemplatePrincipal() {
        showMenuBarLeft();
    }

    /**
     * Session flag for the top menu bar, with the same true-means-hidden rule as the left bar.
     */
    public static void hideMenuBarTop() {
        JsfUtils.setAtributoSessao("hideMenuBarTop", true);
    }

    /**
     * Alias of hideMenuBarTop, though not marked deprecated.
     */
    public static void escondeBarraTopoTemplatePrincipal() {
        hideMenuBarTop();
    }

    public static void showMenuBarTop() {
        JsfUtils.setAtributoSessao("hideMenuBarTop", false);
    }

    public static void mostraBarraTopoTemplatePrincipal() {
        showMenuBarTop();
    }

    /**
     * The profile flag is not touched by hideBottomBarTop or showBottomBarTop.
     */
    public static void hideProfile() {
        JsfUtils.setAtributoAplicacao(HIDE_PROFILE, true);
    }

    public static void showProfile() {
        JsfUtils.setAtributoAplicacao(HIDE_PROFILE, false);
    }

    public static void hideSpeaker() {
        JsfUtils.setAtributoAplicacao(HIDE_SPEAKER, true);
    }

    public static void showSpeaker() {
        JsfUtils.setAtributoAplicacao(HIDE_SPEAKER, false);
    }

    public static void hideMessage() {
        JsfUtils.setAtributoAplicacao(HIDE_MESSAGE, true);
    }

    public static void showMessage() {
        JsfUtils.setAtributoAplicacao(HIDE_MESSAGE, false);
    }

    public static void hideWelcome() {
        JsfUtils.setAtributoAplicacao(HIDE_WELCOME, true);
    }

    public static void showWelcome() {
        JsfUtils.setAtributoAplicacao(HIDE_WELCOME, false);
    }

    /**
     * Sets the welcome, speaker and message flags one after another; the order does not matter
     * because each writes its own key.
     */
    public static void hideBottomBarTop() {
        hideWelcome();
        hideSpeaker();
        hideMessage();
    }

    /**
     * Undoes hideBottomBarTop on the same three keys.
     */
    public static void showBottomBarTop() {
        showWelcome();
        showSpeaker();
        showMessage();
    }


}
