/*
 * Base filter that keeps the body of one segment. A segment is split by a head stop and an
 * optional body stop into head, body and trailer. All parsing moves a single cursor in a
 * TextFilterContext: advanceToBodySegment and advanceToTrailerSegment locate the stops, move the
 * cursor past them, and throw when a required stop is missing. findSegmentParts returns inclusive
 * bounds of the kept text, and the static apply joins those pieces for any ITextFilter. Subclasses
 * change which pieces are kept.
 */
package com.ibm.esupport.client.search.noisefilter;

import com.ibm.esupport.client.search.noisefilter.xsd.SegmentStopDescriptorType;
import com.ibm.esupport.client.search.noisefilter.xsd.TextFilterType;

import java.util.ArrayList;
import java.util.logging.Logger;

public class TextFilter implements ITextFilter {
	public SegmentStopDescriptor headStopDescriptor;
	public SegmentStopDescriptor bodyStopDescriptor;
	/**
	 * Set only by initialize; getEventLogger depends on it.
	 */
	private FilterFactory factory;

	public TextFilter() {
		super();
	}

	public TextFilter(SegmentStopDescriptor _headStop, SegmentStopDescriptor _bodyStop) {
		super();
		this.headStopDescriptor = _headStop;
		this.bodyStopDescriptor = _bodyStop;
	}


	public String apply(String sourceString) throws ParsingException {
		return TextFilter.apply(this, sourceString);
	}


	public static String apply(ITextFilter selectedFilter, String sourceString) throws ParsingException {
		TextFilterContext filterContext;
		ArrayList partBounds;
		SegmentBound partBound;
		StringBuffer buf;
		int k;

		filterContext = new TextFilterContext(sourceString);
		partBounds = selectedFilter.findSegmentParts(filterContext);

		// The capacity is only a sizing hint. An empty part list yields an empty string.
		buf = new StringBuffer(sourceString.length() / 2);
		for (k = 0; k < partBounds.size(); k++) {
			partBound = (SegmentBound)partBounds.get(k);
			buf.append(sourceString.substring(partBound.startIndex, partBound.endIndex + 1));
		}

		return buf.toString();
	}


	public int advanceToNextSegment(TextFilterContext filterContext, SegmentStopDescriptor stopDescriptor) throws ParsingException {
		int stopIndex;

		// On a miss the cursor is not moved, so error messages show where the search began.
		stopIndex = stopDescriptor.lookahead(filterContext);
		if (stopIndex == Integer.MIN_VALUE) {
			return stopIndex;
		}

		if (stopDescriptor.isMarkerInSegment) {
			filterContext.sourceIndex = stopIndex + 1;
		}
		else {
			// The returned start is the last marker's first character, but the cursor skips over
			// the marker so later searches begin after it.
			filterContext.sourceIndex = (stopIndex + 1) + stopDescriptor.getTrailingMarkerLength();
		}
		return stopIndex + 1;
	}


	public int advanceToBodySegment(TextFilterContext filterContext) throws ParsingException {
		int k;

		k = this.advanceToNextSegment(filterContext, this.headStopDescriptor);
		// MIN_VALUE is the only negative result, since a found stop is at least -1 and the return
		// adds 1.
		if (k < 0) {
			throw new BodyNotFoundException(this.createParsingExceptionMessage(filterContext, this.headStopDescriptor));
		}

		return k;
	}


	public int advanceToTrailerSegment(TextFilterContext filterContext) throws ParsingException {
		int k;

		// A missing or empty body stop means the body ends at the cursor, which is left unmoved.
		if (this.bodyStopDescriptor == null || this.bodyStopDescriptor.markerList.length == 0) {
			return filterContext.sourceIndex;
		}

		k = this.advanceToNextSegment(filterContext, this.bodyStopDescriptor);
		if (k < 0) {
			throw new TrailerNotFoundException(this.createParsingExceptionMessage(filterContext, this.bodyStopDescriptor));
		}

		return k;
	}


	public ArrayList findSegmentParts(TextFilterContext filterContext) throws ParsingException {
		SegmentBound bodyBounds;
		ArrayList parts;

		parts = new ArrayList();
		// Java evaluates arguments left to right, so the cursor passes the head stop before the
		// body stop is searched. Example: "abc<b>XYZ</b>" with head "<b>" in-segment and body
		// "</b>" not in-segment gives {6,8}, i.e. XYZ.
		bodyBounds = new SegmentBound( this.advanceToBodySegment(filterContext), this.advanceToTrailerSegment(filterContext) - 1);
		parts.add(bodyBounds);
		return parts;
	}

	public int lookahead(TextFilterContext filterContext) {
		return this.headStopDescriptor.lookahead(filterContext);
	}

	protected void logTrace(String id, TextFilterContext filterContext, ArrayList parts) {
		StringBuffer buf;
		int j;
		int k;

		// isTraceEnabled is false here, so tracing only happens in subclasses that override it.
		if (!this.isTraceEnabled()) {
			return;
		}

		j = id.lastIndexOf('.');
		// Keeps the simple class name, producing output like "<TextCutFilter> SegmentBound{0,4}".
		// A name ending in a dot is left whole.
		if (j >= 0 && j < id.length() - 1) {
			id = id.substring(1 + j);
		}

		buf = new StringBuffer(128);
		buf.append('<');
		buf.append(id);
		buf.append('>');
		for (k = 0; k < parts.size(); k++) {
			buf.append(' ');
			buf.append(parts.get(k).toString());
		}
		this.getEventLogger().fine(buf.toString());
	}

	protected String createParsingExceptionMessage(TextFilterContext filterContext, SegmentStopDescriptor stopDescriptor) {
		StringBuffer buf;
		int i;

		buf = new StringBuffer(256);
		buf.append("markers=[");
		for (i = 0; i < stopDescriptor.markerList.length; i++) {
			if (i>0) {
				buf.append(',');
			}
			buf.append(stopDescriptor.markerList[i]);
		}
		buf.append("]");

		buf.append(",locus=...");
		// Shows up to 32 characters on each side of the cursor. Example with cursor 6 in
		// "abc<b>XYZ": sourceIndex=6,markers=[</b>],locus=...abc<b>###XYZ...
		buf.append(filterContext.sourceString.substring(Math.max(0, filterContext.sourceIndex - 32), filterContext.sourceIndex));
		buf.append("###");
		buf.append(filterContext.sourceString.substring(filterContext.sourceIndex, Math.min(filterContext.sourceString.length(), filterContext.sourceIndex + 32)));
		buf.append("...");

		return this.createParsingExceptionMessage( filterContext.sourceIndex, buf.toString());
	}

	protected String createParsingExceptionMessage(int sourceIndex, String description) {
		StringBuffer buf;

		buf = new StringBuffer(256);
		buf.append("sourceIndex=");
		buf.append(Integer.toString(sourceIndex));
		buf.append(',');
		buf.append(description);

		return buf.toString();
	}

	public boolean isTraceEnabled() {
		return false;
	}


	public void initialize(TextFilterType descriptor, FilterFactory filterFactory) throws java.lang.InstantiationException, java.lang.IllegalAccessException {
		this.factory = filterFactory;
		this.initializeFromDescriptor(descriptor);
	}


	protected void initializeFromDescriptor(TextFilterType filterDescriptor) throws java.lang.InstantiationException, java.lang.IllegalAccessException {
		SegmentStopDescriptorType bodyStop;

		// A head stop is required. The body stop stays null when absent, which
		// advanceToTrailerSegment treats as an empty trailer search.
		this.headStopDescriptor = new SegmentStopDescriptor(filterDescriptor.getHeadStop());

		bodyStop = filterDescriptor.getBodyStop();
		if (bodyStop != null) {
			this.bodyStopDescriptor = new SegmentStopDescriptor(bodyStop);
		}
	}



	public FilterFactory getFactory() {
		return this.factory;
	}


	protected Logger getEventLogger() {
		return this.getFactory().getEventLogger();
	}
}
