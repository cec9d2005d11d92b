/*
 * Maps a position index to the title string shown for it.
 */
package com.qc.wintrax.widget;

public interface TitleProvider {
	public String getTitle(int position);
}
