<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Username and password of the TR-069 server</title></head>
<body>
<h1>Username and password of the TR-069 server</h1>
<s:actionmessage />
<p>Username: <span id="username"><s:property value="server.username" /></span></p>
<s:form action="changeServerSecurity">
	<s:textfield name="serverUsername" label="Username" />
	<s:password name="serverPassword" label="Password" />
	<s:submit value="Change" />
</s:form>
</body>
</html>
