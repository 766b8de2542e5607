<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>All users</title></head>
<body>
<h1>All users</h1>
<table border="1">
	<tr><th>Username</th><th>E-mail</th><th>Status</th><th></th></tr>
	<s:iterator value="users">
	<tr>
		<td><a href="<s:url action="viewUserInfo"><s:param name="userId" value="userId" /></s:url>"><s:property value="username" /></a></td>
		<td><s:property value="email" /></td>
		<td><s:property value="userStatus.title" /></td>
		<td><a href="<s:url action="removeUser"><s:param name="userId" value="userId" /></s:url>">Remove</a></td>
	</tr>
	</s:iterator>
</table>
</body>
</html>
