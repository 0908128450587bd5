package com.ibm.esupport.client.search.conf.dom;

/**
 * XML document category mapping used to configure search services
 */
public class CategoryEncodingType extends NameAssociationType
{
}
