package br.com.pelredex.crud.action;

import br.com.pelredex.annotation.ColunaDataTable;
import br.com.pelredex.annotation.ListaActionConfiguracao;
import br.com.pelredex.crud.entity.IBaseEntity;
import br.com.pelredex.type.CampoType;
import br.com.pelredex.util.BundleUtils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Classe para manipulação das colunas de uma lista baseada somente na interface {@link IColunaLista}.
 *
 */
public class ColunasLista extends ArrayList<IColunaLista> {

    private static final long serialVersionUID = 963779798991522548L;

    /**
     * Construtor sem utilização de outra classe pelo Java. Este construtor é utilizado apenas na composição via código
     * desta classe.
     */
    private ColunasLista() {
        // Método vazio para não permitir a sua criação devido a utilização do método cria.
    }

    /**
     * Cria uma lista de colunas conforme as configurações realizadas através da anotação {@link ColunaDataTable} em
     * cada atributo do objeto da classe recebida por parâmetro.
     *
     * @param classe
     * @return ColunasLista.
     */
    public static ColunasLista cria(final Class<? extends IBaseEntity> classe) {
        return cria(classe, null);
    }

    /**
     * Cria uma lista de colunas conforme as configurações realizadas através da anotação {@link ColunaDataTable} em
     * cada atributo do objeto da classe recebida por parâmetro e de acordo a anotação de listar colunas recebida.
     *
     * @param classe
     * @param anotacaoListaActionConfiguracao
     * @return ColunasLista.
     */
    public static ColunasLista cria(final Class<? extends IBaseEntity> classe,
            final ListaActionConfiguracao anotacaoListaActionConfiguracao) {

        // Each ColunaDataTable annotation on a field becomes one column, so a repeated annotation
        // yields several columns from the same field; the field named "versao" is always skipped.
        List<IColunaLista> listaColunaLista = new ArrayList<>();
        for (Field field : classe.getDeclaredFields()) {
            if (!field.getClass().isInstance(IBaseEntity.class) && !field.getName().equals("versao")) {
                ColunaDataTable colunasDataTable[] = field.getAnnotationsByType(ColunaDataTable.class);
                for (ColunaDataTable colunaDataTable : colunasDataTable) {
                    IColunaLista colunaLista = configuraColunaDataTable(field, colunaDataTable);
                    listaColunaLista.add(colunaLista);
                }
            }
        }

        ColunasLista retorno = new ColunasLista();
        // When the configuration lists attributes, columns follow that list's order and the
        // posicao value is ignored; a listed name with no column is dropped, and a name matching
        // several columns adds all of them.
        if (anotacaoListaActionConfiguracao != null && anotacaoListaActionConfiguracao.atributosLista().length > 0) {
            for (int i = 0; i < anotacaoListaActionConfiguracao.atributosLista().length; i++) {
                for (IColunaLista c : listaColunaLista) {
                    if (c.getAtributo().equals(anotacaoListaActionConfiguracao.atributosLista()[i])) {
                        retorno.add(c);
                    }
                }
            }
        } else {
            // Without a list, every annotated column is returned sorted by posicao.
            listaColunaLista.stream().sorted(Comparator.comparing(IColunaLista::getPosicao)).forEach(retorno::add);
        }

        return retorno;
    }

    /**
     * Converte a anotação recebida em um objeto que implemente a interface {@link IColunaLista}.
     *
     * @param field
     * @param anotacao
     * @return IColunaLista.
     */
    private static IColunaLista configuraColunaDataTable(final Field field, final ColunaDataTable anotacao) {
        IColunaLista campo = new ColunaLista();
        campo.setTitulo(BundleUtils.messageBundle(anotacao.titulo()));
        // An empty atributo falls back to the field name.
        campo.setAtributo(anotacao.atributo().isEmpty() ? field.getName() : anotacao.atributo());
        campo.setTipo(anotacao.tipo());
        campo.setPosicao(anotacao.posicao());
        campo.setOrdenacao(anotacao.ordenacao());
        // The declared tipo wins over the Java type of the field; the field type is checked only
        // when tipo is none of VALOR, QUANTIDADE or DATA. BigDecimal is tested before Number
        // because it is also a Number.
        if (anotacao.tipo().equals(CampoType.VALOR)) {
            campo.setStyle("text-align:right; width:100px");
        } else if (anotacao.tipo().equals(CampoType.QUANTIDADE)) {
            campo.setStyle("text-align:right; width:50px");
        } else if (anotacao.tipo().equals(CampoType.DATA)) {
            campo.setStyle("text-align:center; width:100px");
        } else if (BigDecimal.class.isAssignableFrom(field.getType())) {
            campo.setStyle("text-align:right; width:100px");
        } else if (Number.class.isAssignableFrom(field.getType())) {
            campo.setStyle("text-align:right; width:50px");
        } else if (Date.class.isAssignableFrom(field.getType())) {
            campo.setStyle("text-align:center; width:70px");
        } else {
            // Left-aligned by default; a width is added only when tamanho is positive, for example
            // 150 gives "text-align:left; width:150px".
            campo.setStyle("text-align:left" + (anotacao.tamanho() > 0 ? "; width:" + anotacao.tamanho() + "px" : ""));
        }
        return campo;
    }

}
