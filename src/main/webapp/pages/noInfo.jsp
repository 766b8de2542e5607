<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Device</title></head>
<body>
<h1>Device</h1>
<p>There is no information about this device.</p>
</body>
</html>
