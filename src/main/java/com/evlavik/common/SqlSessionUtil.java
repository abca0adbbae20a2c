/*
 * Builds one MyBatis SqlSessionFactory lazily and hands the same instance to every caller. The
 * method is synchronized, so concurrent first calls build it only once.
 */
package com.evlavik.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;

/**
 * MyBatis 会话工厂：读 mybatis-config.xml 和 jdbc.properties（可由同名系统属性覆盖）
 */
public class SqlSessionUtil {

	private static SqlSessionFactory sessionFactory;

	public static synchronized SqlSessionFactory getSessionFactory() throws IOException {
		// When building fails, the field stays null and the next call tries again.
		if (sessionFactory == null) {
			Properties props = Resources.getResourceAsProperties("jdbc.properties");
			for (String name : props.stringPropertyNames()) {
				// Only names present in jdbc.properties are considered. A system property with the
				// same name replaces the file's value.
				props.setProperty(name, System.getProperty(name, props.getProperty(name)));
			}
			// The config stream is closed by try-with-resources once the factory is built.
			try (InputStream in = Resources.getResourceAsStream("mybatis-config.xml")) {
				sessionFactory = new SqlSessionFactoryBuilder().build(in, props);
			}
		}
		return sessionFactory;
	}
}
