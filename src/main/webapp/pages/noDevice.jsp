<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Devices</title></head>
<body>
<h1>Devices</h1>
<p>There is no device.</p>
</body>
</html>
