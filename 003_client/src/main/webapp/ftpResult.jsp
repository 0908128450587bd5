<%@ include file="/WEB-INF/eservice.jspf" %><%
	String status = (String) session.getAttribute("FTPstatus");
	String error = (String) session.getAttribute("errormsgftp");
	session.removeAttribute("FTPstatus");
	session.removeAttribute("errormsgftp");
%><html>
<head><title><%= res.getMessage(locale, "ftp.title") %></title></head>
<body>
<h1><%= res.getMessage(locale, "ftp.title") %></h1>
<% if (status != null) { %><p><%= esc(status) %></p>
<% } else { %><p class="error"><%= esc(res.getMessage(locale, error != null ? error : "ftp.failure")) %></p><% } %>
<p><a href="ftp.jsp"><%= res.getMessage(locale, "ftp.title") %></a> | <a href="collector.jsp"><%= res.getMessage(locale, "collector.title") %></a></p>
</body>
</html>
