/*
 * Shows sound options in a grid and saves the chosen option as its index. onCreateView reads the
 * saved index from default shared preferences under the sound_on key and builds one item per title
 * with the matching icon resource. onActivityCreated binds that list to the grid through
 * ThemeAdapter and handles taps by moving the selected flag, redrawing the grid and committing the
 * new index.
 */
package com.dorrania.keyboard.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dorrania.keyboard.R;
import com.dorrania.keyboard.slidingmenu.adapters.ItemsForThemeFragment;
import com.dorrania.keyboard.slidingmenu.adapters.ThemeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SoundFragment extends Fragment {
    private static final String PREF_SOUND_ON = "sound_on";
    
    SharedPreferences prefs;

    Context mContext;

    String TAG = "SoundFragment";

    private String[] soundTitles;
    private TypedArray soundIcons;

    ThemeAdapter adapter;
    
    public List<ItemsForThemeFragment> list;
    
    public int selected = 0;
    
    public SoundFragment(Context context) {
        mContext = context;
    }

    /** Used when the fragment manager re-creates this page; onAttach sets the context. */
    public SoundFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The saved index defaults to 0, so the first sound is marked when nothing has been
        // stored.
        selected = prefs.getInt(PREF_SOUND_ON, 0); 
        
        soundTitles = getResources().getStringArray(R.array.sound_items_names);
        soundIcons = getResources().obtainTypedArray(R.array.sound_items_icons);

        list = new ArrayList<ItemsForThemeFragment>();
        
        for (int i = 0; i < soundTitles.length; i++) {
            // Icons pair with titles by index, and getResourceId gives -1 for an entry that has no
            // resource id.
            list.add(new ItemsForThemeFragment(getSelected(i), soundIcons.getResourceId(i, -1),
                    soundTitles[i]));
        }

        // Recycled only after the loop has read every icon id; the TypedArray must not be read
        // after this.
        soundIcons.recycle();

        View rootView = inflater.inflate(R.layout.slide_menu_fragment_themes, container, false);
        return rootView;
    }

    private boolean getSelected(int i) {
            return (i == selected);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The grid is looked up through the activity's view tree, which by onActivityCreated
        // contains this fragment's inflated layout.
        GridView gridView = (GridView) getActivity().findViewById(R.id.gridview);
        adapter = new ThemeAdapter(getActivity(), list);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                    long id) {
                // Only the old and new entries change, which relies on selected naming the entry
                // that is currently flagged, as set in onCreateView and by each earlier tap.
                list.get(selected).selected = false;
                list.get(position).selected = true;
                selected = position;
                adapter.notifyDataSetChanged();

                SharedPreferences.Editor editor = prefs.edit();
                // The position itself is stored, so the saved value stays tied to the order of the
                // sound title array.
                editor.putInt(PREF_SOUND_ON, position);
                editor.commit();

                Log.d(TAG, "sound set to :" + list.get(position).title);

            }
        });
    }

}
