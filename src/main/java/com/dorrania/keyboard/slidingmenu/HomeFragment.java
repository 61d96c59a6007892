/*
 * Acts as the home menu of the host MainActivity: eight buttons in the inflated layout all send
 * clicks to a single onClick. Themes, fonts, sounds and settings each create a page fragment, set
 * the action bar title and replace the contents of frame_container on the back stack; languages
 * and layouts start activities by intent action; feedback and share open system choosers. The
 * share chooser title is built from the keyboard name string, either in the constructor or in
 * onAttach.
 */
package com.dorrania.keyboard.slidingmenu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorrania.keyboard.R;

public class HomeFragment extends Fragment implements View.OnClickListener {

    Button btnThemes;
    Button btnFonts;
    Button btnSounds;
    Button btnLayouts;
    Button btnLanguages;
    Button btnSettings;
    Button btnFeedback;
    Button btnShare;

    MainActivity mContext;

    /**
     * The passed activity is used at once to read resources, so it must not be null.
     */
    public HomeFragment(MainActivity context) {
        mContext = context;

        shareTitle = "Share " + mContext.getResources().getString(R.string.english_ime_name);   
    }

    /** Used when the fragment manager re-creates this menu; onAttach sets what the other sets. */
    public HomeFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity; the cast throws for any other activity.
        mContext = (MainActivity) activity;
        shareTitle = "Share " + mContext.getResources().getString(R.string.english_ime_name);
    }

    String shareTitle;
    
    String shareText = "sharing this thing";
    String feedBackEmail = "feedback@mail.example";
    String feedBackSubject = "please provide feedback";
    String feedBackText = "this is feedback";
    String feedBackTitle = "Send feedback"; // chooser title

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    
        View rootView = inflater.inflate(R.layout.slide_menu_fragment_home, container, false);

        btnThemes = (Button) rootView.findViewById(R.id.button_home_theme);
        btnFonts = (Button) rootView.findViewById(R.id.button_home_fonts);
        btnSounds = (Button) rootView.findViewById(R.id.button_home_sounds);

        btnLanguages = (Button) rootView.findViewById(R.id.button_home_languages);
        btnLayouts = (Button) rootView.findViewById(R.id.button_home_layouts);
        
        btnSettings = (Button) rootView.findViewById(R.id.button_home_settings);
        btnFeedback = (Button) rootView.findViewById(R.id.button_home_feedback);
        btnShare = (Button) rootView.findViewById(R.id.button_home_share);

        btnThemes.setOnClickListener(this);
        btnFonts.setOnClickListener(this);
        btnSounds.setOnClickListener(this);
        
        btnLanguages.setOnClickListener(this);
        btnLayouts.setOnClickListener(this);
        
        btnSettings.setOnClickListener(this);
        btnFeedback.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        
        return rootView;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = null;
        // Cases that start an activity or open a chooser leave fragment null, so no transaction
        // follows for them.
        switch (v.getId()) {
        case R.id.button_home_theme:
            fragment = new ThemeFragment(mContext);
            mContext.getActionBar().setTitle("Themes");
            break;
        case R.id.button_home_fonts:
            fragment = new FontFragment(mContext);
            mContext.getActionBar().setTitle("Fonts");
            break;
        case R.id.button_home_sounds:
            fragment = new SoundFragment(mContext);
            mContext.getActionBar().setTitle("Sounds");
            break;
        case R.id.button_home_languages:
            // Both are implicit intents matched by action string; if no installed activity handles
            // the action, startActivity throws ActivityNotFoundException.
            startActivity(new Intent("com.dorrania.keyboard.INPUT_LANGUAGE_SELECTION"));
            break;        
        case R.id.button_home_layouts:
            startActivity(new Intent("com.dorrania.keyboard.LAYOUT_ACTIVITY"));
            break;
        case R.id.button_home_settings:
            fragment = new SettingsFragment(mContext);
            mContext.getActionBar().setTitle("Settings");
            break;
        case R.id.button_home_feedback: 
            sendFeedback();
            break;
        case R.id.button_home_share:
            shareVia();
            break;
        }

        // replace swaps out whatever page is in frame_container, and the back-stack entry named
        // "added" lets Back return to this menu; the up arrow is turned on alongside it.
        if (fragment != null) {
            FragmentManager fragmentManager = mContext.getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment).addToBackStack("added").commit();
            mContext.getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void shareVia() {
        // ACTION_SEND with type text/plain offers every app that accepts shared text, listed in a
        // chooser titled shareTitle.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(sharingIntent, shareTitle));
    }
    public void sendFeedback() {
        // ACTION_SENDTO with a mailto URI from Uri.fromParts matches only apps that handle mailto,
        // with feedBackEmail as the recipient.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",feedBackEmail, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, feedBackSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, feedBackText);
        startActivity(Intent.createChooser(emailIntent, feedBackTitle));   
    }
}
