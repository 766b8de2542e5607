<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Result</title></head>
<body>
<h1>Result</h1>
<s:actionmessage />
<p id="result"><s:property value="result" /></p>
<s:if test="toRedirect != null"><p><a href="<s:property value="toRedirect" />">Back to the profile</a></p></s:if>
</body>
</html>
