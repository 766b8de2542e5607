<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Settings</title></head>
<body>
<h1>Settings</h1>
<s:form action="selectParamsForUsers">
	<s:select name="users" label="Who sees them" list="users" value="''" />
	<s:select name="models" label="Model" list="models" listKey="id" listValue="name" />
	<s:checkboxlist name="parameters" label="Parameters" list="param" listKey="id" listValue="visualName" />
	<s:submit value="Save" />
</s:form>
<h2>Parameters of each model</h2>
<ul>
	<s:iterator value="models">
	<li><a href="<s:url action="viewModelParams"><s:param name="selectedModel" value="id" /></s:url>"><s:property value="name" /></a></li>
	</s:iterator>
</ul>
</body>
</html>
