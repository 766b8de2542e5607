<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Account activated</title></head>
<body>
<h1>Account activated</h1>
<p>Your account is active. <a href="<s:url action="main" />">Log in</a></p>
</body>
</html>
