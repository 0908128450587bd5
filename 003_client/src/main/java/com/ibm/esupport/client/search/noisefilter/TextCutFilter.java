/*
 * Keeps the text before a body and drops the body itself, moving the cursor past the body stop.
 */
package com.ibm.esupport.client.search.noisefilter;

import java.util.ArrayList;

public class TextCutFilter extends TextFilter {

	public TextCutFilter() {
		super();
	}

	public TextCutFilter(SegmentStopDescriptor _headStop, SegmentStopDescriptor _bodyStop) {
		super(_headStop, _bodyStop);
	}


	public ArrayList findSegmentParts(TextFilterContext filterContext) throws ParsingException {
		ArrayList parts;
		int segmentStartIndex;
		int bodyStartIndex;
		int trailerStartIndex;

		parts = new ArrayList();
		//  head
		segmentStartIndex = filterContext.sourceIndex;
		bodyStartIndex = this.advanceToBodySegment(filterContext);
		// The head marker is kept here only when it belongs to the head (isMarkerInSegment true).
		if(segmentStartIndex < bodyStartIndex) {
			parts.add( new SegmentBound(segmentStartIndex, bodyStartIndex - 1));
		}

		//  trailer
		trailerStartIndex = this.advanceToTrailerSegment(filterContext);
		// Keeps the body-stop marker when it belongs to the trailer. Text after the cursor is not
		// kept by this filter.
		if(trailerStartIndex < filterContext.sourceIndex) {
			parts.add(new SegmentBound(trailerStartIndex, filterContext.sourceIndex - 1));
		}

		this.logTrace(this.getClass().getName(), filterContext, parts);

		return parts;
	}
}
