package com.dorrania.keyboard.setup;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class SetupUtils {

    /** Checks if this keyboard is currently set as the default IME */
    public static boolean isThisKeyboardSetAsDefaultIME(Context context) {
        // DEFAULT_INPUT_METHOD holds one flattened component name in the form package/class.
        String defaultInputMethodId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        return isThisKeyboardSetAsDefaultIME(defaultInputMethodId, context.getPackageName());
    }

    /**
     * Checks if the packageName is currently active and enabled where defaultImeId is id of current
     * ime.
     */
    public static boolean isThisKeyboardSetAsDefaultIME(String defaultInputMethodId,
            String packageName) {
        boolean isDefault = false;
        // A null or empty setting means no default IME is recorded, so the result is false.
        if (!TextUtils.isEmpty(defaultInputMethodId)) {
            ComponentName cn = ComponentName.unflattenFromString(defaultInputMethodId);
            // Only the package is compared, so any IME service in this package counts as the
            // default.
            if (cn.getPackageName().equals(packageName)) {
                isDefault = true;
            }
        }
        return isDefault;
    }

    /** Checks if this keyboard is enabled */
    public static boolean isThisKeyboardEnabled(Context context) {
        // ENABLED_INPUT_METHODS is a colon-separated list. For example,
        // "pkg.one/.Ime:pkg.two/.Ime" splits into two ids.
        String enabledInputMethodsStr = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_INPUT_METHODS);
        return isThisKeyboardEnabled(enabledInputMethodsStr, context.getPackageName());
    }

    /**
     * Checks if the package is currently enabled for input events.
     */
    public static boolean isThisKeyboardEnabled(String enabledInputMethodsStr, String packageName) {
        boolean isEnabled = false;
        // A null or empty list means nothing is enabled. The loop stops at the first id whose
        // package matches.
        if (!TextUtils.isEmpty(enabledInputMethodsStr)) {
            final String[] enabledInputMethods = enabledInputMethodsStr.split(":");
            for (String enabledInputMethodId : enabledInputMethods) {
                ComponentName cn = ComponentName.unflattenFromString(enabledInputMethodId);
                if (cn.getPackageName().equals(packageName)) {
                    isEnabled = true;
                    break;
                }
            }
        }
        return isEnabled;
    }
}
