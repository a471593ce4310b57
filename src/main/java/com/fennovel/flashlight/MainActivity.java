/*
 * Runs a torch screen. onCreate opens the camera only when the device reports a flash, and the
 * light button then toggles torch mode on it, changing the ison flag and the button image
 * together. Without a flash, the same button shows a dialog whose Ok closes the activity. The
 * other two buttons pass control to other apps: one opens a share chooser with a recommendation
 * text, and the other views a store search address. onBackPressed turns the torch off and releases
 * the camera, and onDestroy releases it if it is still held.
 */
package com.fennovel.flashlight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The camera opened in onCreate is held until the back key or onDestroy releases it.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	ImageButton btnlight, btnshare, btnmore;
	boolean hasflash = false;
	/**
	 * ison starts false, so the first tap turns the torch on and each later tap flips it.
	 */
	boolean ison = false;
	Camera mainCamera;

	/**
	 * Fetched once in onCreate and reused on every toggle; onBackPressed fetches it again.
	 */
	Camera.Parameters mainCameraParameters;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		btnlight = findViewById(R.id.imagebutton);
		btnshare = findViewById(R.id.imagebutton1);
		btnmore = findViewById(R.id.imagebutton2);

		if (getApplicationContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH)) {

			// The camera is opened only when the device reports a flash, so without one mainCamera
			// stays null and hasflash stays false.
			mainCamera = Camera.open();

			mainCameraParameters = mainCamera.getParameters();

			hasflash = true;
		}

		btnlight.setOnClickListener(this);
		btnshare.setOnClickListener(this);
		btnmore.setOnClickListener(this);
		// Look up the AdView as a resource and load a request.
		AdView adview = this.findViewById(R.id.adView);
		adview.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imagebutton:

			if (hasflash) {

				// if device has flash

				if (!ison) {

					btnlight.setImageResource(R.drawable.on);

					mainCameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

					mainCamera.setParameters(mainCameraParameters);

					// The torch mode is applied through setParameters before the preview starts,
					// and the off branch sets FLASH_MODE_OFF before stopping it.
					mainCamera.startPreview();

					ison = true;

				} else {

					btnlight.setImageResource(R.drawable.off);

					mainCameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

					mainCamera.setParameters(mainCameraParameters);

					mainCamera.stopPreview();

					ison = false;

				}

			} else {

				AlertDialog.Builder builder = new AlertDialog.Builder(

				this);

				builder.setTitle("Error....");

				builder.setMessage("Flash is not avalaible on this device.");

				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();

								// Ok also closes the activity, because the screen has nothing else
								// to do without a flash.
								finish();

							}

						});

				// show dialog
				builder.create().show();

			}

			break;

		case R.id.imagebutton1:

			// Any exception from building or starting the chooser is swallowed, so the tap simply
			// does nothing.
			try {

				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				String text = "";

				i.putExtra(Intent.EXTRA_SUBJECT, "FlashLight Application");

				// The text starts empty, gains a newline and the recommendation line, and then the
				// search address.
				text = text + "\n"
						+ " Let me recommend you this application,"
						+ "it work with screen lock too\n\n";

				text = text
						+ "https://play.google.com/store/search?q=Sample%20Dev%20Studio&c=apps \n\n";
				i.putExtra(Intent.EXTRA_TEXT, text);
				startActivity(Intent.createChooser(i, "choose one"));
			} catch (Exception e) {
			}

			break;

		case R.id.imagebutton2:

			Uri uri = Uri
					.parse("https://play.google.com/store/search?q=Sample%20Dev%20Studio&c=apps");

			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;

		}

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

		// no camera was opened on devices without flash
		if (mainCamera != null) {

			mainCameraParameters = mainCamera.getParameters();

			mainCameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

			mainCamera.setParameters(mainCameraParameters);

			mainCamera.stopPreview();

		}

		// With hasflash cleared, a later tap on the light button shows the no-flash dialog instead
		// of using the released camera.
		hasflash = false;

		if (mainCamera != null) {

			mainCamera.release();

			mainCamera = null;

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check skips release when onBackPressed has already released the camera, or when
		// none was opened because the device has no flash.
		if (mainCamera != null) {
			mainCamera.release();
			mainCamera = null;
		}
	}

}
