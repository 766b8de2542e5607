<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Parameters of the model</title></head>
<body>
<h1>Parameters of the model</h1>
<s:if test="paramsEmpty"><p>This model has no parameters.</p></s:if>
<table border="1">
	<tr><th>Id</th><th>Parameter</th><th>Type</th><th>Default</th><th>Default value</th></tr>
	<s:iterator value="parameters">
	<tr><td><s:property value="id" /></td><td><s:property value="visualName" /></td><td><s:property value="paramType" /></td>
		<td><s:property value="defparam" /></td><td><s:property value="defaultValue" /></td></tr>
	</s:iterator>
</table>
<s:form action="setDefault">
	<s:hidden name="selectedModel" />
	<s:textfield name="defParamValues" label="Defaults (id@value, comma separated)" />
	<s:submit value="Save" />
</s:form>
<s:form action="selectParamsForUsers">
	<s:select name="users" label="Who sees them" list="{'Admin', 'Operator'}" value="''" />
	<s:hidden name="models" value="%{selectedModel}" />
	<s:checkboxlist name="parameters" label="Parameters" list="parameters" listKey="id" listValue="visualName" value="''" />
	<s:submit value="Save" />
</s:form>
</body>
</html>
