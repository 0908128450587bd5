<%@ include file="/WEB-INF/eservice.jspf" %><%
	Map sel = (Map) session.getAttribute("ftpSelections");
	String error = (String) session.getAttribute("errormsgftp");
	session.removeAttribute("errormsgftp");
	String collected = session.getAttribute("collectorFileName") == null ? "" : new File((String) session.getAttribute("collectorOutputDir"), (String) session.getAttribute("collectorFileName")).getPath();
	String geography = selected(sel, "geography", "north_america");
	String[] geographies = { "north_america", "emea", "asia_pacific" };
	String[] servers = { "serverNameNA", "serverNameEMEA", "serverNameAP" };
	ProductDescriptor[] products = mgr.getProductRegistry();
%><html>
<head><title><%= res.getMessage(locale, "ftp.title") %></title></head>
<body>
<h1><%= res.getMessage(locale, "ftp.title") %></h1>
<% if (error != null) { %><p class="error"><%= esc(res.getMessage(locale, error)) %></p><% } %>
<form method="post" action="ftp.do">
<table>
<tr><td><%= res.getMessage(locale, "ftp.userName") %></td><td><input name="userName" value="<%= esc(selected(sel, "userName", "")) %>"></td></tr>
<tr><td><%= res.getMessage(locale, "ftp.password") %></td><td><input type="password" name="password"></td></tr>
<tr><td><%= res.getMessage(locale, "ftp.fileName") %></td><td><input name="fileName" size="60" value="<%= esc(selected(sel, "fileName", collected)) %>"></td></tr>
<tr><td><%= res.getMessage(locale, "ftp.pmrNo") %></td><td><input name="pmrNo" value="<%= esc(selected(sel, "pmrNo", "")) %>"></td></tr>
<tr><td><%= res.getMessage(locale, "ftp.product") %></td><td><select name="ftpProducts">
<%	for (int k = 0; k < products.length; k++) {
		EServiceExtensionData data = products[k].getEServiceExtensionData();
		if (data == null || data.getFtpConfig() == null) continue;
		String id = products[k].getProductId();
%><option value="<%= esc(id) %>"<%= id.equals(selected(sel, "ftpProducts", "")) ? " selected" : "" %>><%= esc(products[k].getProductName()) %></option>
<%	} %></select></td></tr>
<%	for (int g = 0; g < geographies.length; g++) { %><tr><td><label><input type="radio" name="geography" value="<%= geographies[g] %>"<%= geographies[g].equals(geography) ? " checked" : "" %>> <%= res.getMessage(locale, "ftp." + geographies[g]) %></label></td>
<td><%= res.getMessage(locale, "ftp.serverName") %> <input name="<%= servers[g] %>" value="<%= esc(selected(sel, servers[g], "127.0.0.1")) %>"></td></tr>
<%	} %></table>
<input type="submit" value="<%= res.getMessage(locale, "ftp.submit") %>">
</form>
</body>
</html>
