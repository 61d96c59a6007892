/*
 * Draws one row per font choice: the item's title, a sample text in that item's font and a check
 * image on the selected item. It reads the ItemsForFontFragment list it is given, so changes the
 * caller makes show after notifyDataSetChanged. Rows are reused, with their child views cached in
 * a ViewHolder stored as the row's tag.
 */
package com.dorrania.keyboard.slidingmenu.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrania.keyboard.R;

import java.util.List;

public class FontAdapter extends BaseAdapter{
	public List<ItemsForFontFragment> list;
	private Context mContext;
	/**
	 * Holds the typeface from the latest getView call only; each bind overwrites it.
	 */
	Typeface font;
	
	//Constructor
	public FontAdapter(Context c, List<ItemsForFontFragment> l) {
		mContext = c;
		list = l;
	}

	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		if (row == null) {
			// The context is cast to Activity to get its inflater, so it must be an Activity or
			// this throws.
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			row = inflater.inflate(R.layout.slide_menu_cell_layout_font_fragment, null, false);
			ViewHolder holder = new ViewHolder();
			holder.label = (TextView) row.findViewById(R.id.font_chooser_label);
			holder.mainText = (TextView) row.findViewById(R.id.font_chooser_main_text);
			holder.selectedImage = (ImageView) row.findViewById(R.id.font_chooser_selected);
			row.setTag(holder);
		}
		// Read from the tag for both new and reused rows, so the lookups happen once per row.
		ViewHolder holder = (ViewHolder) row.getTag();
		holder.label.setText(list.get(position).title);
		// "Default" gets the layout's typeface (none) back, because a recycled row still carries
		// the previous font. Any other name is loaded from assets/fonts/<fontName>.
		if(!list.get(position).fontName.equals("Default"))
		{
			// A new Typeface is created from the asset on every bind.
			font = Typeface.createFromAsset(mContext.getAssets(), "fonts/"+list.get(position).fontName);
			holder.mainText.setTypeface(font);
		}
		else
		{
			holder.mainText.setTypeface(null);
		}
		
		// Both branches set an image, so a reused row never keeps the previous row's check mark.
		if(list.get(position).selected){
			holder.selectedImage.setImageResource(R.drawable.slide_menu_theme_setting_selected);
		}
		else
		{
			holder.selectedImage.setImageResource(R.drawable.slide_menu_transparent);
		}
		return row;
	}

	static class ViewHolder {
		public ImageView selectedImage;
		public TextView mainText;
		public TextView label;
	}
}
