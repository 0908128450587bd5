/*
 * Gives typed access to the five string attributes of a topic element: href, label, score, toc and
 * toclabel. Each attribute has a set, get and remove method that passes the attribute name to the
 * ComplexType base, so a new attribute follows the same three-method pattern.
 */
package com.ibm.esupport.client.search.proxy.eclipse.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class topic extends ComplexType {
public void setHref(java.lang.String href) {
	setAttributeValue("href", href);
}
public java.lang.String getHref() {
	return getAttributeValue("href");
}
public boolean removeHref() {
	return removeAttribute("href");
}

public void setLabel(java.lang.String label) {
	setAttributeValue("label", label);
}
public java.lang.String getLabel() {
	return getAttributeValue("label");
}
public boolean removeLabel() {
	return removeAttribute("label");
}

/**
 * Score is stored as a string, like every other attribute, and nothing here converts it to a
 * number.
 */
public void setScore(java.lang.String score) {
	setAttributeValue("score", score);
}
public java.lang.String getScore() {
	return getAttributeValue("score");
}
public boolean removeScore() {
	return removeAttribute("score");
}

public void setToc(java.lang.String toc) {
	setAttributeValue("toc", toc);
}
public java.lang.String getToc() {
	return getAttributeValue("toc");
}
public boolean removeToc() {
	return removeAttribute("toc");
}

public void setToclabel(java.lang.String toclabel) {
	setAttributeValue("toclabel", toclabel);
}
public java.lang.String getToclabel() {
	return getAttributeValue("toclabel");
}
public boolean removeToclabel() {
	return removeAttribute("toclabel");
}

}
