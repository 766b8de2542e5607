<% response.sendRedirect(request.getContextPath() + "/main.action"); %>
