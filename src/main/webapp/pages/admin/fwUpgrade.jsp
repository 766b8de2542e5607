<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Firmware upgrade</title></head>
<body>
<h1>Firmware upgrade</h1>
<ul>
	<s:iterator value="models">
	<li><a href="<s:url action="getDevicesByModel"><s:param name="modelId" value="id" /></s:url>"><s:property value="name" /></a></li>
	</s:iterator>
</ul>
</body>
</html>
