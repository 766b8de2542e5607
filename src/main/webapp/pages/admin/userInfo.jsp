<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>User</title></head>
<body>
<h1>User</h1>
<table border="1">
	<tr><th>Username</th><td><s:property value="user.username" /></td></tr>
	<tr><th>E-mail</th><td><s:property value="user.email" /></td></tr>
	<tr><th>Name</th><td><s:property value="user.name" /> <s:property value="user.surname" /></td></tr>
	<tr><th>Phone</th><td><s:property value="user.phone" /></td></tr>
	<tr><th>Type</th><td><s:property value="user.userType.title" /></td></tr>
	<tr><th>Status</th><td><s:property value="user.userStatus.title" /></td></tr>
	<tr><th>Created</th><td><s:property value="user.creationDate" /></td></tr>
</table>
<p><a href="<s:url action="removeUser"><s:param name="userId" value="user.userId" /></s:url>">Remove</a></p>
</body>
</html>
