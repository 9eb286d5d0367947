/*
 * Pedido entity with many search forms: a range on numero, a combobox on serie, checkboxes with
 * their own JPA conditions, and searches on the client or on the client's name. Its two class
 * conditions, valorMinimo and comCpf, are declared inactive, and serie and numero must be unique
 * as a pair.
 */
package br.com.pelredex.app;

import br.com.pelredex.annotation.ArchWhereJpa;
import br.com.pelredex.annotation.CampoPesquisa;
import br.com.pelredex.annotation.CampoPesquisaCheckbox;
import br.com.pelredex.annotation.CampoPesquisaCombobox;
import br.com.pelredex.annotation.Cpf;
import br.com.pelredex.annotation.Exclusivos;
import br.com.pelredex.crud.entity.CrudEntity;
import br.com.pelredex.type.CampoType;
import br.com.pelredex.type.CondicaoPesquisaType;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Where;

/**
 * The application's searchable entity: annotated search fields, class conditions, uniqueness of a
 * pair of fields, logical deletion and cacheable queries.
 */
@Entity
@Table(name = "tb_pedido")
@Where(clause = "dh_exclusao IS NULL")
@Cacheable
@Exclusivos(atributos = { "serie", "numero" })
@ArchWhereJpa(id = "valorMinimo", conditionWhereJpa = "pedidoEntity.valor >= :minimo", active = false)
@ArchWhereJpa(id = "comCpf", conditionWhereJpa = "pedidoEntity.cpf IS NOT NULL", active = false)
public class PedidoEntity extends CrudEntity {

	private static final long serialVersionUID = 1L;

	// IDENTITY key: the database assigns it on insert, so it is set only after the row is written.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id_pedido")
	private Long id;

	// Two search fields on one attribute. The default one matches values greater than or equal to
	// its input and numeroAte matches values less than or equal to its input, so entering 10 and
	// 20 matches 10 through 20. The column is not nullable.
	@CampoPesquisa(descricao = "label.numero", tipo = CampoType.NUMERO, condicao = CondicaoPesquisaType.MAIOR_IGUAL)
	@CampoPesquisa(id = "numeroAte", descricao = "label.numero", tipo = CampoType.NUMERO, condicao = CondicaoPesquisaType.MENOR_IGUAL)
	@Column(name = "nr_pedido", nullable = false)
	private Long numero;

	// The combobox takes its options from getSeries, named by atributoItems, and shows each one
	// through toString. With DIFERENTE it matches pedidos whose series differs from the one
	// chosen.
	@CampoPesquisa(descricao = "label.serie", tipo = CampoType.SIGLA)
	@CampoPesquisaCombobox(descricao = "label.serie", atributoShow = "toString", atributoItems = "series", condicao = CondicaoPesquisaType.DIFERENTE)
	@Column(name = "sg_serie")
	private String serie;

	// The soComCpf checkbox adds the same condition as the inactive comCpf class condition.
	@Cpf
	@CampoPesquisa(descricao = "label.cpf", tipo = CampoType.CPF)
	@CampoPesquisaCheckbox(id = "soComCpf", descricao = "label.cpf", whereJpa = "pedidoEntity.cpf IS NOT NULL")
	@Column(name = "nr_cpf")
	private String cpf;

	// Compared against the :minimo parameter by the valorMinimo condition.
	@Column(name = "vl_pedido")
	private BigDecimal valor;

	// The checkbox condition has a :entregues parameter that matches the checkbox id.
	@CampoPesquisaCheckbox(id = "entregues", descricao = "label.entregue", whereJpa = "pedidoEntity.entregue = :entregues")
	@Column(name = "fl_entregue")
	private Boolean entregue;

	// Searched either as the whole client entity or through client.nome, which matches names
	// containing the text.
	@CampoPesquisa(descricao = "label.cliente", tipo = CampoType.ENTIDADE)
	@CampoPesquisa(atributo = "cliente.nome", descricao = "label.nome", tipo = CampoType.NOME, condicao = CondicaoPesquisaType.CONTEM)
	@ManyToOne
	private ClienteEntity cliente;

	public PedidoEntity() {
	}

	// Leaves cpf and entregue null.
	public PedidoEntity(String serie, Long numero, BigDecimal valor, ClienteEntity cliente) {
		this.serie = serie;
		this.numero = numero;
		this.valor = valor;
		this.cliente = cliente;
	}

	@Override
	public Long getId() { return id; }

	@Override
	public void setId(Long id) { this.id = id; }

	public Long getNumero() { return numero; }

	public void setNumero(Long numero) { this.numero = numero; }

	public String getSerie() { return serie; }

	public void setSerie(String serie) { this.serie = serie; }

	// Builds a new fixed-size list of A and B on each call; these are the combobox options.
	public List<String> getSeries() { return Arrays.asList("A", "B"); }

	public String getCpf() { return cpf; }

	public void setCpf(String cpf) { this.cpf = cpf; }

	public BigDecimal getValor() { return valor; }

	public Boolean getEntregue() { return entregue; }

	public void setEntregue(Boolean entregue) { this.entregue = entregue; }

	public ClienteEntity getCliente() { return cliente; }
}
