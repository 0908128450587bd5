package com.ibm.esupport.client.search.conf.dom;

/**
 * XML service configuration format used to configure service search adapters
 */
public class ServiceConfigurationElement extends ServiceConfigurationType
{
}
