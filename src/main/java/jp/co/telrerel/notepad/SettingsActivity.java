/*
 * Shows the preference screen from R.xml.preferences and, on back, returns to the note list
 * through Common.showList instead of only finishing.
 */
package jp.co.telrerel.notepad;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import jp.co.telrerel.notepad.util.Common;

/**
 * 一覧の並び順の設定 (pref_sort / pref_order)
 *
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}

	@Override
	public void onBackPressed() {
		Common.showList(this);
	}
}
