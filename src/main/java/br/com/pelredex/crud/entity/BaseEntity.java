/*
 * Common base for entities: a transient selection flag for list screens, plus lookup code and
 * description read by reflection from the attributes named in the class's @Lookup annotation.
 * Identity, hashing and ordering are all based on getId alone.
 */
package br.com.pelredex.crud.entity;

import br.com.pelredex.annotation.Lookup;
import br.com.pelredex.jpa.util.ReflectionUtils;
import br.com.pelredex.util.LogUtils;

import javax.persistence.Transient;

public abstract class BaseEntity implements IBaseEntity, Comparable<BaseEntity> {

	private static final long serialVersionUID = 726938123032311567L;

	@Transient
	private boolean selecionado;

	@Override
	public boolean isSelecionado() {
		return selecionado;
	}

	@Override
	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	@Override
	public String getCodigoLookup() {
		Lookup lookup = getClass().getAnnotation(Lookup.class);

		if (lookup == null) {
			mensagemLogSemLookup();
			return null;
		}

		// The named attribute must hold a non-null value, since toString is called on it.
		return ReflectionUtils.pegaConteudoPorReflection(lookup.atributoCodigo(), this).toString();
	}

	@Override
	public String getDescricaoLookup() {
		Lookup lookup = getClass().getAnnotation(Lookup.class);

		if (lookup == null) {
			mensagemLogSemLookup();
			return null;
		}

		return ReflectionUtils.pegaConteudoPorReflection(lookup.atributoDescricao(), this).toString();
	}

	@Override
	public String getDescricaoLista() {
		// Concatenation turns the nulls returned without @Lookup into text, giving "null - null";
		// code 10 with description "Caixa" gives "10 - Caixa".
		return "" + getCodigoLookup() + " - " + getDescricaoLookup();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else if (this == obj) {
			return true;
		} else if (getClass() != obj.getClass()) {
			// Two entities are equal only for the same runtime class and equal non-null ids; two
			// unsaved entities with null ids are equal only when they are the same instance.
			return false;
		} else if ((getId() == null) && (((BaseEntity) obj).getId() == null)) {
			return false;
		} else if ((getId() == null) && (((BaseEntity) obj).getId() != null)) {
			return false;
		} else if ((getId() != null) && (((BaseEntity) obj).getId() == null)) {
			return false;
		} else if (!getId().equals(((BaseEntity) obj).getId())) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// Id 5 gives 31 * 1 + 5 = 36; every entity with a null id hashes to 31.
		result = (31 * result) + ((getId() != null) ? getId().hashCode() : 0);
		return result;
	}

	@Override
	public int compareTo(BaseEntity outroCadastro) {
		// Returns 0 when either id is null, so unsaved entities compare as equal to everything.
		if ((getId() != null) && (outroCadastro.getId() != null)) {
			if (getId() < outroCadastro.getId()) {
				return -1;
			} else if (getId() > outroCadastro.getId()) {
				return 1;
			}
		}
		return 0;
	}

	@Override
	public final String toString() {
		if (getId() == null) {
			return super.toString();
		}
		return getId().toString();
	}

	private void mensagemLogSemLookup() {
		LogUtils.chamaAtencao("Classe " + getClass().getSimpleName() + " NAO POSSUI ANOTACAO @Lookup SENDO IMPOSSIVEL EXECUTAR A PESQUISA");
	}
}
