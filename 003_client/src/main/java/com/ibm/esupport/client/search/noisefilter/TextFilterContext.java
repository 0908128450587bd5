/*
 * Holds the source text and the shared cursor that every filter in a tree advances, starting at
 * zero.
 */
package com.ibm.esupport.client.search.noisefilter;

public class TextFilterContext {
	String sourceString;
	int sourceIndex;

	public TextFilterContext(String _sourceString) {
		super();
		this.sourceString = _sourceString;
		this.sourceIndex = 0;
	}

	public String debugPrintString() {
		return this.debugPrintString(96);
	}


	public String debugPrintString(int maxchars) {
		StringBuffer buf;
		int hintsize;

		// Shows maxchars/2 characters on each side of the cursor (48 for the default 96), with ###
		// at the cursor.
		hintsize = maxchars / 2;
		buf = new StringBuffer(2 * hintsize + 32);
		buf.append("TextFilterContext {...");

		buf.append(this.sourceString.substring(Math.max(0, this.sourceIndex - hintsize), this.sourceIndex));
		buf.append("###");
		buf.append(this.sourceString.substring(this.sourceIndex, Math.min(this.sourceString.length(), this.sourceIndex + hintsize)));

		buf.append("...}");
		return buf.toString();
	}
}
