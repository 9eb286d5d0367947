/*
 * Builds an in-memory H2 datasource, a Hibernate persistence unit over a chosen set of entities,
 * and a CDI-enabled bean module. Subclasses change the entity set by overriding entidades, which
 * the unit reads while it is being built.
 */
package br.com.pelredex.app;

import br.com.pelredex.crud.entity.AuditoriaEntity;
import br.com.pelredex.crud.entity.SigiloEntity;
import br.com.pelredex.crud.manager.SigiloManager;
import br.com.pelredex.crud.pesquisa.Pesquisa;

import java.util.Properties;

import org.apache.openejb.jee.EjbJar;
import org.apache.openejb.jee.jpa.unit.PersistenceUnit;
import org.apache.openejb.testing.Classes;
import org.apache.openejb.testing.Configuration;
import org.apache.openejb.testing.Module;

/**
 * What the EE server and the application give the library: the datasource, the persistence unit
 * and the beans. Tests run with {@code @RunWith(ApplicationComposer.class)} and extend it.
 */
public abstract class Container {

	@Configuration
	public Properties configuracao() {
		Properties p = new Properties();
		p.put("db", "new://Resource?type=DataSource");
		p.put("db.JdbcDriver", "org.h2.Driver");
		// The database is named after the test class, so each test class gets its own database.
		// DB_CLOSE_DELAY=-1 keeps it alive after the last connection closes, so code in the same
		// JVM can reopen it by that name.
		p.put("db.JdbcUrl", "jdbc:h2:mem:" + getClass().getSimpleName() + ";DB_CLOSE_DELAY=-1");
		p.put("db.JtaManaged", "true");
		return p;
	}

	@Module
	public PersistenceUnit persistencia() {
		PersistenceUnit unit = new PersistenceUnit("pu");
		unit.setProvider("org.hibernate.jpa.HibernatePersistenceProvider");
		unit.setJtaDataSource("db");
		// Only the classes added in the loop below belong to the unit.
		unit.setExcludeUnlistedClasses(true);
		for (Class<?> entidade : entidades()) {
			unit.addClass(entidade);
		}
		// The schema is created when the unit starts and dropped when it closes, so each run
		// starts empty.
		unit.setProperty("hibernate.hbm2ddl.auto", "create-drop");
		unit.setProperty("tomee.jpa.cdi", "false");
		return unit;
	}

	protected Class<?>[] entidades() {
		// The default set is the client plus the library's secret and audit entities; override to
		// add more.
		return new Class<?>[] { ClienteEntity.class, SigiloEntity.class, AuditoriaEntity.class };
	}

	@Module
	@Classes(cdi = true, value = { ClienteManager.class, ClienteValidacao.class, Pesquisa.class, SigiloManager.class,
			PedidoManager.class, NotaManager.class, ContratoManager.class, ValidacaoPadrao.class, Observador.class })
	public EjbJar beans() {
		// The listed classes are deployed with CDI on; the EjbJar itself declares nothing.
		return new EjbJar();
	}
}
