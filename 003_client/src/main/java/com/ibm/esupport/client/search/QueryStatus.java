package com.ibm.esupport.client.search;

import java.util.Date;

/**
 * captures status for a query that has been submitted via the multi-search
 * engine; the original query spec provides the basis for composing the request
 * status.
 */
public class QueryStatus {

    // specifies the time at which the query was submitted for search.
    private long timestamp;
    private QuerySpec querySpec;
    private RequestStatus[] serviceRequestStatus;

    public QuerySpec getQuerySpec() {
        return querySpec;
    }

    /**
     * records the current time along with the query spec and the status of
     * each of its service requests.
     */
    public QueryStatus(QuerySpec querySpec,
            RequestStatus[] requestStatusCollection) {
        // This millisecond timestamp is what isNewerThan compares. Two statuses built in the same
        // millisecond are never newer than each other.
        this.timestamp = System.currentTimeMillis();
        this.querySpec = querySpec;
        this.serviceRequestStatus = requestStatusCollection;
    }

    /**
     * Leaves the status array null and the timestamp 0, so methods that read the array throw until
     * it is set.
     */
    public QueryStatus() {
    }

    public int getRequestCount() {
        return serviceRequestStatus.length;
    }

    public RequestStatus[] getRequestStatus() {
        return serviceRequestStatus;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * returns true if and only if all the entries in the status array do not
     * return one of the idle or in-progress statuses
     */
    public boolean isQueryComplete() {
        // An empty status array counts as complete.
        for (int k = 0; k < serviceRequestStatus.length; k++) {
            if (!serviceRequestStatus[k].isComplete()) {
                return false;
            }
        }
        return true;
    }

    /**
     * returns true if any of the component requests have been terminated.
     */
    public boolean wasTerminated() {
        // An empty status array counts as not terminated.
        for (int k = 0; k < serviceRequestStatus.length; k++) {
            if (serviceRequestStatus[k].wasTerminated()) {
                return true;
            }
        }
        return false;
    }

    /**
     * compares query states. if this status's timestamp is not greater than
     * that of the reference status, returns false; otherwise, returns true if
     * and only if this status is more completed than the reference status.
     */
    public boolean isNewerThan(QueryStatus referenceStatus) {
        // Newer requires both a strictly later timestamp and strictly more completed requests.
        // Example: a later status with 2 of 3 complete against a reference with 2 of 3 complete
        // returns false.
        if (this.timestamp <= referenceStatus.timestamp) {
            return false;
        }
        if (completedRequestCount() > referenceStatus.completedRequestCount()) {
            return true;
        }
        return false;
    }

    /**
     * returns an xml representation of the query status.
     */
    public String toXML() {
        StringBuffer buf = new StringBuffer();
        buf.append("<query_status timestamp='");
        // Uses Date.toString, which gives the default time zone and a non-ISO format.
        buf.append(new Date(this.timestamp));
        buf.append("' isComplete='");
        buf.append(isQueryComplete());
        buf.append("'><keyword_phrase>");
        buf.append(XMLUtil.normalize(querySpec.queryString));
        buf.append("</keyword_phrase>");
        for (int k = 0; k < serviceRequestStatus.length; k++) {
            buf.append(serviceRequestStatus[k].toXML());
        }
        buf.append("</query_status>");
        return buf.toString();
    }

    /**
     * Counts requests in SUCCESS, ERROR or TERMINATED.
     */
    private int completedRequestCount() {
        int n = 0;
        for (int k = 0; k < serviceRequestStatus.length; k += 1) {
            if (serviceRequestStatus[k].isComplete()) {
                n += 1;
            }
        }
        return n;
    }

}
