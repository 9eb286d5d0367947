/*
 * Describes one search filter: its field type, attribute, condition and entered content, plus
 * hints for screen layout and comboboxes. Instances come from criaInstancia and are then refined
 * by chained methods such as comTipo or naLinha, which change and return the same object. The
 * content is stored raw, and getConteudo converts it by type on every read.
 * conteudoTratadoComoParametroJpaql adapts the content further for use as the JPQL parameter named
 * by getParametroJpaql, and conteudoAdicionado decides whether there is a usable value at all.
 */
package br.com.pelredex.crud.pesquisa;

import br.com.pelredex.annotation.ArchWhereJpa;
import br.com.pelredex.type.CampoType;
import br.com.pelredex.type.CondicaoPesquisaType;
import br.com.pelredex.util.CaracterUtils;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class FiltroParaPesquisa {

    /**
     * Compared by identity with ArchWhereJpa.class. When they match, the content is treated as a
     * Map of values rather than a single value.
     */
    private Class<?> anotacao;
    private String id;
    private CampoType tipo;
    private String atributo;
    private String whereJpa;
    private String descricao;
    private CondicaoPesquisaType condicao;
    /**
     * Kept exactly as set. Conversions happen only on reads, so setting the same value twice
     * stores the same raw object.
     */
    private Object conteudo;
    private boolean oculto;
    private boolean mostraCondicao;
    private String atributoShowCombobox;
    private Collection<?> itemsCombobox;
    /**
     * Line, column, span and tab are stored and returned unchanged. This class itself never reads
     * them.
     */
    private Integer linha;
    private Integer coluna;
    /**
     * Needed only when the content must become an enum constant. It must be non-null if that
     * branch is reached.
     */
    private Class<?> classeAtributo;
    private Integer span;
    private String aba;

    /**
     * Set to true by the parameterised constructor, so every filter from criaInstancia starts
     * active.
     */
    private boolean ativo;

    private FiltroParaPesquisa() {

    }

    /**
     * The only public way to build a filter. Layout, visibility, where clause and combobox options
     * are added afterwards through the chained methods.
     */
    public static FiltroParaPesquisa criaInstancia(Class<?> anotacao,
	    Class<?> classeAtributo, CampoType tipo, String id,
	    String atributo, String descricao, CondicaoPesquisaType condicao) {
	return new FiltroParaPesquisa(anotacao, classeAtributo, tipo, id,
		atributo, descricao, condicao);
    }

    private FiltroParaPesquisa(Class<?> anotacao, Class<?> classeAtributo,
	    CampoType tipo, String id, String atributo, String descricao,
	    CondicaoPesquisaType condicao) {
	this.anotacao = anotacao;
	this.classeAtributo = classeAtributo;
	this.tipo = tipo;
	this.id = id;
	this.atributo = atributo;
	this.descricao = descricao;
	this.condicao = condicao;
	this.ativo = true;
    }

    public Class<?> getAnotacao() {
	return anotacao;
    }

    public void setAnotacao(Class<?> anotacao) {
	this.anotacao = anotacao;
    }

    public CampoType getTipo() {
	return tipo;
    }

    public void setTipo(CampoType tipo) {
	this.tipo = tipo;
    }

    public String getAtributo() {
	return atributo;
    }

    public void setAtributo(String atributo) {
	this.atributo = atributo;
    }

    /**
     * Returns an empty string instead of null. This lets callers such as the CONTEM branch below
     * call isEmpty without a null check.
     */
    public String getWhereJpa() {
	return whereJpa == null ? "" : whereJpa;
    }

    public void setWhereJpa(String whereJpa) {
	this.whereJpa = whereJpa;
    }

    public String getDescricao() {
	return descricao;
    }

    public void setDescricao(String descricao) {
	this.descricao = descricao;
    }

    public CondicaoPesquisaType getCondicao() {
	return condicao;
    }

    public void setCondicao(CondicaoPesquisaType condicao) {
	this.condicao = condicao;
    }

    /**
     * Converts on every call through retornaTipoCorreto. For example, tipo NUMERO with stored "42"
     * returns Long 42, and a non-numeric string throws NumberFormatException.
     */
    public Object getConteudo() {
	return retornaTipoCorreto(conteudo);
    }

    public void setConteudo(Object conteudo) {
	this.conteudo = conteudo;
    }

    public boolean isOculto() {
	return oculto;
    }

    public void setOculto(boolean oculto) {
	this.oculto = oculto;
    }

    public boolean isMostraCondicao() {
	return mostraCondicao;
    }

    public void setMostraCondicao(boolean mostraCondicao) {
	this.mostraCondicao = mostraCondicao;
    }

    public Integer getLinha() {
	return linha;
    }

    public void setLinha(Integer linha) {
	this.linha = linha;
    }

    public Integer getColuna() {
	return coluna;
    }

    public void setColuna(Integer coluna) {
	this.coluna = coluna;
    }

    public String getId() {
	return id;
    }

    public void setId(String id) {
	this.id = id;
    }

    public Integer getSpan() {
	return span;
    }

    public void setSpan(Integer span) {
	this.span = span;
    }

    public String getAba() {
	return aba;
    }

    public void setAba(String aba) {
	this.aba = aba;
    }

    public boolean isAtivo() {
	return ativo;
    }

    public void setAtivo(boolean ativo) {
	this.ativo = ativo;
    }

    /**
     * These predicates call equals on tipo, so they throw NullPointerException when tipo is null.
     * Only tipoCheckbox checks for null first.
     */
    public boolean tipoCep() {
	return this.tipo.equals(CampoType.CEP);
    }

    public boolean tipoCnpj() {
	return this.tipo.equals(CampoType.CNPJ);
    }

    public boolean tipoCnpjBase() {
	return this.tipo.equals(CampoType.CNPJ_BASE);
    }

    public boolean tipoCpfCnpj() {
	return this.tipo.equals(CampoType.CPFCNPJ);
    }

    public boolean tipoCodigo() {
	return this.tipo.equals(CampoType.CODIGO);
    }

    public boolean tipoCompetencia() {
	return this.tipo.equals(CampoType.COMPETENCIA);
    }

    public boolean tipoCpf() {
	return this.tipo.equals(CampoType.CPF);
    }

    public boolean tipoDatas() {
	return this.tipo.equals(CampoType.DATA);
    }

    public boolean tipoTextoLivre() {
	return this.tipo.equals(CampoType.DESCRICAO)
		|| this.tipo.equals(CampoType.GENERICO)
		|| this.tipo.equals(CampoType.NOME);
    }

    public boolean tipoEmail() {
	return this.tipo.equals(CampoType.EMAIL);
    }

    public boolean tipoHora() {
	return false;
    }

    public boolean tipoIm() {
	return this.tipo.equals(CampoType.IM);
    }

    public boolean tipoMemo() {
	return this.tipo.equals(CampoType.MEMO);
    }

    public boolean tipoNumerosInteiros() {
	return this.tipo.equals(CampoType.NUMERO)
		|| this.tipo.equals(CampoType.QUANTIDADE)
		|| this.tipo.equals(CampoType.SEQUENCIAL);
    }

    public boolean tipoNumerosDecimais() {
	return this.tipo.equals(CampoType.PERCENTUAL)
		|| this.tipo.equals(CampoType.TAXA)
		|| this.tipo.equals(CampoType.VALOR);
    }

    public boolean tipoRg() {
	return this.tipo.equals(CampoType.RG);
    }

    public boolean tipoSiglaStatusTipo() {
	return this.tipo.equals(CampoType.SIGLA)
		|| this.tipo.equals(CampoType.STATUS)
		|| this.tipo.equals(CampoType.TIPO);
    }

    public boolean tipoTelefone() {
	return this.tipo.equals(CampoType.TELEFONE);
    }

    public boolean tipoCheckbox() {
	return this.tipo != null && this.tipo.equals(CampoType.CHECKBOX);
    }

    public boolean tipoCombobox() {
	return this.tipo.equals(CampoType.COMBOBOX);
    }

    public boolean tipoEntidade() {
	return this.tipo.equals(CampoType.ENTIDADE);
    }

    /**
     * Replaces dots so a nested id can serve as a JPQL named parameter. For example,
     * "cliente.nome" becomes "cliente_nome".
     */
    public String getParametroJpaql() {
	return this.id.replace(".", "_");
    }

    /**
     * Each chained method mutates this instance and returns it, so calls can be strung together
     * right after criaInstancia.
     */
    public FiltroParaPesquisa comTipo(CampoType tipo) {
	this.tipo = tipo;
	return this;
    }

    public FiltroParaPesquisa ativo(boolean ativo) {
	this.ativo = ativo;
	return this;
    }

    public FiltroParaPesquisa invisivel(boolean oculto) {
	this.oculto = oculto;
	return this;
    }

    public FiltroParaPesquisa mostraCondicao(boolean mostraCondicao) {
	this.mostraCondicao = mostraCondicao;
	return this;
    }

    public FiltroParaPesquisa naLinha(Integer linha) {
	this.linha = linha;
	return this;
    }

    public FiltroParaPesquisa naColuna(Integer coluna) {
	this.coluna = coluna;
	return this;
    }

    public FiltroParaPesquisa comWhere(String whereJpa) {
	this.whereJpa = whereJpa;
	return this;
    }

    public FiltroParaPesquisa comSpan(Integer span) {
	this.span = span;
	return this;
    }

    public FiltroParaPesquisa naAba(String aba) {
	this.aba = aba;
	return this;
    }

    public String getAtributoShowCombobox() {
	return atributoShowCombobox;
    }

    public void setAtributoShowCombobox(String atributoShowCombobox) {
	this.atributoShowCombobox = atributoShowCombobox;
    }

    public Collection<?> getItemsCombobox() {
	return itemsCombobox;
    }

    public void setItemsCombobox(Collection<?> itemsCombobox) {
	this.itemsCombobox = itemsCombobox;
    }

    /**
     * Items listed in a combobox filter, paired with atributoShowCombobox, the attribute shown for
     * each item.
     */
    public FiltroParaPesquisa comItemsCombobox(Collection<?> itemsCombobox) {
	this.itemsCombobox = itemsCombobox;
	return this;
    }

    public FiltroParaPesquisa comAtributoShowCombobox(
	    String atributoShowCombobox) {
	this.atributoShowCombobox = atributoShowCombobox;
	return this;
    }

    /**
     * Null content always counts as absent. With a non-empty where clause: ArchWhereJpa content
     * needs a non-empty Map, a checkbox uses its Boolean value, and any other type only needs a
     * condition. Without one, a condition plus at least one value is required, so an empty
     * collection counts as absent.
     */
    public boolean conteudoAdicionado() {
	if (this.conteudo == null) {
	    return false;
	} else if (this.whereJpa != null && !this.whereJpa.isEmpty()) {
	    if (this.anotacao == ArchWhereJpa.class) {
		// Casts without checking, so ArchWhereJpa content that is not a Map throws
		// ClassCastException.
		return ((Map) this.conteudo).size() > 0;
	    } else if (this.tipoCheckbox()) {
		return (Boolean) this.conteudo;
	    } else {
		return this.condicao != null && this.conteudo != null;
	    }
	}
	return this.condicao != null && this.quantidadeConteudo() > 0;
    }

    /**
     * Gives the collection size, 1 for a single non-null value, and 0 for null. For example, a
     * list of three ids gives 3.
     */
    public int quantidadeConteudo() {
	if (this.conteudoEhColecao()) {
	    return ((Collection) this.conteudo).size();
	} else if (this.conteudo != null) {
	    return 1;
	}
	return 0;
    }

    /**
     * Raw content is returned when nothing usable is set or when it is a collection. Otherwise the
     * first matching branch wins, so type checks come before the condition and enum checks.
     */
    public Object conteudoTratadoComoParametroJpaql() {
	if (!this.conteudoAdicionado()) {
	    return this.conteudo;
	}
	if (this.conteudoEhColecao()) {
	    return this.conteudo;
	} else {
	    // For a date with MENOR_IGUAL the time moves to 23:59:59, so "up to" a day still includes
	    // records from later that day. MAIOR_IGUAL moves it to 00:00:00 to cover the whole
	    // starting day.
	    if (this.tipoDatas()
		    && Date.class.isAssignableFrom(this.conteudo.getClass())
		    && this.condicao
			    .equals(CondicaoPesquisaType.MENOR_IGUAL)) {
		return fimDia((Date) this.conteudo);
	    } else if (this.tipoDatas()
		    && Date.class.isAssignableFrom(this.conteudo.getClass())
		    && this.condicao
			    .equals(CondicaoPesquisaType.MAIOR_IGUAL)) {
		return inicioDia((Date) this.conteudo);
	    } else if (this.tipoCnpj() || this.tipoCnpjBase() || this.tipoCpf()
		    || this.tipoCpfCnpj()) {
		// Cast to String, so CPF or CNPJ content of any other type throws ClassCastException.
		return CaracterUtils.somenteNumero((String) this.conteudo);
	    } else if (this.tipoEntidade()) {
		// Entities and integer types are parsed from their text. For example, "15" becomes 15L,
		// and text that is not a number throws NumberFormatException.
		return new Long(this.conteudo.toString());
	    } else if (this.tipoNumerosInteiros()) {
		return new Long(this.conteudo.toString());
	    } else if (this.condicao
		    .equals(CondicaoPesquisaType.CONTEM) && !conteudoEhColecao()) {
		// Wraps the text in % for a LIKE match. It is lowercased only without a custom where
		// clause: "Ana" becomes "%ana%", but "%Ana%" when whereJpa is set.
		return "%" + (this.getWhereJpa().isEmpty()
			? this.conteudo.toString().toLowerCase()
			: this.conteudo.toString()) + "%";
	    } else if (this.classeAtributo.isEnum()) {
		Class<? extends Enum> classeEnum = (Class<? extends Enum>) this.classeAtributo;
		// Looks the constant up by exact name. An unknown name throws IllegalArgumentException.
		return Enum.valueOf(classeEnum, this.conteudo.toString());
	    }
	    return this.conteudo;
	}
    }

    public boolean conteudoEhColecao() {
	return this.conteudo != null && Collection.class
		.isAssignableFrom(this.conteudo.getClass());
    }

    @Override
    public String toString() {
	return "Tipo: " + tipo + " Atributo: " + atributo + " Descrição: "
		+ descricao + " Condição: " + condicao + " Conteudo: "
		+ conteudo;
    }

    /**
     * Works in the system default time zone, setting hour, minute and second to zero before
     * converting back to a Date.
     */
    private Date inicioDia(Date data) {
	LocalDateTime localDataHora = LocalDateTime
		.ofInstant(data.toInstant(), ZoneId.systemDefault())
		.withHour(0).withMinute(0).withSecond(0);
	return Date.from(localDataHora.atZone(ZoneId.systemDefault())
		.toInstant());
    }

    /**
     * Same conversion as inicioDia, but sets the time to 23:59:59 on the same local day.
     */
    private Date fimDia(Date data) {
	LocalDateTime localDataHora = LocalDateTime
		.ofInstant(data.toInstant(), ZoneId.systemDefault())
		.withHour(23).withMinute(59).withSecond(59);
	return Date.from(localDataHora.atZone(ZoneId.systemDefault())
		.toInstant());
    }

    /**
     * Checks run in order: null, ArchWhereJpa Map, collection, integer types to Long, decimal
     * types to BigDecimal, and entity to Long. For example, "12.50" with tipo VALOR becomes
     * BigDecimal 12.50. Any other type passes through unchanged.
     */
    private Object retornaTipoCorreto(Object conteudo) {
	if (conteudo == null) {
	    return conteudo;
	} else if (this.anotacao == ArchWhereJpa.class) {
	    return (Map) conteudo;
	} else if (this.conteudoEhColecao()) {
	    return conteudo;
	} else if (this.tipoNumerosInteiros()) {
	    return new Long(conteudo.toString());
	} else if (this.tipoNumerosDecimais()) {
	    return new BigDecimal(conteudo.toString());
	} else if (this.tipoEntidade()) {
	    return new Long(conteudo.toString());
	}
	return conteudo;
    }
}
