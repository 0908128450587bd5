package com.ibm.esupport.client.search;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;

/**
 *  This class implements a simple HTTP connection manager for the
 *  GET and POST methods.
 * 
 *  @see SearchRobot
 */

public abstract class HttpSearchRobot extends SearchRobot {
    
    /** parameter key suffix for the host and port of service URLs given as a path */
    public final static String HOSTPORT_PARM_KEY = "hostport";
    protected final static String HTTP_POST_METHOD = "POST";
    protected final static String HTTP_GET_METHOD = "GET";
    protected final static String HTTP_EOL = "\r\n";
    protected final static String HTTP_HDR_TRANSFER_ENCODING  = "Transfer-Encoding";

    protected final static String IANA_UTF8 = "UTF-8";

    private final static int STATUS_IDLE = 0;
    private final static int STATUS_CONNECTED = 1;
    private final static int STATUS_SENDING = 3;
    private final static int STATUS_RECEIVING = 5;
    private final static int STATUS_DONE = 16;
    private final static int STATUS_TERMINATED = 32;

    /**
     * The variable-length body buffer starts at 4 × 8192 = 32768 bytes and grows as needed.
     */
    private final static int BUFSIZ = 8192;

    /**
     * At most three attempts and two 750 ms pauses, 1.5 s of waiting, before the last failure is
     * rethrown.
     */
    private final static long CONNECT_RETRY_DELAY = 750L;  //-- in msecs
    private final static int CONNECT_RETRY_COUNT = 3;

    private String serviceUrl;

    /**
     * Held in a field so terminate() can disconnect the request in progress; each doHttpRequest
     * replaces it.
     */
    private HttpURLConnection conn;
    private volatile int serviceState;
    /**
     * Set per search by doSearchNow; when non-null it adds an Accept-Language header.
     */
    protected Locale locale;
    protected boolean useLocale;
    
    public HttpSearchRobot() {
        super();
        conn = null;
        serviceState = STATUS_IDLE;
        locale = null;
        useLocale = false;
    }

    /**
     * @see com.ibm.esupport.client.search.SearchRobot#configure(com.ibm.esupport.client.search.ServiceConfiguration)
     */
    
    public void configure(ServiceConfiguration configuration) throws ConfigurationException {
        super.configure(configuration);
        serviceUrl = configuration.getServiceUrl();
        if (serviceUrl.startsWith("/")) {
            String parameterKey = getParameterNameSpacePrefix() + HOSTPORT_PARM_KEY;
            String parameterValue = MultiSearchContext.getDefault().getParameter(parameterKey);
            if (parameterValue == null)
                throw new ConfigurationException(getLocalizedString("Exception.InvalidUrlAddress"));
            serviceUrl = "http://" + parameterValue + serviceUrl;
        }
    }
    
    /**
     *  Sends the specified URL as an HTTP GET request and obtains the search results.
     *  <p> <b>note</b>: This method returns null if the request was terminated before the response was read.
     *  
     *  @param url complete URL, including GET query string as appropriate
     *  @return array of characters of the response returned from the HTTP server
     *  @throws IOException for a failed connection, a terminated request, or an empty response from the HTTP server.
     *  @throws ApplicationException for a bad URL or an unexpected failure while exchanging data.
     */
    public byte[] doHttpRequest( String url ) throws IOException, ApplicationException {
        return doHttpRequest(url,null);
    }
  
    
    /**   
     *  Sends the specified URL as an HTTP GET request, or sends <i>postData</i>
     *  as URL-encoded POST request body data to the <i>url</i> using HTTP POST,
     *  and obtains the search results.
     *  <p> <b>note</b>: This method returns null if the request was terminated before the response was read.
     *      
     *  @param url complete URL, including GET query string as appropriate
     *  @param postData URL-encoded request for HTTP POST request body
     *  @return array of characters of the response returned from the HTTP server
     *  @throws IOException for a failed connection, a terminated request, or an empty response from the HTTP server.
     *  @throws ApplicationException for a bad URL or an unexpected failure while exchanging data.
     *  @see #writeHTTPFormUrlEncodedParameter(StringBuffer, String, String)
     */
    public byte[] doHttpRequest( String url, String postData) throws IOException, ApplicationException {
        byte[] response = null;
        logInfo("query=" + url);
        URL aUrl = null;
        String method;
        try {
            aUrl = new URL(url);
            // Only a null postData selects GET; an empty string still posts.
            method = postData == null ? HTTP_GET_METHOD : HTTP_POST_METHOD;
        } catch (MalformedURLException e) {
            reportError(e, "bad URL");
            throw new ApplicationException();
        }
        conn = connect(aUrl, method);
        setStatus(STATUS_CONNECTED);
        // The state is checked between phases. A terminate() during connect skips sending, and one
        // before receiving leaves the response null; setStatus keeps TERMINATED.
        if (!isTerminated() && postData != null) {
            setStatus(STATUS_SENDING);
            sendMessageBody(conn, postData);
        }
        if (!isTerminated()) {
            setStatus(STATUS_RECEIVING);
            response = recvMessageBody(conn);
            // Back to CONNECTED (1), not DONE, so a later terminate() still disconnects; only
            // disconnect() sets DONE.
            setStatus(STATUS_CONNECTED);
        }
        // Null means terminated. An empty body becomes an error, so a non-null result always holds
        // at least one byte.
        if (response != null && response.length == 0) {
            logWarn("Empty response content from HTTP server.");
            throw new IOException(getLocalizedString("Exception.EmptyHTTPResponse"));
        }
        return response;
    }

    public String getServiceUrl()
    {
        return serviceUrl;
    }

    public void terminate() {
        // Does nothing once disconnect() has marked the request DONE or it was already terminated.
        if (serviceState == STATUS_DONE || serviceState == STATUS_TERMINATED) {
            return;
        }
        else {
            logDebug("Terminating connection.");
            // TERMINATED is set before disconnecting. The I/O failure this causes in the request
            // thread then reaches handleConnectionException with state TERMINATED and surfaces as
            // a "request terminated" IOException, not an error report.
            setStatus(STATUS_TERMINATED);
            try{
                if (conn != null) {
                    conn.disconnect();
                }
            }catch(Throwable ignored){
            }finally{
                // Written again after the disconnect, so the state ends TERMINATED even if the
                // request thread changed it meanwhile.
                setStatus(STATUS_TERMINATED);
            }
            return;
        }
    }

    protected void setServiceUrl( String newUrl ) {
        serviceUrl = newUrl;
    }

    /**
     * Runs only if a connection was opened. Marking DONE makes a later terminate() a no-op.
     */
    protected void disconnect() {
        if (conn != null) {
            try{
                conn.disconnect();
            }catch(Throwable ignored){
            }
            setStatus(STATUS_DONE);
            logDebug("HTTP connection closed.");
        }
    }

    protected abstract SearchResultSet doSearchNowForReal( SearchRequest request) throws IOException, ApplicationException;
    
    protected SearchResultSet doSearchNow( SearchRequest request) throws IOException, ApplicationException {
        try {
            // Reset on every search, so with useLocale false no Accept-Language is sent.
            locale = useLocale ? request.getLocale() : null;
            // A cached robot starts each search IDLE, clearing the last search's TERMINATED.
            setStatus(STATUS_IDLE);
            return doSearchNowForReal(request);
        } finally {
            // Also closes a connection that terminate() found still opening; setStatus keeps the
            // state TERMINATED instead of DONE.
            disconnect();
        }
    }

    protected void writeHTTPFormUrlEncodedParameter( StringBuffer sb, String parmName, String parmValue) {
        writeHTTPFormUrlEncodedParameter(sb,parmName,parmValue,true);
    }
  
    /**
     * With endSequence true a '&' comes first, so the first pair needs false: ("a","x y",false)
     * then ("b","1") gives "a=x+y&b=1". Only the value is encoded.
     */
    protected void writeHTTPFormUrlEncodedParameter( StringBuffer sb, String parmName, String parmValue, boolean endSequence) {
        if (endSequence)
            sb.append('&');
        sb.append(parmName);
        sb.append('=');
        try {
            sb.append(URLEncoder.encode(parmValue,IANA_UTF8));
        } catch (UnsupportedEncodingException e) {
            reportError(e, "\"UTF-8\"");
        }
      
    }

    /**
     * Every pair gets a leading '&', so this appends after a first pair already written.
     * Properties gives no fixed order and includes defaults.
     */
    protected void writeHTTPFormUrlEncodedParameters( StringBuffer sb, Properties parameters) {
        Enumeration parmNames = parameters.propertyNames();
        while(parmNames.hasMoreElements()) {
            String key = (String) parmNames.nextElement();
            writeHTTPFormUrlEncodedParameter(sb,key,parameters.getProperty(key));
        }
    }

    /**
     * Method and request properties must be set before connect(), so initializeConnection runs
     * first; the same connection object is retried.
     */
    private HttpURLConnection connect(URL aUrl, String httpMethod) throws IOException {
        HttpURLConnection aConnection = (HttpURLConnection) aUrl.openConnection();
        initializeConnection(aConnection, httpMethod);
        boolean retryAttempt = false;
        int attemptsLeft = CONNECT_RETRY_COUNT;
        while (attemptsLeft > 0) {
            try{
                aConnection.connect();
                if (retryAttempt)
                    logDebug("Connect retry succeeded.");
                return aConnection;
            } catch (IOException e) {
                logDebug("Connect attempt failed.");
                if (attemptsLeft == 1) {
                    throw e;
                }
                try{
                    Thread.sleep(CONNECT_RETRY_DELAY);
                }catch(InterruptedException ignored){
                }
                retryAttempt = true;
                attemptsLeft--;
            }
        }
        reportError("hit unreachable code in connect()");
        return null;
    }

    private void initializeConnection( HttpURLConnection aConnection, String httpMethod) {
        aConnection.setDoInput(true);
        aConnection.setRequestProperty("Accept", "text/*");
        if (locale != null) {
            // E.g. a German locale gives "de,en-us;q=0.8", preferring that language with US
            // English as fallback.
            String langPref = locale.getLanguage() + ",en-us;q=0.8";
            aConnection.setRequestProperty("Accept-Language", langPref);
        }
        aConnection.setRequestProperty("Accept-Charset", "UTF-8");
        aConnection.setRequestProperty("User-Agent", "Mozilla 1.2");
        aConnection.setRequestProperty("Connection", "Keep-Alive");
        aConnection.setInstanceFollowRedirects(true);
        try {
            // Only GET or POST reach here, both valid methods.
            aConnection.setRequestMethod(httpMethod);
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
        // POST needs output enabled before getOutputStream(), and the body is sent as a form.
        if (httpMethod.equals(HTTP_POST_METHOD)) {
            aConnection.setDoOutput(true);
            aConnection.setUseCaches(false);
            aConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        }
    }

    private void sendMessageBody(HttpURLConnection aConnection, String httpBody) throws IOException, ApplicationException {
        try {
            DataOutputStream outStream = new DataOutputStream(aConnection.getOutputStream());
            // writeBytes keeps only the low eight bits of each char, so the body must already be
            // ASCII, as URL-encoded form data is. A CRLF follows the body.
            outStream.writeBytes(httpBody);
            outStream.writeBytes(HTTP_EOL);
            outStream.flush();
        } catch (IOException ioe) {
            handleConnectionException("sendMessageBody()", ioe, serviceState);
        } catch (Throwable throwable) {
            handleConnectionException("sendMessageBody()", throwable, serviceState);
        }
    }

    /**
     * Any failure in here, including the IOException for a non-200 code, is caught below and
     * passed to handleConnectionException. Callers therefore see ApplicationException, or
     * IOException when the request was terminated.
     */
    private byte[] recvMessageBody( HttpURLConnection aConnection) throws IOException, ApplicationException {
        byte[] responseBody = null;
        try {
            int rc = aConnection.getResponseCode();
            if (rc != HttpURLConnection.HTTP_OK) {
                logWarn("Received unexpected response code (" + rc + ") from HTTP server.");
                throw new IOException(getLocalizedString("Exception.InvalidServerResponse"));
            }
            int bodyLength = aConnection.getContentLength();
            InputStream inputStream = aConnection.getInputStream();
            BufferedInputStream readStream = new BufferedInputStream(inputStream);
            // Content length is -1 when the server sends none, as for a chunked body, which
            // HttpURLConnection decodes itself; the body is then read to end of stream.
            if (bodyLength <= 0) {
                aConnection.getHeaderField(HTTP_HDR_TRANSFER_ENCODING);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream(BUFSIZ * 4);
                byte[] buffer = new byte[BUFSIZ];
                int nread = 0;
                while ((nread = readStream.read(buffer, 0, buffer.length)) != -1) {
                        outputStream.write(buffer, 0, nread);
                }
                responseBody = outputStream.toByteArray();
            } else {
                responseBody = new byte[bodyLength];
                int rem = bodyLength;
                int nread = 0;
                // Fills the array in as many reads as it takes, e.g. 10 bytes as 6 then 4. If the
                // stream ends early the tail stays zero.
                for (int i = 0; rem > 0 && (nread = readStream.read(responseBody, i, rem)) != -1; rem -= nread)
                    i += nread;
            }
        } catch (IOException ioe) {
            handleConnectionException("recvMessageBody()", ioe, serviceState);
        } catch (Throwable throwable) {
            handleConnectionException("recvMessageBody()", throwable, serviceState);
        }
        return responseBody;
    }

    /**
     * Always throws. The state passed is the one at the moment of failure, so TERMINATED means
     * terminate() caused it.
     */
    private void handleConnectionException( String locus, Throwable throwable, int state) throws IOException, ApplicationException {
        if (state == STATUS_TERMINATED)
            throw new IOException(getLocalizedString("Exception.RequestTerminated"));
        reportError(throwable, locus + ", state=" + state);
        throw new ApplicationException();
    }

    private boolean isTerminated() {
        if (serviceState == STATUS_TERMINATED)
            return true;
        return false;
    }

    private synchronized void setStatus(int _serviceState) {
        // Only the reset to IDLE at the start of a search leaves TERMINATED.
        if (serviceState != STATUS_TERMINATED || _serviceState == STATUS_IDLE)
            serviceState = _serviceState;
    }

    private int readChunkSize( InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line = reader.readLine();
        for (int k = 0; k < line.length(); k++) {
            char c = line.charAt(k);
            if (Character.digit(c, 16) == -1)
                return Integer.parseInt(line.substring(0, k), 16);
        }
        return Integer.parseInt(line, 16);
    }

    private byte[] assembleChunkedBody( InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(BUFSIZ * 4);
        byte[] buffer = new byte[BUFSIZ];
        int chunksize;
        while ((chunksize = readChunkSize(inputStream)) != 0) {
            if (chunksize > buffer.length)
                buffer = new byte[chunksize];
            inputStream.read(buffer, 0, chunksize);
            outputStream.write(buffer, 0, chunksize);
            inputStream.read(buffer, 0, HTTP_EOL.length());
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        for (String trailer = ""; (trailer = reader.readLine()) != null;);
        return outputStream.toByteArray();
    }
}
