/*
 * Holds the state of one search screen (chosen field and text, paging values, sort attributes and
 * direction) and a map of FiltroParaPesquisa filters keyed by id. adicionaAtributoPesquisa builds
 * those filters by reflection from the search annotations on an entity class, giving each a unique
 * id. The other methods then fill, toggle or remove filters by id or attribute. They also derive a
 * 12-column layout of tabs, rows and columns from the visible filters, and save or restore the map
 * in the JSF session under a key built from a class name.
 */
package br.com.pelredex.crud.pesquisa;

import br.com.pelredex.annotation.ArchWhereJpa;
import br.com.pelredex.annotation.CampoPesquisa;
import br.com.pelredex.annotation.CampoPesquisaCheckbox;
import br.com.pelredex.annotation.CampoPesquisaCombobox;
import br.com.pelredex.annotation.FiltroCamposPesquisa;
import br.com.pelredex.crud.entity.IBaseEntity;
import br.com.pelredex.jpa.util.ReflectionUtils;
import br.com.pelredex.type.CampoType;
import br.com.pelredex.type.CondicaoPesquisaType;
import br.com.pelredex.type.OrdenacaoType;
import br.com.pelredex.util.BundleUtils;
import br.com.pelredex.util.JsfUtils;
import br.com.pelredex.util.LogUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.enterprise.inject.Typed;

@Typed(IPesquisa.class)
public class Pesquisa implements IPesquisa, Serializable {

	private static final long serialVersionUID = 1829097053289807726L;

	private String campoPesquisa = "todos";

	private String conteudoPesquisa = "";

	private int inicio;

	private int quantidade;

	private long total;

	/**
	 * Keyed by filter id: every annotation pass keys by the id from verificaSeExisteId, and
	 * adicionaConteudoPesquisa keys by an attribute it also uses as the id. Being a HashMap it has
	 * no order, so the layout order comes only from each filter's linha and coluna.
	 */
	private Map<String, FiltroParaPesquisa> filtros = new HashMap<>();

	/**
	 * Keeps sort attributes in the order they were first added, and adding one again changes
	 * neither its position nor the size.
	 */
	private Set<String> atributosOrdenacao = new LinkedHashSet<>();

	/**
	 * A single direction shared by all attributes in atributosOrdenacao.
	 */
	private OrdenacaoType ordenacao = OrdenacaoType.CRESCENTE;

	/**
	 * Método de inicialização
	 */
	@PostConstruct
	private void init() { }

	@Override
	public String getCampoPesquisa() { return campoPesquisa; }

	@Override
	public void setCampoPesquisa(String campoPesquisa) { this.campoPesquisa = campoPesquisa; }

	/**
	 * @return String cointendo o conteúdo a ser pesquisado pelo campo
	 */
	@Override
	public String getConteudoPesquisa() { return conteudoPesquisa; }

	/**
	 * Seta o conteúdo a ser pesquisado
	 * @param conteudoPesquisa conteúdo
	 */
	@Override
	public void setConteudoPesquisa(String conteudoPesquisa) { this.conteudoPesquisa = conteudoPesquisa; }

	@Override
	public int getInicio() { return inicio; }

	@Override
	public void setInicio(int inicio) { this.inicio = inicio; }

	@Override
	public int getQuantidade() { return quantidade; }

	@Override
	public void setQuantidade(int quantidade) { this.quantidade = quantidade; }

	@Override
	public long getTotal() { return total; }

	@Override
	public void setTotal(long total) { this.total = total; }

	@Override
	public void adicionaAtributoOrdenacao(String atributo) { atributosOrdenacao.add(atributo); }

	@Override
	public void removeAtributoOrdenacao(String atributo) { atributosOrdenacao.remove(atributo); }

	@Override
	public OrdenacaoType getOrdenacao() { return ordenacao; }

	@Override
	public void setOrdenacao(OrdenacaoType ordenacao) { this.ordenacao = ordenacao; }

	/**
	 * values() builds a new array on each call, so callers may modify the returned array freely.
	 */
	@Override
	public final CondicaoPesquisaType[] getCondicoes() { return CondicaoPesquisaType.values(); }

	@Override
	public final Set<String> getAtributosOrdenacao() { return atributosOrdenacao; }

	/**
	 * The four passes run in this order and share filtros, so an id taken by an earlier pass gets
	 * a numeric suffix in a later one. Calling this twice for the same class adds every filter
	 * again under suffixed ids such as nome1.
	 */
	@Override
	public final void adicionaAtributoPesquisa(Class<? extends IBaseEntity> classeEntidade) {
		adicionaAtributosAnotacaoCampoPesquisa(classeEntidade);
		adicionaAtributosAnotacaoCampoPesquisaCheckbox(classeEntidade);
		adicionaAtributosAnotacaoCampoPesquisaCombobox(classeEntidade);
		adicionaAnotacaoArchWhereJpa(classeEntidade);
	}

	@Override
	public final void adicionaConteudoPesquisa(CampoType tipoCampo, String atributo, Object conteudo) {
		// A filter keyed by the attribute is created only when none exists and the content is
		// non-null. It is hidden, uses IGUAL, does not show its condition and has an empty
		// description. With null content and no filter, nothing is added.
		if (filtros.get(atributo) == null && conteudo != null)
			filtros.put(atributo,
					FiltroParaPesquisa.criaInstancia(CampoPesquisa.class,
						conteudo.getClass(), tipoCampo, atributo, atributo, "", CondicaoPesquisaType.IGUAL).
					invisivel(true).mostraCondicao(false));

		// Matches on each filter's attribute, not its key, so several filters can receive the same
		// content. For example, an annotated filter with id faixaPreco and attribute preco exists.
		// A call for preco then adds a hidden filter keyed preco, and both filters get the value.
		filtros.entrySet().stream().
		filter(p -> atributo.equals(p.getValue().getAtributo())).
		peek(f -> LogUtils.gera("CHAVE: " + f.getKey() + " ATRIBUTO: " + f.getValue().getAtributo())).
		forEach(c -> c.getValue().setConteudo(conteudo));
	}

	@Override
	public final void adicionaConteudoPesquisaPorId(String id, Object conteudo) {
		// Looks the id up as a key first. An unknown id is only logged, and no filter is created.
		if (filtros.get(id) == null) {
			LogUtils.chamaAtencao("ID: " + id + " NÃO LOCALIZADO PARA @CampoPesquisa  ***** " + id + " FILTRO NÃO ADICIONADO *****");
			return;
		}
		// Every put in this class keys a filter by its own id, so this stream normally updates
		// just the entry found above.
		filtros.entrySet().stream().
		filter(p -> p.getValue().getId().equals(id)).
		peek(f -> LogUtils.gera("CHAVE: " + f.getKey() + " ID: " + f.getValue().getId())).
		forEach(c -> c.getValue().setConteudo(conteudo));
	}

	@Override
	public final void adicionaConteudoArchWhereJpa(String id, Map<String, Object> conteudos) {
		if (filtros.get(id) == null) {
			LogUtils.chamaAtencao("ID: " + id + " NÃO LOCALIZADO PARA @ArchWhereJpa  ***** " + id + " FILTRO NÃO ADICIONADO *****");
			return;
		}
		// The whole map is stored as the filter's content, replacing any earlier value.
		filtros.entrySet().stream().
		filter(p -> p.getValue().getId().equals(id)).
		peek(f -> LogUtils.gera("CHAVE: " + f.getKey() + " ID: " + f.getValue().getId())).
		forEach(c -> c.getValue().setConteudo(conteudos));
	}

	@Override
	public final void ativaArchWhereJpa(String id) {
		if (filtros.get(id) == null) {
			LogUtils.chamaAtencao("ID: " + id + " NÃO LOCALIZADO PARA @ArchWhereJpa  ***** " + id + " FILTRO NÃO ADICIONADO *****");
			return;
		}
		// Only flips the active flag. The where text and content set earlier are kept.
		filtros.entrySet().stream().
		filter(p -> p.getValue().getId().equals(id)).
		peek(f -> LogUtils.gera("CHAVE: " + f.getKey() + " ID: " + f.getValue().getId())).
		forEach(c -> c.getValue().setAtivo(true));
	}

	@Override
	public final void desativaArchWhereJpa(String id) {
		if (filtros.get(id) == null) {
			LogUtils.chamaAtencao("ID: " + id + " NÃO LOCALIZADO PARA @ArchWhereJpa  ***** " + id + " FILTRO NÃO ADICIONADO *****");
			return;
		}
		filtros.entrySet().stream().
		filter(p -> p.getValue().getId().equals(id)).
		peek(f -> LogUtils.gera("CHAVE: " + f.getKey() + " ID: " + f.getValue().getId())).
		forEach(c -> c.getValue().setAtivo(false));
	}

	@Override
	public final void alteraCondicaoPesquisaPorId(String id, CondicaoPesquisaType condicao) {
		if (filtros.get(id) == null) {
			LogUtils.chamaAtencao("ID: " + id + " NÃO LOCALIZADO PARA @CampoPesquisa  ***** " + id + " FILTRO NÃO ADICIONADO *****");
			return;
		}
		filtros.entrySet().stream().
		filter(p -> p.getValue().getId().equals(id)).
		peek(f -> LogUtils.gera("CHAVE: " + f.getKey() + " ID: " + f.getValue().getId())).
		forEach(c -> c.getValue().setCondicao(condicao));
	}

	@Override
	public final void adicionaListaConteudoPesquisaPorId(String id, Collection<?> listaConteudo) {
		if (filtros.get(id) == null) {
			LogUtils.chamaAtencao("ID: " + id + " NÃO LOCALIZADO PARA @CampoPesquisa  ***** " + id + " FILTRO NÃO ADICIONADO *****");
			return;
		}
		// The collection itself becomes the content, so a checkbox or combobox filter can hold
		// several values.
		filtros.entrySet().stream().
		filter(p -> p.getValue().getId().equals(id)).
		peek(f -> LogUtils.gera("CHAVE: " + f.getKey() + " ATRIBUTO: " + f.getValue().getAtributo())).
		forEach(c -> c.getValue().setConteudo(listaConteudo));
	}

	@Override
	public final void removeFiltro(String atributo) { filtros.remove(atributo); }

	@Override
	public final Map<String, FiltroParaPesquisa> filtros() { return filtros; }

	/**
	 * Returns the live map, the same one filtros() exposes, so changes made through it affect this
	 * search.
	 */
	@Override
	public final Map<String, FiltroParaPesquisa> getFiltros() { return filtros; }

	@Override
	public final Map<String, FiltroParaPesquisa> filtrosMostrarTela() {
		// Builds a new map on each call, so removing entries from the result leaves filtros
		// untouched.
		return
			filtros.entrySet().stream().filter(p -> !p.getValue().isOculto()).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
	}

	@Override
	public final List<FiltroParaPesquisa> filtrosTelaLinhaOrdenadoColuna(String aba, Integer linha) {
		// Keeps the visible filters of the given tab and row and sorts them left to right by
		// coluna.
		return
			filtrosMostrarTela().entrySet().stream().
					map(p -> p.getValue()).
					filter(p -> p.getAba().equals(aba) && p.getLinha() == linha)
					.sorted(Comparator.comparing(FiltroParaPesquisa::getColuna)).collect(Collectors.toList());
	}

	@Override
	public final void limpaConteudosFiltro() {
		// Filters whose isOculto is true keep their content, so conditions that callers set
		// programmatically survive a clear of the visible fields.
		for(String atributo: filtros.keySet()) {
			FiltroParaPesquisa filtroParaPesquisa = filtros.get(atributo);
			if(filtroParaPesquisa.isOculto()) continue;
			filtroParaPesquisa.setConteudo(null);
		}
	}

	@Override
	public final void recuperaUltimaPesquisa(Class<?> classe) {
		// The session key is sessao. followed by the class name and .ultimoFiltro, the same key
		// salvaUltimaPesquisa writes.
		@SuppressWarnings("unchecked")
		Map<String, FiltroParaPesquisa> filtroSalvo = (Map<String, FiltroParaPesquisa>) JsfUtils.getAtributoSessao("sessao." + classe.getName() + ".ultimoFiltro");
		// Saved entries overwrite those with the same key, and other current filters stay. Call
		// this after adicionaAtributoPesquisa: in the other order, the annotation pass finds the
		// restored ids taken and adds duplicates under suffixed ids.
		if(filtroSalvo != null) {
			filtroSalvo.forEach((atributo, filtroParaPesquisa) -> {
				filtros.put(atributo, filtroParaPesquisa);
			});
		}
	}

	@Override
	public final void salvaUltimaPesquisa(Class<?> classe) {
		JsfUtils.setAtributoSessao("sessao." + classe.getName() + ".ultimoFiltro", filtros);
	}

	@Override
	public final void removeFiltrosNaoUtilizadosAction(FiltroCamposPesquisa filtroCamposPesquisa) {
		if(filtroCamposPesquisa == null) return;
		List<String> listaRemover = new ArrayList<>();
		// Only visible filters are checked, so hidden ones are never removed here.
		for(String atributo : filtrosMostrarTela().keySet()) {
			boolean	mostra = false;
			for(String campoTela : filtroCamposPesquisa.atributosPesquisa()) {
				// The suffixes 1 and 2 cover ids that verificaSeExisteId derived from an attribute
				// annotated more than once. With atributosPesquisa {data}, the filters data, data1
				// and data2 stay, while data3 and nome are removed.
				if(    atributo.equals(campoTela)
					|| atributo.equals(campoTela + "1")
					|| atributo.equals(campoTela + "2")) {
					mostra = true;
					break;
				}
			}
			if(!mostra) listaRemover.add(atributo);
		}
		for(String atributo : listaRemover) removeFiltro(atributo);
	}

	/**
	 * Splits the 12-column grid among the visible filters of the row. Three filters in a row give
	 * 4 each. A null or zero row, or a row with no visible filter in the tab, gets the whole width
	 * of 12.
	 */
	@Override
	public final Integer quantidadeColunas(String aba, Integer linha) {
		if(linha == null || linha == 0) return 12;
		Integer retorno = 0;
		for(String atributo: filtrosMostrarTela().keySet()) {
			FiltroParaPesquisa filtroParaPesquisa = filtrosMostrarTela().get(atributo);
			if(filtroParaPesquisa.getAba().equals(aba) && filtroParaPesquisa.getLinha().equals(linha)) {
				retorno++;
				if(linha == 0) return 12/retorno;
			}
		}
		// Integer division: five filters in a row give 12/5 = 2 each.
		return retorno == 0 ? 12 : 12/retorno;
	}

	@Override
	public final Integer quantidadeLinhas() {
		// Counts distinct row numbers across all tabs, so row 1 used in two tabs counts once.
		return (int) filtrosMostrarTela().entrySet().stream().mapToInt(f -> f.getValue().getLinha()).distinct().count();
	}

	@Override
	public final Integer maiorNumeroLinha(String aba) {
		// Returns 0 when the tab has no visible filter.
		return filtrosMostrarTela().entrySet().stream().
				filter(c -> c.getValue().getAba().equals(aba)).
				mapToInt(f -> f.getValue().getLinha()).max().orElse(0);
	}

	@Override
	public final List<String> abas() {
		// Tabs appear in HashMap iteration order, not declaration order.
		return filtrosMostrarTela().entrySet().stream().map(c -> c.getValue().getAba()).distinct().collect(Collectors.toList());
	}

	@Override
	public final void ordenacaoCrescente(String atributoOrdenacao) {
		// The shared direction applies to every stored attribute. Calling ordenacaoCrescente(nome)
		// and then ordenacaoDecrescente(data) leaves {nome, data}, both held as DECRESCENTE.
		adicionaAtributoOrdenacao(atributoOrdenacao);
		ordenacao = OrdenacaoType.CRESCENTE;
	}

	@Override
	public final void ordenacaoDecrescente(String atributoOrdenacao) {
		atributosOrdenacao.add(atributoOrdenacao);
		ordenacao = OrdenacaoType.DECRESCENTE;
	}

	/*
	 * Métodos utilitários abaixo
	 */
	private void adicionaAtributosAnotacaoCampoPesquisa(Class<? extends IBaseEntity> classeEntidade) {
		// getDeclaredFields sees only fields declared on this class, not inherited ones.
		// getAnnotationsByType returns every repetition of the annotation on a field.
		for(Field field : classeEntidade.getDeclaredFields()) {
			CampoPesquisa[] camposPesquisa = field.getAnnotationsByType(CampoPesquisa.class);
			for(int i = 0; i < camposPesquisa.length; i++) {
				CampoPesquisa anotacao = camposPesquisa[i];
				String atributo  = anotacao.atributo().isEmpty() ? field.getName() : anotacao.atributo();
				String descricao = anotacao.descricao();
				// Without a description, the key label.<atributo> is resolved through the message
				// bundle.
				if(descricao == null || descricao.isEmpty()) descricao = "label." + atributo;
				descricao = BundleUtils.messageBundle(descricao);
				// An empty annotation id falls back to the attribute. For example, two annotations
				// on data produce the ids data and data1.
				String id = verificaSeExisteId(classeEntidade, anotacao.annotationType(), anotacao.id(), atributo);
				CondicaoPesquisaType condicao = anotacao.condicao();
				// A MAIOR_IGUAL condition on a String field is replaced. A field of type NOME, for
				// example, becomes CONTEM, and a String field of another type becomes IGUAL.
				if(condicao == CondicaoPesquisaType.MAIOR_IGUAL && String.class.isAssignableFrom(field.getType())) {
					if(	anotacao.tipo() == CampoType.DESCRICAO ||
						anotacao.tipo() == CampoType.NOME ||
						anotacao.tipo() == CampoType.EMAIL)
						condicao = CondicaoPesquisaType.CONTEM;
					else
						condicao = CondicaoPesquisaType.IGUAL;
				}
				filtros.put(id,
						FiltroParaPesquisa.criaInstancia(CampoPesquisa.class, field.getType(), anotacao.tipo(), id, atributo, descricao, condicao).
							invisivel(anotacao.oculto()).
							mostraCondicao(anotacao.mostraCondicao()).
							naLinha(anotacao.linha()).
							naColuna(anotacao.coluna()).
							comWhere(anotacao.whereJpa()).
							comSpan(anotacao.span()).
							naAba(anotacao.aba()));
			}
		}
	}

	private void adicionaAtributosAnotacaoCampoPesquisaCheckbox(Class<? extends IBaseEntity> classeEntidade) {
		for(Field field : classeEntidade.getDeclaredFields()) {
			CampoPesquisaCheckbox[] camposPesquisaCheckboxes = field.getAnnotationsByType(CampoPesquisaCheckbox.class);
			for(int i = 0; i < camposPesquisaCheckboxes.length; i++) {
				CampoPesquisaCheckbox anotacao = camposPesquisaCheckboxes[i];
				String descricao = BundleUtils.messageBundle(anotacao.descricao());
				// Checkbox filters carry no attribute, so their key comes from the annotation id
				// alone. adicionaConteudoPesquisa never matches them, and they are filled by id.
				String id = verificaSeExisteId(classeEntidade, anotacao.annotationType(), anotacao.id(), null);
				filtros.put(id,
						FiltroParaPesquisa.criaInstancia(CampoPesquisaCheckbox.class, field.getType(), CampoType.CHECKBOX, id, null, descricao, CondicaoPesquisaType.IGUAL).
							invisivel(anotacao.oculto()).
							comWhere(anotacao.whereJpa()).
							naLinha(anotacao.linha()).
							naColuna(anotacao.coluna()).
							comSpan(anotacao.span()).
							naAba(anotacao.aba()));
			}
		}
	}

	private void adicionaAtributosAnotacaoCampoPesquisaCombobox(Class<? extends IBaseEntity> classeEntidade) {
		try {
			// A throwaway instance is created through the no-argument constructor only to call the
			// getter named by atributoItems. The combobox items are therefore whatever a freshly
			// built entity returns, read once here.
			Object entidadeParcial = classeEntidade.newInstance();
			for(Field field : classeEntidade.getDeclaredFields()) {
				CampoPesquisaCombobox[] camposPesquisaComboboxes = field.getAnnotationsByType(CampoPesquisaCombobox.class);
				for(int i = 0; i < camposPesquisaComboboxes.length; i++) {
					CampoPesquisaCombobox anotacao = camposPesquisaComboboxes[i];
					String descricao = BundleUtils.messageBundle(anotacao.descricao());
					String atributo = anotacao.atributo().isEmpty() ? field.getName() : anotacao.atributo();
					Method campoItems = ReflectionUtils.pegaMetodoGetterAtributo(entidadeParcial, anotacao.atributoItems());
					Collection<?> itemsCombobox = (Collection<?>) campoItems.invoke(entidadeParcial);
					String id = verificaSeExisteId(classeEntidade, anotacao.annotationType(), anotacao.id(), atributo);
					filtros.put(id,
							FiltroParaPesquisa.criaInstancia(CampoPesquisaCombobox.class, field.getType(), CampoType.COMBOBOX, id, atributo, descricao, anotacao.condicao()).
								invisivel(anotacao.oculto()).
								comItemsCombobox(itemsCombobox).
								comAtributoShowCombobox(anotacao.atributoShow()).
								naLinha(anotacao.linha()).
								naColuna(anotacao.coluna()).
								comSpan(anotacao.span()).
								naAba(anotacao.aba()));
				}
			}
		} catch (Exception ex) {
			// Any exception ends this pass. Entries already put stay, the remaining combobox
			// annotations are skipped, and adicionaAtributoPesquisa goes on to the ArchWhereJpa
			// pass.
			ex.printStackTrace();
		}
	}

	private void adicionaAnotacaoArchWhereJpa(Class<? extends IBaseEntity> classeEntidade) {
		// Read from the class itself rather than its fields.
		ArchWhereJpa[] archWhereJpas = classeEntidade.getAnnotationsByType(ArchWhereJpa.class);
		for(int i = 0; i < archWhereJpas.length; i++) {
			ArchWhereJpa anotacao = archWhereJpas[i];
			String id = verificaSeExisteId(classeEntidade, anotacao.annotationType(), anotacao.id(), "");
			// These filters have no field type, attribute, description or condition. They hold
			// only the active flag and the where text, which ativaArchWhereJpa,
			// desativaArchWhereJpa and adicionaConteudoArchWhereJpa later change.
			filtros.put(id,
					FiltroParaPesquisa.
						criaInstancia(ArchWhereJpa.class, null, null, id, null, null, null).
							invisivel(true).ativo(anotacao.active()).comWhere(anotacao.conditionWhereJpa()));
		}
	}

	private String verificaSeExisteId(Class<?> classeEntidade, Class<?> anotacao, String id, String atributo) {
		// The anotacao parameter is used only in the log message. A null attribute falls back to
		// the given id.
		if(atributo == null) atributo = id;
		String idAtual = id.isEmpty() ? atributo : id;
		String idRetorno = idAtual;
		int incrementoId = 0;
		// Appends 1, 2, … to the base id until the key is free. With ids nome and nome1 already
		// taken, the result is nome2, and the change is logged.
		while(filtros.get(idRetorno) != null) {
			incrementoId++;
			idRetorno = idAtual + incrementoId;
		}
		if(incrementoId != 0) {
			LogUtils.chamaAtencao(	"CLASSE " + classeEntidade.getSimpleName() + 
					" ANOTACAO " + anotacao.getName() + 
					" ID " + idAtual + " JA UTILIZADO, ALTERADO PARA O ID " + idRetorno);
		}
		return idRetorno;
	}
}
