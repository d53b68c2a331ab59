/*
 * Launches whatever activity the app's launcher intent resolves to, as a home screen would, and
 * serves as the entry point for the other tests. Its own test waits briefly for a first dialog and
 * prints the screen's visible texts, then those of each dialog shown.
 */
package fr.cyrovio.dev.liedetectorprank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: launches the activity that the manifest names as launcher and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Resolves MAIN with LAUNCHER inside this app's package, makes the intent explicit with the
	 * found class, and takes that activity to resumed; a manifest without a launcher makes
	 * resolveActivity give null and the lookup fail.
	 */
	static Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo;
		main.setClassName(info.packageName, info.name);
		return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), main).setup().get();
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		// Waits up to 5 s (50 rounds of 100 ms), idling the main looper after each sleep, and
		// stops as soon as any dialog is shown.
		for (int i = 0; i < 50 && ShadowDialog.getShownDialogs().isEmpty(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			System.out.println("Dialog:");
			print(dialog.getWindow().getDecorView());
		}
	}

	/**
	 * Walks the view tree depth first and prints each shown TextView with text, indented two
	 * spaces; buttons are TextViews, so their labels print as well.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
