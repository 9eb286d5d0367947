/*
 * Checks Mp3Utils by swapping the JLayer audio device factory for one that only counts decoded
 * samples. Each device it creates appends a zero to AMOSTRAS, and that device's writes add to the
 * last entry, so the list holds one count per playback in the order the devices were opened. The
 * swap happens once for the class and is undone after it. The list is cleared before each test.
 */
package br.com.pelredex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javazoom.jl.player.AudioDevice;
import javazoom.jl.player.AudioDeviceBase;
import javazoom.jl.player.AudioDeviceFactory;
import javazoom.jl.player.FactoryRegistry;
import javazoom.jl.player.JavaSoundAudioDeviceFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Mp3Utils toca para um dispositivo do JLayer que grava as amostras recebidas (a maquina nao tem som).
 * mp3/tom.mp3: 0,2 s de 440 Hz, 16 kHz mono, feito com lame.
 */
public class Mp3UtilsTest {

	private static final List<Integer> AMOSTRAS = new ArrayList<>();

	private static final AudioDeviceFactory GRAVADOR = new AudioDeviceFactory() {
		@Override
		public AudioDevice createAudioDevice() {
			// Opens a new count for this device. writeImpl below adds to the newest entry, which
			// is right only while playbacks run one after another, as they do here.
			AMOSTRAS.add(0);
			return new AudioDeviceBase() {
				@Override
				protected void writeImpl(short[] amostras, int inicio, int quantidade) {
					AMOSTRAS.set(AMOSTRAS.size() - 1, AMOSTRAS.get(AMOSTRAS.size() - 1) + quantidade);
				}

				@Override
				public int getPosition() {
					// No playback clock is kept, so the reported position stays 0.
					return 0;
				}
			};
		}
	};

	@BeforeClass
	public static void registraGravador() {
		// With the JavaSound factory gone, device creation comes to GRAVADOR. restauraDispositivo
		// registers JavaSound again so later test classes get the usual device.
		FactoryRegistry.systemRegistry().removeFactoryType(JavaSoundAudioDeviceFactory.class);
		FactoryRegistry.systemRegistry().addFactory(GRAVADOR);
	}

	@AfterClass
	public static void restauraDispositivo() {
		FactoryRegistry.systemRegistry().removeFactory(GRAVADOR);
		FactoryRegistry.systemRegistry().addFactory(new JavaSoundAudioDeviceFactory());
	}

	@Before
	public void limpa() {
		AMOSTRAS.clear();
	}

	@Test
	public void playETocarDecodificamOMp3ParaODispositivo() {
		new Mp3Utils(getClass().getResourceAsStream("/mp3/tom.mp3")).play();
		Mp3Utils.tocar(getClass().getResourceAsStream("/mp3/tom.mp3"), false);
		// One device each for play and tocar. At 0.2 s and 16 kHz there are at least 0.2 * 16000 =
		// 3200 samples, and both runs must decode the same count.
		assertEquals(2, AMOSTRAS.size());
		// 0,2 s a 16 kHz
		assertTrue(AMOSTRAS.toString(), AMOSTRAS.get(0) >= 3200 && AMOSTRAS.get(1).equals(AMOSTRAS.get(0)));
	}

	@Test
	public void arquivoQueNaoEhMp3NaoTocaEFalhaDeLeituraERegistradaSemExcecao() {
		new Mp3Utils(new ByteArrayInputStream("isto nao e um mp3".getBytes())).play();
		// Input that is not MP3 must give no samples. An empty list also passes this check,
		// because no device needs to be opened.
		assertTrue(AMOSTRAS.toString(), AMOSTRAS.stream().allMatch(n -> n == 0));

		PrintStream saida = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			new Mp3Utils(new InputStream() {
				@Override
				public int read() throws IOException {
					throw new IOException("falha de leitura");
				}
			}).play();
		} finally {
			System.setOut(saida);
		}
		System.out.print(log);
		assertTrue(log.toString(), log.toString().contains("E R R O"));
	}
}
