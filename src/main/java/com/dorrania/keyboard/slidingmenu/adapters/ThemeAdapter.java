/*
 * Draws one grid cell per ItemsForThemeFragment: title, preview image and a check image on the
 * selected item. It reads the list shared with its caller, so flag changes show after
 * notifyDataSetChanged. Cells are reused, their child views cached in a ViewHolder kept as the
 * cell's tag.
 */
package com.dorrania.keyboard.slidingmenu.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrania.keyboard.R;

import java.util.List;

public class ThemeAdapter extends BaseAdapter{
	public List<ItemsForThemeFragment> list;
	private Context mContext;

	// Constructor
	public ThemeAdapter(Context c, List<ItemsForThemeFragment> l) {
		mContext = c;
		list = l;
	}

	@Override
	public int getCount() {
		// The cell count follows the shared list's current size.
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
			// The context is cast to Activity to get its inflater, so passing another kind of
			// context throws.
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			row = inflater.inflate(R.layout.slide_menu_grid_cell_layout, null,
					false);
			ViewHolder holder = new ViewHolder();
			holder.label = (TextView) row.findViewById(R.id.label_for_theme_chooser);
			holder.mainImage = (ImageView) row.findViewById(R.id.keyboard_pic_for_theme_chooser);
			holder.selectedImage = (ImageView) row
					.findViewById(R.id.checkbox_view_theme_chooser);
			row.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) row.getTag();
		holder.label.setText(list.get(position).title);
		// A resource id of -1 from a missing icon entry is passed straight to setImageResource.
		holder.mainImage.setImageResource(list.get(position).resource);
		// Both branches set an image, so a reused cell never keeps a stale check mark.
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
		public ImageView mainImage;
		public ImageView selectedImage;
		public TextView label;
	}

}
