package com.ibm.esupport.client.search.proxy.canonical.dom;

import com.ibm.etools.xmlschema.beans.SimpleType;

public class Url extends SimpleType
{
}   //end of class Url
