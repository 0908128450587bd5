/*
 * Unit checks for the search's small pieces, run without a server. They cover phrase highlighting
 * in summaries, character escaping in both XMLUtil classes, and the XML output of a query status.
 * They also check content equality of requests, category counts, and noise filters built from an
 * XML descriptor. Each test builds its inputs in place and shares no state with the others.
 */
package com.ibm.esupport.client.search;

import static org.junit.Assert.assertEquals;

import com.ibm.esupport.client.search.noisefilter.FilterFactory;
import com.ibm.esupport.client.search.noisefilter.SegmentStopDescriptor;
import com.ibm.esupport.client.search.noisefilter.TextFilter;
import com.ibm.esupport.client.search.noisefilter.xsd.SearchResultsFilterDescriptorFactory;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * Rules of the search's building blocks: summary markup, XML text, requests, categories and
 * noise filters.
 */
public class SearchRulesTest {

	/**
	 * Wraps each match of phrase in text with tags named b, using PhraseMarkupApplicator.
	 */
	private static String bold(String phrase, String text) {
		return new PhraseMarkupApplicator(phrase, "b").apply(text);
	}

	@Test
	public void phraseMarkupFindsEveryMatch() {
		// A quoted phrase matches the words without their quotes.
		assertEquals("a <b>pool</b> here", bold("\"pool\"", "a pool here"));
		// Only the full phrase is marked: the lone "connection" before it stays plain.
		assertEquals("connection lost; <b>connection pool</b> full",
			bold("\"connection pool\"", "connection lost; connection pool full"));
		// A non-ASCII character before the match must not shift the marked span.
		assertEquals("Straße <b>pool</b>", bold("pool", "Straße pool"));
	}

	@Test
	public void xmlTextKeepsCharactersAndStrayAmpersands() throws Exception {
		// A character outside the Basic Multilingual Plane, held as a surrogate pair, becomes one
		// decimal reference, 128512, not two; both XMLUtil classes must agree.
		assertEquals("&#128512;", XMLUtil.normalize("\uD83D\uDE00"));
		assertEquals("&#128512;", com.ibm.esupport.client.XMLUtil.normalize("\uD83D\uDE00"));
		assertEquals("\uD83D\uDE00", XMLUtil.denormalize("&#128512;"));
		// The hex form &#x1F600; decodes to the same character as the decimal form.
		assertEquals("\uD83D\uDE00", com.ibm.esupport.client.XMLUtil.denormalize("&#x1F600;"));
		// An ampersand sequence that is not a valid reference is left exactly as it is.
		assertEquals("R&#D; dept;", XMLUtil.denormalize("R&#D; dept;"));
		assertEquals("R&#D; dept;", com.ibm.esupport.client.XMLUtil.denormalize("R&#D; dept;"));

		// A query string containing < must come back unchanged after the status XML is parsed, so
		// toXML has to escape it.
		QuerySpec spec = new QuerySpec("a<b", new ProductQueryConstraint[0], new SearchServiceCriteria[0]);
		String xml = new QueryStatus(spec, new RequestStatus[0]).toXML();
		assertEquals("a<b", DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new InputSource(new StringReader(xml))).getDocumentElement().getTextContent());
	}

	@Test
	public void requestsAndCategoriesCompareByContent() {
		SearchServiceCriteria dw = new SearchServiceCriteria("dw");
		// Two requests built separately from equal values must compare equal.
		assertEquals(new SearchRequest("pool", dw, new ProductQueryConstraint("P1")),
			new SearchRequest("pool", dw, new ProductQueryConstraint("P1")));
		// One named category gives a count of 1.
		assertEquals(1, new ProductCategories(new ProductCategory[] { new ProductCategory("servers") })
			.getNamedCategoriesCount());
	}

	/**
	 * The second subfilter is a recursing filter; the first one's own subfilter must not decide its
	 * type. A head marker outside the head segment is found at the text's start.
	 */
	@Test
	public void nestedSubfiltersKeepTheirOwnTypes() throws Exception {
		// loadDocument reads from a path, so the descriptor goes into a temporary file that is
		// removed when the JVM exits.
		File file = File.createTempFile("nested", "-FilterConfig.xml");
		file.deleteOnExit();
		FileWriter out = new FileWriter(file);
		out.write("<SearchResultsFilterDescriptor xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'>"
			+ "<filterDescriptor xsi:type='nf:RecursingTextFilterType'>"
			+ "<headStop isLastMarkerInSegment='true'><marker text='&lt;r&gt;'/></headStop>"
			+ "<subfilter xsi:type='nf:RecursingTextFilterType'>"
			+ "<headStop isLastMarkerInSegment='true'><marker text='&lt;a&gt;'/></headStop>"
			+ "<subfilter xsi:type='nf:TextFilterType'>"
			+ "<headStop isLastMarkerInSegment='true'><marker text='('/></headStop>"
			+ "<bodyStop isLastMarkerInSegment='false'><marker text=')'/></bodyStop></subfilter></subfilter>"
			+ "<subfilter xsi:type='nf:RecursingTextFilterType'>"
			+ "<headStop isLastMarkerInSegment='true'><marker text='&lt;c&gt;'/></headStop>"
			+ "<bodyStop isLastMarkerInSegment='false'><marker text='&lt;/c&gt;'/></bodyStop></subfilter>"
			+ "</filterDescriptor></SearchResultsFilterDescriptor>");
		out.close();
		SearchResultsFilterDescriptorFactory factory = new SearchResultsFilterDescriptorFactory();
		// Sets the schema bean package from HtmlFilteringSearchRobot before the document is
		// loaded.
		factory.setPackageName(HtmlFilteringSearchRobot.SCHEMA_BEAN_PKG_NAME);
		// Input <r><a>(x)<c>cut</c> must give xcut: the first subfilter's chain keeps x from
		// inside the parentheses, and the second, recursing subfilter keeps cut from between <c>
		// and </c>.
		assertEquals("xcut", TextFilter.apply(FilterFactory.getDefault().buildFilter(
			factory.loadDocument(file.getPath()).getFilterDescriptor()), "<r><a>(x)<c>cut</c>"));
		// Both stops have isLastMarkerInSegment false, so the head marker at offset 0 stays in the
		// output and only </b> is cut: <b>x</b> gives <b>x.
		assertEquals("<b>x", new TextFilter(new SegmentStopDescriptor(false, new String[] { "<b>" }),
			new SegmentStopDescriptor(false, new String[] { "</b>" })).apply("<b>x</b>"));
	}
}
