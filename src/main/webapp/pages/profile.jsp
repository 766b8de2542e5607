<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Profile</title></head>
<body>
<h1>Profile</h1>
<s:form action="changeProfile">
	<s:textfield name="newUserName" label="Username" value="%{#session.user.username}" />
	<s:textfield name="newEmail" label="E-mail" value="%{#session.user.email}" />
	<s:textfield name="newManagerEmail" label="Manager's e-mail" value="%{#session.user.managerEmail}" />
	<s:textfield name="newName" label="Name" value="%{#session.user.name}" />
	<s:textfield name="newSurname" label="Surname" value="%{#session.user.surname}" />
	<s:textfield name="newPhone" label="Phone" value="%{#session.user.phone}" />
	<s:submit value="Save" />
</s:form>
<h2>Password</h2>
<s:form action="checkOldPassword">
	<s:password name="oldPassword" label="Old password" />
	<s:submit value="Check" />
</s:form>
<s:form action="changePassword">
	<s:password name="newPassword" label="New password" />
	<s:submit value="Change" />
</s:form>
</body>
</html>
