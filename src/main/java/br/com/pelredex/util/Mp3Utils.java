/*
 * Plays an MP3 stream through the JLayer Player and logs when playback starts and when it ends.
 */
package br.com.pelredex.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javazoom.jl.player.Player;

public class Mp3Utils {
    private InputStream mp3;
    private Player player;

    /**
     * Manual test that plays one fixed file from disk.
     */
    public static void main(String[] args) throws FileNotFoundException {

        String path = "w:\\Temp\\Som1.mp3";

        File mp3File = new File(path);
        Mp3Utils musica = new Mp3Utils(new FileInputStream(mp3File));
        musica.play();
    }
    
    /**
     * The repetir flag is not read; the stream is played once.
     */
    public static void tocar(InputStream arquivo, boolean repetir) {
        Mp3Utils musica = new Mp3Utils(arquivo);
        musica.play();        
    }

    public Mp3Utils(InputStream mp3) {
        super();
        this.mp3 = mp3;
    }

    /**
     * Player.play blocks until the stream ends, so the caller waits for the whole song; any
     * failure is logged through LogUtils rather than thrown.
     */
    public void play() {
        try {
            BufferedInputStream bis = new BufferedInputStream(mp3);
            player = new Player(bis);
            LogUtils.gera("Tocando!");
            player.play();
            LogUtils.gera("Terminado!");
        } catch (Exception e) {
            LogUtils.gera(e);
        }
    }
}
