/*
 * Stand-in for the XML data-binding runtime com.ibm.etools.xmlschema.beans, which no registry
 * serves. Written from its callers in this project.
 */
package com.ibm.etools.xmlschema.beans;

/**
 * A bean whose element holds only text.
 */
public class SimpleType extends BaseType {
}
