/*
 * Lists the keyboard fonts in a grid and stores the one the user taps. onCreateView reads the
 * saved font from default shared preferences and builds one list item per font from parallel name
 * and id arrays, marking the item whose id matches the saved value; onActivityCreated then binds
 * that list to the grid through FontAdapter. A tap moves the selected flag to the tapped item,
 * redraws the grid and commits that item's fontName under the same preference key. When the page
 * opens, a short background task hides the grid behind a progress bar for about 200 ms.
 */
package com.dorrania.keyboard.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.dorrania.keyboard.R;
import com.dorrania.keyboard.slidingmenu.adapters.FontAdapter;
import com.dorrania.keyboard.slidingmenu.adapters.ItemsForFontFragment;

import java.util.ArrayList;
import java.util.List;

public class FontFragment extends Fragment {

    SharedPreferences prefs;

    Context mContext;

    String TAG = "FontFragment";

    private String[] fontTitles;
    private String[] fontIds;

    FontAdapter adapter;
    
    public List<ItemsForFontFragment> list;
    
    private GridView gridView;
    private ProgressBar loadingBar;
    
    /**
     * Holds the saved font read in onCreateView; "Default" applies when nothing has been saved
     * yet.
     */
    public String currentFont = "Default";
    final String PREF_KEYBOARD_FONT = "pref_keyboard_font";

    AppLoaderTask loaderTask;
    
    public FontFragment(Context context) {
        mContext = context;
    }

    /** Used when the fragment manager re-creates this page; onAttach sets the context. */
    public FontFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so mContext is set even when the no-argument
        // constructor created this fragment.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        currentFont = prefs.getString(PREF_KEYBOARD_FONT, "Default"); 
        
        fontTitles = getResources().getStringArray(R.array.font_items_names);
        fontIds = getResources().getStringArray(R.array.font_items_id);

        list = new ArrayList<ItemsForFontFragment>();
        
        // The id array is indexed with the name array's length, so it needs at least as many
        // entries as there are names.
        for (int i = 0; i < fontTitles.length; i++) {
            list.add(new ItemsForFontFragment(getSelected(fontIds[i]), fontIds[i], fontTitles[i]));
        }

        View rootView = inflater.inflate(R.layout.slide_menu_fragment_themes, container, false);
        
        loadingBar = (ProgressBar) rootView.findViewById(R.id.loadingBar);
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        
        return rootView;
    }

    private boolean getSelected(String sfont) {
            // Only an exact string match with the saved value marks an item as selected.
            return (sfont.equals(currentFont));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    
        // execute calls onPreExecute on the main thread before returning, so the grid is already
        // hidden when it receives its adapter.
        loaderTask = new AppLoaderTask();
        loaderTask.execute();
        
        adapter = new FontAdapter(getActivity(), list);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                    long id) {
                // The list flags change first so that notifyDataSetChanged redraws each cell with
                // the new selection.
                updateSelected(position);
                adapter.notifyDataSetChanged();

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(PREF_KEYBOARD_FONT, list.get(position).fontName);
                // commit writes the preference synchronously before the log line runs.
                editor.commit();

                Log.d(TAG, "font set to  :" + list.get(position).fontName);

            }
        });
    }

    /**
     * Walks the whole list so the previously selected entry is cleared wherever it is, leaving
     * only the tapped position set.
     */
    private void updateSelected(int position) {
       for (int i = 0; i < list.size();i++) {
           if (i == position) {
               list.get(i).selected = true;
           } else {
               list.get(i).selected = false;
           }
       }
    }
    
    
    private class AppLoaderTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            loadingBar.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the grid's space in the layout while the progress
            // bar shows.
            gridView.setVisibility(View.INVISIBLE);
        }
    
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The background step only sleeps 200 ms; onPostExecute then swaps the bar back
                // for the grid on the main thread.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }
    
        @Override
        protected void onPostExecute(Void result) {
            loadingBar.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.VISIBLE);
        }
    }


}
