/*
 * Holds a title, URL and description for one search hit and renders them as a Docref XML fragment.
 */
package com.ibm.esupport.client.search;

import com.ibm.esupport.client.XMLUtil;

import java.io.Serializable;

/**
 * Structure class describing a populated instance of a Web document reference, returned as a result of a service search request
 */

public class WebDocumentReference implements Serializable
{

    /**
     * The three fields are public and may be set directly or through the three-argument
     * constructor; any of them may be null.
     */
    public String url;
    public String title;
    public String description;

    public WebDocumentReference()
    {
    }

    public WebDocumentReference (String title, String url, String description)
    {
        this.title = title;
        this.url = url;
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Returns Web URL encoded/retrieved from a service-specific search response.
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * Each null field becomes an empty element, so an all-null instance yields
     * <Docref><Title/><Url/><Description/></Docref>; title and description pass through
     * XMLUtil.normalize, while the URL is placed unchanged inside CDATA.
     */
    public String toXML()
    {
        StringBuffer buf = new StringBuffer (512);

        buf.append ("<Docref>");

        if (title == null)
            buf.append ("<Title/>");
        else buf.append (new StringBuffer ("<Title>").append (XMLUtil.normalize (title)).append ("</Title>").toString());

        if (url == null)
            buf.append ("<Url/>");
        else buf.append (new StringBuffer ("<Url><![CDATA[").append (url).append ("]]>").append ("</Url>").toString());

        if (description == null)
            buf.append ("<Description/>");
        else buf.append (new StringBuffer ("<Description>").append (XMLUtil.normalize (description)).append ("</Description>").toString());

        buf.append ("</Docref>");

        return buf.toString();
    }
}
