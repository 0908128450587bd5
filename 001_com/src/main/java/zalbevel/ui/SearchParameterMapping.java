package zalbevel.ui;

public class SearchParameterMapping 
{
	public static String getSearchCode(String val)
	{
		String searchCode = "";
		
		if (val.equals(SearchConstants.DBLUE))
		{
			searchCode = "dBlue";
			return searchCode;
		}
		else if (val.equals(SearchConstants.DEFECTS))
		{
			searchCode = "D100";
		 	return searchCode;
		}
		else if (val.equals(SearchConstants.BOOKS))
		{
			searchCode = "D300+DA100+DA400+DA700+DB100";
		 	return searchCode;
		}
		else if (val.equals(SearchConstants.TECHNOTES))
		{
			searchCode = "D600+D700+D800+D900+DB300+DB400+DA800+DA900";
		 	return searchCode;
		}
		else if (val.equals(SearchConstants.DOWNLOADS))
		{
			searchCode = "D400";
		 	return searchCode;
		}
		else if (val.equals(SearchConstants.GOOGLE))
		{
			searchCode = "temp_google";
		 	return searchCode;
		}
		else if (val.equals(SearchConstants.NEWSGROUPS))
		{
			searchCode = "forums";
		 	return searchCode;
		}
		else if (val.equals(SearchConstants.DW))
		{
			searchCode = "dw";
		 	return searchCode;
		}
		else if (val.equals(SearchConstants.LOCALHELP))
		{
			searchCode = "help";
		 	return searchCode;
		}
		else if (val.equals(SearchConstants.WSAD))
		{
			searchCode = "SSBRLP";
		 	return searchCode;
		}			
		else if (val.equals(SearchConstants.WAS))
		{
			searchCode = "SSEQTP";
		 	return searchCode;
		}
		else if (val.equals(SearchConstants.DB2))
		{
			searchCode = "temp_db2";
		 	return searchCode;
		}
		return null;
	}
	
	public static String[] getProductVersions(String[] arrayVal)
	{						
		String[] versions = new String[arrayVal.length];
		
		int i = 0;
		while (i < arrayVal.length)
		{
			if (arrayVal[i].equals("all_db2"))
			{
				String[] db2Versions = new String[3];
				db2Versions[0] = "7.*";
				db2Versions[1] = "8.0.*";
				db2Versions[2] = "8.1.*";

				return db2Versions;
			}
			else if (arrayVal[i].equals("all_was") || arrayVal[i].equals("all_wsad"))
			{
				String[] WVersions = new String[3];
				WVersions[0] = "4.*";
				WVersions[1] = "5.0.*";
				WVersions[2] = "5.1.*";

				return WVersions;
			}
			else if (arrayVal[i].equals("v4.x"))
			{
				versions[i] = "4.*";
			}
			else if (arrayVal[i].equals("v5.0x"))
			{
				versions[i] = "5.0.*";
			}
			else if (arrayVal[i].equals("v5.1x"))
			{
				versions[i] = "5.1.*";
			}
			i++;
		}		
		
		return versions;
	}	
}
