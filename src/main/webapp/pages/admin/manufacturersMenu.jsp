<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Manufacturers</title></head>
<body>
<h1>Manufacturers</h1>
<ul>
	<s:iterator value="manufacturers">
	<li><a href="<s:url action="viewModelsByManufacturer"><s:param name="manufacturerId" value="id" /></s:url>"><s:property value="name" /></a></li>
	</s:iterator>
</ul>
</body>
</html>
