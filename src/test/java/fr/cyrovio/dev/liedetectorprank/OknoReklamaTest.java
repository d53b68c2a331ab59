/*
 * Tests the promo dialog that OknoReklama builds from a feed fetched on its own thread once the
 * menu starts: its title, message and icon, the link its install button opens, the later and
 * don't-remind buttons, and that no dialog appears for a menu that is gone or for a package
 * already installed. Because the feed arrives off the main thread, every check goes through
 * promo(), which polls for the dialog instead of idling once.
 */
package fr.cyrovio.dev.liedetectorprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ImageView;

import m.ad.OknoReklama;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The promo dialog that Menu's start fetches from the feed (the stand-in in stubs/promofeed). */
@RunWith(RobolectricTestRunner.class)
public class OknoReklamaTest {

	/**
	 * Must match the feed's entry: dialogs are found by TITLE, and the install link ends with
	 * PACKAGE.
	 */
	private static final String TITLE = "Another Prank", PACKAGE = "com.example.anotherprank";

	/** OknoReklama's thread runs on its own: waits up to 3 s for its dialog, idling the main looper. */
	private static AlertDialog promo() throws InterruptedException {
		// 60 rounds of 50 ms give 3 s; each round idles the looper so a posted dialog can show,
		// and null after the full wait is how tests assert that none appeared.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Dialog dialog : ShadowDialog.getShownDialogs())
				if (dialog.isShowing() && TITLE.equals(shadowOf((AlertDialog) dialog).getTitle().toString()))
					return (AlertDialog) dialog;
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void startShowsTheFeedsDialogAndInstallOpensItsLink() throws Exception {
		Activity menu = Start.launch();
		AlertDialog dialog = promo();
		assertEquals("Try our other prank app, free!", shadowOf(dialog).getMessage().toString());
		assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());

		// Positive is install and must open the store details page for PACKAGE.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, install.getDataString());
	}

	@Test
	public void laterClosesAndDontRemindKeepsItAway() throws Exception {
		Start.launch();
		AlertDialog dialog = promo();
		// Negative means later: it closes the dialog, yet the next launch shows it again.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		Start.launch();
		// Neutral means don't remind, so the third launch below gets no dialog.
		promo().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Start.launch();
		assertNull(promo());
	}

	@Test
	public void noDialogForAMenuThatClosedOrRotatedBeforeTheFeedArrived() throws Exception {
		// The menu's own promo is dismissed first; then a new OknoReklama on the destroyed menu
		// must show nothing.
		ActivityController<Menu> rotated = Robolectric.buildActivity(Menu.class).setup();
		promo().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		rotated.pause().stop().destroy();
		new OknoReklama(rotated.get());
		assertNull(promo());

		// The same check for a menu that is finishing but not destroyed.
		Activity closed = Start.launch();
		promo().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		closed.finish();
		new OknoReklama(closed);
		assertNull(promo());
	}

	@Test
	public void noDialogWhenTheFeedsPackageIsInstalled() throws Exception {
		// Registering PACKAGE with the package manager shadow makes it count as installed, so the
		// promo for it is skipped.
		PackageInfo installed = new PackageInfo();
		installed.packageName = PACKAGE;
		installed.applicationInfo = new ApplicationInfo();
		installed.applicationInfo.packageName = PACKAGE;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);

		Start.launch();
		assertNull(promo());
	}
}
