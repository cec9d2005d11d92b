package com.qc.wintrax.me;

/**
 * One row of ListViewAdapter (me_main_item). The adapter reads nothing from it yet.
 */
public class ListInfo {
}
