<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Error</title></head>
<body>
<h1>Error</h1>
<p>Sorry, an error occurred.</p>
<p><a href="<s:url action="main" />">Home</a></p>
</body>
</html>
