/*
 * Holds a repeated list of QUERYTRANSFORM children addressed by index. RESULTSET exposes one such
 * list, and getQUERYTRANSFORMCount gives the loop bound for indexed reads.
 */
package com.ibm.esupport.client.search.fast.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class QUERYTRANSFORMS extends ComplexType {

    public void setQUERYTRANSFORM(int index, QUERYTRANSFORM QUERYTRANSFORM){
        setElementValue(index, "QUERYTRANSFORM", QUERYTRANSFORM);
    }
    public QUERYTRANSFORM getQUERYTRANSFORM(int index){
        // The cast throws ClassCastException if the stored child is not a QUERYTRANSFORM.
        return (QUERYTRANSFORM) getElementValue("QUERYTRANSFORM", "QUERYTRANSFORM", index);
    }
    public int getQUERYTRANSFORMCount(){
        return sizeOfElement("QUERYTRANSFORM");
    }
    public boolean removeQUERYTRANSFORM(int index){
        return removeElement(index, "QUERYTRANSFORM");
    }
}
