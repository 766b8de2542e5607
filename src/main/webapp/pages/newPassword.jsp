<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>New username and password</title></head>
<body>
<h1>New username and password</h1>
<s:form action="savePassword">
	<s:hidden name="email" />
	<s:hidden name="uniqueKey" />
	<s:textfield name="newUsername" label="New username" />
	<s:password name="newPassword" label="New password" />
	<s:submit value="Save" />
</s:form>
</body>
</html>
