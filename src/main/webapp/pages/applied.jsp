<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Change</title></head>
<body>
<h1>Change</h1>
<p>Applied: <span id="applied"><s:property value="applied" /></span>, value: <span id="newValue"><s:property value="newValue" /></span></p>
</body>
</html>
