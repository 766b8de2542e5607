<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Administrator</title></head>
<body>
<h1>Administrator</h1>
<p>Welcome, <s:property value="#session.user.username" />.</p>

<ul>
	<li><a href="<s:url action="adminUsers" />">Users</a></li>
	<li><a href="<s:url action="adminNetworks" />">Networks and devices</a></li>
	<li><a href="<s:url action="topology" />">Topology</a></li>
	<li><a href="<s:url action="viewAllModels" />">Models</a>
		(<a href="<s:url action="selectManufacturers" />">by manufacturer</a>,
		<a href="<s:url action="selectTypesCPE" />">by type</a>,
		<a href="<s:url action="addNewModel" />">add</a>)</li>
	<li><a href="<s:url action="settings" />">Settings</a></li>
	<li><a href="<s:url action="setDefaultParams" />">Default parameters</a></li>
	<li>Unknown devices: <a href="<s:url action="viewUnknownUsers" />">unknown users</a>,
		<a href="<s:url action="viewNotInGlossary" />">not in the glossary</a></li>
	<li><a href="<s:url action="viewFwUploadFile" />">Upload firmware</a></li>
	<li><a href="<s:url action="viewFwUpgrade" />">Firmware upgrade</a></li>
	<li>TR-069 server: <a href="<s:url action="checkDb" />">state</a>,
		<a href="<s:url action="startServer" />">start</a>,
		<a href="<s:url action="stopServer" />">stop</a>,
		<a href="<s:url action="viewServerSecurity" />">username and password</a></li>
	<li><a href="profileViewAdmin.action">Profile</a></li>
	<li><a href="<s:url action="logout" />">Log out</a></li>
</ul>
</body>
</html>
