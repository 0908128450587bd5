/*
 * Describes where a segment ends as a sequence of text markers that must appear in order. It also
 * records whether the last marker belongs to the segment being closed or to the one that follows.
 */
package com.ibm.esupport.client.search.noisefilter;

import com.ibm.esupport.client.search.noisefilter.xsd.SegmentStopDescriptorType;

public class SegmentStopDescriptor {
	boolean isMarkerInSegment;
	String[] markerList;

	public SegmentStopDescriptor(SegmentStopDescriptorType type) {
		super();

		int markerCount;
		int k;

		this.isMarkerInSegment = type.getIsLastMarkerInSegment();

		markerCount = type.getMarkerCount();
		this.markerList = new String[markerCount];
		for (k = 0; k < markerCount; k++) {
			this.markerList[k] = type.getMarker(k).getText();
		}
	}

	public SegmentStopDescriptor(boolean _isMarkerInSegment, String[] _markerList) {
		super();
		this.isMarkerInSegment = _isMarkerInSegment;
		this.markerList = _markerList;
	}


	public int lookahead(TextFilterContext filterContext) {
		int k;
		int whichMarker;

		k = filterContext.sourceIndex;
		for (whichMarker = 0; whichMarker < this.markerList.length; whichMarker++) {
			// Each marker is searched from just after the previous match, so the markers must
			// occur in list order.
			k = filterContext.sourceString.indexOf(this.markerList[whichMarker], k);
			if (k < 0) {
				// Not found. A found stop is at least sourceIndex-1, which is -1 at cursor zero.
				return Integer.MIN_VALUE;
			}
			k += this.markerList[whichMarker].length();
		}

		// Example: marker "<b>" in "abc<b>XYZ" from cursor 0 ends at k=6, giving 5 when the marker
		// is in the segment and 2 when it is not. An empty marker list gives sourceIndex - 1.
		if (this.isMarkerInSegment) {
			return k - 1;
		}
		else {
			return (k - 1) - this.getTrailingMarkerLength();
		}
	}


	public int getTrailingMarkerLength() {
		if (this.markerList.length > 0) {
			return this.markerList[this.markerList.length - 1].length();
		}
		else {
			return 0;
		}
	}
}
