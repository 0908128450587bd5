/*
 * Renders a result set view as an HTML table. For each search result it writes a breadcrumb row
 * from the view's trail plus the result's category and product. It then writes ten document
 * references from a SearchResultPage at the requested page, with previous/next links around them
 * for plain results. For plain results, titles, URLs and descriptions are escaped, query keywords
 * are bolded and characters above 0x9F become numeric references. Results flagged as HTML get
 * their descriptions inserted unchanged. The view model must be set before generateHTML runs.
 */
package com.ibm.esupport.client.search.ui_web;

import com.ibm.esupport.client.search.CategoryEncoding;
import com.ibm.esupport.client.search.PhraseMarkupApplicator;
import com.ibm.esupport.client.search.ProductEncoding;
import com.ibm.esupport.client.search.ResultSetView;
import com.ibm.esupport.client.search.SearchResult;
import com.ibm.esupport.client.search.SearchResultPage;
import com.ibm.esupport.client.search.WebDocumentReference;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.util.ResourceBundle;

public class ResultSetViewBean {
  private ResultSetView viewModel;
  /**
   * Loaded once per bean; supplies the localized text for the last-page hint and the navigation
   * links.
   */
  ResourceBundle bundle = ResourceBundle.getBundle("com.ibm.esupport.client.resources.SearchResources");

  /**
   * Default constructor.
   */
  public ResultSetViewBean() {
  }

  /**
   * Constructor taking view model as an argument
   *
   * @param viewModel view model to use
   */
  public ResultSetViewBean(ResultSetView viewModel) {
    this.viewModel = viewModel;
  }

  public void generateUncategorizedHTML(int pageNum, String searchTargetName) {
    // no-op
  }

  /**
   * Generates HTML output for the view model supplied.
   *
   * @param pageNum the number of page currently being viewed
   * @param resultSelectionKey key value for the cashed results returned
   * @return String of HTML formated returned results
   * @throws IOException on error
   */
  public String generateHTML(int pageNum, String resultSelectionKey)
      throws IOException {
    String pathSep = "<td valign=\"bottom\"> &gt; </td>";
    StringBuffer buf = new StringBuffer();
    PhraseMarkupApplicator keywordMarker = null;

    SearchResultPage pageModel;
    // Without a query string no keywords are bolded, and descriptions are only escaped and
    // encoded.
    if (viewModel != null && viewModel.getQueryString() != null) {
      keywordMarker = new PhraseMarkupApplicator(viewModel.getQueryString(), "b");
    }

    buf.append("<table style=\"font-size: 8pt\" width=\"100%\">");

    // Needs a view model here: the test above guards only the marker, and this call dereferences
    // it.
    SearchResult[] results = viewModel.getContents();
    String[] resultSetTrailElements = viewModel.getResultSetTrail();
    for (int k = 0; k < results.length; k++) {
      buf.append("<tr><td>");
      buf.append("<table style=\"font-size: 8pt\">");
      buf.append("<tr>");
      
      // Separators go only between trail elements, so a trail [X, Y] renders "X > Y". Category and
      // product each add one more leading separator.
      for (int j = 0; j < resultSetTrailElements.length; j++) {
        if (j > 0) {
          buf.append("<td valign=\"bottom\"> &gt; </td>");
        }
        buf.append("<td align=\"left\">");
        buf.append(resultSetTrailElements[j]);
        buf.append(" </td>");
      }

      CategoryEncoding category = results[k].getDocumentCategory();
      ProductEncoding product = results[k].getProduct();
      
	      if (category != null) {
	          buf.append("<td valign=\"bottom\"> &gt; </td>");
	          buf.append("<td align=\"left\">");
	          buf.append(category.getDisplayName());
	          buf.append(" </td>");
	      }
      
      	  if (product != null) {
              buf.append("<td valign=\"bottom\"> &gt; </td>");
              buf.append("<td align=\"left\">");
              buf.append(product.getDisplayName());
              buf.append(" </td>");
      	  }

      buf.append("</tr>");
      buf.append("</table></td></tr>");
      buf.append("<tr><td width=\"100%\">");
      // Each result is paged on its own at ten references per page, and all results move to the
      // same page number.
      pageModel = new SearchResultPage(results[k], 10);
      pageModel.goTo(pageNum);
      WebDocumentReference[] docref = pageModel.getContents();

      // If a count getter throws NullPointerException, any count not yet read stays zero, so the
      // hint below is skipped.
      long contentsSize = 0, hitCount = 0;
      try {
        contentsSize = viewModel.getContentsSize();
        hitCount = viewModel.getHitCount();
      } catch (NullPointerException e) {
        ;
      }
      
      // The hint appears only when the view reports more hits than were fetched and the reader is
      // on the last page beyond page 1. For example, 500 hits with 100 fetched gives ten pages,
      // and page 10 shows it.
      if (hitCount > contentsSize) {
      if ((pageModel.getPageIndex() == pageModel.getPageCount())
              && (pageNum != 1)) {
          buf.append("<center>");
          buf.append("<table class=\"InfoMenuBox\" width=\"65%\">");
          buf.append("<tr><td>");
          buf.append("<img src=\"../common/images/info.gif\"/>&nbsp;");
          buf.append(bundle.getString("results.lastPage"));
          buf.append("<br>");
          buf.append("<b>" + bundle.getString("results.hint") + "</b>");
          buf.append("&nbsp;");
          buf.append(bundle.getString("results.resubmit"));
          buf.append("</td></tr>");
          buf.append("</table>");
          buf.append("</center>");
      }
      }

      buf.append("<table style=\"font-size: 8pt\" width=\"100%\">");
      // Plain results get the navigation links both above and below the list; HTML results get
      // none.
      if (!results[k].isHTML()) {
        createLinks(buf, pageNum, resultSelectionKey, pageModel);
      }
      for (int j = 0; j < docref.length; j++) {
        if (!results[k].isHTML()) {
          buf.append("<tr width=\"100%\"><td align=\"left\"><B>");
          buf.append("<a target=\"_blank\" href='");
          buf.append(escapeHtml(docref[j].url));
          buf.append("'>");
          buf.append(escapeHtml(docref[j].title));
          buf.append("</a></B><br>");
          if (docref[j].description != null) {

            // Escaping comes first so the bold tags the marker inserts stay live markup. Encoding
            // comes last and only rewrites characters above 0x9F, which leaves those tags intact.
            if (keywordMarker!= null) {
              // escape the markup, mark up the keywords, then encode
              String markedDescription = keywordMarker.apply(escapeHtml(docref[j].description));
              buf.append(encodeStringAsHTML(markedDescription));
            } else
              buf.append(encodeStringAsHTML(escapeHtml(docref[j].description)));
        }
        } else {
          // Descriptions of HTML results are appended as stored, with no escaping or keyword
          // marking.
          if (docref[j].description != null) {
            buf.append(docref[j].description);
          }
        }
        buf.append("</td></tr>");
        buf.append("<tr height=\"1\"></tr> ");
      }
      if (!results[k].isHTML()) {
        createLinks(buf, pageNum, resultSelectionKey, pageModel);
      }
      buf.append("</table></td></tr>");
    }

    buf.append("</table>");

    return new String(buf);

  }

  /**
   * Simple get method for private view model
   *
   * @return view model of ResultSetView
   */
  public ResultSetView getViewModel() {
    return viewModel;
  }

  /**
   * Simple set method for private view model
   *
   * @param view model to be set
   */
  public void setViewModel(ResultSetView view) {
    viewModel = view;
  }

  /**
   * Rewrites each character above 0x9F as a decimal reference and copies the rest, so "é" (0xE9)
   * becomes "&#233;". The buffer starts at one and a half times the input length to leave room for
   * the references.
   */
  private char[] encodeStringAsHTML(String source) {
    CharArrayWriter writer = new CharArrayWriter(source.length() * 3 / 2);
    int charval;

    for (int k = 0; k < source.length(); k++) {
      charval = source.codePointAt(k);
      // codePointAt has already combined the surrogate pair, so skipping the low surrogate keeps
      // it from being written a second time.
      if (charval > 0xFFFF) k++; // a character outside the basic plane takes two chars
      if (charval > 0x9f) {
        try {
          writer.write("&#");
          writer.write(new Integer(charval).toString());
          writer.write(';');
        } catch (IOException e) {
          e.printStackTrace();
        }
      } else {
        writer.write(charval);
      }
    }
    return writer.toCharArray();
  }

  /**
   * Replaces the five characters that are special in HTML text and quoted attributes, so a<b
   * becomes a&lt;b. Null input is returned as null.
   */
  private static String escapeHtml(String text) {
    if (text == null) {
      return null;
    }
    StringBuffer out = new StringBuffer(text.length() + 16);
    for (int k = 0; k < text.length(); k++) {
      char c = text.charAt(k);
      switch (c) {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&#39;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

  /**
   * For page 3 with key "k" this gives "getSelectedResults.do?pageNum=3&selection_path=k". Callers
   * escape the result, so the "&" becomes "&amp;" inside the href.
   */
  private String buildPageLinkUrl(int pageNum, String resultSelectionKey) {
    StringBuffer buf = new StringBuffer(96);
    buf.append("getSelectedResults.do?pageNum=");
    buf.append(pageNum);
    buf.append("&selection_path=");
    buf.append(resultSelectionKey);
    return buf.toString();
  }

  /**
   * The previous link depends on the requested page number, while the next link depends on the
   * page model's index and count. Middle pages show both links; the first and last pages show only
   * one.
   */
  private void createLinks(StringBuffer buf, int pageNum, String resultSelectionKey, SearchResultPage pageModel) {
    buf.append("<tr><td align=\"right\">");
    int pIndex = pageModel.getPageIndex();
    int pCount = pageModel.getPageCount();

    if (pageNum != 1) {
      buf.append("<a href=\"");
      buf.append(escapeHtml(buildPageLinkUrl(pageNum - 1, resultSelectionKey)));
      buf.append("\"><img src=\"images/prev_left.gif\" border=\"0\" />");
      buf.append(bundle.getString("results.previousLink"));
      buf.append("</a>&nbsp;&nbsp;&nbsp;");
    }
    if (pageModel.getPageIndex() < pageModel.getPageCount()) {
      buf.append("<a href=\"");
      buf.append(escapeHtml(buildPageLinkUrl(pageNum + 1, resultSelectionKey)));
      buf.append("\">");
      buf.append(bundle.getString("results.nextLink"));
      buf.append("<img src=\"images/next_right.gif\" border=\"0\" /></a>&nbsp;&nbsp;&nbsp;");
    }
  }
}
