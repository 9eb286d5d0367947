package br.com.pelredex.aspose;

import com.aspose.words.Paragraph;
import com.aspose.words.Section;

import java.io.File;
import java.io.OutputStream;

/**
 * Contract for filling a Word template by name and exporting the result.
 */
public interface IWordMerge {

    /**
     * Carrega um objeto independente do seu tipo no documento padrão
     *
     * @param fname:  nome de parametro no documento
     * @param object: valor do objeto a ser atualizado no documento
     */
    WordMerge addField(String fname, Object object);

    /**
     * Recupera um objeto independente do seu tipo atraves do nome do parametro
     *
     * @param fname nome de parametro no documento
     * @return Object
     */
    Object get(String fname);

    /**
     * Executa o merge no documento selecionado.
     *
     * @return File
     * @throws Exception
     */
    File processToFile() throws Exception;

    /**
     * Executa o merge no documento selecionado.
     *
     * @return Byte[]
     * @throws Exception
     */
    byte[] processToByte() throws Exception;

    /**
     * Executa o merge no documento selecionado.
     *
     * @param outputStream
     * @throws Exception
     */
    void processToStream(OutputStream outputStream) throws Exception;

    /**
     * Adiciona marca dágua ao arquivo
     *
     * @param texto {@link String}
     * @throws Exception
     */
    void addTextWaterMark(String texto) throws Exception;

    /**
     * Adiciona marca dágua ao arquivo
     *
     * @param texto               {@link String}
     * @param alignmentHorizontal {@link int}
     * @param alignmentVertical   {@link int}
     * @throws Exception
     */
    void addTextWaterMark(String texto, int alignmentHorizontal, int alignmentVertical) throws Exception;


    /**
     * Adiciona a marca dágua em cada cabeçalho do documento
     *
     * @param waterMarkParagraph {@link Paragraph}
     * @param section            Section
     * @param type               {@link int}
     * @throws Exception
     */
    void addWaterMarkHeader(Paragraph waterMarkParagraph, Section section, int type) throws Exception;
}
