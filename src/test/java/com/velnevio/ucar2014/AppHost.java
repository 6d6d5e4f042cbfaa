package com.velnevio.ucar2014;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.app.ListActivity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnevio.ucar2014.db.EsContainerDatabase;
import com.velnevio.ucar2014.db.EventScribeDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import stub.EventServer;

/**
 * Plays Android's part for the tests and the start command: it starts the stub back-end, opens the
 * activities and runs the services the app starts, and lets the main looper (with its clock) and the
 * app's background work run.
 */
public final class AppHost {

	private AppHost() {
	}

	public static void startBackEnd() throws Exception {
		EventServer.start();
		EventServer.reset();
		newProcess();
	}

	/**
	 * On Android each test would be a new process: forgets the app's process-wide state (database helpers,
	 * cached rows, image loader) that an earlier test left in this JVM.
	 */
	public static void newProcess() throws Exception {
		for (Class<?> db : new Class<?>[] {EsContainerDatabase.class, EventScribeDatabase.class}) {
			field(db, "instance").set(null, null);
			((AtomicInteger) field(db, "openCount").get(null)).set(0);
		}
		for (String name : new String[] {"configInfo", "appInfo", "accountDetails", "settingsInfo", "conference"}) {
			field(EventScribeApplication.class, name).set(null, null);
		}
		ImageLoader.getInstance().destroy();
		RuntimeEnvironment.getApplication().onCreate();
	}

	private static Field field(Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/**
	 * Runs the app (main looper, clock, started services) until cond holds; false once maxMs have passed
	 * both on the app's clock and in real time (capped at 10 s), since the app's own threads sleep for real.
	 */
	public static boolean runUntil(BooleanSupplier cond, long maxMs) throws Exception {
		long end = System.currentTimeMillis() + Math.min(maxMs, 10000);
		runServices();
		for (long waited = 0; !cond.getAsBoolean(); waited += 50) {
			if (waited >= maxMs && System.currentTimeMillis() >= end) {
				return false;
			}
			runServices();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(5);
		}
		return true;
	}

	/** Runs every service the app has started, one after another, the way Android would. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void runServices() throws Exception {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class type = Class.forName(intent.getComponent().getClassName());
			if (IntentService.class.isAssignableFrom(type)) {
				IntentServiceController<? extends IntentService> service = Robolectric.buildIntentService(type, intent).create();
				Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
				handle.setAccessible(true);
				handle.invoke(service.get(), intent);
				service.destroy();
			} else {
				ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create();
				service.startCommand(0, 1);
			}
		}
	}

	/** Waits for the app to start an activity, then opens it as Android would (created, started, resumed). */
	public static Activity next(long maxMs) throws Exception {
		Intent[] started = new Intent[1];
		if (!runUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, maxMs)) {
			return null;
		}
		Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, started[0]).setup().get();
		runUntil(() -> true, 0);
		return activity;
	}

	/**
	 * Starts the app at its launcher with the stub back-end up and goes the way a user goes: the first
	 * event of the catalogue, log in with the given account, the first-run questions answered with their
	 * first choice. Returns Home, with the event downloaded; prints each screen when report is set.
	 */
	public static HomeActivity home(String user, String password, boolean report) throws Exception {
		startBackEnd();
		Activity screen = Robolectric.buildActivity(ContainerLoadActivity.class).setup().get();
		while (!(screen instanceof HomeActivity)) {
			if (report) {
				System.out.println("screen: " + screen.getClass().getSimpleName());
			}
			if (screen instanceof ListActivity) {
				ListView events = ((ListActivity) screen).getListView();
				runUntil(() -> events.getChildCount() > 0, 5000);
				events.performItemClick(events.getChildAt(0), 0, 0);
			} else if (screen.findViewById(R.id.usernameET) != null) {
				type(screen, R.id.usernameET, user);
				type(screen, R.id.passwordET, password);
				click(screen, R.id.loginBtn);
			} else if (screen.findViewById(R.id.introTV) != null) {
				click(screen, R.id.loginBtn);
			} else if (screen instanceof ContentViewerActivity) {
				click(screen, R.id.content_btn);
			} else if (screen instanceof CalendarFavsSelectionActivity) {
				clickText(screen, screen.getString(R.string.no_save));
			} else if (screen instanceof ShareInfoActivity) {
				clickText(screen, "Don't share");
			}
			screen = next(30000);
			if (screen == null) {
				throw new AssertionError("the app stopped before Home");
			}
		}
		if (report) {
			System.out.println("screen: " + screen.getClass().getSimpleName());
		}
		return (HomeActivity) screen;
	}

	/** Opens the next activity the app starts and checks that it is of the given class. */
	public static <T extends Activity> T expect(Class<T> type) throws Exception {
		Activity activity = next(30000);
		if (activity == null || !type.isInstance(activity)) {
			throw new AssertionError("expected " + type.getSimpleName() + " but the app opened "
					+ (activity == null ? "nothing" : activity.getClass().getSimpleName())
					+ (ShadowToast.getLatestToast() != null ? " (toast: " + ShadowToast.getTextOfLatestToast() + ")" : ""));
		}
		return type.cast(activity);
	}

	public static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	public static void click(Activity screen, int id) throws Exception {
		View view = screen.findViewById(id);
		if (!view.performClick()) {
			throw new AssertionError("nothing handles a click on " + screen.getResources().getResourceEntryName(id));
		}
		runUntil(() -> true, 0);
	}

	/** Clicks the view that shows the given text, as a user would. */
	public static void clickText(Activity screen, String label) throws Exception {
		View view = find(screen.getWindow().getDecorView(), label);
		if (view == null || !view.performClick()) {
			throw new AssertionError(screen.getClass().getSimpleName() + " shows no clickable \"" + label + "\"");
		}
		runUntil(() -> true, 0);
	}

	private static View find(View view, String label) {
		if (view instanceof TextView && label.contentEquals(((TextView) view).getText()) && view.isShown()) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
