<%@ page contentType="text/html; charset=UTF-8"
  import="java.util.Map,com.ibm.esupport.client.search.*,com.ibm.esupport.client.search.ui_web.*,com.ibm.esupport.client.ui_web.fw.ApplicationManager,com.ibm.esupport.client.ui_web.fw.PageSnoop" %>
<%!
  // A box is checked by the last search's selections or by the imported cookie ("is" + key);
  // before either, every place and product is checked.
  static String check(HttpSession session, String key, boolean first) {
    Map selections = (Map) session.getAttribute("userSelections");
    if (selections == null && session.getAttribute("loadButton") == null)
      return first ? " checked" : "";
    if ((selections != null && selections.containsKey(key)) || session.getAttribute("is" + key) != null)
      return " checked";
    return "";
  }

  static String esc(String s) {
    return s == null ? "" : s.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll("\"", "&quot;");
  }

  static void writeServices(JspWriter out, HttpSession session, ServiceCategory category) throws java.io.IOException {
    out.println("<fieldset><legend>" + (category.isDefault() ? "Other" : esc(category.categoryName)) + "</legend>");
    for (int k = 0; category.subCategories != null && k < category.subCategories.length; k++)
      writeServices(out, session, category.subCategories[k]);
    for (int k = 0; category.services != null && k < category.services.length; k++) {
      ServiceConfiguration service = category.services[k];
      String id = service.getInternalId();
      out.println("<div><label><input type=\"checkbox\" name=\"searchLocations\" value=\"" + id + "\"" + check(session, id, true)
        + "> " + esc(service.getDisplayName()) + "</label>");
      CategoryEncoding[] cats = service.getCategories();
      if (cats.length > 0) {
        String specific = check(session, id + "_specific", false);
        out.println("<br>&nbsp;&nbsp;<label><input type=\"radio\" name=\"" + id + "_radio\" value=\"_any\"" + (specific.length() == 0 ? " checked" : "")
          + "> " + esc(service.getAnyCategoriesLabel()) + "</label> <label><input type=\"radio\" name=\"" + id + "_radio\" value=\"specific\"" + specific
          + "> " + esc(service.getSpecificCategoriesLabel()) + "</label>");
        for (int j = 0; j < cats.length; j++)
          out.println("<label><input type=\"checkbox\" name=\"" + id + "_specific_checkbox\" value=\"" + esc(cats[j].getId()) + "\""
            + check(session, id + "$" + cats[j].getId(), false) + "> " + esc(cats[j].getDisplayName()) + "</label>");
      }
      out.println("</div>");
    }
    out.println("</fieldset>");
  }
%>
<%
  // Also traces the summary page, which includes this form.
  PageSnoop snoop = new PageSnoop(pageContext);
  snoop.traceRequestParameters();
  snoop.traceSessionAttributes();
  String ctx = request.getContextPath();
  String query = (String) session.getAttribute("query");
  ServiceCategory[] locations = ServiceCategory.buildCategories(MultiSearchContext.getDefault().getServiceConfigurations());
  ProductSearchOptionModel[] products = ProductSearchOptionModel.buildOptions(ApplicationManager.getDefault().getProductRegistry());
%>
<% if (request.getAttribute("javax.servlet.include.request_uri") == null) { %>
<html><head><title>Search</title></head><body><h1>Search</h1>
<% } %>
<form method="get" action="<%= ctx %>/search.do">
<p>Search for: <input type="text" name="query" size="40" value="<%= esc(query) %>">
<input type="submit" name="search" value="Search"> <input type="submit" name="loadButton" value="Import saved selections"></p>
<h3>Where to search</h3>
<% for (int k = 0; k < locations.length; k++) writeServices(out, session, locations[k]); %>
<h3>Products</h3>
<% for (int k = 0; k < products.length; k++) {
     ProductSearchOptionModel product = products[k];
     String id = product.productId;
     String specific = check(session, id + "_specific", false); %>
<div><label><input type="checkbox" name="products" value="<%= esc(id) %>"<%= check(session, id, true) %>> <%= esc(product.productName) %></label>
<% if (product.versions.length > 0) { %>
<br>&nbsp;&nbsp;<label><input type="radio" name="<%= esc(id) %>_radio" value="_any"<%= specific.length() == 0 ? " checked" : "" %>> All versions</label>
<label><input type="radio" name="<%= esc(id) %>_radio" value="specific"<%= specific %>> Only versions:</label>
<%   for (int j = 0; j < product.versions.length; j++) { %>
<label><input type="checkbox" name="<%= esc(id) %>_versions_checkbox" value="<%= esc(product.versions[j].versionId) %>"<%= check(session, id + "$" + product.versions[j].versionId, false) %>> <%= esc(product.versions[j].versionName) %></label>
<%   } } %>
</div>
<% } %>
</form>
<% if (request.getAttribute("javax.servlet.include.request_uri") == null) { %>
</body></html>
<% } %>
