/*
 * Stand-in for the platform framework's ContextBeanFactory (com.welvemex.platform.context), which
 * no registry serves: hands on to a Spring context over the project's bean file.
 */
package com.welvemex.platform.context;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ContextBeanFactory {

	public static final String BEAN_FILE = "applicationContext.xml";

	private static ClassPathXmlApplicationContext context;

	public static synchronized Object getBean(String name) {
		if (context == null) {
			context = new ClassPathXmlApplicationContext(BEAN_FILE);
		}
		return context.getBean(name);
	}
}
