/*
 * Builds the JDBC DataSource from BS_USER_DB_* environment properties and exposes a JdbcTemplate
 * over it. Spring passes the DataSource bean into jdbcTemplate, so both use the same connection
 * settings.
 */
package com.mitedor.bookstore.user.config;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;

@Configuration
public class AppConfig {

	@Autowired
	private Environment env;

	@Bean
	public JdbcTemplate jdbcTemplate(DataSource dataSource) {
		return new JdbcTemplate(dataSource);
	}

	@Bean
	public DataSource dataSource() {
		
		// Echoes the resolved settings to stdout when the bean is created; an unset property
		// prints the literal text "null".
		System.out.println("Driver = " + env.getProperty("BS_USER_DB_DRIVER", "null"));
		System.out.println("URL = " + env.getProperty("BS_USER_DB_URL", "null"));
		System.out.println("User  = " + env.getProperty("BS_USER_DB_USERNAME", "null"));
		// Only report whether a password is set, never its value
		System.out.println("Pass  = " + (env.getProperty("BS_USER_DB_PASSWORD") != null ? "****" : "null"));
		
		DataSourceBuilder dataSourceBuilder = DataSourceBuilder.create();
		// Each setting falls back on its own, so with no BS_USER_DB_* properties the app connects
		// to an in-memory H2 database named testdb as user sa.
		dataSourceBuilder.driverClassName(env.getProperty("BS_USER_DB_DRIVER", "org.h2.Driver"));
		dataSourceBuilder.url(env.getProperty("BS_USER_DB_URL", "jdbc:h2:mem:testdb"));
		dataSourceBuilder.username(env.getProperty("BS_USER_DB_USERNAME", "sa"));
		dataSourceBuilder.password(env.getProperty("BS_USER_DB_PASSWORD", ""));
		return dataSourceBuilder.build();
	}
}
