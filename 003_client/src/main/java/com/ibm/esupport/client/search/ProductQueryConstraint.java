/*
 * Describes one product filter for a query: a product identity (name plus id) and zero or more
 * version strings. Each convenience constructor funnels into the first one, building the
 * ProductEncoding and the version array. toXML and getDebugPrintString render only the id and the
 * versions, and equality likewise depends only on the id and the versions.
 */
package com.ibm.esupport.client.search;

import com.ibm.esupport.client.XMLUtil;

import java.io.Serializable;

/**
 * defines the use of product constraints in the context of query submission.
 * product constraints are specified as an associated name/id pair,
 * and an array of zero or more versions (version strings). if version strings
 * are specified, then the query should limit results to documents matching
 * those specified versions.
 */
public class ProductQueryConstraint implements Serializable {

    public ProductEncoding productEncoding;
    public String[] productVersion;

    public ProductQueryConstraint( ProductEncoding productEncoding, String[] productVersion) {
	this.productEncoding = productEncoding;
	this.productVersion = productVersion;
    }

    public ProductQueryConstraint( String productId, String productName, String[] productVersion) {
	this(new ProductEncoding(productName, productId), productVersion);
    }

    /**
     * With no name given, the id is used as both name and id.
     */
    public ProductQueryConstraint( String productId, String[] productVersion) {
	this(new ProductEncoding(productId, productId), productVersion);
    }

    /**
     * Wraps the single version in a one-element array.
     */
    public ProductQueryConstraint( String productId, String productVersion) {
	this(productId, new String[] { productVersion } );
    }

    /**
     * An empty array means no version limit; toXML then emits an element with no Version children.
     */
    public ProductQueryConstraint( String productId) {
	this(productId, new String[] { } );
    }

    public String getDebugPrintString() {
	StringBuffer acc = new StringBuffer();
	acc.append( this.getClass().getName() );
	acc.append(" {");
	acc.append("\n\tid=");
	acc.append(productEncoding.getId());
	acc.append("\n\tversion=");
	// Arrays.asList gives a readable list form such as [1.0, 2.0] instead of the array's identity
	// string.
	acc.append(java.util.Arrays.asList(productVersion));
	acc.append("\n}");
	return acc.toString();
    }

    /**
     * For id P1 and versions {"1.0","2.0"} this yields <ProductConstraint
     * id="P1"><Version>1.0</Version><Version>2.0</Version></ProductConstraint>; only the versions
     * pass through XMLUtil.normalize, and the name is not written.
     */
    public String toXML() {
	StringBuffer buf = new StringBuffer(1024);
	buf.append("<ProductConstraint id=\"");
	buf.append( productEncoding.getId());
	buf.append("\">");
	for(int k = 0; k < productVersion.length; k++) {
	    buf.append("<Version>");
	    buf.append( XMLUtil.normalize(productVersion[k]));
	    buf.append("</Version>");
	}
	buf.append("</ProductConstraint>");
	return buf.toString();
    }

    public ProductEncoding getProductEncoding() {
	return productEncoding;
    }

    /**
     * Requires the exact same class, so subclass instances are never equal; names are ignored, so
     * two constraints differing only by name compare equal.
     */
    public boolean equals(Object obj) {
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        ProductQueryConstraint candidate = (ProductQueryConstraint) obj;
        if (productEncoding.getId().equals(candidate.productEncoding.getId())
                && Util.arrayCompareEquality(productVersion,
                        candidate.productVersion)) {
            return true;
        }
        return false;
    }
    
    /**
     * Hashes the id alone, which stays consistent with equals because equal constraints always
     * share an id.
     */
    public int hashCode() {
    	return productEncoding.getId().hashCode();
    }
}
