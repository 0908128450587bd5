/*
 * Wraps a hits element and reaches its repeated topic children by position, passing the element
 * name "topic" to the ComplexType base.
 */
package com.ibm.esupport.client.search.proxy.eclipse.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class hits extends ComplexType {

public void setTopic(int index, topic Topic) {
	setElementValue(index, "topic", Topic);
}
public topic getTopic(int index) {
	return (topic) getElementValue("topic", "topic", index);
}
public int gettopicCount() {
	return sizeOfElement("topic");
}
public boolean removeTopic(int index) {
	return removeElement(index, "topic");
}

}
