<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Device</title></head>
<body>
<h1>Device</h1>
<p>Inform interval: <span id="interval"><s:property value="interval" /></span> s</p>
<table border="1">
	<tr><th>Parameter</th><th>Value</th><th>Changed</th><th></th></tr>
	<s:iterator value="dataRows">
	<tr>
		<td><s:property value="paramNameForView" /></td>
		<td><s:property value="paramValue" /></td>
		<td><s:property value="paramChanged" /></td>
		<td><s:if test="id != 0">
			<s:if test="writable">
			<s:form action="saveChanges">
				<s:hidden name="serial" value="%{serial}" />
				<s:hidden name="paramId" value="%{id}" />
				<s:hidden name="paramName" value="%{paramNameReal}" />
				<s:hidden name="paramType" value="%{paramType}" />
				<s:textfield name="newValue" value="%{paramValue}" />
				<s:submit value="Change" />
			</s:form>
			<a href="<s:url action="setDefValue"><s:param name="serial" value="serial" /><s:param name="paramId" value="id" /><s:param name="paramName" value="paramNameReal" /></s:url>">Default</a>
			<a href="<s:url action="checkChangesApplied"><s:param name="serial" value="serial" /><s:param name="paramName" value="paramNameReal" /></s:url>">Applied?</a>
			</s:if>
			<a href="<s:url action="getChangedValues"><s:param name="serial" value="serial" /><s:param name="paramId" value="id" /></s:url>">History</a>
		</s:if></td>
	</tr>
	</s:iterator>
</table>
<s:form action="viewDeviceInfo" method="get">
	<s:hidden name="serial" />
	<s:hidden name="serialForView" value="%{#parameters.serialForView}" />
	<s:checkboxlist name="picked" label="Writable parameters" list="dataRows.{? writable && id != 0}" listKey="id.toString()" listValue="paramNameForView" value="#parameters.picked" />
	<s:submit value="Pick for defaults" />
</s:form>
<s:if test="#parameters.picked.length > 0">
<s:set var="pickedIds"><s:iterator value="#parameters.picked" status="st"><s:if test="!#st.first">,</s:if><s:property /></s:iterator></s:set>
<s:form action="setDefValues">
	<s:hidden name="serial" />
	<s:hidden name="paramIds" value="%{#pickedIds}" />
	<s:submit value="Set the picked parameters to their defaults" />
</s:form>
</s:if>
<s:form action="connectionRequest">
	<s:hidden name="serial" />
	<s:password name="password" label="Connection request password" />
	<s:submit value="Send a connection request" />
</s:form>
</body>
</html>
