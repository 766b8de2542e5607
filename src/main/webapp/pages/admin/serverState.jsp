<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>TR-069 server</title></head>
<body>
<h1>TR-069 server</h1>
<p>Database: <span id="db"><s:property value="resultDB" /></span></p>
<p>Server running: <span id="server"><s:property value="resultServer" /></span></p>
</body>
</html>
