<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Configuration <s:property value="folderName" /></title></head>
<body>
<h1>Configuration <s:property value="folderName" /></h1>
<p>Push pending: <span id="downloadStatus"><s:property value="downloadStatus" /></span></p>
<s:iterator value="configs">
	<h2><s:property value="configName" /></h2>
	<p><s:property value="configPath" /></p>
	<s:set var="configPath" value="configPath" scope="page" />
	<pre><%= org.apache.commons.io.FileUtils.readFileToString(new java.io.File((String) pageContext.getAttribute("configPath")), "UTF-8") %></pre>
</s:iterator>
<s:form action="saveNewConfigs">
	<s:hidden name="serialNumber" />
	<s:hidden name="folderName" />
	<s:textarea name="configPathText" label="Edited files (path@content, joined by #)" cols="80" rows="10" />
	<s:submit value="Save as a new package" />
</s:form>
<s:form action="uploadConfigFile">
	<s:hidden name="serialNumber" />
	<s:hidden name="folderName" />
	<s:submit value="Push to the device" />
</s:form>
</body>
</html>
