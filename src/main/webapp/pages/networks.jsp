<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Networks</title></head>
<body>
<h1>Networks</h1>
<table border="1">
	<s:iterator value="items">
	<tr>
		<td><a href="<s:url action="viewDevices"><s:param name="networkId" value="id" /></s:url>"><s:property value="name" /></a></td>
		<s:if test="admin"><td><a href="<s:url action="removeNetwork"><s:param name="networkId" value="id" /></s:url>">Remove</a></td></s:if>
	</tr>
	</s:iterator>
</table>
</body>
</html>
