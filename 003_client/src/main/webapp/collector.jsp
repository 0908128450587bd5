<%@ include file="/WEB-INF/eservice.jspf" %><%
	Map sel = (Map) session.getAttribute("collectorSelections");
	String error = (String) session.getAttribute("errormsgcoll");
	Object arg = session.getAttribute("arg0_coll");
	session.removeAttribute("errormsgcoll");
	session.removeAttribute("arg0_coll");
	ProductDescriptor[] products = mgr.getProductRegistry();
%><html>
<head><title><%= res.getMessage(locale, "collector.title") %></title></head>
<body>
<h1><%= res.getMessage(locale, "collector.title") %></h1>
<% if (error != null) { %><p class="error"><%= esc(res.getMessage(locale, error, arg)) %></p><% } %>
<form method="post" action="collector.do">
<table>
<tr><td><%= res.getMessage(locale, "collector.outputDir") %></td><td><input name="outputDir" size="60" value="<%= esc(selected(sel, "outputDir", new File(mgr.getScratchDir(), "collector").getPath())) %>"></td></tr>
<tr><td><%= res.getMessage(locale, "collector.tempDir") %></td><td><input name="tempDir" size="60" value="<%= esc(selected(sel, "tempDir", new File(mgr.getScratchDir(), "collector-temp").getPath())) %>"></td></tr>
<tr><td><%= res.getMessage(locale, "collector.jarOutName") %></td><td><input name="jarOutName" value="<%= esc(selected(sel, "jarOutName", "collector.jar")) %>"></td></tr>
<tr><td><%= res.getMessage(locale, "collector.logFile") %></td><td><input name="logFile" value="<%= esc(selected(sel, "logFile", "collector.log")) %>"></td></tr>
<%	for (int k = 0; k < products.length; k++) {
		String id = products[k].getProductId();
		EServiceExtensionData data = products[k].getEServiceExtensionData();
		CollectorConfig cc = data == null ? null : data.getCollectorConfig();
		if (cc == null) continue;
		File dir = mgr.getProductDataConfigDir(id);
		File inventory = new File(cc.getInventoryPath());
		if (!inventory.isAbsolute()) inventory = new File(dir, cc.getInventoryPath());
%><tr><td colspan="2"><label><input type="checkbox" name="collectors" value="<%= esc(id) %>"<%= sel != null && sel.get("collectors") != null && java.util.Arrays.asList((String[]) sel.get("collectors")).contains(id) ? " checked" : "" %>> <%= esc(products[k].getProductName()) %></label></td></tr>
<tr><td><%= res.getMessage(locale, "collector.installDir") %></td><td><input name="<%= esc(id) %>_installDir" size="60" value="<%= esc(selected(sel, id + "_installDir", dir.getPath())) %>"></td></tr>
<tr><td><%= res.getMessage(locale, "collector.inventoryPath") %></td><td><input name="<%= esc(id) %>_inventoryPath" size="60" value="<%= esc(selected(sel, id + "_inventoryPath", inventory.getPath())) %>"></td></tr>
<%		for (int n = 0; n < cc.getCollectorParameterCount(); n++) {
			CollectorParameter param = cc.getCollectorParameter(n);
			String value = mgr.getCollectorParameterValue(id, param.getId(), param.getElementValue());
			if (param.getVisible()) {
%><tr><td><%= esc(param.getId()) %></td><td><input name="<%= esc(id + "_" + param.getId()) %>" value="<%= esc(selected(sel, id + "_" + param.getId(), value)) %>"></td></tr>
<%			} else { %><input type="hidden" name="<%= esc(id + "_" + param.getId()) %>_hidden" value="<%= esc(value) %>">
<%			}
		}
	} %></table>
<input type="submit" value="<%= res.getMessage(locale, "collector.submit") %>">
</form>
</body>
</html>
