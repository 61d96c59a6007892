/*
 * Shows the keyboard's preference screen, loaded from an XML resource into an inflated layout, and
 * keeps one list preference's summary in step with its stored value. onCreateView loads the
 * preferences and registers this fragment as a shared-preference listener, which onDestroy removes
 * again. onResume may drop the quick-fixes checkbox and refreshes the summary, and every
 * preference change signals the backup service and refreshes summaries again. A static helper
 * turns an input-type bit field into a readable label using lookup maps filled in a static block.
 */
package com.dorrania.keyboard.slidingmenu;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceGroup;
import android.text.AutoText;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrania.keyboard.R;

import java.util.HashMap;
import java.util.Map;

public class SettingsFragment extends PreferenceCompatFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener, DialogInterface.OnDismissListener {
    private static final int VOICE_INPUT_CONFIRM_DIALOG = 0;

    private static final String TAG = "SettingsFragment";

    /* Shared preference names */
    public static final String PREF_SETTINGS_KEY = "settings_key";

    private static final String PREDICTION_SETTINGS_KEY = "prediction_settings";
    private static final String QUICK_FIXES_KEY = "quick_fixes";
       static final String INPUT_CONNECTION_INFO = "input_connection_info";

    private boolean mVoiceOn;

    /**
     * Read in onDismiss to tell a confirmed voice dialog from one closed any other way.
     */
    private boolean mOkClicked = false;

    private String mVoiceModeOff;

    private CheckBoxPreference mQuickFixes;
    private ListPreference mVoicePreference;
    private ListPreference mSettingsKeyPreference;

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume called");
        int autoTextSize;
        // view is assigned only in onCreateView; before that a size of 175 is used, so the
        // quick-fixes checkbox is kept.
        if (view == null) {
            autoTextSize = 175;
        } else {
            // AutoText.getSize returns the number of entries in the auto-text table for the view's
            // locale.
            autoTextSize = AutoText.getSize(view.findViewById(android.R.id.list));
            Log.d(TAG, "autoTextSize : " + autoTextSize);
        }
        // An empty auto-text table (size below 1) removes the quick-fixes checkbox from the
        // prediction group, which must exist under that key in the loaded XML.
        if (autoTextSize < 1) {
            ((PreferenceGroup) findPreference(PREDICTION_SETTINGS_KEY))
                    .removePreference(mQuickFixes);
        }
        
        updateSummaries();
    }

    @Override
    public void onDestroy() {
      // Removes the listener added in onCreateView so preference changes stop calling into a
      // destroyed fragment.
      getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
      super.onDestroy();
      
    }

    View view;
    Context mContext;

    public SettingsFragment(Context c) {
        mContext = c;
    }

    /** Used when the fragment manager re-creates this page; onAttach sets the context. */
    public SettingsFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        
        view = inflater.inflate(R.layout.slide_menu_fragment_settings, container, false);

        // The preferences are added before the findPreference lookups below, which find them by
        // key.
        addPreferencesFromResource(R.xml.prefs);
        
        mQuickFixes = (CheckBoxPreference) findPreference(QUICK_FIXES_KEY);
        mSettingsKeyPreference = (ListPreference) findPreference(PREF_SETTINGS_KEY);

        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        // Between here and onDestroy, every change to these shared preferences calls
        // onSharedPreferenceChanged.
        prefs.registerOnSharedPreferenceChangeListener(this);
        return view;
    }
    
    
    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Whatever key changed, the backup service is told the app's data changed; mContext must
        // already be set by the constructor or onAttach.
        BackupManager bkm = new BackupManager(mContext);
        bkm.dataChanged();
        updateVoiceModeSummary();
        updateSummaries();
    }

    /**
     * Appends "|" and the flag name only when the masked bit is non-zero, so set flags form a
     * pipe-separated tail.
     */
    private static void addBit(StringBuffer buf, int bit, String flagName) {
        if (bit != 0) {
            buf.append("|");
            buf.append(flagName);
        }
    }

    /**
     * Splits the type into class, flags and variation with the InputType masks and names each part
     * from the maps; for example TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_EMAIL_ADDRESS |
     * TYPE_TEXT_FLAG_AUTO_CORRECT yields TEXT.EMAIL_ADDRESS|AUTO_CORRECT.
     */
    private static String inputTypeDesc(int type) {
        int cls = type & InputType.TYPE_MASK_CLASS;
        int flags = type & InputType.TYPE_MASK_FLAGS;
        int variation = type & InputType.TYPE_MASK_VARIATION;
        StringBuffer out = new StringBuffer();
        String clsName = INPUT_CLASSES.get(cls);
        // An unknown class prints as "?", and since no branch below matches it, no variation or
        // flags follow.
        if (clsName == null)
            clsName = "?";
        out.append(clsName);
        // Only the text, number and date-time classes get a variation and flags; PHONE and NULL
        // print the class name alone.
        if (cls == InputType.TYPE_CLASS_TEXT) {
            String varName = TEXT_VARIATIONS.get(variation);
            // A variation missing from the map is left out rather than shown as unknown.
            if (varName != null) {
                out.append(".");
                out.append(varName);
            }
            addBit(out, flags & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE,
                    "AUTO_COMPLETE");
            addBit(out, flags & InputType.TYPE_TEXT_FLAG_AUTO_CORRECT,
                    "AUTO_CORRECT");
            addBit(out, flags & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
                    "CAP_CHARACTERS");
            addBit(out, flags & InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
                    "CAP_SENTENCES");
            addBit(out, flags & InputType.TYPE_TEXT_FLAG_CAP_WORDS, "CAP_WORDS");
            addBit(out, flags & InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE,
                    "IME_MULTI_LINE");
            addBit(out, flags & InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                    "MULTI_LINE");
            addBit(out, flags & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                    "NO_SUGGESTIONS");
        } else if (cls == InputType.TYPE_CLASS_NUMBER) {
            String varName = NUMBER_VARIATIONS.get(variation);
            if (varName != null) {
                out.append(".");
                out.append(varName);
            }
            addBit(out, flags & InputType.TYPE_NUMBER_FLAG_DECIMAL, "DECIMAL");
            addBit(out, flags & InputType.TYPE_NUMBER_FLAG_SIGNED, "SIGNED");
        } else if (cls == InputType.TYPE_CLASS_DATETIME) {
            String varName = DATETIME_VARIATIONS.get(variation);
            if (varName != null) {
                out.append(".");
                out.append(varName);
            }
        }
        return out.toString();
    }

    /**
     * Lookup tables from InputType constants to labels, read by inputTypeDesc and filled once in
     * the static block below.
     */
    static Map<Integer, String> INPUT_CLASSES = new HashMap<Integer, String>();
    static Map<Integer, String> DATETIME_VARIATIONS = new HashMap<Integer, String>();
    static Map<Integer, String> TEXT_VARIATIONS = new HashMap<Integer, String>();
    static Map<Integer, String> NUMBER_VARIATIONS = new HashMap<Integer, String>();

    static {
        // Static initializers run in textual order, so the maps above already exist when these
        // entries are put in.
        INPUT_CLASSES.put(InputType.TYPE_CLASS_DATETIME, "DATETIME");
        INPUT_CLASSES.put(InputType.TYPE_CLASS_NUMBER, "NUMBER");
        INPUT_CLASSES.put(InputType.TYPE_CLASS_PHONE, "PHONE");
        INPUT_CLASSES.put(InputType.TYPE_CLASS_TEXT, "TEXT");
        INPUT_CLASSES.put(InputType.TYPE_NULL, "NULL");

        DATETIME_VARIATIONS.put(InputType.TYPE_DATETIME_VARIATION_DATE, "DATE");
        DATETIME_VARIATIONS.put(InputType.TYPE_DATETIME_VARIATION_TIME, "TIME");

        // PASSWORD is the only number variation listed, so a plain number prints as NUMBER with no
        // variation.
        NUMBER_VARIATIONS.put(InputType.TYPE_NUMBER_VARIATION_PASSWORD,
                "PASSWORD");

        TEXT_VARIATIONS.put(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                "EMAIL_ADDRESS");
        TEXT_VARIATIONS.put(InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT,
                "EMAIL_SUBJECT");
        TEXT_VARIATIONS.put(InputType.TYPE_TEXT_VARIATION_FILTER, "FILTER");
        TEXT_VARIATIONS.put(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE,
                "LONG_MESSAGE");
        TEXT_VARIATIONS.put(InputType.TYPE_TEXT_VARIATION_PASSWORD, "PASSWORD");
        TEXT_VARIATIONS.put(InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
                "PERSON_NAME");
        TEXT_VARIATIONS.put(InputType.TYPE_TEXT_VARIATION_PHONETIC, "PHONETIC");
        TEXT_VARIATIONS.put(InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS,
                "POSTAL_ADDRESS");
        TEXT_VARIATIONS.put(InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE,
                "SHORT_MESSAGE");
        TEXT_VARIATIONS.put(InputType.TYPE_TEXT_VARIATION_URI, "URI");
        TEXT_VARIATIONS.put(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                "VISIBLE_PASSWORD");
        TEXT_VARIATIONS.put(InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT,
                "WEB_EDIT_TEXT");
        TEXT_VARIATIONS.put(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS,
                "WEB_EMAIL_ADDRESS");
        TEXT_VARIATIONS.put(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD,
                "WEB_PASSWORD");
    }

    private void updateSummaries() {
        Resources res = getResources();

        // The summary is the entry of settings_key_modes at the index of the current value among
        // the preference's values, so that array must run parallel to the preference's entry
        // values.
        mSettingsKeyPreference.setSummary(
                res.getStringArray(R.array.settings_key_modes)[mSettingsKeyPreference
                                           .findIndexOfValue(mSettingsKeyPreference.getValue())]);
    }

    private void showVoiceConfirmation() {
        // Clears the OK flag so a dialog dismissed later without OK is treated as declined in
        // onDismiss.
        mOkClicked = false;
    }

    private void updateVoiceModeSummary() {
    }

    
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unless OK was recorded, dismissing the dialog sets the voice preference back to the mode
        // held in mVoiceModeOff.
        if (!mOkClicked) {
            mVoicePreference.setValue(mVoiceModeOff);
        }
    }

    
}
