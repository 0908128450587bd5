/*
 * Runs one inner filter repeatedly over the same cursor and joins the kept parts in order. The
 * count is either fixed or, when the repetition spec gives an enclosing stop, open-ended. In the
 * open-ended case, iterations continue while the inner filter's head stop lies at or before that
 * enclosing stop. FilterFactory creates it around an already built filter, so initialize is not
 * part of its setup.
 */
package com.ibm.esupport.client.search.noisefilter;

import com.ibm.esupport.client.search.noisefilter.xsd.FilterRepetitionDescriptorType;
import com.ibm.esupport.client.search.noisefilter.xsd.SegmentStopDescriptorType;
import com.ibm.esupport.client.search.noisefilter.xsd.TextFilterType;

import java.util.ArrayList;

public class RepeatingTextFilter implements ITextFilter {
	int iterationCount;
	SegmentStopDescriptor enclosingSegmentStopDescriptor;
	ITextFilter filter;

	public RepeatingTextFilter() {
		super();
	}

	public RepeatingTextFilter(int _iterationCount, SegmentStopDescriptor _enclosingSegmentStopDescriptor, TextFilter _filter) {
		super();
		this.iterationCount = _iterationCount;
		this.filter = _filter;
		this.enclosingSegmentStopDescriptor = _enclosingSegmentStopDescriptor;
	}

	public RepeatingTextFilter(FilterRepetitionDescriptorType repetitionSpec, ITextFilter _filter) {
		super();
		SegmentStopDescriptorType stopSpec;

		this.filter = _filter;
		stopSpec = repetitionSpec.getEnclosingSegmentStop();
		if (stopSpec != null) {
			this.enclosingSegmentStopDescriptor = new SegmentStopDescriptor(stopSpec);
			// -1 marks stop-bounded mode, which findSegmentParts tests with iterationCount >= 0.
			this.iterationCount = -1;
		}
		else {
			this.iterationCount = repetitionSpec.getIterationCount();
		}
	}


	public String apply(String sourceString) throws ParsingException {
		return TextFilter.apply(this, sourceString);
	}


	public ArrayList findSegmentParts(TextFilterContext filterContext) throws ParsingException {
		ArrayList parts;
		int i;
		int headStopIndex;
		int stopIndex;

		parts = new ArrayList();

		// A count of zero returns an empty list. With a fixed count, any iteration whose markers
		// are missing throws from the inner filter.
		if (this.iterationCount >= 0) {
			for (i = 0; i < this.iterationCount; i++) {
				this.accumulateSubparts(filterContext, parts);
			}
		}
		else {
			// The enclosing stop is computed once, before the loop. If it is not found
			// (Integer.MIN_VALUE), the loop never runs.
			stopIndex = this.enclosingSegmentStopDescriptor.lookahead(filterContext);
			headStopIndex = this.filter.lookahead(filterContext);
			// Example: an enclosing stop at 200 and head stops found at 40, 90 and then 250 give
			// two iterations; the third lookahead lies past 200 and ends the loop.
			while (headStopIndex != Integer.MIN_VALUE && headStopIndex <= stopIndex) {
				this.accumulateSubparts(filterContext, parts);
				headStopIndex = this.filter.lookahead(filterContext);
			}
		}

		return parts;
	}


	private void accumulateSubparts(TextFilterContext filterContext, ArrayList parts) throws ParsingException {
		ArrayList subparts;
		int j;

		subparts = this.filter.findSegmentParts(filterContext);
		for (j = 0; j < subparts.size(); j++) {
			parts.add(subparts.get(j));
		}
	}


	public int lookahead(TextFilterContext filterContext) {
		// Reports where this filter's first pass would begin, so an enclosing repetition can bound
		// it.
		return this.filter.lookahead(filterContext);
	}


	public void initialize(TextFilterType filterDescriptor, FilterFactory factory) throws java.lang.InstantiationException, java.lang.IllegalAccessException {
		// Always throws; instances are built through the constructors instead.
		throw new InstantiationException("Improper initialization");
	}
}
