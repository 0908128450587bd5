/*
 * Translates form selection keys from SearchConstants into the codes and version patterns passed
 * on to the search, using stateless lookups by exact string match.
 */
package zalbevel.ui;

public class SearchParameterMapping 
{
	/**
	 * Selections without a branch, such as QUERY or WAS_Versions, fall through to null; the empty
	 * initial value is never returned. A null selection throws NullPointerException.
	 */
	public static String getSearchCode(String selection)
	{
		String searchCode = "";
		
		if (selection.equals(SearchConstants.DBLUE))
		{
			searchCode = "dBlue";
			return searchCode;
		}
		else if (selection.equals(SearchConstants.DEFECTS))
		{
			searchCode = "D100";
		 	return searchCode;
		}
		else if (selection.equals(SearchConstants.BOOKS))
		{
			searchCode = "D300+DA100+DA400+DA700+DB100";
		 	return searchCode;
		}
		else if (selection.equals(SearchConstants.TECHNOTES))
		{
			searchCode = "D600+D700+D800+D900+DB300+DB400+DA800+DA900";
		 	return searchCode;
		}
		else if (selection.equals(SearchConstants.DOWNLOADS))
		{
			searchCode = "D400";
		 	return searchCode;
		}
		else if (selection.equals(SearchConstants.GOOGLE))
		{
			searchCode = "temp_google";
		 	return searchCode;
		}
		else if (selection.equals(SearchConstants.NEWSGROUPS))
		{
			searchCode = "forums";
		 	return searchCode;
		}
		else if (selection.equals(SearchConstants.DW))
		{
			searchCode = "dw";
		 	return searchCode;
		}
		else if (selection.equals(SearchConstants.LOCALHELP))
		{
			searchCode = "help";
		 	return searchCode;
		}
		else if (selection.equals(SearchConstants.WSAD))
		{
			searchCode = "SSBRLP";
		 	return searchCode;
		}			
		else if (selection.equals(SearchConstants.WAS))
		{
			searchCode = "SSEQTP";
		 	return searchCode;
		}
		else if (selection.equals(SearchConstants.DB2))
		{
			searchCode = "temp_db2";
		 	return searchCode;
		}
		return null;
	}
	
	/**
	 * Returns an array the same length as the input, one slot per selection, with null for
	 * unrecognized entries; for example {"v4.x", "x", "v5.1x"} gives {"4.*", null, "5.1.*"}.
	 */
	public static String[] getProductVersions(String[] versionSelections)
	{						
		String[] versions = new String[versionSelections.length];
		
		int i = 0;
		while (i < versionSelections.length)
		{
			// An "all" choice anywhere ends the scan and returns a fresh three-pattern array,
			// discarding slots already filled: {"v4.x", "all_db2"} yields {"7.*", "8.0.*",
			// "8.1.*"}.
			if (versionSelections[i].equals("all_db2"))
			{
				String[] db2Versions = new String[3];
				db2Versions[0] = "7.*";
				db2Versions[1] = "8.0.*";
				db2Versions[2] = "8.1.*";

				return db2Versions;
			}
			else if (versionSelections[i].equals("all_was") || versionSelections[i].equals("all_wsad"))
			{
				String[] webSphereVersions = new String[3];
				webSphereVersions[0] = "4.*";
				webSphereVersions[1] = "5.0.*";
				webSphereVersions[2] = "5.1.*";

				return webSphereVersions;
			}
			else if (versionSelections[i].equals("v4.x"))
			{
				versions[i] = "4.*";
			}
			else if (versionSelections[i].equals("v5.0x"))
			{
				versions[i] = "5.0.*";
			}
			else if (versionSelections[i].equals("v5.1x"))
			{
				versions[i] = "5.1.*";
			}
			i++;
		}		
		
		return versions;
	}	
}
