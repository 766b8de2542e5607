<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Users</title></head>
<body>
<h1>Users</h1>
<s:action name="adminUsersView" executeResult="true" />
<h2>Register an operator</h2>
<s:form action="register">
	<s:textfield name="userName" label="Username" />
	<s:textfield name="email" label="E-mail" />
	<s:password name="password" label="Password" />
	<s:password name="confirmPassword" label="Confirm password" />
	<s:submit value="Register" />
</s:form>
</body>
</html>
