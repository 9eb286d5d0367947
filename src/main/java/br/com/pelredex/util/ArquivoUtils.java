package br.com.pelredex.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Classe utilitária para manipulação de arquivos
 *
 */
public class ArquivoUtils {

    /**
     * Realiza a copia de um arquivo origem para um arquivo destino
     */
    public static void copia(File arquivoOrigem, File arquivoDestino) throws IOException {
        copia(arquivoOrigem.getAbsolutePath(), arquivoDestino.getAbsolutePath());
    }

    /**
     * Realiza a copia de um arquivo origem (caminho + arquivo) para um arquivo
     * destino (caminho + arquivo)
     */
    public static void copia(String arquivoOrigem, String arquivoDestino) throws IOException {

        File origem = new File(arquivoOrigem);
        File destino = new File(arquivoDestino);

        // try-with-resources closes both streams, also when copying fails. The destination is
        // truncated before copying starts.
        try (InputStream in = new FileInputStream(origem);
                OutputStream out = new FileOutputStream(destino)) {

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // A read of 0 ends the loop just like end of stream (-1); a file stream only returns 0
            // for a zero-length buffer.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    /**
     * Remove um diretorio e seu conteúdo
     */
    public static void remove(File file) {

        // Children are deleted first because File.delete fails on a directory that is not empty.
        // listFiles returns null when the directory cannot be read; its children are then skipped.
        if (file.isDirectory()) {

            File[] files = file.listFiles();

            for (int i = 0; files != null && i < files.length; i++) {
                remove(files[i]);

            }

        }

        // A false result from delete is ignored, so a failed removal gives no signal.
        file.delete();

    }

    /**
     * Move o arquivo para dentro da pasta destino, mantendo o nome
     */
    public static void move(File arquivo, File pastaDestino) throws Exception {

        Path arquivoOrigemPath = arquivo.toPath();
        // The destination keeps the original file name inside pastaDestino. Files.move throws if
        // the target already exists, since no REPLACE_EXISTING option is passed.
        Path pastaDestinoPath = new File(pastaDestino.getAbsolutePath() + "/" + arquivo.getName()).toPath();

        LogUtils.gera("MOVENDO " + arquivo.getAbsolutePath() + " PARA " + pastaDestinoPath.toString());

        Files.move(arquivoOrigemPath, pastaDestinoPath);
        
        LogUtils.gera("MOVIDO " + arquivo.getAbsolutePath() + " PARA " + pastaDestinoPath.toString());
    }

    /**
     * Recupera a extensão do arquivo sem o ponto
     */
    public static String extensao(File f) {

        String ext = null;
        String s = f.getName();

        int i = s.lastIndexOf('.');

        // A dot at index 0 (a hidden file such as .bashrc) or a trailing dot yields no extension.
        // For example, "Foto.JPG" returns "jpg".
        if (i > 0 && i < s.length() - 1) {
            ext = s.substring(i + 1).toLowerCase();
        }

        if (ext == null) {
            return "";
        }

        return ext;
    }

    /**
     * Le conteúdo do arquivo
     */
    public static String conteudo(File arquivo) throws IOException {

        StringBuilder sb = new StringBuilder();
        try (FileReader fileReader = new FileReader(arquivo);
                BufferedReader lerArq = new BufferedReader(fileReader)) {
            // Every line, the last one included, gets a trailing "\n", so the result may differ
            // from the file's original line endings. FileReader decodes with the platform default
            // charset.
            String linha = lerArq.readLine();
            if (linha != null) {
                sb.append(linha + "\n");
            }

            while (linha != null) {
                linha = lerArq.readLine();

                if (linha != null) {
                    sb.append(linha + "\n");
                }
            }

        }

        return sb.toString();

    }

    /**
     * Grava conteúdo recebido no arquivo
     */
    public static void grava(File arquivo, String conteudo) throws IOException {

        // PrintWriter truncates or creates the file and uses the platform default charset. It
        // hides write errors, so checkError is asked after closing.
        PrintWriter pw = new PrintWriter(arquivo);
        pw.append(conteudo);
        pw.flush();
        pw.close();
        if (pw.checkError()) throw new IOException("Erro ao gravar " + arquivo);

    }

    /**
     * Grava conteúdo recebido no arquivo
     */
    public static void grava(File arquivo, List<String> lista) throws IOException {

        PrintWriter pw = new PrintWriter(arquivo);

        for (String conteudo : lista) {
            pw.append(conteudo + "\n");
        }

        pw.flush();
        pw.close();
        if (pw.checkError()) throw new IOException("Erro ao gravar " + arquivo);

    }

    /**
     * Grava conteúdo do input stream em arquivo
     */
    public static void grava(File arquivo, InputStream is) throws IOException {

        // IOExceptions reach the caller. os is closed here; the caller's InputStream is not.
        try (OutputStream os = new FileOutputStream(arquivo)) {

            int read = 0;
            byte[] bytes = new byte[1024];

            while ((read = is.read(bytes)) != -1) {
                os.write(bytes, 0, read);
            }

            System.out.println("Done!");

        }
    }

    /**
     * Cria um arquivo temporário de nome temporarioXXXXXwesa que será apagado
     * ao encerrar a JVM.
     */
    public static File criaArquivoTemporario() throws IOException {

        // createTempFile adds a random middle part, giving a name like temporario123wesa; the
        // suffix gets no dot before it.
        File retorno = File.createTempFile("temporario", "wesa");
        retorno.deleteOnExit();
        return retorno;

    }

    /**
     * Remove a extensão do nome do arquivo(nome.extensao)
     */
    public static String removeExtensao(File file) {

        try {
            // The name is cut at the first dot, so "a.tar.gz" becomes "a". A name with no dot
            // makes indexOf return -1, and substring then throws; that is caught and "" is
            // returned.
            int dot = file.getName().indexOf(".");
            return file.getName().substring(0, dot);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Grava conteudo da lista no arquivo utilizando o encoding UTF-8
     *
     * @param file
     * @param dados
     * @throws java.io.UnsupportedEncodingException
     * @throws java.io.FileNotFoundException
     */
    public static void gravaArquivoUtf8(File file, List<String> dados) throws UnsupportedEncodingException, FileNotFoundException, IOException {

        // try-with-resources closes the writer, flushing it even when a write fails. Each line
        // ends with "\n" whatever the platform.
        try (Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))) {
            for (String linha : dados) {
                out.write(linha + "\n");
            }
        }

    }

    /**
     * Grava conteudo da lista no arquivo utilizando o encoding US-ASCII
     *
     * @param file
     * @param dados
     * @throws java.io.UnsupportedEncodingException
     * @throws java.io.FileNotFoundException
     */
    public static void gravaArquivoUsAscIi(File file, List<String> dados) throws UnsupportedEncodingException, FileNotFoundException, IOException {

        // Characters outside US-ASCII are replaced by the encoder's substitute byte, '?', and no
        // exception is raised.
        try (Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "US-ASCII"))) {
            for (String linha : dados) {
                out.write(linha + "\n");
            }
        }

    }

}
