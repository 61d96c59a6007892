/*
 * One theme cell: title, preview drawable resource id, and the checked flag ThemeAdapter reads.
 */
package com.dorrania.keyboard.slidingmenu.adapters;

public class ItemsForThemeFragment {
	public boolean selected;
	public String title;
	public int resource;
	public ItemsForThemeFragment(boolean selected, int resourceId ,
			String title) {
		this.selected = selected;
		this.title = title;
		this.resource = resourceId;
	}
}
