<%@ include file="/WEB-INF/eservice.jspf" %><%
	Boolean success = (Boolean) session.getAttribute("successcoll");
	String error = (String) session.getAttribute("errormsgcoll");
	session.removeAttribute("successcoll");
	session.removeAttribute("errormsgcoll");
%><html>
<head><title><%= res.getMessage(locale, "collector.title") %></title></head>
<body>
<h1><%= res.getMessage(locale, "collector.title") %></h1>
<% if (success != null && success.booleanValue()) { %><p><%= esc(res.getMessage(locale, "collector.success", new File((String) session.getAttribute("collectorOutputDir"), (String) session.getAttribute("collectorFileName")).getPath())) %></p>
<% } else { %><p class="error"><%= esc(res.getMessage(locale, error != null ? error : "collector.failure", session.getAttribute("arg0_coll"))) %></p><% } %>
<p><a href="collector.jsp"><%= res.getMessage(locale, "collector.title") %></a> | <a href="ftp.jsp"><%= res.getMessage(locale, "ftp.title") %></a></p>
</body>
</html>
