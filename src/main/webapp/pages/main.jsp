<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>TR-069 administration</title></head>
<body>
<h1>TR-069 administration</h1>
<s:actionmessage />
<s:form action="login">
	<s:textfield name="login" label="Username" />
	<s:password name="password" label="Password" />
	<s:submit value="Log in" />
</s:form>
<h2>Forgot your password?</h2>
<s:form action="sendMail">
	<s:textfield name="email" label="E-mail" />
	<s:submit value="Send me a link" />
</s:form>
</body>
</html>
