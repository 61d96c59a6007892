/*
 * Shows a grid of keyboard themes built from two parallel resource arrays (names and preview
 * icons), checks the one whose index is stored under the pref_keyboard_layout preference, and
 * stores a new index when another cell is tapped. onCreateView reads the preference and builds the
 * item list before any view exists; onActivityCreated then gives that same list to ThemeAdapter,
 * so the click handler's flag changes appear after notifyDataSetChanged. A short background task
 * keeps a progress bar over the grid for about 200 ms.
 */
package com.dorrania.keyboard.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.dorrania.keyboard.R;
import com.dorrania.keyboard.slidingmenu.adapters.ItemsForThemeFragment;
import com.dorrania.keyboard.slidingmenu.adapters.ThemeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ThemeFragment extends Fragment{

	String TAG = "ThemeFragment";
	private GridView gridView;
    private ProgressBar loadingBar;
    private String[] themeTitles;
    /**
     * Index of the checked theme; kept equal to the stored preference and to the one item whose
     * selected flag is true.
     */
    public int selected = 0;
	private TypedArray themeIcons;
	public List<ItemsForThemeFragment> list;
	ThemeAdapter adapter;
	Context mContext;
	AppLoaderTask loaderTask;
	SharedPreferences prefs;
	/**
	 * The index is stored as a string, so it is parsed on read and written back with
	 * Integer.toString.
	 */
	final String PREF_KEYBOARD_LAYOUT = "pref_keyboard_layout";
	
	//Constructor
	public ThemeFragment(Context context) {
		mContext = context;
	}

	/** Used when the fragment manager re-creates this page; onAttach sets the context. */
	public ThemeFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Sets the context here too, so the no-argument constructor works when the page is
		// re-created.
		mContext = activity;
	}

	@Override
	 public View onCreateView(LayoutInflater inflater,ViewGroup container,
	          Bundle savedInstanceState) {
			prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			// A missing preference gives "0", which checks the first theme; a non-numeric stored
			// value makes parseInt throw.
			selected = Integer.parseInt(prefs.getString(PREF_KEYBOARD_LAYOUT,"0"));
			themeTitles = getResources().getStringArray(R.array.theme_items_names);
			themeIcons = getResources().obtainTypedArray(R.array.theme_items_icons);
			list = new ArrayList<ItemsForThemeFragment>();
			// Reads icon i for title i, so the icon array needs at least as many entries as the
			// title array; getResourceId gives -1 for an entry that is not a resource.
			for(int i=0; i < themeTitles.length ;i++){
				list.add(new ItemsForThemeFragment(getSelected(i), themeIcons.getResourceId(i, -1), themeTitles[i]));
			}

			// The ids were already copied into the items, so the TypedArray can be released before
			// the view is built.
			themeIcons.recycle();
			View rootView = inflater.inflate(R.layout.slide_menu_fragment_themes, container,false);
			loadingBar = (ProgressBar) rootView.findViewById(R.id.loadingBar);
			gridView = (GridView) rootView.findViewById(R.id.gridview);
			return rootView;
		}
	
	/**
	 * True only for the stored index, so at most one item starts checked.
	 */
	private boolean getSelected(int i) {
		if(i==selected){
			return true;
		}
		return false;
	}

	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		loaderTask = new AppLoaderTask();
		loaderTask.execute();
		// The adapter holds this same list, so changes to item flags in the click handler are what
		// it draws.
		adapter = new ThemeAdapter(getActivity(), list);
		gridView.setAdapter(adapter);
	
	    gridView.setOnItemClickListener(new OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	        	// Tapping the already-checked cell writes nothing.
	        	if(position != selected ){
			        // The old flag is cleared through selected before selected is moved; e.g.
			        // selected 1, tap 3: item 3 true, item 1 false, selected 3, preference "3".
			        list.get(position).selected = true;
			        list.get(selected).selected = false;
	        		selected = position;
	        		adapter.notifyDataSetChanged();
	    			Editor editor = prefs.edit();
	    	        editor.putString(PREF_KEYBOARD_LAYOUT, Integer.toString(position));
	    	        // commit writes synchronously on the UI thread.
	    	        editor.commit();
					Log.d(TAG, "theme set to :" + list.get(position).title );
	        	}
			}
		});

	}
	
    private class AppLoaderTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, hiding the grid while the bar shows.
            loadingBar.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.INVISIBLE);
        }
        
		@Override
		
		protected Void doInBackground(Void... params) {

			try {
				// Runs on a worker thread; an interrupt only ends the wait early.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread once the wait ends, swapping the bar for the grid.
            loadingBar.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.VISIBLE);
        }
    } 

}
