/*
 * Servlet context listener that, at startup, copies the Spring root application context, the
 * context path and the on-disk root path into static fields, which ManagerProvider and other code
 * read.
 */
package en.dlink.util;

import java.io.File;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.WebApplicationContext;

public class Initializer implements ServletContextListener {

	public static ApplicationContext applicationContext;
	public static String contextPath;
	public static String realPath;

	public void contextInitialized(ServletContextEvent event) {
	    System.setProperty("file.encoding", "UTF-8");
		ServletContext context = event.getServletContext();
		// This is null if Spring's root context has not yet been stored under this attribute when
		// the listener runs.
		applicationContext = (ApplicationContext) context
				.getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
		contextPath = context.getContextPath();
		realPath = context.getRealPath("/");
		// the paths built from it expect a trailing separator, which not every container gives
		if (realPath != null && !realPath.endsWith(File.separator)) {
			// For example, "/opt/app" becomes "/opt/app/" on Unix.
			realPath = realPath + File.separator;
		}
	}

	public void contextDestroyed(ServletContextEvent sce) {
	}
}
