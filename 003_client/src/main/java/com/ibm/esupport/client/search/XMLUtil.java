package com.ibm.esupport.client.search;

/**
 * Provides basic escaping and un-escaping of XML characters in a character sequence
 * or String instance.
 *
 */
public class XMLUtil {
  
  public static final String CDATA_START = "<![CDATA[";
  public static final String CDATA_END = "]]>";

  // ------------------------------------------------------------------------
  // --- Static Methods
  // ------------------------------------------------------------------------

  public static String normalize(String s) {
    // Null and empty both give "". Text already starting with a CDATA section is returned
    // untrimmed and unescaped.
    if ((s == null) || (s.length() == 0)) return "";
    else if (s.startsWith(CDATA_START)) return s;
    s = s.trim();
    StringBuffer buf = new StringBuffer(s.length());
    int len = s.length();
    char ch;
    for (int i = 0; i < len; i++) {
      ch = s.charAt(i);
      switch (ch) {
        case '<':
          buf.append("&lt;");
          break;
        case '>':
          buf.append("&gt;");
          break;
        case '&':
          buf.append("&amp;");
          break;
        case '"':
          buf.append("&quot;");
          break;
        case '\r':
        case '\n':
          // Carriage returns and line feeds are dropped, not escaped.
          break;
        default:
          // Every char above 0x7F becomes a decimal reference, e.g. 'é' gives "&#233;"; a
          // surrogate pair gives one reference to its code point.
          if (ch > 0x7f) {
            int cp = s.codePointAt(i);
            buf.append("&#");
            buf.append(Integer.toString(cp));
            buf.append(';');
            i += Character.charCount(cp) - 1;
          } else
            buf.append(ch);
          break;
      }
    }
    return buf.toString();
  }


  public static String denormalize(String s) {
    if ((s == null) || (s.length() == 0))
      return "";

    s = s.trim();

    StringBuffer buf = new StringBuffer(s.length());
    int i = 0;
    int p1;
    int p2;
    int len = s.length();
    char ch;
    while (i < len) {
      p1 = s.indexOf(CDATA_START, i);
      p2 = s.indexOf('&', i);
      // A CDATA section starting before the next '&' is copied verbatim, so entities inside it
      // stay encoded; an unterminated one runs to the end.
      if ((p1 >= 0) && ((p1 < p2) || (p2 < 0))) {
        buf.append(s.substring(i, p1));
        p1 += CDATA_START.length();
        p2 = s.indexOf(CDATA_END, p1);
        if (p2 >= 0) {
          buf.append(s.substring(p1, p2));
          i = p2 + CDATA_END.length();
        } else {
          buf.append(s.substring(p1));
          i = s.length();
        }
      } else if (p2 >= 0) {
        if (p2 < s.length() - 1) {
          buf.append(s.substring(i, p2));
          switch (ch = s.charAt(p2 + 1)) {
            case 'l':
              i = decode(s, buf, p2, "&lt;", '<');
              break;
            case 'g':
              i = decode(s, buf, p2, "&gt;", '>');
              break;
            case 'a':
              i = decode(s, buf, p2, "&amp;", '&');
              break;
            case 'q':
              i = decode(s, buf, p2, "&quot;", '"');
              break;
            case '#':
              i = decodeNumeric(s, buf, p2);
              break;
            default:
              // Unknown entity: the '&' is kept and scanning resumes right after it.
              buf.append(s.charAt(p2));
              i = p2 + 1;
              break;
          }
        } else {
          // trailing ampersand: keep the rest as it is
          buf.append(s.substring(i));
          i = s.length();
        }
      } else {
        buf.append(s.substring(i));
        i = s.length(); // done :-)
      }
    }
    return buf.toString();
  }


  // ------------------------------------------------------------------------
  // --- Private Methods
  // ------------------------------------------------------------------------

  private static int decode(String s, StringBuffer buf, int k, String tag, char repl) {
    // The entity must match exactly at k; otherwise only the '&' is copied.
    if (k == (s.indexOf(tag, k))) {
      buf.append(repl);
      return k + tag.length();
    }
    buf.append(s.charAt(k));
    return k + 1;
  }


  private static int decodeNumeric(String s, StringBuffer buf, int k) {
    int end = s.indexOf(';', k + 1); // end of this reference
    // No ';' after the '&' keeps it literally. Example: "&#65;" and "&#x41;" both give "A".
    if (end < 0) {
      buf.append(s.charAt(k));
      return k + 1;
    }

    // character by number, hexadecimal or decimal; anything but a code point number between
    // "&#" and the next ';' keeps the '&' as it is
    try {
      if (s.charAt(k + 2) == 'x')
        return decodeHex(s, buf, k);

      int charVal = Integer.parseInt(s.substring(k + 2, end));
      buf.appendCodePoint(charVal);
      return end + 1;
    } catch (IllegalArgumentException e) {
      buf.append(s.charAt(k));
      return k + 1;
    }
  }

  private static int decodeHex(String s, StringBuffer buf, int k) {
    int end = s.indexOf(';', k + 1); // end of this reference
    int charVal = Integer.parseInt(s.substring(k + 3, end), 16);
    buf.appendCodePoint(charVal);
    return end + 1;
  }
}
