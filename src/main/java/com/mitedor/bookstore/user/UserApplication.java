/*
 * Starts the Spring Boot application, with component scanning and auto-configuration rooted at
 * this package.
 */
package com.mitedor.bookstore.user;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class UserApplication {

	public static void main(String[] args) {
		SpringApplication.run(UserApplication.class, args);
	}
}
