<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Configurations of <s:property value="serialNumber" /></title></head>
<body>
<h1>Configurations of <s:property value="serialNumber" /></h1>
<s:if test="filesNull"><p>There is no configuration.</p></s:if>
<ul>
	<s:iterator value="files">
	<li><a href="<s:url action="viewConfigs"><s:param name="serialNumber" value="serialNumber" /><s:param name="folderName" value="top" /></s:url>"><s:property /></a></li>
	</s:iterator>
</ul>

<p>
	<s:if test="hasPrevious()"><a href="<s:url includeParams="get"><s:param name="page" value="linkFirstNumber - 1" /></s:url>">&lt;</a></s:if>
	<s:iterator begin="linkFirstNumber" end="linkLastNumber" var="p">
		<a href="<s:url includeParams="get"><s:param name="page" value="#p" /></s:url>"><s:property value="#p" /></a>
	</s:iterator>
	<s:if test="hasNext()"><a href="<s:url includeParams="get"><s:param name="page" value="linkLastNumber + 1" /></s:url>">&gt;</a></s:if>
	(page <s:property value="page" /> of <s:property value="maxPage" />)
</p>
</body>
</html>
