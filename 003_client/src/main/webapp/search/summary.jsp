<%@ page contentType="text/html; charset=UTF-8"
  import="java.util.*,java.net.URLEncoder,com.ibm.esupport.client.search.*,com.ibm.esupport.client.search.ui_web.*,org.apache.struts.Globals,org.apache.struts.action.*" %>
<%!
  static String esc(String s) {
    return s == null ? "" : s.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll("\"", "&quot;");
  }

  static String count(long hits) {
    return hits >= 0 ? " (" + hits + ")" : "";
  }

  String link(HttpServletRequest request, ResultSetView view, String label) throws java.io.IOException {
    return "<a href=\"" + request.getContextPath() + "/getSelectedResults.do?pageNum=1&amp;selection_path="
      + URLEncoder.encode(view.getPath(), "UTF-8") + "\">" + esc(label) + "</a>" + count(view.getHitCount());
  }

  // One entry a service, under the service categories of the catalog; a finished service lists
  // its results by document category, then by product.
  void writeCategory(JspWriter out, HttpServletRequest request, SearchAgent agent, ResultCategory category) throws Exception {
    out.println("<li>" + (category.isDefault() ? "Other" : esc(category.categoryName)) + "<ul>");
    for (int k = 0; category.subCategories != null && k < category.subCategories.length; k++)
      writeCategory(out, request, agent, category.subCategories[k]);
    for (int k = 0; category.requestStatus != null && k < category.requestStatus.length; k++) {
      RequestStatus status = category.requestStatus[k];
      String id = status.getServiceId();
      out.print("<li class=\"" + status.getStatus() + "\"><b>" + esc(status.serviceCriteria.getServiceName()) + "</b> ");
      if (status.isSuccess()) {
        SearchResultSet results = agent.getResults(id);
        out.println(status.hitCount >= 0 ? status.hitCount + " found" : "");
        ResultSetCategoryView[] views = results.isIndexedByCategory() ? results.getContentsByCategory()
          : results.getContentsSize() != 0 ? new ResultSetCategoryView[] { results.asView() } : new ResultSetCategoryView[0];
        out.println("<ul>");
        for (int j = 0; j < views.length; j++) {
          out.println("<li>" + link(request, views[j], views[j].categoryIsDefault() ? "All results" : views[j].getCategoryName()));
          if (views[j].isIndexedByProduct()) {
            ResultSetProductView[] byProduct = views[j].getContentsByProduct();
            out.println("<ul>");
            for (int m = 0; m < byProduct.length; m++)
              out.println("<li>" + link(request, byProduct[m], byProduct[m].getProductName()) + "</li>");
            out.println("</ul>");
          }
          out.println("</li>");
        }
        out.println("</ul>");
      } else if (status.statusCode == RequestStatus.ERROR) {
        out.println(esc(agent.getResults(id).getErrorText()));
      } else {
        out.println(status.wasTerminated() ? "stopped" : "searching...");
      }
      out.println("</li>");
    }
    out.println("</ul></li>");
  }
%>
<%
  ResourceBundle bundle = ResourceBundle.getBundle("com.ibm.esupport.client.resources.SearchResources");
  SearchAgent agent = (SearchAgent) session.getAttribute("searchAgent");
  QueryStatus queryStatus = agent == null ? null : agent.inquireStatus();
  boolean pending = queryStatus != null && !queryStatus.isQueryComplete();
%>
<html><head><title>Search results</title>
<% if (pending) { %><meta http-equiv="refresh" content="2;url=<%= request.getContextPath() %>/search/summary.jsp"><% } %>
</head><body><h1>Search</h1>
<jsp:include page="/search/form.jsp"/>
<%
  // Messages are shown once: the validation message, the cookie import message, the action's errors.
  String errormsg = (String) session.getAttribute("errormsg");
  if (errormsg != null) { %><p class="error"><%= esc(bundle.getString(errormsg)) %></p><% session.removeAttribute("errormsg"); }
  String loaded = (String) session.getAttribute("loadButton");
  if (loaded != null) { %><p class="info"><%= esc(loaded) %></p><% session.removeAttribute("loadButton"); }
  ActionMessages errors = (ActionMessages) request.getAttribute(Globals.ERROR_KEY);
  for (Iterator i = errors == null ? Collections.EMPTY_LIST.iterator() : errors.get(); i.hasNext();) {
    %><p class="error"><%= esc(bundle.getString(((ActionMessage) i.next()).getKey())) %></p><%
  }
  if (queryStatus != null) { %>
<h2>Results for &quot;<%= esc(agent.getQueryString()) %>&quot;</h2>
<% if (pending) { %><form method="get" action="<%= request.getContextPath() %>/search.do"><input type="submit" name="stop" value="Stop search"></form><% } %>
<ul>
<% for (Iterator i = new ResultCatalog(queryStatus.getRequestStatus()).iterator(); i.hasNext();)
     writeCategory(out, request, agent, (ResultCategory) i.next()); %>
</ul>
<% } %>
</body></html>
