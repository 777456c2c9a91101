/*
 * Drives the app for the Robolectric tests and the launcher. start brings up BackendServer and
 * MainActivity and publishes the controller for life-cycle tests. waitFor is the single polling
 * loop that every wait uses. It idles the main looper between checks, so results the app's worker
 * threads post to it get applied. markers finds map markers by walking the view tree and keeping
 * views whose tag is a Marker.
 */
package com.zenrevia.europeair;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.Marker;
import com.zenrevia.europeair.objects.User;
import com.zenrevia.europeair.utils.Interact;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The host's part in tests and the launcher: the stand-in server, the start and the waits. */
public final class Host {
	private Host() {
	}

	/** The last start's activity controller, for the tests that take it through its life cycle. */
	public static ActivityController<MainActivity> controller;

	/** Starts the stand-in server and MainActivity, and waits until the map shows markers. */
	public static MainActivity start() {
		backend.BackendServer.start();
		// setup runs create, start and resume, so the activity is already on screen when the wait
		// for markers begins.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity a = controller.get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !markers(a.getWindow().getDecorView()).isEmpty();
			}
		});
		return a;
	}

	/** Registers email on the server and stores it as the logged-in user, as LoginFragment does. */
	public static void login(Context c, String email) {
		backend.BackendServer.start();
		// The name "N" and password "pw" here must match the User saved below, so the stored user
		// is the one the server knows.
		if (!Interact.register(c, email, "N", "pw").isSuccess())
			throw new AssertionError("register " + email);
		new User(email, "N", "pw").save(c);
		User.setLoggedIn(c, true);
	}

	/** Runs r while the stand-in server holds its answers back, as a slow network would. */
	public static void slowServer(Runnable r) {
		try {
			// Reads BackendServer's private static field instance by reflection; r runs holding
			// that object's lock, so server code synchronizing on it cannot go on until r returns.
			Field f = backend.BackendServer.class.getDeclaredField("instance");
			f.setAccessible(true);
			synchronized (f.get(null)) {
				r.run();
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper until the condition holds, while the app's threads do their work. */
	public static void waitFor(Callable<Boolean> condition) {
		// Gives each wait a 20-second deadline; the condition is still checked once after each
		// idle, so a condition already true returns at once.
		long end = System.currentTimeMillis() + 20000;
		try {
			while (true) {
				// Idling first lets results posted by background threads run on the main thread
				// before the condition is read.
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call())
					return;
				if (System.currentTimeMillis() > end)
					throw new AssertionError("timed out");
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			// AssertionError is rethrown as it is, so both the timeout and asserts inside the
			// condition keep their failure message; other exceptions are wrapped.
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The marker views the map draws under root. */
	public static List<View> markers(View root) {
		List<View> out = new ArrayList<View>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<View> out) {
		// isShown needs the view and all its ancestors visible, so markers under hidden containers
		// are not counted; the walk is depth-first in child order.
		if (v.getTag() instanceof Marker && v.isShown())
			out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}
}
