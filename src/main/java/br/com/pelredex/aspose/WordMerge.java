package br.com.pelredex.aspose;

import com.aspose.words.ControlChar;
import com.aspose.words.Document;
import com.aspose.words.HeaderFooter;
import com.aspose.words.HeaderFooterType;
import com.aspose.words.License;
import com.aspose.words.Paragraph;
import com.aspose.words.RelativeHorizontalPosition;
import com.aspose.words.RelativeVerticalPosition;
import com.aspose.words.SaveFormat;
import com.aspose.words.Section;
import com.aspose.words.Shape;
import com.aspose.words.WrapType;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * WordMerge é uma API para executar merge entre modelos de word e informacoes de banco de dados.
 * Biblioteca aux
 */
public class WordMerge implements IWordMerge {

    private Document document;
    private HashMap<String, Object> parameters;

    /**
     * Loads the license before the document so the library is licensed when the template is read.
     */
    public WordMerge(InputStream inputStream) throws Exception {
        this.parameters = new HashMap<>();
        license();
        this.document = new Document(inputStream);
    }

    public WordMerge(String file) throws Exception {
        this.parameters = new HashMap<>();
        license();
        this.document = new Document(file);
    }

    /**
     * Executa o merge no documento selecionado.
     *
     * @return Byte[]
     * @throws Exception
     */
    public byte[] processToByte() throws Exception {
        execute();

        final ByteArrayOutputStream bos = new ByteArrayOutputStream();

        this.document.save(bos, SaveFormat.PDF);

        return bos.toByteArray();
    }

    /**
     * Executa o merge no documento selecionado e retorna o arquivo em PDF
     *
     * @return File
     * @throws Exception
     */
    public File processToFile() throws Exception {
        byte[] pdf = processToByte();
        // Creates a new temporary PDF file on every call, once the merge has succeeded; the caller
        // owns it and should delete it.
        File file = File.createTempFile("wordMerge", ".pdf");

        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            fileOutputStream.write(pdf);
        }

        return file;
    }

    /**
     * Executa o merge no documento selecionado e envia o arquivo em PDF para outputStream
     *
     * @param outputStream
     * @throws Exception
     */
    public void processToStream(OutputStream outputStream) throws Exception {
        execute();

        this.document.save(outputStream, SaveFormat.PDF);
    }

    /**
     * Executa o merge, substituindo as hashtags pelo seu devido valor
     *
     * @throws Exception
     */
    private void execute() throws Exception {

        // Parameter order follows the HashMap, so it is unspecified when one value contains
        // another key's placeholder.
        for (String key : parameters.keySet()) {

            Object value = parameters.get(key);
            String hashtag = "#" + key;

            if (value == null)
                value = "";

            // Placeholders are "#" plus the key in upper case, and are also searched in lower
            // case; mixed-case tags are not matched.
            hashtag = hashtag.toUpperCase();

            // Keys "brasao" and "qrcode" (any case) take a file path and are always inserted as
            // images.
            if (!key.toLowerCase().equals("brasao") && !key.toLowerCase().equals("qrcode")) {

                if (value instanceof ImageAspose) {
                    ReplaceImage substituirImagem = new ReplaceImage((ImageAspose) value);

                    document.getRange().replace(Pattern.compile(hashtag), substituirImagem, false);
                    document.getRange().replace(Pattern.compile(hashtag.toLowerCase()), substituirImagem, false);

                } else if (value instanceof TableAspose) {

                    ReplaceTable replaceTable = new ReplaceTable(document, (TableAspose) value);

                    document.getRange().replace(Pattern.compile(hashtag), replaceTable, false);
                    document.getRange().replace(Pattern.compile(hashtag.toLowerCase()), replaceTable, false);

                } else {

                    // Any value that is not an image or a table must be a String, or this cast
                    // throws ClassCastException; newlines become Word line breaks.
                    String valorEmString = ((String) value).replace("\n", ControlChar.LINE_BREAK);

                    document.getRange().replace(hashtag, valorEmString, false, false);
                    document.getRange().replace(hashtag.toLowerCase(), valorEmString, false, false);

                }

            } else {

                // An empty or null image path leaves the placeholder in the document.
                if (!value.equals("")) {
                    ImageAspose img = null;

                    // The QR code uses a fixed 145x120 size, while the other images use the
                    // ImageAspose defaults.
                    if (key.toLowerCase().equals("qrcode"))
                        img = new ImageAspose().withFile((String) value).withWidth("145").withHeight("120");
                    else
                        img = new ImageAspose().withFile((String) value);

                    ReplaceImage substituirImagem = new ReplaceImage(img);

                    document.getRange().replace(Pattern.compile(hashtag), substituirImagem, false);
                    document.getRange().replace(Pattern.compile(hashtag.toLowerCase()), substituirImagem, false);
                }

            }
        }
    }

    /**
     * Realiza a licensa dos componentes
     *
     * @throws Exception
     */
    private void license() throws Exception {

        // getResource returns null when the license is not on the classpath, which makes
        // url.getPath throw.
        URL url = this.getClass().getResource("Aspose.Words.lic");

        File licenseFile = new File(url.getPath());

        if (licenseFile.exists()) {
            License license = new License();
            license.setLicense(licenseFile.getAbsolutePath());
        }

    }

    /**
     * Adiciona um parametro
     *
     * @param namePage {@link String}
     * @param object   {@link Object}
     * @return {@link WordMerge}
     */
    @Override
    public WordMerge addField(String namePage, Object object) {
        this.parameters.put(namePage, object);
        return this;
    }

    /**
     * Busca um parametro pelo nome
     *
     * @param namePage {@link String}
     * @return Object
     */
    @Override
    public Object get(String namePage) {
        return this.parameters.get(namePage);
    }

    /**
     * Adiciona marca dagua ao arquivo.
     *
     * @param texto {@link String}
     * @throws Exception
     */
    public void addTextWaterMark(String texto) throws Exception {
        // Calls the full overload with 2 for both horizontal and vertical alignment.
        addTextWaterMark(texto, 2, 2);
    }

    /**
     * Adiciona marca dagua ao arquivo.
     *
     * @param texto               {@link String}
     * @param alignmentHorizontal {@link int}
     * @param alignmentVertical   {@link int}
     * @throws Exception
     */
    public void addTextWaterMark(String texto, int alignmentHorizontal, int alignmentVertical) throws Exception {
        // forma de texto simples (WordArt) usada como marca d'agua
        Shape waterMark = new Shape(this.document, 24);
        waterMark.getTextPath().setText(texto);
        waterMark.getTextPath().setFontFamily("Times New Roman");
        waterMark.getTextPath().setBold(true);
        waterMark.setWidth(670);
        waterMark.setHeight(72);
        waterMark.setRotation(-45);
        waterMark.getFill().setColor(Color.LIGHT_GRAY);
        waterMark.setStrokeColor(Color.LIGHT_GRAY);
        waterMark.setRelativeHorizontalPosition(RelativeHorizontalPosition.PAGE);
        waterMark.setRelativeVerticalPosition(RelativeVerticalPosition.PAGE);
        waterMark.setWrapType(WrapType.NONE);
        waterMark.setVerticalAlignment(alignmentVertical);
        waterMark.setHorizontalAlignment(alignmentHorizontal);
        Paragraph waterMarkParagraph = new Paragraph(this.document);
        waterMarkParagraph.appendChild(waterMark);

        // The same paragraph is cloned into the primary, first-page and even headers of every
        // section, so the watermark shows on all pages.
        Section sect;
        for (Object section : this.document.getSections()) {
            sect = (Section) section;
            addWaterMarkHeader(waterMarkParagraph, sect, HeaderFooterType.HEADER_PRIMARY);
            addWaterMarkHeader(waterMarkParagraph, sect, HeaderFooterType.HEADER_FIRST);
            addWaterMarkHeader(waterMarkParagraph, sect, HeaderFooterType.HEADER_EVEN);
        }
    }

    /**
     * Adiciona a marca dágua em cada cabeçalho do documento
     *
     * @param waterMarkParagraph {@link Paragraph}
     * @param section            Section
     * @param type               {@link int}
     * @throws Exception
     */
    public void addWaterMarkHeader(Paragraph waterMarkParagraph, Section section, int type) throws Exception {

        // Creates the header if it does not exist yet, so sections without headers also get the
        // watermark.
        HeaderFooter header = section.getHeadersFooters().getByHeaderFooterType(type);

        if (header == null) {
            header = new HeaderFooter(section.getDocument(), type);
            section.getHeadersFooters().add(header);
        }

        // A deep clone is used because a node can belong to only one parent.
        header.appendChild(waterMarkParagraph.deepClone(true));
    }
}
