package com.ibm.esupport.client.search.proxy.dw.forums.dom;

import com.ibm.etools.xmlschema.beans.Factory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.xml.sax.InputSource;

/**
 * Builds and loads the typed forum DOM. Each creator passes a schema type name and casts the
 * result to the class of that name, so the string and the cast must change together.
 */
public class RESULTSETFactory extends Factory {
    public RESULTSETFactory() {
	}
	
    /**
	* Create the root element
	* @param elementName String
	* @return RESULTSET
	*/
	public RESULTSET createRoot(String elementName ) { 
        // The type is fixed to RESULTSET, and elementName only sets the root tag.
        return (RESULTSET) createRootDOMFromComplexType("RESULTSET",elementName);
    } 
    
	/**
	 * Get the RESULTSET object from the XML document 
	 * @param filename String
	 * @return RESULTSET 
	*/
	public RESULTSET loadDocument(String filename  ) {	
		// A missing file is printed to System.err and returns null instead of throwing, so callers
		// must check for null.
		InputSource is;
		try {
			is = new InputSource(new FileInputStream(filename));
		} catch (FileNotFoundException e1) {
				e1.printStackTrace(System.err);
				return null;
		}
		// The file is parsed with RESULTSET as the root type.
		return (RESULTSET) loadDocument("RESULTSET",is);
	} 
    
    /**
	* Create the AUTHOR element
	* @param elementName String
	* @return AUTHOR 
	*/
	public AUTHOR createAUTHOR(String elementName ) { 
        return (AUTHOR) createDOMElementFromSimpleType("AUTHOR",elementName);
    } 
    
    /**
	* Create the DESCRIPTION element
	* @param elementName String
	* @return DESCRIPTION 
	*/
	public DESCRIPTION createDESCRIPTION(String elementName ) { 
        return (DESCRIPTION) createDOMElementFromSimpleType("DESCRIPTION",elementName);
    } 
    
    /**
	* Create the DOMAIN element
	* @param elementName String
	* @return DOMAIN 
	*/
	public DOMAIN createDOMAIN(String elementName ) { 
        return (DOMAIN) createDOMElementFromComplexType("DOMAIN",elementName);
    } 
    
    /**
	* Create the DOMAINLIST element
	* @param elementName String
	* @return DOMAINLIST 
	*/
	public DOMAINLIST createDOMAINLIST(String elementName ) { 
        return (DOMAINLIST) createDOMElementFromComplexType("DOMAINLIST",elementName);
    } 
    
    /**
	* Create the FORUM element
	* @param elementName String
	* @return FORUM 
	*/
	public FORUM createFORUM(String elementName ) { 
        return (FORUM) createDOMElementFromComplexType("FORUM",elementName);
    } 
    
    /**
	* Create the POSTEDDATE element
	* @param elementName String
	* @return POSTEDDATE 
	*/
	public POSTEDDATE createPOSTEDDATE(String elementName ) { 
        return (POSTEDDATE) createDOMElementFromSimpleType("POSTEDDATE",elementName);
    } 
    
    /**
	* Create the QUERY element
	* @param elementName String
	* @return QUERY 
	*/
	public QUERY createQUERY(String elementName ) { 
        return (QUERY) createDOMElementFromSimpleType("QUERY",elementName);
    } 
    
    /**
	* Create the RESULT element
	* @param elementName String
	* @return RESULT 
	*/
	public RESULT createRESULT(String elementName ) { 
        return (RESULT) createDOMElementFromComplexType("RESULT",elementName);
    } 
    
    /**
	* Create the RESULTSET element
	* @param elementName String
	* @return RESULTSET 
	*/
	public RESULTSET createRESULTSET(String elementName ) { 
        return (RESULTSET) createDOMElementFromComplexType("RESULTSET",elementName);
    } 
    
    /**
	* Create the TITLE element
	* @param elementName String
	* @return TITLE 
	*/
	public TITLE createTITLE(String elementName ) { 
        return (TITLE) createDOMElementFromSimpleType("TITLE",elementName);
    } 
    
    /**
	* Create the URL element
	* @param elementName String
	* @return URL 
	*/
	public URL createURL(String elementName ) { 
        return (URL) createDOMElementFromSimpleType("URL",elementName);
    } 
    
}
