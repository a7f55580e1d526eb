/*
 * Holds no state of its own: the framework writes each change straight to the default preferences,
 * so MainActivity sees it on its next click or resume.
 */
package local.pivot.pingmeter;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: it shows R.xml.preferences, whose values MainActivity
 * reads from the default SharedPreferences for the next ping
 */
public class PreferencesActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
