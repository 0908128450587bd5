/*
 * Static helpers for walking a DOM tree. They find direct children by node name, find an attribute
 * by name, read the first CDATA section's text, and parse an XML string into its root element.
 * Only immediate children are scanned, never deeper descendants.
 */
package com.ibm.esupport.client.search;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class DOMReader
{
	/**
	 * Returns null, not an empty list, when no child matches, so callers must check for null
	 * before iterating.
	 */
	static public ArrayList lookupAllChildNodes(Node parentNode, String childName ) {
		ArrayList childNodes = null;
		for ( Node node = parentNode.getFirstChild(); node != null; node = node.getNextSibling() ) {
			if ( node.getNodeName().equals( childName ) ) {
				if ( childNodes == null )
					childNodes = new ArrayList();
				childNodes.add( node );
			}
		}
		return childNodes;
	}
	
	/**
	 * Returns the first matching child, or null when the loop runs off the end of the sibling
	 * chain.
	 */
	static public Node lookupChildNode(Node parentNode, String childName )
	{
		Node child;
		for ( child = parentNode.getFirstChild(); child != null; child = child.getNextSibling() ) {
			if ( child.getNodeName().equals( childName ) ) {
				break;
			}
		}
		return child;
	}

	/**
	 * Stops at the first attribute with the name. A node without an attribute map gives a count of
	 * 0 and therefore null.
	 */
	static public Attr lookupAttribute(Node elementNode, String attributeName )
	{
		Attr result = null;
		NamedNodeMap attributeList = elementNode.getAttributes();
		int count = 0;
		if ( attributeList != null )
			count = attributeList.getLength();
		
		Attr[] attributes = new Attr[count];
		
		for ( int i = 0; i < count && result == null; i++ ) {
			attributes[i] = (Attr) attributeList.item( i );
			if ( attributes[i].getNodeName().equals( attributeName ) )
				result = attributes[i];
		}
		return result;
	}

	/**
	 * Text and other node types are skipped, so an element holding only plain text yields the
	 * empty string.
	 */
	static public String getCDataFromNode(Node elementNode)
	{
		Node child;
		String result = "";
		for (child = elementNode.getFirstChild();
			child != null;
			child = child.getNextSibling()) {
			if (child.getNodeType() == Node.CDATA_SECTION_NODE)
				break;
		}
		if (child != null)
		{
			result = child.getNodeValue();
		}
		return result;
	}
	/**
	 * 
	 * Return the root element of the XML document parsed from an xml string,
	 * or null if parsing fails.
	 * @param strXML the XML text
	 */
	public static Node getNodeFromString(String strXML)
	{
		// Any failure in setup or parsing is printed to standard error and null is returned.
		Document doc = null;
		Node rootDoc = null;
			   
			try {
				// Create a source from a string
				StringReader strReader = new StringReader(strXML);
				InputSource inSource = new InputSource();
				inSource.setCharacterStream(strReader);
		   
				// Use the factory to create a DocumentBuilder and parse the string
				  DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
				  // do not resolve external entities or DTDs
				  docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				  // setFeature throws if the parser lacks the feature; that lands in the catch
				  // below and also yields null.
				  docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				  docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				  docFactory.setExpandEntityReferences(false);
				  DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
				  doc = docBuilder.parse(inSource);
				rootDoc = doc.getDocumentElement();
	   	}
	   	catch (Exception e) {
	   		e.printStackTrace(System.err);
	   	}
		    
	    return rootDoc;
	}    
}
