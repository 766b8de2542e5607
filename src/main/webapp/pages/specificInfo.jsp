<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Device information</title></head>
<body>
<h1>Device information</h1>
<p>Specific information of the device.</p>
</body>
</html>
