<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Default parameters</title></head>
<body>
<h1>Default parameters</h1>
<ul>
	<s:iterator value="deviceModels">
	<li><a href="<s:url action="viewModelParams"><s:param name="selectedModel" value="id" /></s:url>"><s:property value="name" /></a></li>
	</s:iterator>
</ul>
</body>
</html>
