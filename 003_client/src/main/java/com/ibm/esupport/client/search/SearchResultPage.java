package com.ibm.esupport.client.search;

/**
 * A paging mechanism for search results.
 * It takes a source result, and a specified number of items per page.
 * 
 */
public class SearchResultPage {
  
  /** Current page's start index */
  private int cursorStartIndex;

  /** Indicates the number of items to display on a page */
  private int cursorItemCount;
  
  /** The page number of the last page */
  private int lastPage;
  
  /** Original source data pool */
  private WebDocumentReference[] sourceCollection;

  /**
   * Constructor requiring two arguments.
   * @param searchResult - the search result whose documents are paged
   * @param resultsPerPage - integer indicating how many items should be shown in the returned page
   */
  public SearchResultPage(SearchResult searchResult, int resultsPerPage) {
    // searchResult and its results must be non-null, and resultsPerPage must be positive, or the
    // page arithmetic divides by zero.
    this.sourceCollection = searchResult.results;
    this.cursorItemCount = resultsPerPage;
    // Cursor indices are 1-based; the first page starts at 1.
    this.cursorStartIndex = 1;
    // 25 items at 10 per page give 1 + 24/10 = 3. An empty collection gives 1 + (-1)/10 = 1,
    // because integer division rounds toward zero.
    this.lastPage = calculatePageNum(this.sourceCollection.length);
  }

  
  /** 
   * Move the page cursor forward.
   */
  public void moveForward() {
    int pageNum = calculatePageNum(); // current page num
    if (pageNum < this.lastPage) {
      // goTo leaves the cursor unchanged for a page that would start past the end.
      goTo(++pageNum);
    }
  }


  /**
   * Move the page cursor backward.
   */
  public void moveBackward() {
    int pageNum = calculatePageNum(); // current page num
    if (pageNum > 1) {
      goTo(--pageNum);
    }
  }


  /**
   * Move the page cursor to a numbered page. 
   * This method will have no effect if the given page index
   * is past the end of the collection.
   * @param pageNum - the new position denoted by page number
   */
  public void goTo(int pageNum) {
    // calc start index
    int startIndex = (pageNum - 1) * this.cursorItemCount + 1;
    
    // check nextpage
    this.cursorStartIndex = (startIndex > this.sourceCollection.length) ? this.cursorStartIndex : startIndex;
  }

  
  /**
   * Obtain the total number of pages for the last query.
   */
  public int getPageCount() {
    // Rounds up: 25 items at 10 per page give 1 + 24/10 = 3 pages. An empty collection gives 0
    // pages.
    return (this.sourceCollection.length > 0) ? 1 + (this.sourceCollection.length - 1) / this.cursorItemCount : 0;
  }


  /**
   * Get the number of the page denoted by the currently set cursor positions.
   * @return a value between 1 and the max cursor position (last page number), inclusive
   */
  public int getPageIndex() {
    return calculatePageNum();
  }
    
    
  /** 
   * Get the length (# of items) on the current page.
   * @return - integer indicating the number of items on the page
   */
  public int getPageLength() {
    return calculatePageLen();
  }
  
  
  /**
   * Obtain the search results in the currently indicated window.
   * @return the document references using the current cursor position
   */
  public WebDocumentReference[] getContents() {
    WebDocumentReference[] pageContents = new WebDocumentReference[getPageLength()];
    // The source offset is cursorStartIndex - 1 because the cursor is 1-based. On an empty
    // collection the page length is 0, so nothing is copied.
    System.arraycopy(
        sourceCollection, 
        this.cursorStartIndex - 1, 
        pageContents, 
        0, 
        pageContents.length
    );
    
    return pageContents;
  }


  /**
   * Get the current page's index derived from the current start index.
   * @return a page number >= 1.
   */
  private int calculatePageNum() {
    return calculatePageNum(this.cursorStartIndex);
  }


  /**
   * Get a page's index derived from a start index. 
   * This method allows page numbers to be derived from 
   * any (not just the cursor) start index.
   * @param sourceIndex start index
   * @return a page number >= 1.
   */
  private int calculatePageNum(int sourceIndex) {
    // Example: start index 21 at 10 per page gives 1 + 20/10 = page 3; start index 1 gives page 1.
    return 1 + (sourceIndex - 1) / this.cursorItemCount;
  }
  
  
  /**
   * Count the number of items on the current page.
   * @return a value between the full pagesize and 1
   */
  private int calculatePageLen() {
    // if a page is not full, there must be only 1 short page per collection, and
    // if present, it will be the last.
    return (getPageIndex() == this.lastPage) ? this.sourceCollection.length - this.cursorStartIndex + 1 : this.cursorItemCount;
  }
}
