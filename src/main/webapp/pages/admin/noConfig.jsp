<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Configuration</title></head>
<body>
<h1>Configuration</h1>
<p>There is no such configuration.</p>
</body>
</html>
