<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Upload firmware</title></head>
<body>
<h1>Upload firmware</h1>
<p id="message"><s:property value="#request.message" /></p>
<s:form action="uploadFile" method="post" enctype="multipart/form-data">
	<s:select name="model" label="Model" list="models" listKey="id" listValue="name" />
	<s:select name="upgradeType" label="Type" list="upgradeTypes" headerKey="" headerValue="-- choose --" />
	<s:textfield name="version" label="Version" />
	<s:file name="file" label="Image (.bin)" />
	<s:submit value="Upload" />
</s:form>
</body>
</html>
