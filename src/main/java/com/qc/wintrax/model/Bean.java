/*
 * Plain holder of a reason and a title, printed by toString.
 */
package com.qc.wintrax.model;

public class Bean {
    public String reason;
    public String title;
    public String toString(){
        return "Bean [reason="+reason+", title="+title+"]";
    }
}
