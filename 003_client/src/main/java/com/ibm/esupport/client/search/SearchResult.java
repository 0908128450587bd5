package com.ibm.esupport.client.search;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;

/**
 * Encapsulates search engine search results.
 * 
 */
public class SearchResult implements Serializable {

    /** return value for hitCount for a request error  */
    public static final int REQUEST_ERROR = -1;
    
    /** This value is the default, signalling that the service is not configured to provide a hitcount. */
    public static final int COUNT_NOT_AVAILABLE = -2;
 
    /** The document category associated with this result. */
    public CategoryEncoding documentCategory;
    
    /** The product associated with this result. */
    public ProductEncoding product;
    
    
    /** The search results. */
    public WebDocumentReference[] results;
    
    /**  The hit count: Usually a positive integer. REQUEST_ERROR if the request 
     * generated an error, COUNT_NOT_AVAILABLE if not set.
     * This value MUST NOT BE NEGATIVE for the actual count.
     */
    public long hitCount;
    
    /** A detail error message string, provided if hitCount==REQUEST_ERROR. */
    public String errorText;
    
    /** Default constructor */
    public SearchResult() {
        // An unset count defaults to -2, so it reads as "not available" rather than as zero hits.
        this.hitCount = COUNT_NOT_AVAILABLE;
    }

    /**
     * Constructor that assigns all the instance variables.
     * @param categoryId The document category id, also used as its display name.
     * @param hitCount The count of the search all from category hits.
     * @param results The array of output data from the search engine.
     */
    public SearchResult(String categoryId, long hitCount, WebDocumentReference[] results) {
        // The category id serves as both the display name and the encoding.
        this(hitCount, results);
        this.documentCategory = new CategoryEncoding(categoryId, categoryId);
    }

    /**
     * Constructor that assigns the hit count and results.
     * @param hitCount The count of the search all from category hits.
     * @param results The array of output data from the search engine.
     */
    public SearchResult(long hitCount, WebDocumentReference[] results) {
        // The array is kept by reference and may be null; getContentsSize treats null as empty.
        this.results = results;
        this.hitCount = hitCount;
    }

    /**
     * Constructor for services that provide no hit counts (hitCount=-2).
     * @param results The array of output data from the search engine.
     */
    public SearchResult(WebDocumentReference[] results) {
        this.results = results;
        this.hitCount = COUNT_NOT_AVAILABLE;
    }


    /**
     * Constructor for error results.
     * @param errorText The error text for this result.
     */
    public SearchResult(String errorText) {
        this.errorText = errorText;
        // Error results leave results null. isHTML and getHTML read results without a null check,
        // so they need non-null results.
        this.hitCount = REQUEST_ERROR;
    }

    /**
     * Indicates whether or not this result represents an error.
     * @return <text>true</text> if the result is an error
     */
    public boolean isError() {
        // Only -1 marks an error; -2 (count not available) is not treated as an error.
        if (this.hitCount == REQUEST_ERROR) {
            return true;
        }
        
        return false;
    }


    /**
     * Indicates whether or not this result contains only HTML data, that is,
     * a single reference without a title.
     * @return <text>true</text> if the content are actually NOT Docrefs 
     */
    public boolean isHTML() {
        // A single reference with a null title is treated as raw HTML carried in its description.
        if (this.results.length == 1 && this.results[0].title == null) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Get the HTML data.
     * @return the html as a string
     */
    public String getHTML() {
        if (!isHTML()) {
            return null;
        } else {
            return this.results[0].description;
        }
    }
    
    /**
     * Provide the content of this instance as text on the writer.
     * If the result is an error, just the error message is printed.
     * Otherwise, the instance content is provided in the form of XML.
     * @param writer the <code>Writer</code> to use for the dump
     */
    public void dump(Writer writer) throws IOException {
        if (isError()) {
            writer.write(this.errorText);
        } else {
            writer.write(toXML());
        }
    }


    /**
     * Creates and returns a string representation of this result.
     * @return this result as a string
     */
    public String toXML() {
        StringBuffer buf = new StringBuffer(512);
            
        // initial open tag
        buf.append("<SearchResult");  
        // In the non-error form the count is written as stored, so -2 appears as hitCount="-2".
        // results must be non-null for the loop below.
        if (!isError()) {
            buf.append(" hitCount=\"");
            buf.append(this.hitCount);
            buf.append('\"');
            
            if (this.product != null) {
                buf.append(" product=\"");
                buf.append(this.product.getDisplayName());
                buf.append('\"');
            }
    
            if (this.documentCategory != null) {
                buf.append(" documentCategory=\"");
                buf.append(this.documentCategory.getDisplayName());
                buf.append('\"');
            }
    
            buf.append('>');
            for (int k = 0; k < this.results.length; k++) {
                buf.append(this.results[k].toXML());
            }
        } else {
            // artificial hitcount of zero and set error flag to mimick an error search result
            buf.append(" hitCount=\"0\" isError=\"true\"");
            // Both branches close the open tag, and each does it exactly once.
            if (this.documentCategory != null) {
                buf.append(" documentCategory=\"" + this.documentCategory.getDisplayName() + "\">");
            } else {
                buf.append(">");
            }
            
            // force Docref for an Error category result
            buf.append("<Docref>");
            buf.append("<Title>ERROR</Title>");
            buf.append("<Description>" + this.errorText + "</Description>");
            buf.append("</Docref>");
        }
    
        // final tag
        buf.append("</SearchResult>"); 
        
        return buf.toString();
    }


    /**
     * Assign the document category to this search result.
     * Sets the non-encoded category display name by looking up the particular
     * service configuration's name associated with the category name encoding.
     * @param serviceId the service for this result
     * @param documentCategoryId the document category associated with the result
     */
    public void assignDocumentCategory(String serviceId, String documentCategoryId) {
        ServiceConfiguration svccfg = MultiSearchContext.getDefault().getServiceConfiguration(serviceId);
        // serviceId must map to a service configuration; its lookup supplies the display name, and
        // the raw id is kept as the encoding.
        this.documentCategory = new CategoryEncoding(svccfg.lookupCategoryName(documentCategoryId), documentCategoryId);
    }


    /**
     * Get the number of search results provided.
     * @return a value >= 0
     */
    public int getContentsSize() {
        // A null results array counts as zero results.
        if (results == null) {
            return 0;
        } else {
            return results.length;
        }
    }

    public CategoryEncoding getDocumentCategory() {
        return this.documentCategory;
    }

    public ProductEncoding getProduct() {
        return this.product;
    }

    public void setDocumentCategory(CategoryEncoding encoding) {
        this.documentCategory = encoding;
    }

    public void setProduct(ProductEncoding encoding) {
        this.product = encoding;
    }

}
