<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Subscribers</title></head>
<body>
<h1>Subscribers</h1>
<table border="1">
	<s:iterator value="subscribers">
	<tr><td><s:property value="id" /></td><td><s:property value="name" /></td></tr>
	</s:iterator>
</table>
<h2>Devices of a subscriber</h2>
<s:form action="searchDevicesBySubscriber" method="get">
	<s:textfield name="networkId" label="Network id" />
	<s:textfield name="subscriberId" label="Subscriber id" />
	<s:submit value="Show" />
</s:form>
</body>
</html>
