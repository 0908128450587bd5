package com.ibm.esupport.client.search.noisefilter;

import com.ibm.esupport.client.search.noisefilter.xsd.TextFilterType;

import java.util.ArrayList;

public interface ITextFilter {
	/**
	 * Reads from the context's sourceIndex, moves it forward, and returns SegmentBounds with
	 * inclusive ends.
	 */
	public ArrayList findSegmentParts(TextFilterContext filterContext) throws ParsingException;

	/**
	 * Returns the head-stop position without moving the context, or Integer.MIN_VALUE when it is not found.
	 */
	public int lookahead(TextFilterContext filterContext);
	public void initialize(TextFilterType descriptor, FilterFactory factory) throws java.lang.InstantiationException, java.lang.IllegalAccessException;

	abstract public String apply(String value) throws ParsingException;
}
