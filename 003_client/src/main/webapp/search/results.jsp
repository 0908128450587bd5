<%@ page contentType="text/html; charset=UTF-8"
  import="com.ibm.esupport.client.search.*,com.ibm.esupport.client.search.ui_web.*,com.ibm.esupport.client.ui_web.fw.PageSnoop" %>
<%
  PageSnoop snoop = new PageSnoop(pageContext);
  snoop.traceRequestParameters();
  snoop.traceSessionAttributes();
  // selection_path is a view's path: service id, then document category id, then product id.
  String path = request.getParameter("selection_path");
  String pageNum = request.getParameter("pageNum");
  SearchAgent agent = (SearchAgent) session.getAttribute("searchAgent");
  String[] parts = path == null ? new String[0] : path.split("\\.");
  ResultSetView view = null;
  SearchResultSet results = agent == null || parts.length < 2 ? null : agent.getResults(parts[0]);
  ResultSetCategoryView[] views = results == null ? new ResultSetCategoryView[0]
    : results.isIndexedByCategory() ? results.getContentsByCategory() : new ResultSetCategoryView[] { results.asView() };
  for (int k = 0; k < views.length; k++) {
    if (views[k].getCategoryId().equals(parts[1])) view = views[k];
  }
  if (view != null && parts.length > 2) {
    ResultSetProductView[] byProduct = ((ResultSetCategoryView) view).getContentsByProduct();
    view = null;
    for (int k = 0; k < byProduct.length; k++) {
      if (byProduct[k].getProductId().equals(parts[2])) view = byProduct[k];
    }
  }
%>
<html><head><title>Search results</title></head><body>
<p><a href="<%= request.getContextPath() %>/search/summary.jsp">Back to the result summary</a></p>
<%= view == null ? "<p>These results are no longer available.</p>"
    : new ResultSetViewBean(view).generateHTML(pageNum == null ? 1 : Integer.parseInt(pageNum), path) %>
</body></html>
