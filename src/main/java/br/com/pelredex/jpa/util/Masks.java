/*
 * Walks an entity graph and rewrites String fields that carry a Cpf, Cnpj, CnpjBase or CpfCnpj
 * annotation, or a ColunaDataTable or CampoPesquisa annotation whose tipo is CPF, CNPJ, CNPJ_BASE
 * or CEP, replacing each value with CaracterUtils.somenteNumero of it. The public entry point
 * creates one identity set that the whole walk shares. For each entity, the fields declared on its
 * class are checked in turn. A collection field whose element type is an IBaseEntity is descended
 * into, and the same per-field checks then run on each element.
 */
package br.com.pelredex.jpa.util;

import br.com.pelredex.annotation.CampoPesquisa;
import br.com.pelredex.annotation.Cnpj;
import br.com.pelredex.annotation.CnpjBase;
import br.com.pelredex.annotation.ColunaDataTable;
import br.com.pelredex.annotation.Cpf;
import br.com.pelredex.annotation.CpfCnpj;
import br.com.pelredex.crud.entity.IBaseEntity;
import br.com.pelredex.type.CampoType;
import br.com.pelredex.util.CaracterUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class Masks {

    public static <E extends IBaseEntity> void removeMask(E entidade) {
	// Identity is used rather than equals, so two distinct instances that compare equal are both
	// processed, while the same instance reached twice is processed once.
	removeMask(entidade, Collections.newSetFromMap(new IdentityHashMap<>()));
    }

    /**
     * Each entity is walked once, so entities that reference each other through collections end
     * the recursion.
     */
    private static <E extends IBaseEntity> void removeMask(E entidade, Set<IBaseEntity> visitadas) {
	if (!visitadas.add(entidade)) {
	    return;
	}
	// getDeclaredFields covers only fields declared on the runtime class itself, so fields
	// inherited from superclasses are not examined; a field matching several annotations is
	// rewritten once per match.
	for (Field field : entidade.getClass().getDeclaredFields()) {
	    removeMaskCollection(entidade, field, visitadas);
	    removeMaskCpf(entidade, field);
	    removeMaskCpfCnpjBase(entidade, field);
	    removeMaskCnpj(entidade, field);
	    removeMaskCpfCnpj(entidade, field);
	    removeMaskColumnDataTable(entidade, field);
	    removeMaskFieldSearch(entidade, field);
	}
    }

    @SuppressWarnings("all")
    private static <E extends IBaseEntity> void removeMaskCnpj(E entidade, Field field) {
	if (!field.isAnnotationPresent(Cnpj.class)) {
	    return;
	}
	removeMasks(entidade, field);
    }

    @SuppressWarnings("all")
    private static <E extends IBaseEntity> void removeMaskCpfCnpj(E entidade, Field field) {
	if (!field.isAnnotationPresent(CpfCnpj.class)) {
	    return;
	}
	removeMasks(entidade, field);
    }

    @SuppressWarnings("all")
    private static <E extends IBaseEntity> void removeMaskCpfCnpjBase(E entidade, Field field) {
	if (!field.isAnnotationPresent(CnpjBase.class)) {
	    return;
	}
	removeMasks(entidade, field);
    }

    @SuppressWarnings("all")
    private static <E extends IBaseEntity> void removeMaskColumnDataTable(E entidade, Field field) {
	// getAnnotationsByType also returns repeated annotations, and findAny makes this method
	// rewrite the field at most once even when several of them have a masked tipo.
	Arrays.stream(field.getAnnotationsByType(ColunaDataTable.class))//
		.filter(c -> haveMask(c.tipo()))//
		.findAny()//
		.ifPresent(c -> removeMasks(entidade, field));
    }

    @SuppressWarnings("all")
    private static <E extends IBaseEntity> void removeMaskCpf(E entidade, Field field) {
	if (!field.isAnnotationPresent(Cpf.class)) {
	    return;
	}
	removeMasks(entidade, field);
    }

    @SuppressWarnings("unchecked")
    private static <E extends IBaseEntity> void removeMaskCollection(E entidade, Field field, Set<IBaseEntity> visitadas) {
	if (!ReflectionUtils.ehColecao(field)) {
	    return;
	}
	// Reads the element type from the field's declared generic type, so List<X> gives X; the field
	// is therefore expected to declare a type argument.
	Class<?> classeGenericoColecao = ReflectionUtils.pegaClasseGenerico(field, 0);
	if (!IBaseEntity.class.isAssignableFrom(classeGenericoColecao)) {
	    return;
	}

	// The collection is read only when JpaUtils reports the field as initialized on this entity.
	if (!JpaUtils.isObjectInitialize(entidade, field)) {
	    return;
	}
	Collection<IBaseEntity> listaEntidades = (Collection<IBaseEntity>) ReflectionUtils.pegaConteudoAtributo(field, entidade);
	if (listaEntidades == null) {
	    return;
	}
	// Each recursive call shares the visited set, so a child that points back to its parent stops
	// when it reaches the parent.
	listaEntidades.stream().forEach(s -> removeMask(s, visitadas));
    }

    @SuppressWarnings("all")
    private static <E extends IBaseEntity> void removeMaskFieldSearch(E entidade, Field field) {
	Arrays.stream(field.getAnnotationsByType(CampoPesquisa.class))//
		.filter(c -> haveMask(c.tipo()))//
		.findAny()//
		.ifPresent(c -> removeMasks(entidade, field));
    }

    private static boolean haveMask(CampoType tipo) {
	return tipo == CampoType.CPF //
		|| tipo == CampoType.CNPJ //
		|| tipo == CampoType.CNPJ_BASE //
		|| tipo == CampoType.CEP;
    }

    private static <E extends IBaseEntity> void removeMasks(E entidade, Field field) {
	// Only String-typed fields are rewritten; an annotated field of any other type is left
	// unchanged. The value is read through a getter when one exists and written through a setter
	// taking String when one exists, otherwise directly on the field.
	if (field.getType() != String.class) {
	    return;
	}
	Object conteudo = ReflectionUtils.pegaConteudoAtributo(field, entidade);
	if (conteudo == null) {
	    return;
	}
	String conteudoString = CaracterUtils.somenteNumero((String) conteudo);
	ReflectionUtils.setaConteudoAtributo(field, entidade, conteudoString);
    }
}
