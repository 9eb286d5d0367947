/*
 * Runs WordMerge end to end: each test turns plain text into an Aspose.Words Document, one
 * paragraph per line, gives it to a WordMerge built by merge(), adds values and renders a PDF.
 * PDFBox then reads the result back: Leitor for text with each letter's position, font and color,
 * imagens() for drawn image sizes, pagina() for pixels.
 */
package br.com.pelredex.aspose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.aspose.words.Document;
import com.aspose.words.NodeType;
import com.aspose.words.Run;
import com.aspose.words.Underline;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.contentstream.PDFStreamEngine;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingDeviceGrayColor;
import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingDeviceRGBColor;
import org.apache.pdfbox.contentstream.operator.state.Concatenate;
import org.apache.pdfbox.contentstream.operator.state.Restore;
import org.apache.pdfbox.contentstream.operator.state.Save;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.objenesis.ObjenesisStd;

/**
 * WordMerge sobre o substituto de Aspose.Words (stubs/aspose-words): o construtor exige a licenca, por isso os
 * testes criam o WordMerge sem ele e lhe entregam o documento do modelo; o PDF gerado e lido de volta.
 */
public class WordMergeTest {

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    @Test
    public void construtorRecusaSemLicenca() {
        // Both constructors throw NullPointerException here, which is why the other tests go
        // through merge().
        assertThrows(NullPointerException.class, () -> new WordMerge(new ByteArrayInputStream(new byte[0])));
        assertThrows(NullPointerException.class, () -> new WordMerge("modelo.txt"));
    }

    @Test
    public void camposDeTextoEmMaiusculasEMinusculasComQuebraDeLinha() throws Exception {
        // Placeholder names match keys in any case; a null value erases #NADA, the period after
        // #OBS stays, and the newline in the value becomes a line break.
        WordMerge merge = merge(documento("Nome: #NOME\nCidade: #cidade\nObs: #OBS.\nFim#NADA"))
                .addField("nome", "Ana").addField("CIDADE", "São Paulo").addField("obs", "um\ndois").addField("nada", null);

        assertEquals("Ana", merge.get("nome"));
        assertEquals("Nome: Ana\nCidade: São Paulo\nObs: um\ndois.\nFim\n", new Leitor(merge.processToByte()).texto);
    }

    @Test
    public void valorQueNaoETextoTabelaOuImagemFalha() {
        WordMerge merge = merge(documento("#VALOR")).addField("valor", 10);

        assertThrows(ClassCastException.class, merge::processToByte);
        // Counts temporary wordMerge files around a failing processToFile; equal counts show the
        // failure leaves none behind.
        File tmp = new File(System.getProperty("java.io.tmpdir"));
        int arquivos = tmp.list((pai, nome) -> nome.startsWith("wordMerge")).length;
        assertThrows(ClassCastException.class, merge::processToFile);
        assertEquals(arquivos, tmp.list((pai, nome) -> nome.startsWith("wordMerge")).length);
    }

    @Test
    public void tabelaSubstituiOParagrafoDoCampo() throws Exception {
        // The header line is bold, underlined and blue-backed, its first column yellow and both
        // bordered; the detail line is italic blue text, its first column red and underlined, its
        // second given a null color.
        TableAspose tabela = new TableAspose()
                .addLine(LineAspose.createLineHeader().withBold().withUnderline().withHeight("40").withBackgroundColor(Color.BLUE)
                        .addColumn(new ColumnAspose().withValue("Item").withWidth("200").withBorder().withBackgroundColor(Color.YELLOW))
                        .addColumn(new ColumnAspose().withValue("Valor").withWidth("100").withBorder().withAlignmentRight()))
                .addLine(LineAspose.createLineDetail().withItalic().withFontColor(Color.BLUE)
                        .addColumn(new ColumnAspose().withValue("Caneta").withWidth("200").withFontColor(Color.RED).withUnderline())
                        .addColumn(new ColumnAspose().withValue(7).withWidth("100").withAlignmentCenter().withFontColor(null)));
        // X and Y vanish from the expected text: the table replaces the whole paragraph, not just
        // the placeholder.
        Document documento = documento("Antes\nX #TABELA Y\nDepois");
        byte[] pdf = merge(documento).addField("tabela", tabela).processToByte();

        Leitor leitor = new Leitor(pdf);
        assertEquals("Antes\nItem Valor\nCaneta 7\nDepois\n", leitor.texto);
        // larguras e alinhamentos: "Valor" termina na borda direita da 2a coluna (72 + 200 + 100, menos o recuo), "7" no meio dela
        assertEquals(370, leitor.fim("Valor"), 1);
        // The second column spans 272 to 372 points, so a centered 7 has its midpoint at 322, give
        // or take 1.
        assertEquals(322, (leitor.inicio("7") + leitor.fim("7")) / 2, 1);
        // endsWith allows for a prefix before the base font name; bold comes from the header line,
        // italic from the detail line.
        assertTrue(leitor.fonte("Item").endsWith("Times-Bold"));
        assertTrue(leitor.fonte("Caneta").endsWith("Times-Italic"));
        // Red from Caneta's column beats the line's blue, the uncolored header gives black, and
        // the 7 column's null color falls back to the line's blue.
        assertEquals(Color.RED.getRGB(), leitor.cor("Caneta"));
        assertEquals(Color.BLACK.getRGB(), leitor.cor("Valor"));
        assertEquals(Color.BLUE.getRGB(), leitor.cor("7"));
        // sublinhado pela linha (Item, Valor) e pela coluna (Caneta), nas runs da tabela
        for (int i = 1; i <= 4; i++)
            assertEquals(i < 4 ? Underline.SINGLE : Underline.NONE, ((Run) documento.getChild(NodeType.RUN, i, true)).getFont().getUnderline());

        // fundo: a cor da coluna vence a da linha (a coluna sem cor propria e branca); bordas so no cabecalho
        float linha1 = leitor.base("Item") - 2, linha2 = leitor.base("Caneta") - 2;
        // Rendered at 4 pixels per point: 250 points is pixel 1000, and 2 points above a baseline
        // falls inside that row.
        BufferedImage pagina = pagina(pdf);
        // 250 points lies in the first column (72 to 272), so its yellow overrides the line's
        // blue; 300 lies in the second column.
        assertEquals(Color.YELLOW.getRGB(), pagina.getRGB(4 * 250, (int) (4 * linha1)));
        assertEquals(Color.WHITE.getRGB(), pagina.getRGB(4 * 300, (int) (4 * linha1)));
        // 272 points is the boundary between the columns, so the header border darkens it; testing
        // red below 200 avoids fixing the exact border color.
        assertTrue(new Color(pagina.getRGB(4 * 272, (int) (4 * linha1))).getRed() < 200);
        assertEquals(Color.WHITE.getRGB(), pagina.getRGB(4 * 272, (int) (4 * linha2)));
    }

    @Test
    public void imagensComTamanhoDoImageAsposeBrasaoEQrcode() throws Exception {
        String png = pasta.newFile("img.png").getPath();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(png));
        // Only foto sets a size through ImageAspose; brasao and qrcode get a bare path yet come
        // out at sizes unrelated to the 8 by 8 source, as the expected list shows.
        byte[] pdf = merge(documento("Foto #FOTO fim\nBrasao #brasao\nQR #QRCODE"))
                .addField("foto", new ImageAspose().withFile(png).withWidth("60").withHeight("30"))
                .addField("BRASAO", png).addField("qrcode", png).processToByte();

        // Placeholders vanish but the surrounding spaces stay, hence the double space after Foto.
        assertEquals("Foto  fim\nBrasao \nQR \n", new Leitor(pdf).texto);
        assertEquals(List.of("60x30", "43x42", "145x120"), imagens(pdf));
        assertEquals("Selo #BRASAO\n", new Leitor(merge(documento("Selo #BRASAO")).addField("brasao", "").processToByte()).texto);
    }

    @Test
    public void marcaDaguaNosCabecalhosDeTodasAsPaginasDeCadaSecao() throws Exception {
        StringBuilder linhas = new StringBuilder();
        // A hundred lines fill several pages, and the deep clone of the first section adds a
        // second section; 6 pages are expected in all.
        for (int i = 1; i <= 100; i++)
            linhas.append("Linha ").append(i).append('\n');
        Document documento = documento(linhas.toString());
        documento.appendChild(documento.getSections().get(0).deepClone(true));
        WordMerge merge = merge(documento);
        // The test requires both watermarks, one added with no numbers and one with 1 and 3, on
        // each of the 6 pages.
        merge.addTextWaterMark("RASCUNHO");
        merge.addTextWaterMark("COPIA", 1, 3);

        try (PDDocument pdf = PDDocument.load(merge.processToByte())) {
            assertEquals(6, pdf.getNumberOfPages());
            PDFTextStripper stripper = new PDFTextStripper();
            for (int p = 1; p <= 6; p++) {
                stripper.setStartPage(p);
                stripper.setEndPage(p);
                // Whitespace is stripped, so breaks or spaces the extractor puts inside a
                // watermark do not matter.
                String texto = stripper.getText(pdf).replaceAll("\\s", "");
                assertTrue(p + ": " + texto, texto.contains("RASCUNHO") && texto.contains("COPIA"));
            }
        }
    }

    @Test
    public void saidasEmArquivoEFluxo() throws Exception {
        WordMerge merge = merge(documento("Olá #NOME")).addField("nome", "Ana");

        // One WordMerge is processed twice, to a file and to a stream, with the same text both
        // times.
        File arquivo = merge.processToFile();
        ByteArrayOutputStream fluxo = new ByteArrayOutputStream();
        merge.processToStream(fluxo);

        assertEquals("Olá Ana\n", new Leitor(Files.readAllBytes(arquivo.toPath())).texto);
        assertEquals("Olá Ana\n", new Leitor(fluxo.toByteArray()).texto);
        Files.delete(arquivo.toPath());
    }

    private static Document documento(String modelo) {
        try {
            return new Document(new ByteArrayInputStream(modelo.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** WordMerge sem o construtor (que exige a licenca), com o documento e parametros vazios. */
    private static WordMerge merge(Document documento) {
        // Objenesis allocates without running any constructor, so every field keeps its default
        // until set here.
        WordMerge merge = new ObjenesisStd().newInstance(WordMerge.class);
        campo(merge, "document", documento);
        campo(merge, "parameters", new HashMap<String, Object>());
        return merge;
    }

    /**
     * Writes a private field by its declared name; a renamed field surfaces as
     * IllegalStateException wrapping NoSuchFieldException.
     */
    private static void campo(WordMerge merge, String nome, Object valor) {
        try {
            Field campo = WordMerge.class.getDeclaredField(nome);
            campo.setAccessible(true);
            campo.set(merge, valor);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BufferedImage pagina(byte[] pdf) throws IOException {
        try (PDDocument documento = PDDocument.load(pdf)) {
            return new PDFRenderer(documento).renderImage(0, 4);
        }
    }

    /** Tamanho (largura x altura em pontos) de cada imagem desenhada, na ordem. */
    private static List<String> imagens(byte[] pdf) throws IOException {
        List<String> tamanhos = new ArrayList<>();
        // Only cm, q and Q are registered, so the engine tracks just the transformation matrix and
        // its save stack.
        PDFStreamEngine motor = new PDFStreamEngine() {
            {
                addOperator(new Concatenate());
                addOperator(new Save());
                addOperator(new Restore());
            }

            @Override
            protected void processOperator(Operator operador, List<COSBase> operandos) throws IOException {
                // Do draws an image into a unit square scaled by the matrix, so the scaling
                // factors give its size in points; Do is not passed on, so form XObjects are not
                // entered.
                if (operador.getName().equals("Do"))
                    tamanhos.add(Math.round(getGraphicsState().getCurrentTransformationMatrix().getScalingFactorX()) + "x"
                            + Math.round(getGraphicsState().getCurrentTransformationMatrix().getScalingFactorY()));
                else
                    super.processOperator(operador, operandos);
            }
        };
        try (PDDocument documento = PDDocument.load(pdf)) {
            for (PDPage pagina : documento.getPages())
                motor.processPage(pagina);
        }
        return tamanhos;
    }

    /** Texto do PDF e, para cada letra escrita, posicao, fonte e cor. */
    private static class Leitor extends PDFTextStripper {

        /**
         * The three lists grow together for each letter, so one index selects a letter's text,
         * position and color.
         */
        private final StringBuilder letras = new StringBuilder();
        private final List<TextPosition> posicoes = new ArrayList<>();
        private final List<Integer> cores = new ArrayList<>();
        private final String texto;

        Leitor(byte[] pdf) throws IOException {
            // A fixed \n keeps expected strings platform-independent; sorting by position gives
            // reading order.
            setLineSeparator("\n");
            setSortByPosition(true);
            // Registering rg and g makes getNonStrokingColor follow fill color changes, which the
            // text stripper does not register by default.
            addOperator(new SetNonStrokingDeviceRGBColor());
            addOperator(new SetNonStrokingDeviceGrayColor());
            try (PDDocument documento = PDDocument.load(pdf)) {
                texto = getText(documento);
            }
        }

        @Override
        protected void processTextPosition(TextPosition letra) {
            super.processTextPosition(letra);
            letras.append(letra.getUnicode());
            posicoes.add(letra);
            try {
                // toRGB has no alpha; ORing 0xFF000000 makes it match Color.getRGB, e.g. red gives
                // 0xFFFF0000.
                cores.add(getGraphicsState().getNonStrokingColor().toRGB() | 0xFF000000);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * First occurrence in the letters, which hold no line separators; a missing word fails
         * with the word as message.
         */
        private int indice(String palavra) {
            assertTrue(palavra, letras.indexOf(palavra) >= 0);
            return letras.indexOf(palavra);
        }

        float inicio(String palavra) {
            return posicoes.get(indice(palavra)).getXDirAdj();
        }

        float fim(String palavra) {
            TextPosition ultima = posicoes.get(indice(palavra) + palavra.length() - 1);
            return ultima.getXDirAdj() + ultima.getWidthDirAdj();
        }

        /**
         * Measured from the top of the page, so subtracting moves up.
         */
        float base(String palavra) {
            return posicoes.get(indice(palavra)).getYDirAdj();
        }

        String fonte(String palavra) {
            return posicoes.get(indice(palavra)).getFont().getName();
        }

        int cor(String palavra) {
            return cores.get(indice(palavra));
        }
    }
}
