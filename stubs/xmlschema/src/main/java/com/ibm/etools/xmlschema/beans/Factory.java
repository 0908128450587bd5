/*
 * Stand-in for the XML data-binding runtime com.ibm.etools.xmlschema.beans, which no registry
 * serves. Written from its callers in this project: loads, creates and saves documents with JAXP.
 */
package com.ibm.etools.xmlschema.beans;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Makes beans of the package it is given (bean class = package name + "." + type name) over the
 * document it loaded or created.
 */
public class Factory {

  private String packageName;
  private Document document;
  private String dtdFileName;
  private String encoding = "UTF8";
  private String encodingTag = "UTF-8";

  public Factory() {
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setDTDFileName(String dtdFileName) {
    this.dtdFileName = dtdFileName;
  }

  public void setEncoding(String encoding) {
    this.encoding = encoding;
  }

  public void setEncodingTag(String encodingTag) {
    this.encodingTag = encodingTag;
  }

  /**
   * Starts a new document whose root element is the given tag.
   */
  public BaseType createRootDOMFromComplexType(String typeName, String tag) {
    document = newBuilder().newDocument();
    Element root = document.createElement(tag);
    document.appendChild(root);
    return bean(typeName, root);
  }

  public BaseType createDOMElementFromComplexType(String typeName, String tag) {
    return bean(typeName, document().createElement(tag));
  }

  public BaseType createDOMElementFromSimpleType(String typeName, String tag) {
    return bean(typeName, document().createElement(tag));
  }

  public BaseType loadDocument(String typeName, String filename) {
    return loadDocument(typeName, new InputSource(new File(filename).toURI().toString()));
  }

  /**
   * Returns null when the source cannot be read or parsed.
   */
  public BaseType loadDocument(String typeName, InputSource source) {
    try {
      document = newBuilder().parse(source);
    }
    catch (Exception e) {
      System.err.println("loadDocument(" + typeName + "): " + e);
      return null;
    }
    return bean(typeName, document.getDocumentElement());
  }

  /**
   * Writes the current document; missing parent folders are created. Failures are printed.
   */
  public void save(String filename) {
    try {
      File file = new File(filename);
      if (file.getAbsoluteFile().getParentFile() != null) file.getAbsoluteFile().getParentFile().mkdirs();
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty(OutputKeys.ENCODING, encodingTag);
      if (dtdFileName != null) transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, dtdFileName);
      Writer out = new OutputStreamWriter(new FileOutputStream(file), encoding);
      try {
        transformer.transform(new DOMSource(document), new StreamResult(out));
      }
      finally {
        out.close();
      }
    }
    catch (Exception e) {
      System.err.println("save(" + filename + "): " + e);
    }
  }

  private Document document() {
    if (document == null) document = newBuilder().newDocument();
    return document;
  }

  private BaseType bean(String typeName, Element element) {
    ClassLoader loader = getClass().getClassLoader();
    return newBean(loader, packageName + "." + typeName, element);
  }

  static BaseType newBean(ClassLoader loader, String className, Element element) {
    try {
      BaseType bean = (BaseType) Class.forName(className, true, loader).newInstance();
      bean.setXMLElement(element);
      return bean;
    }
    catch (Exception e) {
      throw new IllegalArgumentException("no data bean class " + className + ": " + e);
    }
  }

  /**
   * Not validating; a DOCTYPE's external DTD is not fetched.
   */
  private static DocumentBuilder newBuilder() {
    try {
      DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      builder.setEntityResolver(new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) {
          return new InputSource(new StringReader(""));
        }
      });
      return builder;
    }
    catch (Exception e) {
      throw new IllegalStateException(e.toString());
    }
  }
}
