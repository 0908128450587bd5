package com.ibm.esupport.client.search.proxy.canonical.dom;

import com.ibm.etools.xmlschema.beans.SimpleType;

public class Title extends SimpleType
{
}   //end of class Title
