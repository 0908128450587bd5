package com.ibm.esupport.client;

/**
 * The XMLUtil class supports:
 * <ul>
 *  <li>Character normalization/denormalization of XML elements
 *      of type #PCDATA so that they can be stored as text.
 * </ul>

 * <h2>Normalization (normalize)</h2>
 * <p><b>NOTE:</b> Normalization may not be done if the string starts with 
 *    the CDATA starter. In other words, any string that starts with CDATA is 
 *    deemed not to need normalization, and is returned unchanged.
 * <p>The normalization method makes the following substitutions:
 * <table border width="95%">
 *  <thead>
 *   <tr>
 *    <th>Character</th>
 *    <th>Replacement</th>
 *   </tr>
 *  </thead>
 *  <tbody>
 *   <tr><td> <code> \n </code> </td><td> <examp> \n </examp> or ignore </td></tr>
 *   <tr><td> <code> \r </code> </td><td> <examp> \r </examp> or ignore </td></tr>
 *   <tr><td> <code> "  </code> </td><td> <examp> &quot; </examp>        </td></tr>
 *   <tr><td> <code> \& </code> </td><td> <examp> &amp;  </examp>        </td></tr>
 *   <tr><td> <code> <  </code> </td><td> <examp> &lt;   </examp>        </td></tr>
 *   <tr><td> <code> >  </code> </td><td> <examp> &gt;   </examp>        </td></tr>
 *   <tr><td> <code> Any character between 128 and 65535  </code> </td>
 *      <td> <examp> &#####;  </examp>        </td></tr>
 *  </tbody>
 *
 * </table>

 * <h2>Denormalization (denormalize)</h2> 
 *
 * <p>The denormalization method makes the following substitutions:
 *
 * <table border width="95%">
 *  <thead>
 *   <tr>
 *    <th>Replacement</th>
 *    <th>Character</th>
 *   </tr>
 *  </thead>
 *  <tbody>
 *   <tr><td> <examp> &quot; </examp>        </td><td> <code> "  </code> </td></tr>
 *   <tr><td> <examp> &amp;  </examp>        </td><td> <code> \& </code> </td></tr>
 *   <tr><td> <examp> &lt;   </examp>        </td><td> <code> <  </code> </td></tr>
 *   <tr><td> <examp> &gt;   </examp>        </td><td> <code> >  </code> </td></tr>
 *  </tbody>
 * </table>
 *
 * 
 * <p><b>NOTE:</b> Denormalization is not done on text enclosed in
 *    the XML CDATA element, which looks like this:
 *    <blockquote>&lt;![CDATA[ any text goes here ]]&gt;
 *    </blockquote><p>
 *    When text enclosed within this tag is processed by the denormalize 
 *    method, the CDATA markup is removed and the enclosed text is kept
 *    unchanged, meaning that entities in it are not converted.

 */
public class XMLUtil {
    public static final String CDATA_START = "<![CDATA[";
    public static final String CDATA_END = "]]>";

    /**
     * This method invokes the two-argument normalize method with
     * <code>false</code> specified for the preserveNewlines flag.
     * @param s the string to be normalized
     * @return the normalized string
     * @see #normalize(String, boolean)
     * @see #denormalize(String)
     */
    public static String normalize(String s) {
        return normalize(s, false);
    }

    /**
     * This static method converts entities in the given string to their 
     * PCDATA-safe equivalents. Furthermore, it discards non-character 
     * spaces from the left and the right of the string.
     * The <code>preserveNewlines</code> argument is queried to decide
     * if line-end characters should be preserved or discarded.
     * <h4>Emitted Substitutions</h4>
     * <ul>
     *  <li><eg> \r </eg> discarded or kept as according to flag
     *  <li><eg> \\n </eg> discarded or kept as according to flag
     *  <li><eg> \" </eg> substituted with &amp;quot
     *  <li><eg> \&amp; </eg> substituted with &amp;amp
     *  <li><eg> &lt; </eg> substituted with &amp;lt
     *  <li><eg> > </eg> substituted with &amp;gt
     *  <li>Non-ASCII characters (i.e., those greater in value than 127)
     *      substituted with a numeric entity:
     *      <code>&amp;#xxxxx;</code>
     * </ul>
     * <p>
     * Any string that begins with the CDATA start string (see <code>CDATA_START</code>)
     * will not be normalized; such a string is taken to be already in the 
     * expected form (where such normalization is not required).
     *
     * @param s the string to be normalized
     * @param preserveNewlines if <code>true</code>, newline characters will be preserved
     * @return the normalized string
     * @see #denormalize(String)
     */
    public static String normalize(String s, boolean preserveNewlines) {
        // Null and empty input both give "", never null.
        if (s == null || s.length() == 0) {
            return "";
        }

        // The check runs before trimming, so leading whitespace before the CDATA start makes the
        // whole string normalized, markup included.
        if (s.startsWith(CDATA_START)) {
            return s;
        }

        // trim drops control characters and spaces at both ends, so a leading or trailing newline
        // is lost even when preserveNewlines is true.
        s = s.trim();
        StringBuffer buf = new StringBuffer(s.length());
        for(int i = 0, len = s.length(); i < len; i++) {
            char ch = s.charAt(i);
            switch(ch) {
                // A dropped line end leaves nothing in its place: "a\r\nb" becomes "ab".
                case '\r':
                case '\n':
                    if (preserveNewlines) {
                        buf.append(ch);
                    }
                    break;
                case '"':
                    buf.append("&quot;");
                    break;
                // Each character is handled once, so an existing entity is escaped again: "&lt;"
                // becomes "&amp;lt;".
                case '&':
                    buf.append("&amp;");
                    break;
                case '<':
                    buf.append("&lt;");
                    break;
                case '>':
                    buf.append("&gt;");
                    break;
                default:
                    // Characters above 127 become decimal references, e.g. U+00E9 gives "&#233;",
                    // and a surrogate pair one reference to its code point.
                    // Other ASCII, including tab and the single quote, is copied as is.
                    if (ch > '\u007f') {
                        int cp = s.codePointAt(i);
                        buf.append("&#");
                        buf.append( Integer.toString( cp ) );
                        buf.append(';');
                        i += Character.charCount(cp) - 1;
                    } else {
                        buf.append( ch );
                    }
                    break;
            }
        }
        return buf.toString();
    }

    /**
     * This static method is the "inverse" of <code>normalize</code>; it converts 
     * PCDATA-safe symbols back into a plain string.
     * Entities are reverse-translated.
     * <p>
     * If the CDATA tag (see <code>CDATA_START</code> and <code>CDATA_END</code>) is found
     * anywhere in the string, the denormalization process resolves the 
     * marked <CDATA> element(s) (i.e., removes the markup but leaves everything
     * else intact).
     * @param s the entity-encoded string
     * @return the "plain" string
     * @see #normalize(String)
     */
    public static String denormalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }

        // Trimmed like normalize, so surrounding whitespace is never kept.
        s = s.trim();
        StringBuffer buf = new StringBuffer(s.length());
        int pos = 0;
        int amp = 0;
        int cdata = 0;
        int limit = s.length();
        // Each pass copies text up to the next CDATA section or '&', whichever comes first, and
        // consumes that construct.
        while(pos < limit) {
            cdata = s.indexOf(CDATA_START, pos);
            amp = s.indexOf('&', pos);
            // A '&' inside a CDATA section is never seen here, since the whole section is consumed
            // first.
            if (cdata >= 0 && (cdata < amp || amp < 0)) {
                buf.append(s.substring(pos, cdata));
                int end = cdata+ CDATA_START.length();
                cdata = s.indexOf(CDATA_END, end);
                if (cdata >= 0) {
                    buf.append( s.substring(end, cdata) );
                    pos = cdata + CDATA_END.length();
                } else {
                    buf.append( s.substring(end) );
                    pos = s.length();
                }
            } else if (amp >= 0) {
                if (amp < s.length()-1) {
                    buf.append(s.substring(pos, amp));
                    // Only the character after '&' selects the entity; decode then checks the full
                    // name.
                    switch(s.charAt(amp+1)) {
                        case '#':
                            pos = decodeNumeric(s, buf, amp);
                            break;
                        case 'a':
                            pos = decode(s, buf, amp, "&amp;", '&');
                            break;
                        case 'g':
                            pos = decode(s, buf, amp, "&gt;", '>');
                            break;
                        case 'l':
                            pos = decode(s, buf, amp, "&lt;", '<');
                            break;
                        case 'q':
                            pos = decode(s, buf, amp, "&quot;", '"');
                            break;
                        // Unknown entities stay as typed: "&nbsp;" is copied unchanged.
                        default:
                            buf.append(s.charAt(amp));
                            pos = amp + 1;
                    }
                } else {
                    buf.append(s.substring(pos));
                    pos = s.length();
                }
            } else {
                buf.append(s.substring(pos));
                pos = s.length();
            }
        }
        return buf.toString();
    }

    private static int decode(String s, StringBuffer buf, int pos, String tag, char repl) {
        // Matches only when the tag starts exactly at pos; otherwise just the '&' is copied and
        // scanning resumes after it, so "&apos;" survives.
        if (pos == s.indexOf(tag, pos) ) {
            buf.append(repl);
            return pos + tag.length();
        } else {
            buf.append( s.charAt(pos) );
            return pos+1;
        }
    }

    /**
     * Assumes a sequence as appended by <code>normalize</code>, so of the form
     * &#xxxxxx; where &# is mandatory, an x after it marks hexadecimal digits,
     * and there is no space between the tag opener and the digits, or between
     * the digits and the closing semicolon.
     */
    private static int decodeNumeric(String s, StringBuffer buf, int pos) {
        // With no ';' anywhere after the '&', the '&' is copied literally.
        int end = s.indexOf(';', pos+1);
        if (end < 0) {
            buf.append( s.charAt(pos) );
            return pos +1;
        }
        // Only a lowercase 'x' selects hex; "&#X41;" takes the decimal path.
        // Anything but a code point number between "&#" and the next ';', e.g. "&#12 ;", keeps the
        // '&' as it is.
        try {
            if (s.charAt(pos+2) == 'x') {
                return decodeHex(s,buf,pos);
            }
            int val = Integer.parseInt(s.substring(pos+2, end));
            // "&#233;" gives 'é', and "&#128512;" the surrogate pair of its code point.
            buf.appendCodePoint( val );
            return end + 1;
        } catch (IllegalArgumentException e) {
            buf.append( s.charAt(pos) );
            return pos +1;
        }
    }

    private static int decodeHex(String s, StringBuffer buf, int pos) {
        int end = s.indexOf(';', pos+1);
        // Skips the three characters "&#x": "&#xE9;" gives 'é'.
        int val = Integer.parseInt(s.substring(pos+3, end), 16);
        buf.appendCodePoint( val );
        return end + 1;
    }
}
