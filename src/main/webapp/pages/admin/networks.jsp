<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Networks and devices</title></head>
<body>
<h1>Networks and devices</h1>
<s:action name="viewNetworks" executeResult="true" />
<h2>Add a network</h2>
<s:form action="addNetwork">
	<s:textfield name="networkName" label="Name" />
	<s:submit value="Add" />
</s:form>
</body>
</html>
