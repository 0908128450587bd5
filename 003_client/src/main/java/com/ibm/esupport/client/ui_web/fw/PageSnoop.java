package com.ibm.esupport.client.ui_web.fw;

import java.util.Enumeration;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

/**
*  Class provides debugging support to list the current session attributes
*  and request parameters of a page. Output is written to System.err only
*  when the system property esc.debug_enabled is "true".
*  <br><br>
*  NOTE: Please call this class sparingly as it prints request parameter
*  values, which may contain sensitive data.
*/
public class PageSnoop {

  /**
   * Servlet name of the page, used to prefix each listing.
   */
  public String pageName;
  private PageContext pageContext;

  /**
   * Create an instance of this class on the current <code>PageContext</code>
   */
  public PageSnoop(PageContext pageContext) {
    this.pageContext = pageContext;
    pageName = pageContext.getServletConfig().getServletName();
  }

  public void traceSessionAttributes() {
    // The property is read on every call, so tracing can be switched at runtime.
    if ( ! "true".equals( System.getProperty( "esc.debug_enabled" ) ) ) return;

    HttpSession session = pageContext.getSession();
    StringBuffer buf = new StringBuffer(256);

    buf.append( "\n[" ).append(pageName).append("] Session attribute listing {" );
    Enumeration attributeNames = session.getAttributeNames();

    while( attributeNames.hasMoreElements() ) {
      String key = (String) attributeNames.nextElement();
      Object value = session.getAttribute( key );

      // Only the class name of each value is printed, never its contents.
      buf.append("\n\t").append(key).append("  -->  ").append(value.getClass().getName());
    }

    buf.append("\n}\n");

    // The listing is built first so it goes out in a single write.
    System.err.print(buf.toString());
  }

  public void traceRequestParameters() {
    if ( ! "true".equals( System.getProperty( "esc.debug_enabled" ) ) ) return;

    ServletRequest request = pageContext.getRequest();
    StringBuffer buf = new StringBuffer(256);

    buf.append( "\n[" ).append(pageName).append("] Request parameter listing {" );
    Enumeration parameterNames = request.getParameterNames();

    while( parameterNames.hasMoreElements() ) {
      String key = (String) parameterNames.nextElement();
      // getParameter returns only the first value of a multi-valued parameter.
      String value = request.getParameter( key );

      buf.append("\n\t").append(key).append("  -->  \"").append(value).append('"');
    }

    buf.append("\n}\n");

    System.err.print(buf.toString());
  }
}
