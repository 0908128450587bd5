package com.ibm.esupport.client.search;

/**
 * captures processing status for a single search request, which specifies
 * the search engine to which the request was submitted.
 */
public class RequestStatus {

    /**
     * These codes index StatusId, so values and order must stay 0 to 4 as listed.
     */
    public static final int IDLE = 0;
    public static final int IN_PROGRESS = 1;
    public static final int SUCCESS = 2;
    public static final int ERROR = 3;
    public static final int TERMINATED = 4;
    public static final String[] StatusId = {"IDLE", "IN_PROGRESS", "SUCCESS", "ERROR", "TERMINATED" };

    public SearchServiceCriteria serviceCriteria;
    public int statusCode;
    /**
     * hitCount appears in toXML only for SUCCESS.
     */
    public long hitCount;
    
    public RequestStatus( SearchServiceCriteria serviceCriteria, int statusCode) {
	this.statusCode = IN_PROGRESS;
	this.serviceCriteria = serviceCriteria;
	this.statusCode = statusCode;
    }

    public RequestStatus( SearchServiceCriteria serviceCriteria) {
	// Starts in IN_PROGRESS.
	this.statusCode = IN_PROGRESS;
	this.serviceCriteria = serviceCriteria;
    }
    
    /**
     * if status is SUCCESS, ERROR, or TERMINATED, i.e. all options except IDLE or IN_PROGRESS, return true.
     */
    public boolean isComplete() {
	if( (statusCode == SUCCESS) || (statusCode == ERROR) || (statusCode == TERMINATED) ) {
	    return true;
	} else {
	    return false;
	}
    }
    
    public boolean isSuccess() {
    if( statusCode == SUCCESS) {
	    return true;
	} else {
	    return false;
	}
    }
    
    /**
     * if status is TERMINATED, return true.
     */
    public boolean wasTerminated() {
	if( statusCode == TERMINATED ) {
	    return true;
	} else {
	    return false;
	}
    }
    
    public String getServiceId() {
	return serviceCriteria.getServiceId();
    }

    public String getStatus() {
	// A code outside 0 to 4 throws ArrayIndexOutOfBoundsException.
	return StatusId[statusCode];
    }
    
    /**
     * Example: <request_status service='s1' state='SUCCESS' hitCount='12'/>.
     */
    public String toXML() {
	StringBuffer buf = new StringBuffer();
	buf.append("<request_status service='");
	buf.append(serviceCriteria.serviceId);
	buf.append("' state='");
	buf.append(getStatus());
	if( statusCode == SUCCESS ) {
	    buf.append("' hitCount='");
	    buf.append(hitCount);
	}
	buf.append("'/>");
	return buf.toString();
    }

    
}
