package com.ibm.esupport.client.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Web search response data structure.
 */
public class SearchResultSet implements Serializable
{
public String queryString, serviceId;
/** Optional. */
public long hitCount = -1;
/** Documents. */
public SearchResult[] contents;
private ServiceConfiguration serviceConfiguration;

/**
 * Both comparators cast their arguments, so they only accept views of the matching type, and they
 * order by name with case-sensitive String.compareTo; a null name throws.
 */
public static final Comparator DefaultCategoryOrdering =
    new Comparator() { public int compare(Object x, Object y)
                           { ResultSetCategoryView cx = (ResultSetCategoryView)x, cy = (ResultSetCategoryView)y;
                             return cx.getCategoryName().compareTo(cy.getCategoryName()); }};
public static final Comparator DefaultProductOrdering =
    new Comparator() { public int compare(Object x, Object y)
                           { ResultSetProductView cx = (ResultSetProductView)x, cy = (ResultSetProductView)y;
                             return cx.getProductName().compareTo(cy.getProductName()); }};

//----------------------------------------------------------------------------
// Construction.
//----------------------------------------------------------------------------

public SearchResultSet() { }

/**
 * Hit count is set to 0 rather than left at -1, so getHitCount reports 0 instead of summing the
 * empty contents.
 */
public SearchResultSet(String serviceId)
{
    this.serviceId = serviceId;
    hitCount = 0;
    contents = new SearchResult[0];
}

public SearchResultSet(String serviceId, long hitCount, SearchResult[] contents)
{
    // The two-argument constructor leaves hitCount at -1, so the explicit count must be assigned
    // after delegating.
    this(serviceId, contents);
    this.hitCount = hitCount;
}

/**
 * hitCount stays -1, so getHitCount sums this single entry's count unless it is an error.
 */
public SearchResultSet(String serviceId, SearchResult aResult)
{
    this.serviceId = serviceId;
    contents = new SearchResult[] { aResult };
}

public SearchResultSet(String serviceId, SearchResult[] contents)
{
    this.serviceId = serviceId;
    this.contents = contents;
}

//----------------------------------------------------------------------------
// Inspector section.
//----------------------------------------------------------------------------

/** Returns a long integer in the [0,inf] range, or some negative integer to indicate the presence of special conditions:
 *    -1 = null (unknown hit count);
 *    -2 = not updated due to an error condition with no hit count data. */
public long getHitCount()
{
    // The null check comes first, so -2 wins even when an explicit hitCount was set. A negative
    // hitCount means the count is summed from non-error entries, e.g. counts 5 and 7 plus one
    // error entry give 12.
    if(contents == null) return SearchResult.COUNT_NOT_AVAILABLE;
    if(hitCount >= 0) return hitCount;
    long n = 0;
    for(int k = 0; k < contents.length; k++) if(!contents[k].isError()) n += contents[k].hitCount;
    return n;
}

/** Tells if normal hit count data is present (as opposed to the -2 value that indicates a special condition). */
public boolean hasHitCount()
{
    // getHitCount returns -2 when contents is null, so this is false in that case.
    if(getHitCount() != SearchResult.COUNT_NOT_AVAILABLE) return true;
    return false;
}

/** Returns the number of document summary entries in the result set, or -1 if an HTML entry is present. Note that
    this excludes error entries. */
public int getContentsSize()
{
    if(contents == null) return 0;
    int n = 0;
    for(int k = 0; k < contents.length; k++)
    {
        // Any HTML entry makes the whole result -1, wherever it sits and whatever was counted
        // before it.
        if(contents[k].isHTML()) return -1;
        else if(!contents[k].isError()) n += contents[k].getContentsSize();
    }
    return n;
}

/** Tells if at least one search result document in the given set has a valid, non-default document category
    association. */
public boolean isIndexedByCategory()
{
    // Unlike getHitCount and getContentsSize, this requires contents to be non-null.
    for(int k = 0; k < contents.length; k++)
    { SearchResult result = contents[k];
      // Default categories and categories with an empty ID do not count as an index.
      if(!result.isError() && (result.documentCategory != null) && !result.documentCategory.isDefault() &&
          (result.documentCategory.id.length() != 0)) return true; }
    return false;
}

/** Tells if at least one search result document in the given set has a valid product association. */
public boolean isIndexedByProduct()
{
    for(int k = 0; k < contents.length; k++)
    { SearchResult result = contents[k];
      if(!result.isError() && (result.product != null) && (result.product.id.length() != 0)) return true; }
    return false;
}

/** Returns a category-indexed view of the result set. */
public ResultSetCategoryView asView()
{ ResultSetCategoryView view = new ResultSetCategoryView(queryString, getResultSetTrail(), serviceId, new CategoryEncoding());
  view.addAll(contents);
  return view; }

/** Partitions the search results by category. */
public ResultSetCategoryView[] getContentsByCategory()
{
    // Results whose documentCategory keys are equal share one view; HashMap accepts a null key, so
    // uncategorized results form their own group.
    HashMap catIndex = new HashMap();

    for(int k = 0; k < contents.length; k++)
    { SearchResult result = contents[k];
      if(!result.isError())
      { ResultSetCategoryView view = (ResultSetCategoryView)catIndex.get(result.documentCategory);
        if(view == null)
        { view = new ResultSetCategoryView(queryString, getResultSetTrail(), serviceId, result.documentCategory);
          catIndex.put(result.documentCategory, view); }
        view.add(result); }}

    // HashMap iteration order is unspecified; sorting by name gives callers a stable order.
    ArrayList views = new ArrayList(catIndex.values());
    Collections.sort(views, getDefaultCategoryOrdering());
    return (ResultSetCategoryView[])views.toArray(new ResultSetCategoryView[views.size()]);
}

/** Partitions the search results by product. */
public ResultSetProductView[] getContentsByProduct()
{
    HashMap prodIndex = new HashMap();

    for(int k = 0; k < contents.length; k++)
    { SearchResult result = contents[k];
      if(!result.isError())
      { ResultSetProductView view = (ResultSetProductView)prodIndex.get(result.product);
        if(view == null)
        { view = new ResultSetProductView(queryString, getResultSetTrail(), serviceId, result.product);
          prodIndex.put(result.product, view); }
        view.add(result); }}

    ArrayList views = new ArrayList(prodIndex.values());
    Collections.sort(views, getDefaultProductOrdering());
    return (ResultSetProductView[])views.toArray(new ResultSetProductView[views.size()]);
}

public boolean hasErrors()
{
    for(int k = 0; k < contents.length; k++) if(contents[k].isError()) return true;
    return false;
}

public String getErrorText()
{
    for(int k = 0; k < contents.length; k++) if(contents[k].isError()) return contents[k].errorText;
    return getLocalizedString("SearchResultSet.NoResultSetErrors");
}

/** Returns the ID of the search service that produced this result set. */
public String getServiceId()
{
    return serviceId;
}

/** Returns an XML encoded version of the entire search result set. */
public String toXML()
{
    StringBuffer buf = new StringBuffer(512);
    buf.append("<SearchResultSet hitCount=\""); buf.append(getHitCount());
        buf.append("\" searchTarget=\""); buf.append(serviceId); buf.append("\">");
    for(int k = 0; k < contents.length; k++) buf.append(contents[k].toXML());
    buf.append("</SearchResultSet>");
    return buf.toString();
}

//----------------------------------------------------------------------------
// Utilities.
//----------------------------------------------------------------------------

private String[] getResultSetTrail()
{
    // Builds the taxonomy entries followed by the display name, e.g. taxonomy {"A","B"} with
    // display name "S" gives {"A","B","S"}.
    String[] head = getServiceTaxonomy();
    String tail = (getServiceConfiguration() != null) ? getServiceConfiguration().getDisplayName() : serviceId;
    if((head != null) && (head.length != 0))
    { ArrayList acc = new ArrayList();
      for(int k = 0; k < head.length; k++) acc.add(head[k]);
      acc.add(tail);
      return (String[])acc.toArray(new String[acc.size()]); }
    else return new String[] { tail };
}

private String getLocalizedString(String key)
{
    return MultiSearchContext.getDefault().getLocalizedString(key);
}

private String[] getServiceTaxonomy()
{
    ServiceConfiguration config = getServiceConfiguration();
    return (config != null) ? config.getServiceTaxonomy() : null;
}

private ServiceConfiguration getServiceConfiguration()
{
    // Cached only once a configuration is found; a null lookup is retried on the next call.
    if(serviceConfiguration == null) serviceConfiguration = MultiSearchContext.getDefault().getServiceConfiguration(serviceId);
    return serviceConfiguration;
}

public static Comparator getDefaultCategoryOrdering() { return DefaultCategoryOrdering; }

public static Comparator getDefaultProductOrdering() { return DefaultProductOrdering; }

}
