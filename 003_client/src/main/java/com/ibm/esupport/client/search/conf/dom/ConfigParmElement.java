package com.ibm.esupport.client.search.conf.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

//   A Key/Value pairing use to persist extended configuration data to (service) XML
public class ConfigParmElement extends ComplexType
{
    /**
     * One name/value pair, both held as XML attributes rather than child elements, so each reads
     * as a plain string and is null when absent. Uniqueness of parmName across elements is not
     * enforced here.
     */
    public ConfigParmElement()
    {
        super();
    }

    /**
    Set the value of the (xsd) attribute "parmName".
    Key for the associated parameter value
    */
    public void setParmName (String parmName)
    {
        setAttributeValue ("parmName", parmName);
    }

    /**
    Get the value of the (xsd) attribute "parmName".  Return null if it is not present.
    Key for the associated parameter value
    */
    public String getParmName()
    {
        // The attribute name must match the one used by the setter and remover. A mismatch makes
        // this silently return null.
        return getAttributeValue ("parmName");
    }
    /**
    Remove the value of the (xsd) attribute "parmName".  Return an indication as to whether it existed to be removed.
    Key for the associated parameter value
    */
    public boolean removeParmName()
    {
        return removeAttribute ("parmName");
    }

    /**
    Set the value of the (xsd) attribute "parmValue".
    Value associated with the key/parm name
    */
    public void setParmValue (String parmValue)
    {
        setAttributeValue ("parmValue", parmValue);
    }

    /**
    Get the value of the (xsd) attribute "parmValue".  Return null if it is not present.
    Value associated with the key/parm name
    */
    public String getParmValue()
    {
        return getAttributeValue ("parmValue");
    }
    /**
    Remove the value of the (xsd) attribute "parmValue".  Return an indication as to whether it existed to be removed.
    Value associated with the key/parm name
    */
    public boolean removeParmValue()
    {
        return removeAttribute ("parmValue");
    }
}
