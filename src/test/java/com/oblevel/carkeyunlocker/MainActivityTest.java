/*
 * Drives MainActivity under Robolectric: each test sets the screen qualifiers, builds the activity
 * and checks backgrounds, button labels, toasts, vibration and the media players held in the
 * activity's fields. The touch helper sends a bare press or lift event straight to a button.
 * holdAndRelease checks one full press cycle and reads the player through a supplier, because the
 * field holds a different player after each press. The @Before hook runs ahead of every test, so
 * the sound info is in place before any launch.
 */
package com.oblevel.carkeyunlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void tellHostOfSounds() {
		// Every sound source is reported as lasting 400 ms with no preparation delay, which lets
		// the shadow player prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
	}

	private static MainActivity launch(String qualifiers) {
		// Qualifiers are set before building, so the activity's configuration and resources follow
		// that screen. setup() then takes it through create, start, resume and visible.
		RuntimeEnvironment.setQualifiers(qualifiers);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void touch(View view, int action) {
		// Only the action varies between calls. Times, coordinates and meta state are all zero.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	private static int drawn(View view) {
		// Gives the resource id the background drawable was loaded from, so it can be compared
		// with R.drawable constants.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static void assertButtonsShown(MainActivity activity) {
		assertEquals(R.drawable.bg, drawn(activity.MainLayout));
		assertEquals("Lock", activity.lockButton.getText().toString());
		assertEquals("Unlock", activity.unlockButton.getText().toString());
		assertEquals("Alarm", activity.alarmButton.getText().toString());
	}

	@Test
	public void screenOfFourPointThreeInchesShowsButtonsAndToast() {
		assertButtonsShown(launch("w540dp-h960dp-mdpi"));
		// The expected toast text includes its trailing space.
		assertEquals("parent selected 4.3 ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void otherScreensShowButtonsWithoutToast() {
		assertButtonsShown(launch("w320dp-h480dp-mdpi"));
		assertButtonsShown(launch("w400dp-h700dp-mdpi"));
		assertNull(ShadowToast.getLatestToast());
	}

	/**
	 * Holds the button, checks that the replaced player is released, the lit screen, the vibration and the looping
	 * sound, then releases it.
	 */
	private static void holdAndRelease(MainActivity activity, View button, int on, int off, int sound,
			Supplier<MediaPlayer> player) {
		// The player is read before the press, because afterwards the supplier yields the new one.
		// The old player must reach END, meaning it was released.
		MediaPlayer replaced = player.get();
		touch(button, MotionEvent.ACTION_DOWN);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(replaced).getState());
		assertEquals(R.drawable.bg_on, drawn(activity.MainLayout));
		assertEquals(on, drawn(button));
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// The shadow reports the duration of the last vibrate call, expected to be 1000 ms.
		assertEquals(1000, shadowOf(vibrator).getMilliseconds());
		assertEquals(sound, shadowOf(player.get()).getSourceResId());
		assertTrue(player.get().isPlaying());
		assertTrue(player.get().isLooping());

		touch(button, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.bg, drawn(activity.MainLayout));
		assertEquals(off, drawn(button));
		// The lift must leave the current player not playing.
		assertFalse(player.get().isPlaying());
	}

	@Test
	public void holdingEachButtonLoopsItsSound() {
		MainActivity a = launch("w480dp-h800dp-mdpi");
		// The lambdas read the activity's fields at call time, so each check sees the player made
		// by the latest press.
		holdAndRelease(a, a.lockButton, R.drawable.lockon, R.drawable.lockoff, R.raw.carlock, () -> a.lockSound);
		holdAndRelease(a, a.unlockButton, R.drawable.unlockon, R.drawable.unlockoff, R.raw.sound,
				() -> a.unlockSound);
		holdAndRelease(a, a.alarmButton, R.drawable.bellon, R.drawable.belloff, R.raw.alarm1, () -> a.alarmSound);
	}

	@Test
	public void pressStopsAnotherButtonsLoop() {
		MainActivity a = launch("w480dp-h800dp-mdpi");
		touch(a.lockButton, MotionEvent.ACTION_DOWN);
		// No lift is sent for the lock button, so pressing alarm alone must stop lock's loop.
		touch(a.alarmButton, MotionEvent.ACTION_DOWN);
		assertFalse(a.lockSound.isPlaying());
		assertTrue(a.alarmSound.isPlaying());
		touch(a.unlockButton, MotionEvent.ACTION_DOWN);
		assertFalse(a.alarmSound.isPlaying());
		assertTrue(a.unlockSound.isPlaying());
	}

	@Test
	public void densityTagFollowsDpi() {
		// Each screen comes to a size that MainActivity has a layout for.
		assertEquals("ldpi", MainActivity.getDensity(launch("w720dp-h1280dp-ldpi")));
		// Not an Activity: "hdpi" whatever the screen.
		assertEquals("hdpi", MainActivity.getDensity(RuntimeEnvironment.getApplication()));
		assertEquals("mdpi", MainActivity.getDensity(launch("w480dp-h800dp-mdpi")));
		assertEquals("hdpi", MainActivity.getDensity(launch("w360dp-h640dp-hdpi")));
	}
}
