/*
 * Compares two object arrays element by element with equals, treating two null arrays as equal.
 */
package com.ibm.esupport.client.search;

/**
 * Misc. cross reusable code
 */

public class Util
{

    public static boolean arrayCompareEquality (Object[] list1, Object[] list2)
    {
        if (list1 == null && list2 == null) return true;

        if ((list1 == null && list2 != null) || (list1 != null && list2 == null)) return false;

        if (list1.length != list2.length) return false;

        for (int k = 0; k < list1.length; ++k)
        {
            // A null element in list1 throws NullPointerException here.
            if (!list1[k].equals (list2[k])) return false;
        }

        return true;
    }

}
