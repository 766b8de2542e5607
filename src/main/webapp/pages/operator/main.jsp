<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Operator</title></head>
<body>
<h1>Operator</h1>
<p>Welcome, <s:property value="#session.user.username" />.</p>
<ul>
	<li><a href="<s:url action="viewNetworks" />">Networks and devices</a></li>
	<li><a href="<s:url action="topology" />">Subscribers</a></li>
	<li><a href="profileViewOperator.action">Profile</a></li>
	<li><a href="<s:url action="logout" />">Log out</a></li>
</ul>
<h2>Change your password</h2>
<s:form action="changePasswordFirst">
	<s:password name="newPassword" label="New password" />
	<s:submit value="Change" />
</s:form>
</body>
</html>
