/*
 * Callbacks for accepting text, refreshing shift state and reading the current editor info.
 */
package com.dorrania.keyboard;

import android.view.inputmethod.EditorInfo;

interface ComposeSequencing {
	public void onText(CharSequence text);
	public void updateShiftKeyState(EditorInfo ei);
	public EditorInfo getCurrentInputEditorInfo();
}
