package com.zenrevia.europeair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.mobeta.android.dslv.DragSortListView;
import com.zenrevia.europeair.objects.Alert;
import com.zenrevia.europeair.objects.Downloader;
import com.zenrevia.europeair.objects.Prefs;
import com.zenrevia.europeair.objects.Station;
import com.zenrevia.europeair.objects.User;
import com.zenrevia.europeair.utils.Interact;

import backend.BackendServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private MainActivity a;

	private static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	private View view(final String tag) {
		Host.waitFor(() -> {
			Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
			return f != null && f.isResumed() && f.getView() != null;
		});
		return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	private void gone(final String tag) {
		Host.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) == null);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private void more(int row) {
		shadowOf(a).clickMenuItem(5);
		ListView l = (ListView) view(a.getString(R.string.more)).findViewById(R.id.lista);
		l.performItemClick(null, row, 0);
	}

	private static void fill(View v, String email, String name, String pw, boolean legal) {
		((TextView) v.findViewById(R.id.etEmail)).setText(email);
		((TextView) v.findViewById(R.id.etName)).setText(name);
		((TextView) v.findViewById(R.id.etPassword)).setText(pw);
		((CheckBox) v.findViewById(R.id.cbLegal)).setChecked(legal);
	}

	/** Hands the next started service intent to GCMIntentService, as Android would. */
	private static GCMIntentService gcm(String extra) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), i.getComponent().getClassName());
		assertTrue(i.hasExtra(extra));
		GCMIntentService s = Robolectric.buildService(GCMIntentService.class, i).create().get();
		s.onHandleIntent(i);
		return s;
	}

	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void registerThenLogout() {
		String email = "account1@test.example";
		a = Host.start();
		shadowOf(a).clickMenuItem(1);
		View v = view("Login");
		fill(v, email, "Ann", "pw1", true);
		v.findViewById(R.id.btnRegistrar).performClick();
		gone("Login");
		assertTrue(User.isLoggedIn(a));
		assertEquals("pw1", new User(a).getPassword());
		gcm("registration_id");
		assertEquals(GCMRegistrar.getRegistrationId(a), BackendServer.pushId(email));

		more(2);
		v = view("Login");
		assertEquals(a.getString(R.string.logout), a.getTitle());
		v.findViewById(R.id.btnLogin).performClick();
		assertFalse(User.isLoggedIn(a));
		gcm("unregistered");
		assertNull(BackendServer.pushId(email));
		assertTrue(a.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginErrorsThenLogin() {
		String email = "account2@test.example";
		BackendServer.start();
		Interact.register(ctx(), email, "Bo", "good");
		a = Host.start();
		more(2);
		View v = view("Login");
		Object[][] errors = { { "", "", "", R.string.error_email_field_empty },
				{ email, "", "", R.string.error_name_field_empty },
				{ email, "Bo", "", R.string.error_password_field_empty },
				{ email, "Bo", "good", R.string.error_policy_not_accepted } };
		for (Object[] e : errors) {
			fill(v, (String) e[0], (String) e[1], (String) e[2], false);
			v.findViewById(R.id.btnRegistrar).performClick();
			assertEquals(a.getString((Integer) e[3]), ShadowToast.getTextOfLatestToast());
		}
		fill(v, email, "", "bad", false);
		v.findViewById(R.id.btnLogin).performClick();
		Host.waitFor(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(User.isLoggedIn(a));

		fill(v, email, "", "good", false);
		v.findViewById(R.id.btnLogin).performClick();
		gone("Login");
		assertTrue(User.isLoggedIn(a));
		assertEquals(email, new User(a).getEmail());
		gcm("registration_id");
	}

	private static String ids(ListView l) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < l.getCount(); i++)
			out.add(((Station) l.getAdapter().getItem(i)).getStationID());
		return out.toString();
	}

	@Test
	public void favouritesKeepDraggedOrder() throws Exception {
		Host.login(ctx(), "account3@test.example");
		for (String id : new String[] { "ES0118A", "ES1422A", "ES1580A" })
			assertTrue(Interact.createFavorite(ctx(), id));
		a = Host.start();
		shadowOf(a).clickMenuItem(1);
		DragSortListView l = (DragSortListView) view("FavoriteList").findViewById(R.id.lista);
		assertEquals("[ES0118A, ES1422A, ES1580A]", ids(l));
		View row = l.getAdapter().getView(1, null, l);
		assertEquals("Casa de Campo", text(row, R.id.tvStationId));
		assertEquals("GOOD", text(row, R.id.tvValue));

		// the drop DSLV reports after dragging row 0 below row 2
		Field f = DragSortListView.class.getDeclaredField("mDropListener");
		f.setAccessible(true);
		((DragSortListView.DropListener) f.get(l)).drop(0, 2);
		assertEquals("[ES1422A, ES1580A, ES0118A]", ids(l));
		assertEquals("ES1422A___SEP___ES1580A___SEP___ES0118A", Prefs.getString(a, "sorted_favorites", null));

		// reload: stored order kept, a removed favourite dropped, a new one appended
		assertTrue(Interact.deleteFavorite(a, "ES1580A") && Interact.createFavorite(a, "ES1754A"));
		assertEquals(a.getString(R.string.reload), shadowOf(a).getOptionsMenu().findItem(0).getTitle());
		shadowOf(a).clickMenuItem(0);
		Host.waitFor(() -> a.getString(R.string.favourites_reloaded).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[ES1422A, ES0118A, ES1754A]", ids(l));

		a.getSupportFragmentManager().popBackStack();
		gone("FavoriteList");
		shadowOf(a).clickMenuItem(1);
		l = (DragSortListView) view("FavoriteList").findViewById(R.id.lista);
		assertEquals("[ES1422A, ES0118A, ES1754A]", ids(l));
		l.performItemClick(null, 1, 0);
		assertEquals("ES0118A", text(view("Station"), R.id.tvId));
	}

	@Test
	public void alertsListAndRemove() {
		Host.login(ctx(), "account4@test.example");
		assertTrue(Interact.createNotification(ctx(), "ES1754A", "4", "2"));
		assertTrue(Interact.createNotification(ctx(), "ES1580A", "3", "3"));
		a = Host.start();
		shadowOf(a).clickMenuItem(2);
		View v = view("AlertList");
		ListView l = (ListView) v.findViewById(R.id.lista);
		assertEquals(2, l.getCount());
		View row = l.getAdapter().getView(0, null, l);
		assertEquals("Bonavista", text(row, R.id.tvStationId));
		assertEquals("AQI worsened to", text(row, R.id.tvLevel));
		assertEquals("VERY BAD", text(row, R.id.tvValue));
		assertTrue(text(row, R.id.tvDate).matches(" {12}\\d\\d:00|\\d\\d/\\d\\d/\\d{4}"));
		assertEquals(View.GONE, row.findViewById(R.id.btnRemove).getVisibility());

		v.findViewById(R.id.btnRemoveNotifications).performClick();
		assertEquals(a.getString(R.string.stop_removing), text(v, R.id.btnRemoveNotifications));
		assertEquals(View.VISIBLE, v.findViewById(R.id.btnRemoveAllNotifications).getVisibility());
		row = l.getAdapter().getView(0, null, l);
		row.findViewById(R.id.btnRemove).performClick();
		confirm();
		Host.waitFor(() -> l.getCount() == 1);
		assertEquals("ES1580A", ((Alert) l.getAdapter().getItem(0)).getStation_id());
		assertEquals(1, Interact.listNotificationResults(a).length);

		v.findViewById(R.id.btnRemoveAllNotifications).performClick();
		confirm();
		gone("AlertList");
		assertEquals(0, Interact.listNotificationResults(a).length);
	}

	@Test
	public void listRequestsFinishAfterTheListIsLeft() {
		Host.login(ctx(), "account7@test.example");
		assertTrue(Interact.createNotification(ctx(), "ES1754A", "4", "2"));
		assertTrue(Interact.createFavorite(ctx(), "ES0118A"));
		a = Host.start();
		shadowOf(a).clickMenuItem(2);
		final View v = view("AlertList");
		v.findViewById(R.id.btnRemoveNotifications).performClick();
		final Dialog[] pd = new Dialog[1];
		Host.slowServer(() -> {
			v.findViewById(R.id.btnRemoveAllNotifications).performClick();
			confirm();
			StationTest.idle();
			pd[0] = ShadowDialog.getLatestDialog();
			a.getSupportFragmentManager().popBackStack();
			gone("AlertList");
		});
		Host.waitFor(() -> !pd[0].isShowing());
		assertEquals(0, Interact.listNotificationResults(a).length);

		shadowOf(a).clickMenuItem(1);
		view("FavoriteList");
		Host.slowServer(() -> {
			shadowOf(a).clickMenuItem(0);
			a.getSupportFragmentManager().popBackStack();
			gone("FavoriteList");
		});
		Host.waitFor(() -> a.getString(R.string.favourites_reloaded).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void pushedMessageNotifiesAndOpensStation() throws Exception {
		Host.login(ctx(), "account5@test.example");
		a = Host.start();
		GCMIntentService s = gcm("registration_id");
		NotificationManager m = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager nm = shadowOf(m);
		Intent msg = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("station_id", "ES1754A")
				.putExtra("indicador", "4").putExtra("aq_index", "4").putExtra("previous_index", "2")
				.putExtra("hora", "2024-03-05 14:00:00");

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(a);
		sp.edit().putBoolean("notifications_new_message", false).commit();
		// notify off: wait for the notifying thread; nothing is shown
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		s.onHandleIntent(msg);
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (!before.contains(t) && t.getName().startsWith("Thread-"))
				t.join(20000);
		assertEquals(0, nm.size());

		sp.edit().putBoolean("notifications_new_message", true).commit();
		s.onHandleIntent(msg);
		Host.waitFor(() -> nm.size() == 1);
		Notification n = nm.getAllNotifications().get(0);
		assertEquals("Air quality index alert at ES1754A", shadowOf(n).getContentTitle());
		assertEquals("Air quality went from GOOD to BAD", shadowOf(n).getContentText());
		assertEquals(Notification.DEFAULT_VIBRATE, n.defaults);
		assertEquals("content://settings/system/notification_sound", n.sound.toString());

		m.cancelAll();
		sp.edit().putBoolean("notifications_new_message_vibrate", false)
				.putString("notifications_new_message_ringtone", "content://media/internal/audio/media/7").commit();
		s.onHandleIntent(msg);
		Host.waitFor(() -> nm.size() == 1);
		Notification n2 = nm.getAllNotifications().get(0);
		assertEquals(0, n2.defaults & Notification.DEFAULT_VIBRATE);
		assertEquals("content://media/internal/audio/media/7", n2.sound.toString());

		// tapping it reaches the running (singleTop) activity: pause, new intent, resume
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
		Instrumentation in = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
		in.callActivityOnPause(a);
		in.callActivityOnNewIntent(a, tap);
		in.callActivityOnResume(a);
		assertEquals("ES1754A", text(view("Station"), R.id.tvId));
		assertNull(a.openStationId);
	}

	@Test
	public void alertDateFormats() {
		Alert al = new Alert();
		al.setHora("2014-03-05 14:30:00");
		assertEquals("2014/03/05 14:30:00", al.getHora(Alert.YMD));
		assertEquals("05/03/2014 14:30:00", al.getHora(Alert.DMY));
		assertEquals("05 14:30:00/03", al.getHora(Alert.DM));
		assertEquals("2014-03-05 14:30:00", al.getHora(7));
		al.setHora("2014-03-05");
		try {
			al.getHora(Alert.DMY);
			fail();
		} catch (ArrayIndexOutOfBoundsException e) {
		}
	}

	@Test
	public void callsNotReachedFromScreens() {
		String email = "account6@test.example";
		Host.login(ctx(), email);
		Context c = ctx();
		User u = Interact.editUser(c, "Zoe", "pw2");
		assertEquals(email, u.getEmail());
		assertEquals("pw2", u.getPassword());
		assertFalse(Interact.login(c, email, "pw").isSuccess());
		new User(email, "Zoe", "pw2").save(c);

		assertTrue(Interact.createFavoriteCity(c, "Madrid"));
		assertArrayEquals(new int[] { 1 }, Interact.listFavoriteCities(c));
		assertTrue(Interact.deleteFavoriteCity(c, "Madrid"));
		assertEquals(0, Interact.listFavoriteCities(c).length);

		assertTrue(Interact.createNotification(c, "ES1422A", "0", "3"));
		// the O3 alert becomes an NO2 one at level 2; a refused edit or delete reports false
		assertTrue(Interact.editNotification(c, "ES1422A", "3", "2", "0"));
		Alert[] al = Interact.listNotifications(c);
		assertEquals(1, al.length);
		assertEquals("3 2", al[0].getIndicador() + " " + al[0].getAq_index());
		assertFalse(Interact.editNotification(c, "ES1422A", "3", "2", "0"));
		assertTrue(Interact.deleteNotification(c, "ES1422A", "3"));
		assertFalse(Interact.deleteNotification(c, "ES1422A", "3"));
		assertEquals(0, Interact.listNotifications(c).length);

		// a failed post gives "" (GCMIntentService calls it without a try)
		assertEquals("", new Downloader().sp("http://127.0.0.1:1/usuari.php", new ArrayList<NameValuePair>(), null));
	}
}
