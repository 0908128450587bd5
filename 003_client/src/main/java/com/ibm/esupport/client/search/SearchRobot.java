/*
 * Runs one search through a subclass's doSearchNow and turns any failure into a result set that
 * holds a single error entry. doSearch sets a lock flag for the length of the call, times the
 * round trip when FINE logging is on, and passes the request and the successful response to the
 * shared requestProbe. The service ID and name come from the ServiceConfiguration attached by
 * configure. Logging, localization and the product registry are fetched from
 * MultiSearchContext.getDefault() on each use, and string helpers for tag substitution, cutting
 * and whitespace folding serve subclasses parsing responses.
 */
package com.ibm.esupport.client.search;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An abstract interface to a search handler object.
 */
public abstract class SearchRobot
{
protected ServiceConfiguration configuration;
/**
 * Set while doSearch runs and cleared in its finally block; a call made while it is set throws
 * InvalidStateException instead of searching.
 */
private boolean locked = false;

/**
 * Static, so one probe is shared by every robot; when non-null it sees each request, and the
 * response of each search that did not throw.
 */
public static ISearchRequestProbe requestProbe = null;

/** Namespace prefix for service-specific dynamic parameters. */
private static final String DYNAMIC_PARAMETER_NS_PREFIX = "com.ibm.esupport.client.search.";


public int getDefaultMaxHits()
{
    return MultiSearchContext.getDefault().getMaxHits();
}

/** Returns search service ID that can be used to derive titles and related localized labels. */
public String getServiceId()
{
    return (configuration == null) ? null : configuration.internalId;
}

public String getServiceName()
{
    return (configuration == null) ? null : configuration.getDisplayName();
}

public boolean isLocked()
{
    return locked;
}

/** Attaches a service configuration object. This is called early on when the robot object is brought into
    existence. */
public void configure(ServiceConfiguration configuration) throws ConfigurationException
{
    this.configuration = configuration;
}

/** Default implementation includes error handling and diagnostic logging. Exceptions are converted to a special
    form of <code>SearchResultSet</code> error section. */
public final SearchResultSet doSearch(SearchRequest searchRequest) throws InvalidStateException
{
    if(locked) throw new InvalidStateException("Search robot locked");
    locked = true;

    boolean captureRoundtrip;
    long baselineTimestamp = 0;
    // The assignment inside the condition makes timing happen only when FINE is loggable, which is
    // the same level logDebug writes at.
    if(captureRoundtrip = getLogger().isLoggable(Level.FINE)) baselineTimestamp = System.currentTimeMillis();

    if(requestProbe != null) requestProbe.catchRequest(searchRequest);

    SearchResultSet result = null;
    try
    { result = doSearchNow(searchRequest); }
    catch(IOException e)
      { logWarn(exceptionMessage(e));
        // Returning from the catch still runs the finally that unlocks, but skips the timing log
        // and the probe's catchResponse, so the probe never sees error result sets.
        return new SearchResultSet(getServiceId(), new SearchResult(buildErrorMessage(searchRequest, e))); }
    catch(ApplicationException e)
      { return new SearchResultSet(getServiceId(), new SearchResult(e.getMessage())); }
    catch(Exception e)
      { reportError(e, "Unexpected Exception");
        // The stack trace goes to reportError, while the displayed text is built from a fresh
        // ApplicationException rather than from the caught exception.
        return new SearchResultSet(getServiceId(), new SearchResult(buildErrorMessage(new ApplicationException()))); }
    finally
    { locked = false; }

    if(captureRoundtrip)
    { long now = System.currentTimeMillis(); StringBuffer buf = new StringBuffer(128);
      buf.append("Roundtrip completed in "); buf.append(now - baselineTimestamp); buf.append("ms.");
      logDebug(buf.toString()); }

    if(requestProbe != null) requestProbe.catchResponse(searchRequest, result);

    return result;
}

/** Gives search handler a chance to destroy any resources it may have acquired. */
public abstract void terminate();

/**
 * Subclasses implement the actual search here; IOException becomes a logged, user-visible error,
 * and an ApplicationException's message is shown unchanged.
 */
protected abstract SearchResultSet doSearchNow(SearchRequest searchRequest) throws IOException, ApplicationException;

//----------------------------------------------------------------------------
// Utilities.
//----------------------------------------------------------------------------

protected String getMessageComponentId()
{
    // With no configuration the service ID is null and string concatenation yields "null robot".
    return getServiceId() + " robot";
}

protected ProductRegistry getProductRegistry()
{
    return MultiSearchContext.getDefault().getProductRegistry();
}

protected Logger getLogger()
{
    return MultiSearchContext.getDefault().getLogger();
}

protected String getLocalizedString(String key)
{
    return MultiSearchContext.getDefault().getLocalizedString(key);
}

protected String composeLocalizedString(String key, Object parm)
{
    return MultiSearchContext.getDefault().getLocalizedMessagesAccessor().composeString(key, parm);
}

protected String composeLocalizedString(String key, Object[] parms)
{
    return MultiSearchContext.getDefault().getLocalizedMessagesAccessor().composeString(key, parms);
}

protected String exceptionMessage(Exception ex)
{
    return composeLocalizedString("Exception.enclosure", ex);
}

/** Generates a string that describes error condition for display at the top of search results screen. */
protected String buildErrorMessage(SearchRequest searchRequest, Exception ex)
{
    return buildErrorMessage(ex);
}

/** Generates a string that describes error condition without reference to a search request object. */
protected String buildErrorMessage(Exception ex)
{
    String exName = ex.getClass().getName(); int j;
    // Keeps only the simple class name: java.net.SocketTimeoutException with message "Read timed
    // out" becomes "SocketTimeoutException: Read timed out", passed as the single template
    // parameter.
    if((j = exName.lastIndexOf('.')) > 0) exName = exName.substring(j + 1);
    String message = ex.getLocalizedMessage();
    message = (message != null) ? exName + ": " + message : exName;
    return composeLocalizedString("Exception.SearchRequestErrorMessage", new Object[] { message });
}

/** Returns a namespace prefix that the search service can use to identify its own parameters. */
protected String getParameterNameSpacePrefix()
{
    // For service ID "abc" this gives "com.ibm.esupport.client.search.abc.".
    return (new StringBuffer(DYNAMIC_PARAMETER_NS_PREFIX)).append(getServiceId()).append(".").toString();
}

/** Returns the number of hits requested explicitly in the search request if positive, otherwise the default
    maximum. */
protected int deriveMaxHits(final SearchRequest searchRequest)
{
    // Zero or negative maxHits means no explicit request, so the context-wide default applies.
    return (searchRequest.maxHits > 0) ? searchRequest.maxHits : getDefaultMaxHits();
}

protected void logInfo(String msg)
{
    getLogger().info(getMessageComponentId() + ": " + msg);
}

protected void logWarn(String msg)
{
    getLogger().warning(getMessageComponentId() + ": " + msg);
}

protected void logDebug(String msg)
{
    getLogger().fine(getMessageComponentId() + " (" + Thread.currentThread().toString() + "): " + msg);
}

protected void reportError(String msg)
{ MultiSearchContext.getDefault().reportError(getMessageComponentId() + ": " + msg); }

public void reportError(Throwable t, String msg)
{
    MultiSearchContext context = MultiSearchContext.getDefault();
    context.reportError(t, getMessageComponentId() + ": " + msg);
}

protected String substringReplace(String source, String[][] spec)
{
    StringBuffer buf = new StringBuffer(source.length());
    int j = 0, k = 0, p = 0;
    // Each pass tries the spec pairs in order, each searching from just after the previous match;
    // the first failed search ends all replacing. For "a-b_c" with {{"-","+"},{"_"," "}}: "a+",
    // then "a+b ", then "-" is not found and "c" is appended, giving "a+b c".
    while(k != -1)
    { for(p = 0; p < spec.length && k != -1; p++)
      { String which = spec[p][0], replacement = spec[p][1];
        if((k = source.indexOf(which, j)) > -1)
        { buf.append(source.substring(j, k)); buf.append(replacement); j = k + which.length(); }}}
    if(j < source.length()) buf.append(source.substring(j));
    return buf.toString();
}

protected String substringReplace(String source, String thisTag, String thatTag)
{ return substringReplace(source, new String[][] { { thisTag, thatTag } }); }

protected String substringCut(String source, String headTag, boolean cutHead)
{
    return substringCut(source, headTag, cutHead, null, false);
}

protected String substringCut(String source, String headTag, boolean cutHead, String tailTag, boolean cutTail)
{
    StringBuffer buf = new StringBuffer(source.length());
    int j = 0, k = 0;
    // Without a tail tag the method returns at the first head, dropping everything after it. With
    // one, text between head and tail is removed: "x<b>y</b>z" with both cut flags true gives
    // "xz". A missing tail leaves the rest after the head appended as is.
    while(k != -1 && j < source.length())
    { if((k = source.indexOf(headTag, j)) > -1)
      { if(cutHead) buf.append(source.substring(j, k));
            else buf.append(source.substring(j, k + headTag.length()));
        if(tailTag == null) return buf.toString(); j = k + headTag.length();
        if((k = source.indexOf(tailTag, j)) > -1)
        { if(!cutTail) buf.append(source.substring(k, k + tailTag.length()));
          j = k + tailTag.length(); }}}
    if(j < source.length()) buf.append(source.substring(j));
    return buf.toString();
}

protected String whitespaceNormalize(String subject)
{
    CharArrayWriter writer = new CharArrayWriter(subject.length());
    boolean ws = false;
    // Each run of whitespace, including leading or trailing runs, becomes one space: "  a \t b "
    // yields " a b ".
    for(int k = 0; k < subject.length(); k++)
    { char ch = subject.charAt(k);
      if(Character.isWhitespace(ch))
      { if(!ws) { writer.write(' '); ws = true; }}
      else { writer.write(ch); ws = false; }}
    return writer.toString();
}

}
