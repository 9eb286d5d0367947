/*
 * Exercises the reflection, cloning, collection, JPA metadata, mask, JSON, serialization and
 * exception helpers against small fixture classes declared here. Pedido and Cliente form a graph
 * with cycles, built fresh by pedido() for each test. The field annotations on Pedido drive the
 * JpaUtils answers, and No links to itself in a loop through its list. Each test builds its own
 * objects, so no state is shared between tests.
 */
package br.com.pelredex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.pelredex.annotation.Cpf;
import br.com.pelredex.cep.CepInfo;
import br.com.pelredex.crud.entity.BaseEntity;
import br.com.pelredex.exception.ExcecaoUtils;
import br.com.pelredex.exception.InclusaoException;
import br.com.pelredex.exception.ValidacaoException;
import br.com.pelredex.jpa.util.JpaUtils;
import br.com.pelredex.jpa.util.Masks;
import br.com.pelredex.jpa.util.ReflectionUtils;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import javax.enterprise.event.ObserverException;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OptimisticLockException;

import org.hibernate.collection.internal.PersistentBag;
import org.junit.Test;

public class ObjetosColecoesTest {

	/**
	 * T is not used by any field. It exists so that Pedido extends Base<String> and
	 * pegaClasseGenerico(Pedido.class, 0) can read String back. Keeping id here, not in Pedido,
	 * tests the lookups that climb the class hierarchy.
	 */
	public static class Base<T> {
		private Long id;

		public Long getId() {
			return id;
		}

		public void setId(Long id) {
			this.id = id;
		}
	}

	/**
	 * Without an entity name, nameEntity is expected to return the fully qualified class name and
	 * aliasEntity "pedido".
	 */
	@Entity
	public static class Pedido extends Base<String> {
		private String numero;
		/**
		 * In jpaUtilsNomeAliasJoinECascata, needJoin is expected true for this many-to-one field.
		 * For the lists it depends on fetch type: itens (default, lazy) gives false and notas
		 * (EAGER) gives true.
		 */
		@ManyToOne
		private Cliente cliente;
		/**
		 * CascadeType.ALL counts as both remove and merge cascade, and the default fetch makes
		 * this list lazy. notas has only MERGE with EAGER fetch, so it passes only the merge
		 * check.
		 */
		@OneToMany(cascade = CascadeType.ALL)
		private List<String> itens = new ArrayList<>();
		@OneToMany(cascade = CascadeType.MERGE, fetch = FetchType.EAGER)
		private List<String> notas = new ArrayList<>();

		public String getNumero() {
			return numero;
		}

		public void setNumero(String numero) {
			// A null here would throw at trim. The test that later sets numero to null through
			// reflection therefore checks that the helper still leaves the field null.
			this.numero = numero.trim();
		}

		public Cliente getCliente() {
			return cliente;
		}

		public void setCliente(Cliente cliente) {
			this.cliente = cliente;
		}

		public List<String> getItens() {
			return itens;
		}

		public void setItens(List<String> itens) {
			this.itens = itens;
		}
	}

	/**
	 * Named "Freguesia", so both nameEntity and aliasEntity are expected to return that name
	 * instead of anything taken from the class.
	 */
	@Entity(name = "Freguesia")
	public static class Cliente {
		private String nome;
		private Pedido pedido;
		private Cliente indicador;
		private java.util.Set<String> marcas;

		public java.util.Set<String> getMarcas() {
			// Throws while marcas is unset. The expected "marcas: null" in the toString check
			// therefore holds only if that text comes from the field, not from this getter.
			if (marcas == null) throw new IllegalStateException("marcas nao carregadas");
			return marcas;
		}

		public String getNome() {
			return nome;
		}

		public void setNome(String nome) {
			this.nome = nome;
		}

		public Pedido getPedido() {
			return pedido;
		}

		public void setPedido(Pedido pedido) {
			this.pedido = pedido;
		}

		public Cliente getIndicador() {
			return indicador;
		}

		public void setIndicador(Cliente indicador) {
			this.indicador = indicador;
		}
	}

	/** Entidade ligada a outras pela colecao, de ida e volta. */
	public static class No extends BaseEntity {
		private static final long serialVersionUID = 1L;
		private Long id;
		/**
		 * Marks the field Masks.removeMask turns into digits only: "529.982.247-25" becomes
		 * "52998224725".
		 */
		@Cpf
		private String cpf;
		/**
		 * In the test, a and b list each other. Any walk over this list meets a cycle, and
		 * removeMask must still reach b's cpf through it and return.
		 */
		private List<No> ligados = new ArrayList<>();

		@Override
		public Long getId() {
			return id;
		}

		@Override
		public void setId(Long id) {
			this.id = id;
		}
	}

	/**
	 * Builds id 7 and number " 1", stored as "1", plus client Ana. Ana points back to the order,
	 * and so does her indicador, a second Cliente. That gives two cycles, pedido→cliente→pedido
	 * and pedido→cliente→indicador→pedido, and one item "caneta".
	 */
	private static Pedido pedido() {
		Pedido pedido = new Pedido();
		pedido.setId(7L);
		pedido.setNumero(" 1");
		pedido.setCliente(new Cliente());
		pedido.getCliente().setNome("Ana");
		pedido.getCliente().setPedido(pedido);
		pedido.getCliente().setIndicador(new Cliente());
		pedido.getCliente().getIndicador().setPedido(pedido);
		pedido.getItens().add("caneta");
		return pedido;
	}

	@Test
	public void cloneBeanCopiaGrafoEApontaVoltaParaACopiaDaRaiz() throws Exception {
		Pedido original = pedido();
		// Both cycles are expected to close on the copy: copied clients point to copia, not to
		// original. The itens list, by contrast, is expected to be shared, not copied.
		Pedido copia = CloneBeanUtils.cloneBean(Pedido.class, original);
		assertNotSame(original, copia);
		assertEquals(Long.valueOf(7), copia.getId());
		assertEquals("1", copia.getNumero());
		assertNotSame(original.getCliente(), copia.getCliente());
		assertEquals("Ana", copia.getCliente().getNome());
		assertSame(copia, copia.getCliente().getPedido());
		assertSame(copia, copia.getCliente().getIndicador().getPedido());
		assertSame(original.getItens(), copia.getItens());
		Cliente cliente = new Cliente();
		cliente.setNome("Bia");
		// Format is "SimpleName: [field: value, ...]" in declaration order. A class with no fields
		// gives "Object: []".
		assertEquals("Cliente: [nome: Bia, pedido: null, indicador: null, marcas: null]", CloneBeanUtils.createToStringFor(cliente));
		assertEquals("Object: []", CloneBeanUtils.createToStringFor(new Object()));
	}

	@Test
	public void collectionUtilsConverteEAumentaVetor() {
		List<Object> valores = Arrays.asList("b", "a", "b");
		// The one-argument form keeps order and duplicates. Passing a TreeSet as target sorts and
		// drops the duplicate "b", giving "[a, b]". A mismatched element type ends in
		// ClassCastException.
		assertEquals(valores, CollectionUtils.transform(String.class, valores));
		assertEquals("[a, b]", CollectionUtils.transform(new TreeSet<String>(), String.class, valores).toString());
		try {
			CollectionUtils.transform(Integer.class, valores);
			fail();
		} catch (ClassCastException ex) {
			// elemento de outro tipo
		}
		Object[] vetor = { "a" };
		// Returns a new array one longer with the item last. The original array stays at length 1.
		assertArrayEquals(new Object[] { "a", 2 }, CollectionUtils.adicionaItemArray(vetor, 2));
		assertEquals(1, vetor.length);
	}

	@Test
	public void reflectionLeEGravaPorGetterSetterECampoNaHierarquia() throws Exception {
		Pedido pedido = pedido();
		assertEquals("Ana", ReflectionUtils.pegaConteudoPorReflection("cliente.nome", pedido));
		assertEquals(Long.valueOf(7), ReflectionUtils.pegaConteudoPorReflection("id", pedido));
		ReflectionUtils.setaConteudoPorReflection("cliente.nome", pedido, "Bia");
		assertEquals("Bia", pedido.getCliente().getNome());
		// Non-null values pass through setNumero, so " 2 " is trimmed to "2".
		ReflectionUtils.setaConteudoPorReflection("numero", pedido, " 2 ");
		assertEquals("2", pedido.getNumero());
		ReflectionUtils.setaConteudoPorReflection("numero", pedido, null);
		assertNull(pedido.getNumero());
		ReflectionUtils.setaConteudoPorReflection("cliente.nome", pedido, null);
		assertNull(pedido.getCliente().getNome());
		Field notas = ReflectionUtils.pegaAtributo(Pedido.class, "notas", true);
		assertEquals(Arrays.asList(), ReflectionUtils.pegaConteudoAtributo(notas, pedido));
		ReflectionUtils.setaConteudoAtributo(ReflectionUtils.pegaAtributo(pedido, "id", true), pedido, 9L);
		assertEquals(Long.valueOf(9), pedido.getId());
		assertNull(ReflectionUtils.pegaAtributo(Pedido.class, "id", false));

		List<String> nomes = new ArrayList<>();
		for (Field campo : ReflectionUtils.pegaAtributos(pedido, true, true)) {
			nomes.add(campo.getName());
		}
		// Pedido's own fields come first in declaration order, then the inherited id.
		assertEquals("[numero, cliente, itens, notas, id]", nomes.toString());
		// From a class, index 0 reads the superclass type argument, Base<String>. From a field it
		// reads the field's own argument, List<String>.
		assertEquals(String.class, ReflectionUtils.pegaClasseGenerico(Pedido.class, 0));
		assertEquals(String.class, ReflectionUtils.pegaClasseGenerico(notas, 0));
		assertEquals(Long.valueOf(9), ReflectionUtils.chamaMetodoPorReflection(pedido, "getId"));
		// An unknown method surfaces as NoSuchMethodException. An unknown property path gives a
		// RuntimeException whose message shows the path in brackets.
		assertThrows(NoSuchMethodException.class, () -> ReflectionUtils.chamaMetodoPorReflection(pedido, "getTotal"));
		try {
			ReflectionUtils.pegaConteudoPorReflection("total", pedido);
			fail();
		} catch (RuntimeException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains("[total]"));
		}
	}

	@Test
	public void jpaUtilsNomeAliasJoinECascata() throws Exception {
		assertEquals(Pedido.class.getName(), JpaUtils.nameEntity(Pedido.class));
		assertEquals("Freguesia", JpaUtils.nameEntity(Cliente.class));
		assertEquals("pedido", JpaUtils.aliasEntity(Pedido.class));
		assertEquals("Freguesia", JpaUtils.aliasEntity(Cliente.class));

		Pedido pedido = pedido();
		Field cliente = Pedido.class.getDeclaredField("cliente");
		Field itens = Pedido.class.getDeclaredField("itens");
		Field notas = Pedido.class.getDeclaredField("notas");
		assertTrue(JpaUtils.needJoin(cliente));
		assertFalse(JpaUtils.needJoin(itens));
		assertTrue(JpaUtils.needJoin(notas));
		assertTrue(JpaUtils.collectionOneToManyWithCascadeAllOrCascadeRemove(pedido, itens));
		assertFalse(JpaUtils.collectionOneToManyWithCascadeAllOrCascadeRemove(pedido, notas));
		assertTrue(JpaUtils.collectionOneToManyWithCascadeAllOrCascadeMerge(pedido, notas));
		assertFalse(JpaUtils.collectionOneToManyWithCascadeAllOrCascadeMerge(pedido, cliente));
		assertTrue(JpaUtils.collectioOneToManyWithLazy(pedido, itens));
		assertFalse(JpaUtils.collectioOneToManyWithLazy(pedido, notas));
	}

	@Test
	public void mascaraInicializacaoECopiaComEntidadesLigadasDeIdaEVolta() throws Exception {
		No a = new No(), b = new No();
		a.cpf = "529.982.247-25";
		b.cpf = "111.444.777-35";
		a.ligados.add(b);
		b.ligados.add(a);
		Masks.removeMask(a);
		assertEquals("52998224725", a.cpf);
		assertEquals("11144477735", b.cpf);
		JpaUtils.initializeCollectionLazy(a);
		// The copy is expected to carry the same ligados list instance, not a new one.
		assertSame(a.ligados, ((No) ReflectionUtils.copiaAtributosClasse(new No(), a)).ligados);

		// A PersistentBag with no session behind it cannot be loaded, so objectInitialize is
		// expected to throw here.
		a.ligados = new PersistentBag();
		assertThrows(RuntimeException.class, () -> JpaUtils.objectInitialize(a, No.class.getDeclaredField("ligados")));
	}

	@Test
	public void conversaoJsonESerializacao() throws Exception {
		// Reads the whole stream into bytes. A null stream gives null rather than an exception.
		assertArrayEquals(new byte[] { 1, 2, 3 }, ConversaoObjetosUtils.getByte(new ByteArrayInputStream(new byte[] { 1, 2, 3 })));
		assertNull(ConversaoObjetosUtils.getByte(null));
		// The unknown "ibge" key is expected to be ignored. Malformed JSON is expected to surface
		// as IllegalArgumentException.
		CepInfo cep = JsonUtils.fromObject(CepInfo.class, "{\"cep\":\"01310100\",\"cidade\":\"São Paulo\",\"ibge\":\"3550308\"}");
		assertEquals("01310100", cep.getCep());
		assertEquals("São Paulo", cep.getCidade());
		try {
			JsonUtils.fromObject(CepInfo.class, "{cep");
			fail();
		} catch (IllegalArgumentException ex) {
			// JSON malformado
		}
		// Pins the UID reported for ValidacaoException. A change to that class that alters its UID
		// breaks this line.
		assertEquals(980180158216588205L, SerializationUtils.serialVersionUID(ValidacaoException.class));
	}

	@Test
	public void excecaoUtilsJuntaMensagensDaOrigem() {
		ValidacaoException validacao = new ValidacaoException("primeira");
		validacao.adiciona("segunda");
		// Each message collected in the ValidacaoException becomes its own entry, in order:
		// "primeira" then "segunda".
		InclusaoException inclusao = ExcecaoUtils.trataException(InclusaoException.class, validacao);
		assertEquals(2, inclusao.getListaExcecao().size());
		assertEquals("segunda", inclusao.getListaExcecao().get(1).getMessage());

		// The ObserverException wrapper is expected to be unwrapped so the inner validation
		// message is kept.
		inclusao = ExcecaoUtils.trataException(InclusaoException.class, new ObserverException(new ValidacaoException("do observador")));
		assertEquals("do observador", inclusao.getListaExcecao().get(0).getMessage());

		// Optimistic lock failures are replaced by the concurrency message from the bundle.
		inclusao = ExcecaoUtils.trataException(InclusaoException.class, new OptimisticLockException());
		assertEquals(BundleUtils.messageBundle("message.erroConcorrencia"), inclusao.getListaExcecao().get(0).getMessage());

		IllegalStateException erro = new IllegalStateException("falhou");
		// Any other exception is kept as the single entry, the same instance.
		inclusao = ExcecaoUtils.trataException(InclusaoException.class, erro);
		assertSame(erro, inclusao.getListaExcecao().get(0));
		assertEquals("Inclusão", inclusao.getTitulo());
	}
}
