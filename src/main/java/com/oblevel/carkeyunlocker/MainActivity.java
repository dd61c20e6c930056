/*
 * Shows a screen of three press-and-hold buttons. While a button is held, its image and the
 * background light up, the phone vibrates for one second, the other two sounds are stopped, and
 * the button's own sound loops until the finger lifts. onCreate picks a layout from the display's
 * pixel size, finds the views and installs one touch listener per button. The three MediaPlayer
 * fields are shared by all listeners, so each press stops whichever other player is running.
 * getDensity turns the display's dpi into a density tag.
 */
package com.oblevel.carkeyunlocker;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;

public class MainActivity extends SherlockActivity {

	/**
	 * Each listener replaces its player field on every press, so code must read the field each
	 * time rather than keep an earlier reference.
	 */
	MediaPlayer lockSound;
	MediaPlayer unlockSound;
	MediaPlayer alarmSound;
	int UnlockSoundSelected, LockSoundSelected, AlarmSoundSelected;
	RelativeLayout MainLayout;

	Button lockButton, alarmButton, unlockButton;

	boolean playSound = true;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Display
		Display display = getWindowManager().getDefaultDisplay();
		// These are raw pixels in the current orientation, so a device held sideways reports 800
		// by 480 and falls to the default layout.
		int width = display.getWidth();
		int height = display.getHeight();
		getDensity(getApplicationContext());

		// Layouts are matched on exact width and height in pixels as the default display reports
		// them; any other size gets the default layout.
		if (width == 480 && height == 800) {
			setContentView(R.layout.activity_main_for_four_point_zero);
		} else if (width == 720 && height == 1280) {
			setContentView(R.layout.activity_main_for_glaxy_nexus);
		} else if (width == 800 && height == 1280) {
			setContentView(R.layout.activity_main_nexus_seven);
		} else if (width == 320 && height == 480) {
			setContentView(R.layout.activity_main_three_point_two);
		} else if (width == 540 && height == 960) {
			setContentView(R.layout.activity_main_fou_point_three);
			Toast.makeText(getApplicationContext(), "parent selected 4.3 ", Toast.LENGTH_SHORT).show();
		}
		else if(width == 1080 && height == 1920)
		{
			setContentView(R.layout.activity_main_s_four);
		}
		else
		{
			setContentView(R.layout.activity_main);
		}

		MainLayout = (RelativeLayout) findViewById(R.id.MainLayout);

		// All three start with the same clip so the first press has a player to check, stop and
		// release before its real sound is loaded.
		lockSound = MediaPlayer.create(this, R.raw.alarm1);

		unlockSound = MediaPlayer.create(this, R.raw.alarm1);

		alarmSound = MediaPlayer.create(this, R.raw.alarm1);

		lockButton = (Button) findViewById(R.id.lock);
		alarmButton = (Button) findViewById(R.id.alarm);
		unlockButton = (Button) findViewById(R.id.unlock);

		// Lock Button responce.
		lockButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Only DOWN and UP are handled; moves and any other actions change nothing.
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					MainLayout.setBackgroundResource(R.drawable.bg_on);
					lockButton.setBackgroundResource(R.drawable.lockon);
					Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					// One second, fired once per press however long the button is held.
					vib.vibrate(1000);
					if (unlockSound.isPlaying())
						unlockSound.stop();
					if (alarmSound.isPlaying())
						alarmSound.stop();
						try {
							// The old player's resources are freed before it is replaced; the new
							// player loops so the sound lasts as long as the press.
							lockSound.release();
							lockSound = MediaPlayer.create(MainActivity.this, R.raw.carlock);
							lockSound.setLooping(true);
						} catch (IllegalStateException e) {
							e.printStackTrace();

						} catch (Exception e) {
							e.printStackTrace();
						}
						// A new player already starts at the beginning, so this rewind only
						// matters if creation failed and the old player is still in place.
						lockSound.seekTo(0);
						lockSound.start();

					break;

				case MotionEvent.ACTION_UP:
					lockButton.setBackgroundResource(R.drawable.lockoff);
					MainLayout.setBackgroundResource(R.drawable.bg);
					// After stop a MediaPlayer must be prepared again before start, which is why
					// the next DOWN builds a new player instead of restarting this one.
					lockSound.stop();
					}

				// Returning true consumes DOWN, which keeps the UP of the same gesture coming to
				// this listener.
				return true;
			}

		});

		// Unlock Button response.
		unlockButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:

					unlockButton.setBackgroundResource(R.drawable.unlockon);
					MainLayout.setBackgroundResource(R.drawable.bg_on);
					Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vib.vibrate(1000);
					if (lockSound.isPlaying()) {
						lockSound.stop();
					}
					if (alarmSound.isPlaying()) {
						alarmSound.stop();
					}
						try {
							unlockSound.release();
							// Unlock loads a different clip from lock and alarm.
							unlockSound = MediaPlayer.create(MainActivity.this, R.raw.sound);
							unlockSound.setLooping(true);
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}

						unlockSound.seekTo(0);
						unlockSound.start();
					break;

				case MotionEvent.ACTION_UP:

					unlockButton.setBackgroundResource(R.drawable.unlockoff);
					MainLayout.setBackgroundResource(R.drawable.bg);
					unlockSound.stop();

				}
				return true;
			}

		});

		// Alarm Button response.
		alarmButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:

					alarmButton.setBackgroundResource(R.drawable.bellon);
					MainLayout.setBackgroundResource(R.drawable.bg_on);
					Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vib.vibrate(1000);
					if (unlockSound.isPlaying())
						unlockSound.stop();
					if (lockSound.isPlaying())
						lockSound.stop();
						try {
							alarmSound.release();
							alarmSound = MediaPlayer.create(MainActivity.this, R.raw.alarm1);
							alarmSound.setLooping(true);
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Unlike the other two buttons there is no rewind here, since the freshly
						// created player starts at zero.
						alarmSound.start();

					break;

				case MotionEvent.ACTION_UP:

					alarmButton.setBackgroundResource(R.drawable.belloff);
					MainLayout.setBackgroundResource(R.drawable.bg);
					alarmSound.stop();

				}
				return true;
			}

		});
	}

	/**
	 * Obtains the current screen density and assigns one of the density tags
	 * <tt>ldpi</tt>, <tt>mdpi</tt> or <tt>hdpi</tt>.
	 */
	public static String getDensity(Context context) {

		// Filled only on the Activity branch; the other branch never reads it.
		final DisplayMetrics dm = new DisplayMetrics();
		
		String density;
		// onCreate passes the application context, which is not an Activity, so that call always
		// gets hdpi.
		if (!(context instanceof Activity)) {
			
			// This isn't an activity. Don't bother checking the WindowManager
			density = "hdpi";
		} else {
			
			// Try to get the density with the WindowManager
			final Activity a = ((Activity) context);
			a.getWindowManager().getDefaultDisplay().getMetrics(dm);

			// For example, 120 dpi gives ldpi, 160 gives mdpi, and 240 or 320 both give hdpi,
			// since everything above medium shares the last tag.
			if (dm.densityDpi <= DisplayMetrics.DENSITY_LOW) {
				density = "ldpi";
			} else if (dm.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
				density = "mdpi";
			} else {
				density = "hdpi";
			}
		}
		return density;
	}
}
