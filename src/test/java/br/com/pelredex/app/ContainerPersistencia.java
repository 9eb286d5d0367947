package br.com.pelredex.app;

import br.com.pelredex.crud.entity.AuditoriaEntity;
import br.com.pelredex.crud.entity.SigiloEntity;
import br.com.pelredex.exception.BaseException;
import br.com.pelredex.jpa.converter.SimNaoConverter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The container with the application's other entities (their managers are in the beans module).
 */
public abstract class ContainerPersistencia extends Container {

	@Override
	protected Class<?>[] entidades() {
		// SimNaoConverter is listed with the entities so that the unit picks up the converter.
		return new Class<?>[] { ClienteEntity.class, PedidoEntity.class, NotaEntity.class, NotaItemEntity.class,
				ContratoEntity.class, SigiloEntity.class, AuditoriaEntity.class, SimNaoConverter.class };
	}

	/**
	 * The first column of the rows a query gives, read straight from the database.
	 */
	protected List<Object> coluna(String sql) throws SQLException {
		List<Object> valores = new ArrayList<>();
		// The URL carries the same class-name database as the container's datasource, so it opens
		// that in-memory database. The connection runs outside the container transaction.
		try (Connection conexao = DriverManager.getConnection("jdbc:h2:mem:" + getClass().getSimpleName(), "sa", "");
				ResultSet rs = conexao.createStatement().executeQuery(sql)) {
			while (rs.next()) {
				valores.add(rs.getObject(1));
			}
		}
		return valores;
	}

	protected Object valor(String sql) throws SQLException {
		List<Object> valores = coluna(sql);
		return valores.isEmpty() ? null : valores.get(0);
	}

	protected static String mensagem(BaseException ex) {
		// Reads only the first exception in the list.
		return ex.getListaExcecao().get(0).getMessage();
	}
}
