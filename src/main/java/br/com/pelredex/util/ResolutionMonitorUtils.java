/*
 * Gives the screen height or width in pixels, capped at a maximum.
 */
package br.com.pelredex.util;

import java.awt.Toolkit;

/**
 * Classe utilitaria para tratar resolucao de telas.
 *
 */
public class ResolutionMonitorUtils {

    /**
     * Screen 1080 high and maxValue 768 gives 768; maxValue 0 or below means no cap, so 1080.
     */
    public static float heigth(float maxValue) {
        if (maxValue > 0 && Toolkit.getDefaultToolkit().getScreenSize().height > maxValue) {
            return maxValue;
        } else {
            return Toolkit.getDefaultToolkit().getScreenSize().height;
        }
    }

    public static float width(float maxValue) {
        if (maxValue > 0 && Toolkit.getDefaultToolkit().getScreenSize().width > maxValue) {
            return maxValue;
        } else {
            return Toolkit.getDefaultToolkit().getScreenSize().width;
        }
    }

}
