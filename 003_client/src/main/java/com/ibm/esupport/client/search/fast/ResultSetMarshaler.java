/*
 * Turns a search-result XML document into a SearchResult. Both public overloads wrap their input
 * in a SAX InputSource and pass it to one private method. That method loads a RESULTSET tree,
 * parses its total hit count, and copies each RESULT's title, URL and description into a
 * WebDocumentReference array. A new factory is built on every call, so calls share no state.
 */
package com.ibm.esupport.client.search.fast;

import com.ibm.esupport.client.XMLUtil;
import com.ibm.esupport.client.search.ParsingException;
import com.ibm.esupport.client.search.SearchResult;
import com.ibm.esupport.client.search.WebDocumentReference;
import com.ibm.esupport.client.search.fast.dom.RESULT;
import com.ibm.esupport.client.search.fast.dom.RESULTSET;
import com.ibm.esupport.client.search.fast.dom.RESULTSETFactory;

import java.io.InputStream;
import java.io.Reader;

import org.xml.sax.InputSource;

public class ResultSetMarshaler {
    
    public ResultSetMarshaler() {
        super();
    }
    
    public SearchResult marshalSearchResults(InputStream sourceStream) throws ParsingException {
        return marshalSearchResults(new InputSource(sourceStream));
    }
    
    public SearchResult marshalSearchResults(Reader reader) throws ParsingException {
        return marshalSearchResults(new InputSource(reader));
    }
     
    private SearchResult marshalSearchResults(InputSource inputSource) throws ParsingException {
        RESULTSETFactory docFactory = new RESULTSETFactory();
        // The factory resolves element classes from this package by name
        docFactory.setPackageName("com.ibm.esupport.client.search.fast.dom");
        RESULTSET dwData = (RESULTSET) docFactory.loadDocument("RESULTSET", inputSource);
        // A null tree is reported as ParsingException here rather than as a NullPointerException
        // on the next line.
        if (dwData == null) {
            throw new ParsingException("Could not marhshal RESULTSET from source.");
        }
        // Long.parseLong throws NumberFormatException, not ParsingException, when TOTALHITS is
        // missing or non-numeric.
        long hitCount = Long.parseLong(dwData.getTOTALHITS());
        WebDocumentReference[] contents = new WebDocumentReference[dwData.getRESULTCount()];
        RESULT dwResult;
        for (int j=0, k=dwData.getRESULTCount(); j < k; j++) {
            dwResult   = dwData.getRESULT(j);
            // contents[j] keeps the document order of the RESULT elements.
            contents[j] = new WebDocumentReference(XMLUtil.denormalize(dwResult.getTITLE()), XMLUtil.denormalize(dwResult.getURL()), XMLUtil.denormalize(dwResult.getDESCRIPTION()));
        }
        return new SearchResult(hitCount, contents);
    }
    
}
