/*
 * Builds category trees from taxonomy paths: a node's path is its taxonomy elements, trimmed and
 * joined with "!", so ["Tools ", "Java"] gives "Tools!Java". Nodes made with a leaf have a leaves
 * list and no children list, while nodes made from a path have children and no leaves, so
 * hasSubCategories tells the two kinds apart. Callers climb with getParentNode, which derives an
 * ancestor by dropping the last path element. A missing or empty taxonomy maps to the single
 * "DEFAULT" path, which has no parent.
 */
package com.ibm.esupport.client.search.ui_web;

import com.ibm.esupport.client.search.ServiceConfiguration;

import java.util.ArrayList;

/**
 * CatalogueNode is a tree node used to construct the catalog.
 *
 * @see ResultCatalog
 */
class CatalogueNode {
    public final static String PATH_SEPARATOR = "!";
    public final static String DEFAULT_CATNAME = "DEFAULT";

    public String path;
    public CatalogueNode parent;
    public ArrayList children;
    public ArrayList leaves ;

    private static String composePath(ServiceConfiguration configuration) {
        String[] taxonomy = configuration.getServiceTaxonomy();
        if(taxonomy==null)
            return DEFAULT_CATNAME;
        return composePath(taxonomy);
    }

    /**
     * Elements are joined with no trailing separator, and an empty array yields an empty path.
     */
    private static String composePath(String[] pathlist) {
        StringBuffer buf = new StringBuffer();
        for (int k=0; k<pathlist.length; k++) {
            buf.append(pathlist[k].trim());
            if (k+1<pathlist.length)
                buf.append(PATH_SEPARATOR);
        }
        return buf.toString();
    }

    /**
     * Return right-most path element.
     *
     * @param path full path name.
     */
    public static String getPathTail(String path) {
        // For "A!B" this gives "B". With a trailing separator as in "A!", or a leading one as in
        // "!B", the test fails and the whole path comes back.
        int i = path.lastIndexOf(PATH_SEPARATOR);
        if(i>0 && i+1<path.length())
            return path.substring(i+1);
        else
            return path;
    }

    public CatalogueNode(String[] pathList) {
        this(composePath(pathList));
    }

    public CatalogueNode(String path) {
        this.path = path;
        children = new ArrayList();
    }

    public CatalogueNode(Object leaf, String[] taxonomy) {
        if(taxonomy==null || taxonomy.length==0)
            path = DEFAULT_CATNAME;
        else
            path = composePath(taxonomy);
        leaves = new ArrayList();
        leaves.add(leaf);
    }

    public CatalogueNode() {
        path =DEFAULT_CATNAME;
        leaves = new ArrayList();
    }

    public boolean hasSubCategories() {
        return children!=null;
    }

    public boolean isDefault() {
        return DEFAULT_CATNAME.equals(path);
    }

    public void addChild(CatalogueNode child) {
        children.add(child);
    }

    public String getCategoryName() {
        return getPathTail(this.path);
    }

    CatalogueNode getParentNode() {
        if(parent!=null)
            return parent;
        if(DEFAULT_CATNAME.equals(path))
            return null;
        
        // For "A!B!C" this makes a new parent "A!B", adds this node to its children and keeps it
        // in the parent field for later calls. A one-element path has no parent, so its node
        // becomes a root.
        String[] pathlist = path.split(PATH_SEPARATOR); 
        if(pathlist.length>1) {
            String[] parentPathList = new String[pathlist.length-1];
            System.arraycopy(pathlist,0,parentPathList,0,parentPathList.length);
            parent = new CatalogueNode(parentPathList);
            parent.addChild(this);
            return parent;
        } else {
            return null;
        }
    }

    public void merge(Object leaf) {
        leaves.add(leaf);
    }

    public String getPath() {
        return path;
    }
    
}
