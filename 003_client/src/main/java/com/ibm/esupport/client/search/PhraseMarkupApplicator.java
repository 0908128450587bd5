package com.ibm.esupport.client.search;

import java.util.ArrayList;

/**
 * automates markup of match text in search result summaries.
 */
public class PhraseMarkupApplicator {

    /**
     * A phrase starting with this character is matched as an exact, ordered phrase.
     */
    static final char QUOTE_CHAR = '"';

    String[] phraseWords;
    String phrase;
    String markupTag;
    String startElement;
    String endElement;
    boolean matchExact;
    
    /**
     * The tag wraps each match, so tag "b" yields "<b>" and "</b>" around matched text.
     */
    public PhraseMarkupApplicator( String phrase, String markupTag) {
	matchExact = false;
	this.phrase = phrase;
	this.markupTag = markupTag;
	startElement = "<" + markupTag + ">";
	endElement = "</" + markupTag + ">";
	parsePhrase();
    }

    /**
     * parses the phrase into a set of immutable words.
     */
    private void parsePhrase() {
	String sourceString;
	// An empty or one-character phrase, or one not starting with a quote, uses word matching. A
	// lone quote character is therefore kept as a word.
	if( (phrase.length() <= 1) || (phrase.charAt(0) != QUOTE_CHAR) ) {
	    sourceString = phrase;
	} else {
	    matchExact = true;
	    // The closing quote is optional: both "\"foo bar\"" and "\"foo bar" give the source "foo
	    // bar".
	    if( phrase.charAt(phrase.length() - 1) == QUOTE_CHAR) {
		sourceString = phrase.substring(1, phrase.length() - 1);
	    } else {
		sourceString = phrase.substring(1);
	    }
	}
	String[] tokens = sourceString.split( "\\s+");
	ArrayList wordList = new ArrayList();
	for(int k = 0; k < tokens.length; k++) {
	    // empty tokens (from leading whitespace) would match everywhere
	    if( (tokens[k].length() != 0) && !"AND".equalsIgnoreCase( tokens[k]) ) {
		// Words are stored upper-cased because matching runs on an upper-cased copy of the source.
		wordList.add( upperCase( tokens[k]));
	    }
	}
	// This may be empty, for example for the phrase "AND" or "". No match frames are then
	// produced.
	phraseWords = (String[])wordList.toArray(new String[wordList.size()]);
    }

    /**
     * performs phrase matching on the given source string. returns a copy of 
     * the source string with all matched phrases marked up by the given tag.
     */
    public String apply( String source) {
	// Each frame holds {start, inclusive end}. Frames come in ascending, non-overlapping order.
	ArrayList frames = gatherMatchFrames( source);
	if( frames.size() == 0 ) {
	    return source;
	}
	// Capacity is only an estimate for the added tags, e.g. 800 source chars gives 900; the buffer
	// grows if needed.
	StringBuffer buf = new StringBuffer(source.length()*9/8);
	int k = 0;
	int[] frame;
	for(int n = 0; n < frames.size(); n++) {
	    frame = (int[])frames.get(n);
	    buf.append( source.substring(k, frame[0]) );
	    buf.append( startElement);
	    // frame[1] is inclusive, so k points one past the match and is where the next plain-text
	    // slice starts.
	    k = frame[1] + 1;
	    buf.append( source.substring(frame[0], k) );
	    buf.append( endElement);
	}
	// Appends any text after the last match.
	if( k < source.length() ) {
	    buf.append(source.substring(k));
	}
	return buf.toString();
    }

    /**
     * captures indexes of all phrase occurrences in the given source string.
     */
    private ArrayList gatherMatchFrames( String givenSource) {
	// Frame indexes found here are applied to givenSource; upper-casing char by char keeps every
	// character at the same position.
	String source = upperCase( givenSource);
	ArrayList markers = new ArrayList();
	if( phraseWords.length == 0 ) {
	    return markers;
	}
	TextMatchPolicy policy;
	if( matchExact ) {
	    policy = new ExactMatchPolicy();
	} else {
	    policy = new WordMatchPolicy();
	}
	int[] frame;
	// Each search resumes one past the previous frame's end. The index therefore strictly
	// increases, frames never overlap, and the loop ends.
	for(int index = 0; (frame = policy.findMatch(source, index)) != null; index = (frame[1] + 1) ) {
	    markers.add(frame);
	}
	return markers;
    }

    /**
     * upper-cases each char on its own, so the result has the length of the text: a German sharp s
     * stays one char where String.toUpperCase gives "SS".
     */
    private static String upperCase( String text) {
	char[] chars = text.toCharArray();
	for(int n = 0; n < chars.length; n++) {
	    chars[n] = Character.toUpperCase( chars[n]);
	}
	return new String( chars);
    }

    /**
     * templates policy for phrase match determination.
     */
    private abstract class TextMatchPolicy {
	
	/**
	 * Returns {start, inclusive end} of the next match at or after sourceIndex, or null if there
	 * is none.
	 */
	protected abstract int[] findMatch( String source, int sourceIndex);

    }

    /**
     * policy for determining matching sections by the earliest occurrence of any
     * search term, extended over directly following terms of the phrase.
     */
    private class WordMatchPolicy extends TextMatchPolicy {

	/**
	 * Tries every phrase word as a match start and keeps the earliest start. On a tie the lower
	 * word index wins, because the comparison is strict.
	 */
	protected int[] findMatch( String source, int sourceIndex) {
	    int[][] frames = new int[phraseWords.length][];
	    int firstMatchIndex = -1;
	    for(int wordIndex = 0; wordIndex < phraseWords.length; wordIndex++) {
		frames[wordIndex] = findMatch(source, sourceIndex, wordIndex);
		if( frames[wordIndex] != null ) {
		    if( firstMatchIndex < 0 ) {
			firstMatchIndex = wordIndex;
		    } else if( frames[wordIndex][0] < frames[firstMatchIndex][0] ) {
			firstMatchIndex = wordIndex;
		    }
		}
	    }
	    return (firstMatchIndex >= 0) ? frames[firstMatchIndex] : null;
	}

	/**
	 * The word is found as a substring, so it may sit inside a longer token. The rest of that
	 * token and the following whitespace are skipped before later phrase words are tried. Example:
	 * "FOO BAR" in "FOOD BAR" gives {0, 7}.
	 */
	private int[] findMatch( String source, int sourceIndex, int wordIndex) {
	    String word = phraseWords[wordIndex];
	    int k = source.indexOf(word, sourceIndex);
	    if( k < 0 ) {
		return null;
	    }
	    int matchStart = k;
	    int matchEnd = k + word.length() - 1;
	    ++wordIndex;
	    k = matchEnd + 1;
	    while( (k < source.length()) && !Character.isWhitespace(source.charAt( k)) ) {
		++k;
	    }
	    while( (k < source.length()) && Character.isWhitespace(source.charAt( k)) ) {
		++k;
	    }
	    boolean done = k >= source.length();
	    // A mismatch ends the run. A word too long for the remaining text does not end it: that
	    // word is skipped and the next phrase word is tried at the same position.
	    while( (wordIndex < phraseWords.length) && !done ) {
		word = phraseWords[wordIndex];
		if( word.length() <= (source.length()-k) ) {
		    for(int n = 0; n < word.length(); n++) {
			if( word.charAt(n) != source.charAt(k + n) ) {
			    done = true;
			    break;
			}
		    }
		    if( !done ) {
			// The frame ends at the end of the matched word, not its token. In "FOOD" only "FOO"
			// is covered.
			matchEnd = k + word.length() -1;
			k = matchEnd + 1;
			while( (k < source.length()) && !Character.isWhitespace(source.charAt( k)) ) {
			    ++k;
			}
			while( (k < source.length()) && Character.isWhitespace(source.charAt( k)) ) {
			    ++k;
			}
		    }
		}
		++wordIndex;
	    }
	    return new int[] { matchStart, matchEnd };
	}
    }

    /**
     * policy for determining matching sections by match all search terms, accounting for order.
     * greedy match.
     */
    private class ExactMatchPolicy extends TextMatchPolicy {

	/**
	 * The first word may start inside a token but must be followed by whitespace or the end of
	 * text. Each later word must start exactly at the next token.
	 */
	protected int[] findMatch( String source, int sourceIndex) {
	    int[][] frames = new int[phraseWords.length][];
	    int firstMatchIndex = -1;
	    int k = source.indexOf(phraseWords[0], sourceIndex);
	    if( k < 0 ) {
		return null;
	    }
	    int matchStart = k;
	    k += phraseWords[0].length();
	    // An occurrence followed by a non-whitespace character is rejected, and the search resumes
	    // just past it.
	    if( (k < source.length()) && !Character.isWhitespace(source.charAt( k)) ) {
		// keep searching for an exact match for the first word
		return findMatch(source, k);
	    }
	    while( (k < source.length()) && Character.isWhitespace(source.charAt(k)) ) {
		++k;
	    }
	    // Matches the remaining words, starting with the second phrase word. A one-word phrase ends
	    // with its first word.
	    int matchEnd = (phraseWords.length > 1) ? findMatchTermination(source, k, 1) : (matchStart + phraseWords[0].length() - 1);
	    if( matchEnd < 0 ) {
		// the following words differ here; a later occurrence may still match
		return findMatch(source, matchStart + 1);
	    } else {
		return new int[] { matchStart, matchEnd };
	    }
	}

	/**
	 * Returns the inclusive end of the last matched word, or -1 on any mismatch.
	 */
	private int findMatchTermination( String source, int sourceIndex, int wordIndex) {
	    int matchEnd = -1;
	    while( wordIndex < phraseWords.length ) {
		int n;
		String word = phraseWords[wordIndex];
		// Keeps the character comparison from reading past the end of the source.
		if( word.length() > (source.length()-sourceIndex) ) {
		    return -1;
		}
		for(n = 0; n < word.length(); n++) {
		    if( word.charAt(n) != source.charAt(sourceIndex + n) ) {
			return -1;
		    }
		}
		sourceIndex += word.length();
		// Each word must end at whitespace or at the end of text.
		if( (sourceIndex < source.length() ) && !Character.isWhitespace( source.charAt( sourceIndex)) ) {
		    return -1;
		}
		// matchEnd is set before whitespace is skipped, so trailing spaces stay outside the frame.
		matchEnd = sourceIndex - 1;
		while( (sourceIndex < source.length()) && Character.isWhitespace(source.charAt( sourceIndex)) ) {
		    ++sourceIndex;
		}
		++wordIndex;
	    }
	    return matchEnd;
	}
    }

}
