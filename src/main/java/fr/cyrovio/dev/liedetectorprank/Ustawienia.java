package fr.cyrovio.dev.liedetectorprank;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen. Its check boxes save ustawieniaWibra and ustawieniaDzwieki to the default
 * preferences as they change, where FrameAnimation reads them.
 */
public class Ustawienia extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferencje);
	}
}
