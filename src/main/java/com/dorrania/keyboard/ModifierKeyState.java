package com.dorrania.keyboard;

/**
 * Keeps track of state of modifier keys such as shift and alt, noting whether
 * another key was pressed while the modifier was held down (chording).
 */
class ModifierKeyState {
	private static final int RELEASING = 0;
	private static final int PRESSING = 1;
	private static final int CHORDING = 2;
	
	private int mState = RELEASING;
	
	/**
	 * A new press clears earlier chording.
	 */
	public void onPress() {
		mState = PRESSING;
	}
	
	public void onRelease() {
		mState = RELEASING;
	}
	
	public void onOtherKeyPressed() {
		// Only a held modifier becomes chording; while released, other key presses are ignored.
		if (mState == PRESSING) {
			mState = CHORDING;
		}
	}
	
	public boolean isChording() {
		return mState == CHORDING;
	}
	
	@Override
	public String toString() {
		return "ModifierKeyState:" + mState;
	}
}
