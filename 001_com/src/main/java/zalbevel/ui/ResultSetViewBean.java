/*
 * Renders search results as HTML tables, one block per SearchResult, using either a ResultSetView
 * or a SearchResultSet. generateHTML prefers the SearchResultSet's contents when it is present.
 * For each result, a SearchResultPage selects the document references for the requested page. The
 * code writes their titles, links and descriptions, followed by Prev/Next links back to results.do
 * with pageNum shifted by one. The view model's concrete type decides which category, product and
 * search-target parameters those links carry.
 */
package zalbevel.ui;

import com.ibm.esupport.client.eservice.ui.Utilities;
import com.ibm.esupport.client.search.CategoryEncoding;
import com.ibm.esupport.client.search.ProductEncoding;
import com.ibm.esupport.client.search.ResultSetCategoryView;
import com.ibm.esupport.client.search.ResultSetProductView;
import com.ibm.esupport.client.search.ResultSetView;
import com.ibm.esupport.client.search.SearchResult;
import com.ibm.esupport.client.search.SearchResultPage;
import com.ibm.esupport.client.search.SearchResultSet;
import com.ibm.esupport.client.search.WebDocumentReference;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.Writer;

public class ResultSetViewBean {
	
	/**
	 * Supplies results to produceHTML, and to generateHTML when resultSet is null; its subtype
	 * also picks the link parameters.
	 */
	private ResultSetView viewModel;
	/**
	 * Only the SearchResultSet constructor sets this; when non-null, generateHTML reads its
	 * contents instead of the view model.
	 */
	private SearchResultSet resultSet;
	
	public ResultSetViewBean() {}	
	
	public ResultSetViewBean(ResultSetView viewModel) {
		this.viewModel = viewModel;
	}
	
	public ResultSetViewBean(SearchResultSet rs) {		
		this.resultSet = rs;
	}
			
	public void generateUncategorizedHTML(int pageNum, String searchTargetName) {}
		
	/**
	 * Streams markup to writer, reading results only from viewModel, which must therefore be set.
	 * Each result gets a row with its category and product names, then a nested table of that
	 * page's documents and one navigation row. The writer is neither flushed nor closed here.
	 */
	public void produceHTML(int pageNum, Writer writer) throws IOException {
		writer.write("<table>");
		
		SearchResult[] results = viewModel.getContents();		
		for (int k = 0; k < results.length; k++) {		
			writer.write("<tr><td>");
			
			CategoryEncoding category = results[k].getDocumentCategory();
			if (category != null) {
				writer.write(escapeHTML(category.getDisplayName()));
			}
			
			writer.write("</td><td>");
			
			ProductEncoding product = results[k].getProduct();
			if (product != null) {
				writer.write(escapeHTML(product.getDisplayName()));
			}
							
			writer.write("</td></tr><tr><td>");
						
			writer.write("<table>");
			
			// The result is wrapped with the argument 10 and moved to pageNum; getContents then
			// yields only that page's references.
			SearchResultPage pageModel = new SearchResultPage(results[k], 10);			
			pageModel.goTo(pageNum);
			WebDocumentReference[] docref = pageModel.getContents();					
			for (int j = 0; j < docref.length; j++) {								
				writer.write("<tr><td>");		
				writer.write("<a target=\"_blank\" href='");
				// The href is single-quoted, so escaping turns a quote in the URL into &#39;
				// instead of letting it end the attribute.
				writer.write(escapeHTML(docref[j].url));
				writer.write("'>");
				writer.write(escapeHTML(docref[j].title));
				writer.write("</a><br>");
				// Descriptions bypass escapeHTML: encodeStringAsHTML copies characters up to 159,
				// including < and &, unchanged, so markup in a description reaches the page as is.
				if (docref[j].description != null) writer.write(encodeStringAsHTML(docref[j].description));				
				writer.write("</td></tr>");				
			}					
			
			writer.write("<tr><td align=\"right\">");
			
			// Prev appears on every page but the first. For pageNum 3 it points to
			// results.do?pageNum=2, plus categoryName and, for a product view, productName.
			if (pageNum != 1) {				
				writer.write("<a href=\"results.do?pageNum=" + (pageNum-1));
				if (category != null) writer.write("&categoryName=" + Utilities.stripAndReplace(category.getDisplayName()));
                if (viewModel instanceof ResultSetProductView && product != null)
                      writer.write("&productName="+ Utilities.stripAndReplace(product.getDisplayName()));                                            
                writer.write("\">&lt; Prev</a>&nbsp;&nbsp;&nbsp;");
            }
			
			// Next is shown only while the page model reports its index below its page count.
			if (pageModel.getPageIndex() < pageModel.getPageCount())
            {                   	
                writer.write("<a href=\"results.do?pageNum=" + (pageNum+1));
                if (category != null) writer.write("&categoryName=" + Utilities.stripAndReplace(category.getDisplayName()));
                if (viewModel instanceof ResultSetProductView && product != null)
                      writer.write("&productName="+ Utilities.stripAndReplace(product.getDisplayName()));                                                          
                writer.write("\">Next &gt;</a>&nbsp;&nbsp;&nbsp;");                
            }			
			                                    
            pageModel.getPageIndex();
            pageModel.getPageCount();            			
            
            writer.write("</table></td></tr>");							                 
		}		    		
		writer.write("</table>");  		    		
	}
	
	/**
	 * Page 1 with no search target, so headers get no target prefix and links carry no
	 * searchTargetName.
	 */
	public String generateHTML() throws IOException {		
		return generateHTML(1,null);
	}	
	
	/**
	 * Builds the block in memory and returns it as a String. Unlike produceHTML, each header joins
	 * target, category and product with " -> ". The navigation row appears both above and below
	 * the documents.
	 */
	public String generateHTML(int pageNum, String searchTargetName) throws IOException {
		StringBuffer buf = new StringBuffer();		
		
		buf.append("<table style=\"font-size: 8pt\">");
		SearchResult[] results;
		// A result set wins over the view model, so a bean built from a SearchResultSet needs no
		// viewModel for its contents.
		if (resultSet != null)
		{
			results = resultSet.contents;
		}
		else
		{
			results = viewModel.getContents();
		}
		for (int k = 0; k < results.length; k++) {		
			buf.append("<tr><td  align=\"left\">");				
							
			CategoryEncoding category = results[k].getDocumentCategory();				
			ProductEncoding product = results[k].getProduct();

			// Display Category and Product names
			if (searchTargetName != null) buf.append(escapeHTML(Utilities.replaceUnderScore(searchTargetName)));
			if (category != null) buf.append(" -> " + escapeHTML(category.getDisplayName()));
			if (product != null) buf.append(" -> " + escapeHTML(product.getDisplayName()));
			buf.append("</td></tr>");
			
			buf.append("<tr><td>");											
			buf.append("<table style=\"font-size: 8pt\">");
			
			SearchResultPage pageModel = new SearchResultPage(results[k], 10);			
			pageModel.goTo(pageNum);
							
			WebDocumentReference[] docref = pageModel.getContents();																
			
			buf.append("<tr><td align=\"right\">");
			
			if (pageNum != 1) {				
				buf.append("<a href=\"results.do?pageNum=" + (pageNum-1));
				// A category view adds categoryName and searchTargetName; a product view adds
				// productName, categoryName and searchTargetName; any other view adds only
				// searchTargetName. A bean built from a SearchResultSet has a null viewModel, so
				// both instanceof tests fail and only searchTargetName is carried.
				if (viewModel instanceof ResultSetCategoryView) {
					if (category != null) buf.append("&categoryName=" + Utilities.stripAndReplace(category.getDisplayName()));							                          
					if (searchTargetName != null) buf.append("&searchTargetName=" + Utilities.stripAndReplace(searchTargetName));
				}
				else if (viewModel instanceof ResultSetProductView) {
					if (product != null) buf.append("&productName="+ Utilities.stripAndReplace(product.getDisplayName()));
					if (category != null) buf.append("&categoryName=" + Utilities.stripAndReplace(category.getDisplayName()));
					if (searchTargetName != null) buf.append("&searchTargetName=" + Utilities.stripAndReplace(searchTargetName));
				}
				else {						
					if (searchTargetName != null) buf.append("&searchTargetName=" + Utilities.stripAndReplace(searchTargetName));
				}                                            
				buf.append("\"><img src=\"../images/prev_left.gif\" border=\"0\" /> Prev</a>&nbsp;&nbsp;&nbsp;");
			}
			
			if (pageModel.getPageIndex() < pageModel.getPageCount())
			{                   	
				buf.append("<a href=\"results.do?pageNum=" +(pageNum+1));
				if (viewModel instanceof ResultSetCategoryView) {
					if (category != null) buf.append("&categoryName=" + Utilities.stripAndReplace(category.getDisplayName()));
					if (searchTargetName != null) buf.append("&searchTargetName=" + Utilities.stripAndReplace(searchTargetName));
				}
				else if (viewModel instanceof ResultSetProductView) {
					if (product != null) buf.append("&productName="+ Utilities.stripAndReplace(product.getDisplayName()));
					if (category != null) buf.append("&categoryName=" + Utilities.stripAndReplace(category.getDisplayName()));
					if (searchTargetName != null) buf.append("&searchTargetName=" + Utilities.stripAndReplace(searchTargetName));
				}
				else {						
					if (searchTargetName != null) buf.append("&searchTargetName=" + Utilities.stripAndReplace(searchTargetName));
				}                                                                  
				buf.append("\">Next <img src=\"../images/next_right.gif\" border=\"0\" /></a>&nbsp;&nbsp;&nbsp;");                
			}			
												
			pageModel.getPageIndex();
			pageModel.getPageCount();            			
			
			buf.append("</td></tr>");
			
			for (int j = 0; j < docref.length; j++) {				
				buf.append("<tr><td>");
				// For results flagged as HTML, the bold linked title is omitted and only the
				// description is written.
				if (results[k].isHTML() == false)
				{
					buf.append("<B>");							
					buf.append("<a target=\"_blank\" href='");
					buf.append(escapeHTML(docref[j].url));
					buf.append("'>");
					buf.append(escapeHTML(docref[j].title));
					buf.append("</a></B><br>");
				}					
				if (docref[j].description != null) buf.append(encodeStringAsHTML(docref[j].description));			
				
				buf.append("</td></tr>");
				buf.append("<tr height=\"1\"></tr> ");
			}
			
			// This second navigation row repeats the rules of the one above the documents, so both
			// offer the same pages; a change to one must be mirrored in the other.
			buf.append("<tr><td align=\"right\">");
			
			if (pageNum != 1) {				
				buf.append("<a href=\"results.do?pageNum=" + (pageNum-1));
				if (viewModel instanceof ResultSetCategoryView) {
					if (category != null) buf.append("&categoryName=" + Utilities.stripAndReplace(category.getDisplayName()));							                          
					if (searchTargetName != null) buf.append("&searchTargetName=" + Utilities.stripAndReplace(searchTargetName));
				}
				else if (viewModel instanceof ResultSetProductView) {
					if (product != null) buf.append("&productName="+ Utilities.stripAndReplace(product.getDisplayName()));
					if (category != null) buf.append("&categoryName=" + Utilities.stripAndReplace(category.getDisplayName()));
					if (searchTargetName != null) buf.append("&searchTargetName=" + Utilities.stripAndReplace(searchTargetName));
				}
				else {						
					if (searchTargetName != null) buf.append("&searchTargetName=" + Utilities.stripAndReplace(searchTargetName));
				}                                            
				buf.append("\"><img src=\"../images/prev_left.gif\" border=\"0\" /> Prev</a>&nbsp;&nbsp;&nbsp;");
			}
			
			if (pageModel.getPageIndex() < pageModel.getPageCount())
			{                   	
				buf.append("<a href=\"results.do?pageNum=" +(pageNum+1));
				if (viewModel instanceof ResultSetCategoryView) {
					if (category != null) buf.append("&categoryName=" + Utilities.stripAndReplace(category.getDisplayName()));
					if (searchTargetName != null) buf.append("&searchTargetName=" + Utilities.stripAndReplace(searchTargetName));
				}
				else if (viewModel instanceof ResultSetProductView) {
					if (product != null) buf.append("&productName="+ Utilities.stripAndReplace(product.getDisplayName()));
					if (category != null) buf.append("&categoryName=" + Utilities.stripAndReplace(category.getDisplayName()));
					if (searchTargetName != null) buf.append("&searchTargetName=" + Utilities.stripAndReplace(searchTargetName));
				}
				else {						
					if (searchTargetName != null) buf.append("&searchTargetName=" + Utilities.stripAndReplace(searchTargetName));
				}                                                                  
				buf.append("\">Next <img src=\"../images/next_right.gif\" border=\"0\" /></a>&nbsp;&nbsp;&nbsp;");                
			}			
												
			pageModel.getPageIndex();
			pageModel.getPageCount();            			
			
			buf.append("</table></td></tr>");							                 
		}		    		
		
		buf.append("</table>");		
		return new String(buf);
	}
	

	public ResultSetView getViewModel() {
		return this.viewModel;
	}
	

	/**
	 * This changes produceHTML's source and the link parameters, but generateHTML still reads
	 * contents from resultSet whenever that is set.
	 */
	public void setViewModel(ResultSetView view) {
		this.viewModel = view;
	}	
	 
	/**
	 * Replaces the five HTML-special characters with entities and copies everything else, e.g. a<b
	 * & "c" becomes a&lt;b &amp; &quot;c&quot;.
	 */
	private static String escapeHTML(String source) {
		if (source == null) return null;
		StringBuffer out = new StringBuffer(source.length());
		for (int k = 0; k < source.length(); k++) {
			char c = source.charAt(k);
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
	 * Turns each code point above 159 into a decimal character reference and copies the rest. The
	 * returned char array is accepted by both StringBuffer.append and Writer.write. source must be
	 * non-null; both callers check this first.
	 */
	private char[] encodeStringAsHTML(String source) {
		CharArrayWriter writer = new CharArrayWriter(source.length() * 3 / 2);
		for (int k = 0; k < source.length(); k++) {
			// At a high surrogate, codePointAt returns the full supplementary value, e.g. 128512
			// for U+1F600, which is then written once as &#128512;.
			int charval = source.codePointAt(k);
			if (charval > 0xFFFF) k++; // a character outside the basic plane takes two chars
			// Example: é (233) becomes &#233;.
			if (charval > 159) {
				try { // Write characters above 159 as numeric character references
					// The try exists only because write(String) is declared on Writer with
					// IOException.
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
}
