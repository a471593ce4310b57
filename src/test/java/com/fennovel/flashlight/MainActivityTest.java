/*
 * Robolectric tests press MainActivity's buttons and back key, then check the button image, the
 * camera's flash mode, preview and release, the error dialog shown without a flash, and the
 * intents that share and more-apps start. Each test gets its activity from launch. The tests read
 * the fields mainCamera, btnlight, btnshare and btnmore directly, so those fields must stay
 * visible within the package.
 */
package com.fennovel.flashlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Sets the shadow package manager's camera-flash feature before the activity is built and set
	 * up, so the activity runs with that flag from its start.
	 */
	private MainActivity launch(boolean flash) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void tapsSwitchTheTorchOnAndOff() {
		MainActivity activity = launch(true);
		// Kept in a local so that release can still be checked on this same camera after recreate
		// replaces the activity.
		Camera camera = activity.mainCamera;
		activity.btnlight.performClick();
		assertEquals(R.drawable.on, shadowOf(activity.btnlight.getDrawable()).getCreatedFromResId());
		assertEquals("torch", camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());
		activity.btnlight.performClick();
		assertEquals(R.drawable.off, shadowOf(activity.btnlight.getDrawable()).getCreatedFromResId());
		assertEquals("off", camera.getParameters().getFlashMode());
		assertFalse(shadowOf(camera).isPreviewing());
		// Recreating destroys the old instance, and idling the main looper runs the pending
		// lifecycle work so the release is visible.
		activity.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void backKeySwitchesTheTorchOffAndReleasesTheCamera() {
		MainActivity activity = launch(true);
		Camera camera = activity.mainCamera;
		activity.btnlight.performClick();
		// One back press is expected to turn the flash off, stop the preview, release the camera
		// and finish the activity.
		activity.onBackPressed();
		assertEquals("off", camera.getParameters().getFlashMode());
		assertFalse(shadowOf(camera).isPreviewing());
		assertTrue(shadowOf(camera).isReleased());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutFlashATapShowsTheErrorAndOkEndsTheActivity() {
		MainActivity activity = launch(false);
		activity.btnlight.performClick();
		// Robolectric records the most recent dialog shown, so the test needs no handle from the
		// activity.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Error....", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareStartsAChooserWithTheRecommendation() {
		// Sharing does not depend on the flash, so the flag is left off.
		MainActivity activity = launch(false);
		activity.btnshare.performClick();
		// A chooser wraps the real send intent in EXTRA_INTENT, so the test unwraps it before
		// checking the action and extras.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("FlashLight Application", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("recommend"));
	}

	@Test
	public void moreAppsOpensTheStoreSearch() {
		MainActivity activity = launch(false);
		activity.btnmore.performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://play.google.com/store/search?q=Sample%20Dev%20Studio&c=apps", view.getDataString());
	}
}
