/*
 * Servlet filter that prints the URL and its last path segment, then redirects: to main.action
 * when that segment contains ".jsp" after its first character, and to globalError.action
 * otherwise.
 */
package filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class JspFilter implements Filter {

	@Override
	public void destroy() {
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse resp,
			FilterChain chain) throws ServletException, IOException {
		HttpServletRequest request = (HttpServletRequest)req;
		HttpServletResponse response = (HttpServletResponse)resp;
		System.out.println(request.getRequestURL());
		String url = request.getRequestURL().toString();
		int lastIndexOf = url.lastIndexOf("/");
		String lastPart= url.substring(lastIndexOf+1);
		System.out.println(lastPart);
		// direct requests are never passed on, only redirected
		if(lastPart.indexOf(".jsp")>0){
			response.sendRedirect(request.getContextPath()+"/main.action" );
		}else {
			response.sendRedirect(request.getContextPath()+"/globalError.action" );			
		}
	}

	@Override
	public void init(FilterConfig config) throws ServletException {
	}

}
