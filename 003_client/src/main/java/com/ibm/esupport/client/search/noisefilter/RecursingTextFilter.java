/*
 * Keeps the body of a segment by letting an ordered list of subfilters parse it, rather than
 * taking the body whole. After the head stop moves the shared cursor into the body, each subfilter
 * consumes its part starting where the previous one stopped. The text between the last subfilter's
 * end and the body stop is kept as well.
 */
package com.ibm.esupport.client.search.noisefilter;

import com.ibm.esupport.client.search.noisefilter.xsd.RecursingTextFilterType;
import com.ibm.esupport.client.search.noisefilter.xsd.TextFilterType;

import java.util.ArrayList;

public class RecursingTextFilter extends TextFilter {
	/**
	 * Run in array order over one shared context. Null means the body gets no inner parsing.
	 */
	public ITextFilter[] subfilters;

	public RecursingTextFilter(SegmentStopDescriptor _headStop, SegmentStopDescriptor _bodyStop) {
		super(_headStop, _bodyStop);
	}

	public RecursingTextFilter() {
		super();
	}

	public RecursingTextFilter(SegmentStopDescriptor _headStop, ITextFilter[] _subfilters, SegmentStopDescriptor _bodyStop) {
		super(_headStop, _bodyStop);
		this.subfilters = _subfilters;
	}


	public ArrayList findSegmentParts(TextFilterContext filterContext) throws ParsingException {
		ArrayList parts;
		int segmentStartIndex;
		int bodyStartIndex;
		int trailerStartIndex;
		int k, j;
		ArrayList subParts;

		parts = new ArrayList();
		//  head
		segmentStartIndex = filterContext.sourceIndex;
		bodyStartIndex = this.advanceToBodySegment(filterContext);
		// When the head marker belongs to the body (isMarkerInSegment false), the cursor sits past
		// the marker while bodyStartIndex sits at its start, so the marker is kept. Otherwise the
		// two are equal and nothing is added.
		if(bodyStartIndex < filterContext.sourceIndex) {
			parts.add( new SegmentBound(bodyStartIndex, filterContext.sourceIndex - 1));
		}

		//  body
		if (this.subfilters != null) {
			for (k = 0; k < this.subfilters.length; k++) {
				subParts = this.subfilters[k].findSegmentParts(filterContext);
				for (j = 0; j < subParts.size(); j++) {
					parts.add(subParts.get(j));
				}
			}
		}

		//  trailer
		segmentStartIndex = filterContext.sourceIndex;
		trailerStartIndex = this.advanceToTrailerSegment(filterContext);
		// With no body stop, the trailer start equals the cursor and nothing is added.
		if(segmentStartIndex < trailerStartIndex) {
			parts.add(new SegmentBound(segmentStartIndex, trailerStartIndex - 1));
		}

		this.logTrace(this.getClass().getName(), filterContext, parts);

		return parts;
	}


	protected void initializeFromDescriptor(TextFilterType filterDescriptor) throws java.lang.InstantiationException, java.lang.IllegalAccessException {
		super.initializeFromDescriptor( filterDescriptor);

		this.initializeSubfilters((RecursingTextFilterType)filterDescriptor);
	}


	private void initializeSubfilters(RecursingTextFilterType filterDescriptor) throws java.lang.InstantiationException, java.lang.IllegalAccessException {
		int k;

		this.subfilters = new ITextFilter[filterDescriptor.getSubfilterCount()];
		for (k = 0; k < this.subfilters.length; k++) {
			// Subfilters come from the default factory, not the one passed to initialize, and each
			// may itself be wrapped for repetition.
			this.subfilters[k] = FilterFactory.getDefault().buildFilter(filterDescriptor.getSubfilter(k));
		}
	}
}
