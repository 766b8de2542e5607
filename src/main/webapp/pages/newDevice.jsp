<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>New device</title></head>
<body>
<h1>New device</h1>
<p>New device <span id="serial"><s:property value="serial" /></span>.</p>
</body>
</html>
