<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Unknown devices</title></head>
<body>
<h1>Unknown devices</h1>
<s:if test="listEmpty"><p>There is no unknown device.</p></s:if>
<table border="1">
	<s:iterator value="unknownList">
	<tr><td><s:property value="serialNumber" /></td><td><s:property value="modelName" /></td></tr>
	</s:iterator>
</table>
</body>
</html>
