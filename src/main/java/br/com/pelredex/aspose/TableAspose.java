package br.com.pelredex.aspose;

import java.util.ArrayList;
import java.util.Collection;

/**
 * WordMerge é uma API para executar merge entre modelos de word e informacoes de banco de dados.
 * Biblioteca aux
 */
public class TableAspose {

    /**
     * Lines keep insertion order, which becomes the order of the table rows.
     */
    private final Collection<LineAspose> listLine;

    public TableAspose() {
        this.listLine = new ArrayList<>();
    }

    public TableAspose addLine(LineAspose linha) {
        this.listLine.add(linha);
        return this;
    }

    public Collection<LineAspose> getListLine() {
        return this.listLine;
    }

}
