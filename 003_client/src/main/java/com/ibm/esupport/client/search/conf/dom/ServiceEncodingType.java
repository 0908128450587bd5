package com.ibm.esupport.client.search.conf.dom;

/**
 * Descriptive metadata associated with a given service
 */
public class ServiceEncodingType extends NameAssociationType
{
}
