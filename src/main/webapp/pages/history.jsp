<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>History of changes</title></head>
<body>
<h1>History of changes</h1>
<table border="1">
	<tr><th>Date</th><th>Value</th><th>Applied</th></tr>
	<s:iterator value="changesValues">
	<tr><td><s:property value="changedDate" /></td><td><s:property value="paramValue" /></td><td><s:property value="applied" /></td></tr>
	</s:iterator>
</table>
</body>
</html>
