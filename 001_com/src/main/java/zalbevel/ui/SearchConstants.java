/*
 * Holds string keys for search selections and the UI cookie name. It also turns category or
 * product ids into encodings that pair a readable display name with the raw id. Both builders take
 * their labels from getDisplayName, so adding a label there changes every encoding built here.
 */
package zalbevel.ui;

import com.ibm.esupport.client.search.CategoryEncoding;
import com.ibm.esupport.client.search.ProductEncoding;

public class SearchConstants 
{
	public static final String QUERY = "query";
	public static final String DEFECTS = "defects";
	public static final String BOOKS = "books";
	public static final String TECHNOTES = "technotes";
	public static final String DOWNLOADS = "downloads";
	public static final String GOOGLE = "google";
	public static final String NEWSGROUPS = "newsgroups";
	public static final String DW = "dw";
	public static final String LOCALHELP = "localhelp";
	public static final String WSAD = "wsad";
	public static final String WSAD_VERSIONS = "wsad_versions";
	public static final String WAS = "was";
	public static final String WAS_Versions = "was_versions";
	public static final String DB2 = "db2";
	public static final String DB2_VERSIONS = "db2_versions";
	public static final String DBLUE = "dblue";
	
	public static final String COOKIENAME = "IBMSupportAdvisorUI";

	/**
	 * Builds one CategoryEncoding per id in the same order, so index i matches id[i]; an empty
	 * array gives an empty array.
	 */
	public static CategoryEncoding[] getCategoryEncodingArray(String[] id)
	{
		CategoryEncoding[] returnCatEncoding = new CategoryEncoding[id.length];				
		for (int i = 0; i < id.length; i++)
		{					
			returnCatEncoding[i] = new CategoryEncoding(getDisplayName(id[i]), id[i]);			
		}					
		return returnCatEncoding;
	}	

	public static ProductEncoding getProductEncoding(String id)
	{
		return new ProductEncoding(getDisplayName(id), id);
	}
	
	/**
	 * Compares whole id strings, so a combined id such as "SSBRLP+SS2MD7" matches only in that
	 * exact form. Any id without a branch, like "SSBRLP", is returned unchanged as its own display
	 * name. A null id throws NullPointerException.
	 */
	public static String getDisplayName(String id)
	{		
		String displayName = id;
		
		if (id.equals("D300+DA100+DA400+DA700+DB100"))
		{
			displayName = "IBM Books and Articles";
		}		
		else if (id.equals("D600+D700+D800+D900+DB300+DB400+DA800+DA900"))
		{
			displayName = "IBM TechNotes";
		}
		else if (id.equals("D400"))
		{
			displayName = "IBM Downloads";
		}
		else if (id.equals("D100"))
		{
			displayName = "IBM Known Defects";
		}
		else if (id.equals("WSDD"))
		{
			displayName = "WebSphere Developer Domain";
		}
		else if (id.equals("RDD"))
		{
			displayName = "Rational Developer Domain";
		}
		else if (id.equals("DB2"))
		{
			displayName = "DB2 Developer Domain";
		}
		else if (id.equals("supportDocs_specific"))
		{
			displayName = "\"specific documents\"";
		}
		else if (id.equals("SSEPGG"))
		{
			displayName = "DB2 Universal Database";
		}
		else if (id.equals("SSEQTP"))
		{
			displayName = "WebSphere Application Server";
		}
		else if (id.equals("SSBRLP+SS2MD7"))
		{
			displayName = "WebSphere Studio Application Developer";
		}
		else if (id.equals("SS2MD7"))
		{
			displayName = "WebSphere Studio Site Developer";
		}

		return displayName;
	}

}
