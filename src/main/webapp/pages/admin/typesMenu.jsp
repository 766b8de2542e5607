<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Device types</title></head>
<body>
<h1>Device types</h1>
<ul>
	<s:iterator value="deviceTypes">
	<li><a href="<s:url action="viewModelsByType"><s:param name="typeId" value="value" /></s:url>"><s:property value="title" /></a></li>
	</s:iterator>
</ul>
</body>
</html>
