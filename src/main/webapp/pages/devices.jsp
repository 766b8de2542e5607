<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Devices</title></head>
<body>
<h1>Devices</h1>
<p><s:property value="countAllDevices" /> devices</p>
<s:form action="searchDevices" method="get">
	<s:hidden name="networkId" />
	<s:textfield name="serial" label="Serial number starts with" />
	<s:textfield name="subscriberId" label="Subscriber id (0: all)" />
	<s:submit value="Search" />
</s:form>
<table border="1">
	<tr><th>Serial number</th><th>Manufacturer</th><th>Product class</th><th>Upgrade status</th><th></th></tr>
	<s:iterator value="deviceList">
	<tr>
		<td><a href="<s:url action="viewDeviceInfo"><s:param name="serial" value="device.serialNumber" /><s:param name="serialForView" value="device.serialNumber" /></s:url>"><s:property value="serialNumberForView" /></a></td>
		<td><s:property value="device.manufacturer" /></td>
		<td><s:property value="device.productClass" /></td>
		<td><s:property value="upgradeStatus" /></td>
		<td><a href="<s:url action="reboot"><s:param name="serial" value="device.serialNumber" /></s:url>">Reboot</a>
			<a href="<s:url action="sendUpload"><s:param name="serial" value="device.serialNumber" /></s:url>">Ask for its configuration</a>
			<a href="<s:url action="packagesList"><s:param name="serialNumber" value="device.serialNumber" /></s:url>">Configurations</a></td>
	</tr>
	</s:iterator>
</table>

<p>
	<s:if test="hasPrevious()"><a href="<s:url includeParams="get"><s:param name="page" value="linkFirstNumber - 1" /></s:url>">&lt;</a></s:if>
	<s:iterator begin="linkFirstNumber" end="linkLastNumber" var="p">
		<a href="<s:url includeParams="get"><s:param name="page" value="#p" /></s:url>"><s:property value="#p" /></a>
	</s:iterator>
	<s:if test="hasNext()"><a href="<s:url includeParams="get"><s:param name="page" value="linkLastNumber + 1" /></s:url>">&gt;</a></s:if>
	(page <s:property value="page" /> of <s:property value="maxPage" />)
</p>
</body>
</html>
