package com.ibm.esupport.client.search.conf.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

//   Basic encoding type used to associate a name with a value
public class KeyedPropertyValueType extends ComplexType
{
    /**
     * ConfigurationLoader copies key and value into java.util.Properties, which rejects null, so
     * service files need both attributes present.
     */
    public KeyedPropertyValueType()
    {
        super();
    }

    /**
    Set the value of the (xsd) attribute "value".
    */
    public void setValue (String value)
    {
        setAttributeValue ("value", value);
    }

    /**
    Get the value of the (xsd) attribute "value".  Return null if it is not present.
    */
    public String getValue()
    {
        return getAttributeValue ("value");
    }
    /**
    Remove the value of the (xsd) attribute "value".  Return an indication as to whether it existed to be removed.
    */
    public boolean removeValue()
    {
        return removeAttribute ("value");
    }

    /**
    Set the value of the (xsd) attribute "key".
    */
    public void setKey (String key)
    {
        setAttributeValue ("key", key);
    }

    /**
    Get the value of the (xsd) attribute "key".  Return null if it is not present.
    */
    public String getKey()
    {
        // Used as the Properties key. When a key repeats within one service file, only the last
        // value read is kept.
        return getAttributeValue ("key");
    }
    /**
    Remove the value of the (xsd) attribute "key".  Return an indication as to whether it existed to be removed.
    */
    public boolean removeKey()
    {
        return removeAttribute ("key");
    }
}
