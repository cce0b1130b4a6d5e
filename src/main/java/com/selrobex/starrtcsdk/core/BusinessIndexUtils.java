/*
 * Gives each id string a small integer index and frees it on removal, using one static map and
 * counter shared by every caller.
 */
package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.utils.StarLog;

import java.util.HashMap;

public class BusinessIndexUtils {
    public static HashMap indexMap=new HashMap();
    public static int nextIndex=0;
    // Assigns each id an index from 0 to 999, wrapping around after 999
    public static int getIndex(String id){
        // An id already in the map keeps its index, so repeat calls return the same number.
        if(!indexMap.containsKey(id)){
            indexMap.put(id,nextIndex);
            nextIndex++;
            if(nextIndex==1000){
                nextIndex=0;
            }
        }
        StarLog.d("@#@# BusinessIndexUtils","getIndex ("+id+"),"+indexMap.get(id));
        // The raw map stores boxed Integers, so the cast unboxes the value.
        return (int) indexMap.get(id);
    }
    public static boolean removeIndex(String id){
        StarLog.d("@#@# BusinessIndexUtils","remove ("+id+"),"+indexMap.get(id));
        // Removing does not rewind nextIndex; returns false for unknown ids.
        if(indexMap.containsKey(id)) {
            indexMap.remove(id);
            return true;
        }
        return false;
    }
}
