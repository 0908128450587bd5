/*
 * Inclusive start and end offsets of a kept piece of source text; TextFilter.apply copies
 * substring(start, end + 1).
 */
package com.ibm.esupport.client.search.noisefilter;

public class SegmentBound {
	int startIndex;
	int endIndex;

	public SegmentBound(int _startIndex, int _endIndex) {
		super();

		this.startIndex = _startIndex;
		this.endIndex = _endIndex;
	}

	public SegmentBound(int _startIndex) {
		super();

		this.startIndex = _startIndex;
	}

	/**
	 * Prints, for example, SegmentBound{3,8} in trace output.
	 */
	public String toString() {
		StringBuffer buf;

		buf = new StringBuffer();
		buf.append("SegmentBound");
		buf.append('{');
		buf.append(Integer.toString(this.startIndex));
		buf.append(',');
		buf.append(Integer.toString(this.endIndex));
		buf.append('}');
		return buf.toString();
	}
}
