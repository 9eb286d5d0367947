package br.com.pelredex.svn;

import br.com.pelredex.util.LogUtils;

import java.io.File;

/**
 * Decides whether a working copy path lies under a build output folder.
 */
public class SvnUtil {

	public static boolean ignora(final File arquivo) {
		if (ignoraPastaArquivo(arquivo, "dist")) {
			LogUtils.gera("############## IGNORANDO " + arquivo.getAbsolutePath() + " ###################");
			return true;
		}
		if (ignoraPastaArquivo(arquivo, "bin")) {
			LogUtils.gera("############## IGNORANDO " + arquivo.getAbsolutePath() + " ###################");
			return true;
		}
		if (ignoraPastaArquivo(arquivo, "build")) {
			LogUtils.gera("############## IGNORANDO " + arquivo.getAbsolutePath() + " ###################");
			return true;
		}
		if (ignoraPastaArquivo(arquivo, "target")) {
			LogUtils.gera("############## IGNORANDO " + arquivo.getAbsolutePath() + " ###################");
			return true;
		}
		if (ignoraPastaArquivo(arquivo, "overlays")) {
			LogUtils.gera("############## IGNORANDO " + arquivo.getAbsolutePath() + " ###################");
			return true;
		}
		return false;
	}

	/**
	 * Matches a folder name as a whole path segment, either at the end of the path or in the
	 * middle, with both slash and backslash separators. A path containing "/resources/" is only
	 * matched when that segment comes after the first segment of that name. Example: with "bin",
	 * "/p/bin/a" is matched, while "/p/resources/bin/x" and "/p/binario/resources/bin/x" are not.
	 */
	private static boolean ignoraPastaArquivo(final File arquivo, final String nomePasta) {
		if ((arquivo.getAbsolutePath().endsWith("/".concat(nomePasta))
				|| arquivo.getAbsolutePath().contains("/".concat(nomePasta).concat("/")))
				&& (!arquivo.getAbsolutePath().contains("/resources/")
						|| (arquivo.getAbsolutePath().indexOf("/resources/") > arquivo.getAbsolutePath()
								.concat("/").indexOf("/".concat(nomePasta).concat("/"))))) {
			return true;
		}

		if ((arquivo.getAbsolutePath().endsWith("\\".concat(nomePasta))
				|| arquivo.getAbsolutePath().contains("\\".concat(nomePasta).concat("\\")))
				&& (!arquivo.getAbsolutePath().contains("\\resources\\")
						|| (arquivo.getAbsolutePath().indexOf("\\resources\\") > arquivo.getAbsolutePath()
								.concat("\\").indexOf("\\".concat(nomePasta).concat("\\"))))) {
			return true;
		}
		return false;
	}
}
