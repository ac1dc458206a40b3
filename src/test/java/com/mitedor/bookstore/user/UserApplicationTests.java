/*
 * Checks that UserApplication, started through SpringApplication.run, reaches the expected
 * database with and without connection settings given as command-line arguments. Each test uses
 * the context's JdbcTemplate bean and then inspects the captured console output for the printed
 * settings.
 */
package com.mitedor.bookstore.user;

import static org.assertj.core.api.Assertions.assertThat;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Starts the service as its main does and runs SQL through its JdbcTemplate bean.
 */
@ExtendWith(OutputCaptureExtension.class)
class UserApplicationTests {

	@Test
	void startsOnInMemoryH2WhenNoSettingIsGiven(CapturedOutput output) {
		// The context closes before the output check, so the assertion below sees everything
		// printed during the run.
		try (ConfigurableApplicationContext context = SpringApplication.run(UserApplication.class)) {
			JdbcTemplate jdbc = context.getBean(JdbcTemplate.class);
			// H2 reports names in upper case, so user SA and database TESTDB are matched in that
			// form.
			assertThat(jdbc.queryForObject("SELECT CURRENT_USER", String.class)).isEqualTo("SA");
			assertThat(jdbc.queryForObject("SELECT DATABASE()", String.class)).isEqualTo("TESTDB");
		}
		// With no settings supplied, each printed setting reads null.
		assertThat(output).contains("Driver = null", "URL = null", "User  = null", "Pass  = null");
	}

	@Test
	void connectsToTheConfiguredDatabaseAndMasksThePassword(CapturedOutput output) throws SQLException {
		String url = "jdbc:h2:mem:users";
		// H2 drops an in-memory database when its last connection closes, so this owner connection
		// keeps the table alive for the service and for the read-back below.
		try (Connection owner = DriverManager.getConnection(url, "clerk", "s3cret")) {
			owner.createStatement().execute("CREATE TABLE account(name VARCHAR(20))");
			try (ConfigurableApplicationContext context = SpringApplication.run(UserApplication.class,
					"--BS_USER_DB_DRIVER=org.h2.Driver", "--BS_USER_DB_URL=" + url,
					"--BS_USER_DB_USERNAME=clerk", "--BS_USER_DB_PASSWORD=s3cret")) {
				// A row written through the service's own bean proves it connected to this same
				// database.
				context.getBean(JdbcTemplate.class).update("INSERT INTO account VALUES (?)", "ann");
			}
			ResultSet rows = owner.createStatement().executeQuery("SELECT name FROM account");
			assertThat(rows.next()).isTrue();
			assertThat(rows.getString(1)).isEqualTo("ann");
		}
		// The password prints as **** and the real value must appear nowhere in the output.
		assertThat(output).contains("Driver = org.h2.Driver", "URL = " + url, "User  = clerk", "Pass  = ****")
				.doesNotContain("s3cret");
	}
}
