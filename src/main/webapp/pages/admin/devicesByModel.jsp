<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Devices of the model</title></head>
<body>
<h1>Devices of the model</h1>
<s:if test="!resultEmpty"><p id="result"><s:property value="result" /></p></s:if>
<s:else>
<s:form action="fwUpgrade">
	<s:hidden name="modelId" value="%{#parameters.modelId[0]}" />
	<s:select name="version" label="Version" list="versions" />
	<s:textfield name="devices" label="Serial numbers (comma separated)" />
	<s:submit value="Upgrade" />
</s:form>
<table border="1">
	<s:iterator value="deviceList">
	<tr><td><s:property value="serialNumber" /></td>
		<td><a href="<s:url action="checkUpgradeStatus"><s:param name="serialNumber" value="serialNumber" /></s:url>">Finished?</a></td></tr>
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

</s:else>
</body>
</html>
