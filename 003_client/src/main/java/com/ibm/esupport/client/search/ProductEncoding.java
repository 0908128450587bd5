/*
 * A serializable name and id pair; the constructor hands both, name first, to NameAssociation.
 */
package com.ibm.esupport.client.search;

import java.io.Serializable;

/**
 * record for encoding product identity.
 */
public class ProductEncoding extends NameAssociation implements Serializable {

    public ProductEncoding( String name, String id) {
        super(name, id);
    }

}
