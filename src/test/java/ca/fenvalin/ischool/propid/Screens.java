package ca.fenvalin.ischool.propid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.ConnectException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The tests' helpers: follow a started intent as Android would, read a screen, and reach a card
 * screen's listener on 8080.
 */
final class Screens {
	/** The screen that `from` started last, resolved through the manifest and built from its intent. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", started);
		ResolveInfo resolved = from.getPackageManager().resolveActivity(started, 0);
		assertNotNull("no activity for " + started, resolved);
		assertEquals(screen.getName(), resolved.activityInfo.name);
		return Robolectric.buildActivity(screen, started).setup();
	}

	static void set(String preference_name, String value) {
		RuntimeEnvironment.getApplication().getSharedPreferences(preference_name, 0).edit().putString(preference_name, value).commit();
	}

	static String get(String preference_name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(preference_name, 0).getString(preference_name, "");
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static int image(Activity screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Runs the main looper until done holds, for 10 s at the most. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Connects to a card screen's listener, waiting for it to listen. */
	static Socket connect() throws Exception {
		for (int i = 0; ; i++) {
			try {
				return new Socket("127.0.0.1", ID_card_HC.SERVERPORT);
			} catch (ConnectException e) {
				if (i == 100)
					throw e;
				Thread.sleep(100);
			}
		}
	}

	/** Stops a card screen once it listens, so that it closes its socket. */
	static void stop(ActivityController<? extends ID_card_HC> card) throws Exception {
		connect().close();
		card.pause().stop();
	}
}
