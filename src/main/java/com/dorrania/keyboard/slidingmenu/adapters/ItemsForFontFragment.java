/*
 * One font choice: title, asset file name or "Default", and checked flag; constructor takes
 * fontName before title.
 */
package com.dorrania.keyboard.slidingmenu.adapters;

public class ItemsForFontFragment {
	public boolean selected;
	public String title;
	public String fontName;

	public ItemsForFontFragment(boolean selected, String fontName, String title) {
		this.selected = selected;
		this.title = title;
		this.fontName = fontName;
	}
}
