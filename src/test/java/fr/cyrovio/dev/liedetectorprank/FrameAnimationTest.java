/*
 * Drives the lie detector screen end to end: each test opens it from the launcher menu's start
 * item, then presses and releases its button while moving the main looper's clock by exact
 * amounts. Verdicts are read from the result text, lights from the resource each background was
 * built from, sound from the SoundPool shadow and vibration from the Vibrator shadow. The timings
 * assume 3.5 s of scanning followed by 3 s of analysis, with each change showing one frame late
 * because the choreographer is paused.
 */
package fr.cyrovio.dev.liedetectorprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FrameAnimationTest {

	/** Longer than a frame: a posted task waits for the next frame while a layout pass is pending. */
	private static final long FRAME = 20;

	/**
	 * Set by openDetector, which every test calls first.
	 */
	private FrameAnimation detector;

	/**
	 * The choreographer must be paused before the menu is launched, or frames already queued would
	 * run on their own.
	 */
	private void openDetector() throws Exception {
		// Frames then come only as the test moves the clock, so an animation can't run the clock ahead.
		ShadowChoreographer.setPaused(true);
		Menu menu = (Menu) Start.launch();
		menu.findViewById(R.id.tvLieDetectorStart).performClick();
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(FrameAnimation.class.getName(), started.getComponent().getClassName());
		// setup() takes the screen through create, start and resume with the very intent the menu
		// built.
		detector = Robolectric.buildActivity(FrameAnimation.class, started).setup().get();
	}

	/**
	 * Sends a raw event to the button at point (10, 10) rather than a click, so the button's touch
	 * handling sees separate down and up actions.
	 */
	private void touch(int action) {
		detector.findViewById(R.id.btnLieDetector).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
	}

	private void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private String result() {
		return ((TextView) detector.findViewById(R.id.textViewResult)).getText().toString();
	}

	/** Holds the detector through the analysis and returns the verdict. */
	private String scan() {
		touch(MotionEvent.ACTION_DOWN);
		// The switch to analysis comes at 3500 ms but shows a frame later, hence the extra FRAME.
		idleFor(3500 + FRAME);
		touch(MotionEvent.ACTION_UP);
		// A release during analysis does not abort, so the verdict follows once another 3000 ms
		// and a frame have passed.
		idleFor(3000 + FRAME);
		return result();
	}

	private int light(int id) {
		// getCreatedFromResId gives the drawable resource that a background was inflated from,
		// which the tests compare with R.drawable ids.
		return shadowOf(detector.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private AlertDialog rateDialog() {
		// Searches every dialog shown so far; the isShowing check skips dismissed ones, and null
		// means no rate dialog is open.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && dialog instanceof AlertDialog
					&& "Please rate us if You like our app !".equals(shadowOf((AlertDialog) dialog).getMessage().toString()))
				return (AlertDialog) dialog;
		return null;
	}

	private boolean vibrating() {
		return shadowOf((Vibrator) detector.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
	}

	@Test
	public void menuStartOpensTheDetector() throws Exception {
		openDetector();
		assertEquals("TAP TO SCAN", result());
	}

	@Test
	public void holdScansAnalyzesAndGivesAVerdictWithLightSoundAndVibration() throws Exception {
		openDetector();
		touch(MotionEvent.ACTION_DOWN);
		assertEquals("SCANNING", result());
		assertTrue(vibrating());
		// At 3499 ms the scan is one millisecond short, so the text must still read SCANNING; one
		// more FRAME crosses 3500 ms and reaches the next frame.
		idleFor(3499);
		assertEquals("SCANNING", result());
		idleFor(FRAME);
		assertEquals("ANALYZING", result());
		assertFalse(vibrating());
		touch(MotionEvent.ACTION_UP);
		assertEquals("ANALYZING", result());
		// 3000 - FRAME and then 2 * FRAME bracket the 3 s analysis, showing that the verdict
		// appears neither early nor late.
		idleFor(3000 - FRAME);
		assertEquals("ANALYZING", result());
		idleFor(2 * FRAME);

		// The verdict is random, so the test takes whichever was given and checks that its light
		// and its sound match and that the other sound never played.
		boolean truth = result().equals("TRUTH!");
		assertTrue(truth || result().equals("LIE!"));
		assertEquals(truth ? R.drawable.true1 : R.drawable.false1, light(truth ? R.id.btnTrueLight : R.id.btnFalseLight));
		assertTrue(shadowOf(detector.sp).wasResourcePlayed(truth ? R.raw.clapping1 : R.raw.buu));
		assertFalse(shadowOf(detector.sp).wasResourcePlayed(truth ? R.raw.buu : R.raw.clapping1));
	}

	@Test
	public void liftAfterTheVerdictKeepsIt() throws Exception {
		openDetector();
		touch(MotionEvent.ACTION_DOWN);
		idleFor(3500 + FRAME);
		// The button stays held through both phases, so the verdict has to arrive without a
		// release.
		idleFor(3000 + FRAME);
		String verdict = result();
		assertTrue(verdict.equals("TRUTH!") || verdict.equals("LIE!"));
		touch(MotionEvent.ACTION_UP);
		assertEquals(verdict, result());
		// A lift after the verdict leaves the abort light unlit, which bg_clean shows.
		assertEquals(R.drawable.bg_clean, light(R.id.btnAbortedLight));
	}

	@Test
	public void earlyReleaseAbortsWithoutVerdict() throws Exception {
		openDetector();
		touch(MotionEvent.ACTION_DOWN);
		// 3000 ms is short of the 3500 ms scan, so the release falls inside scanning.
		idleFor(3000);
		touch(MotionEvent.ACTION_UP);
		assertEquals("ABORTED", result());
		assertEquals(R.drawable.ab1, light(R.id.btnAbortedLight));
		assertFalse(vibrating());
		// 7000 ms is longer than both phases together (6500 ms), proving no verdict turns up
		// later.
		idleFor(7000);
		assertEquals("ABORTED", result());
	}

	@Test
	public void forcedVerdictCoversOneScan() throws Exception {
		openDetector();
		// Each forced button covers only the next scan, so alternating them checks both verdicts
		// three times over.
		for (int i = 0; i < 3; i++) {
			detector.findViewById(R.id.btnTrue).performClick();
			assertEquals("TRUTH!", scan());
			detector.findViewById(R.id.btnFalse).performClick();
			assertEquals("LIE!", scan());
		}
		// This forced scan is used up here, leaving the loop below to see only unforced verdicts.
		detector.findViewById(R.id.btnTrue).performClick();
		scan();
		// Unforced, the verdict is LIE! two times in three: twenty TRUTH! in a row would mean the pick stuck.
		boolean lieSeen = false;
		for (int i = 0; i < 20 && !lieSeen; i++)
			lieSeen = scan().equals("LIE!");
		assertTrue(lieSeen);
	}

	@Test
	public void rateDialogAfterSecondResultOfEachThreeUntilDontRemind() throws Exception {
		// The dialog is expected after results 2, 5 and 8; negative closes it and keeps reminders,
		// positive opens the store page, neutral stops it, so results 11 and 14 bring none.
		openDetector();
		scan();
		assertNull(rateDialog());
		scan();
		rateDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Lets the dismissal posted by the click run before the dialog is looked for.
		idleFor(FRAME);
		assertNull(rateDialog());

		scan();
		scan();
		assertNull(rateDialog());
		scan();
		rateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleFor(FRAME);
		Intent rate = shadowOf(detector).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertTrue(rate.getDataString().contains("/store/apps/details?id="));

		scan();
		scan();
		scan();
		rateDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idleFor(FRAME);
		for (int i = 0; i < 6; i++)
			scan();
		assertNull(rateDialog());
	}

	@Test
	public void settingsFromTheDetectorApplyOnReturn() throws Exception {
		openDetector();
		// Opens settings through the options menu item, which must start Ustawienia for result
		// with request code 100.
		assertTrue(detector.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.action_settings, 0));
		ShadowActivity.IntentForResult settings = shadowOf(detector).getNextStartedActivityForResult();
		assertEquals(Ustawienia.class.getName(), settings.intent.getComponent().getClassName());
		assertEquals(100, settings.requestCode);

		Ustawienia ustawienia = Robolectric.buildActivity(Ustawienia.class, settings.intent).setup().get();
		idleFor(FRAME);
		// Item 0 is the vibration box, so this click turns vibration off in the saved preferences.
		ustawienia.getListView().performItemClick(null, 0, 0);
		ustawienia.finish();
		// A cancelled result is enough: the settings are read again when the detector resumes.
		shadowOf(detector).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		idleFor(FRAME);

		touch(MotionEvent.ACTION_DOWN);
		assertEquals("SCANNING", result());
		// With vibration off, a new scan starts silently on the vibrator.
		assertFalse(vibrating());
	}

	@Test
	public void backClosesTheDetector() throws Exception {
		openDetector();
		// Back on the detector finishes it at once, with no exit dialog.
		detector.onBackPressed();
		assertTrue(detector.isFinishing());
	}
}
