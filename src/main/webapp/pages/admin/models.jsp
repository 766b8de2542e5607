<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Models</title></head>
<body>
<h1>Models</h1>
<table border="1">
	<tr><th>Model</th><th>Type</th><th>Manufacturer</th></tr>
	<s:iterator value="modelsForViewList">
	<tr><td><s:property value="modelName" /></td><td><s:property value="typeName" /></td><td><s:property value="manufacturerName" /></td></tr>
	</s:iterator>
</table>
</body>
</html>
