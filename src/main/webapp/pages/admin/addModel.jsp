<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Add a model</title></head>
<body>
<h1>Add a model</h1>
<s:form action="saveNewModel">
	<s:textfield name="modelName" label="Name" />
	<s:select name="manufacturer" label="Manufacturer" list="manufacturers" listKey="id" listValue="name" />
	<s:select name="type" label="Type" list="types" listKey="value" listValue="title" />
	<s:submit value="Add" />
</s:form>
<h2>Unknown model names</h2>
<ul>
	<s:iterator value="modelNames"><li><s:property value="modelName" /></li></s:iterator>
</ul>
</body>
</html>
