/*
 * Checks the launcher menu: its three labels in a font other than the default, the settings screen
 * it opens with both boxes on by default, the developer store page behind "More apps", and the
 * exit dialog raised by back. Every test enters through Start.launch, so each also confirms that
 * the manifest's launcher resolves to Menu.
 */
package fr.cyrovio.dev.liedetectorprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void launcherOpensMenuInItsFont() throws Exception {
		Activity menu = Start.launch();
		assertTrue(menu instanceof Menu);
		TextView start = menu.findViewById(R.id.tvLieDetectorStart);
		assertEquals("Start", start.getText().toString());
		assertEquals("Settings", ((TextView) menu.findViewById(R.id.tvLieDetectorSettings)).getText().toString());
		assertEquals("More apps", ((TextView) menu.findViewById(R.id.tvLieDetectorMoreApps)).getText().toString());
		// A typeface other than the default shows that a custom font was applied to the labels.
		assertNotEquals(Typeface.DEFAULT, start.getTypeface());
	}

	@Test
	public void settingsShowBothBoxesOnAndSaveAChange() throws Exception {
		Menu menu = (Menu) Start.launch();
		menu.findViewById(R.id.tvLieDetectorSettings).performClick();
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(Ustawienia.class.getName(), started.getComponent().getClassName());

		Ustawienia settings = Robolectric.buildActivity(Ustawienia.class, started).setup().get();
		// These keys must match the ones the preference XML declares, or findPreference returns
		// null and the casts fail.
		CheckBoxPreference vibration = (CheckBoxPreference) settings.findPreference("ustawieniaWibra");
		assertTrue(vibration.isChecked());
		assertTrue(((CheckBoxPreference) settings.findPreference("ustawieniaDzwieki")).isChecked());

		// Clicking item 0 toggles the vibration box, which saves at once to the default shared
		// preferences.
		settings.getListView().performItemClick(null, 0, 0);
		// The fallback true makes false here prove that a value was written.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("ustawieniaWibra", true));
		// The fallback false makes true here prove that the sound box was stored and left as it
		// was.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("ustawieniaDzwieki", false));
	}

	@Test
	public void moreAppsOpensTheDeveloperPage() throws Exception {
		Menu menu = (Menu) Start.launch();
		menu.findViewById(R.id.tvLieDetectorMoreApps).performClick();
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertTrue(started.getDataString().contains("/store/apps/developer?id="));
	}

	@Test
	public void backShowsExitDialogWithNoRateAndExit() throws Exception {
		Menu menu = (Menu) Start.launch();

		// Neutral only closes the dialog and leaves the menu running.
		AlertDialog dialog = exitDialog(menu);
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Button clicks post their handling to the main looper, so it is idled before the results
		// are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());

		// Negative opens the rate page but must not finish the menu.
		exitDialog(menu).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent rate = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertTrue(rate.getDataString().contains("/store/apps/details?id="));
		assertFalse(menu.isFinishing());

		// Only positive finishes the menu.
		exitDialog(menu).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());
	}

	/**
	 * Each call presses back and returns the newest alert dialog, so each button is tried on a
	 * fresh dialog.
	 */
	private static AlertDialog exitDialog(Menu menu) {
		menu.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Thanks for playing!"));
		return dialog;
	}
}
