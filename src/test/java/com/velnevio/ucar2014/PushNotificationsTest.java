/*
 * Drives the app's push path under Robolectric, from GCM registration to a shown notification. A
 * package installed on the shadow package manager makes GCM look available, and a REGISTRATION
 * intent hands GCMIntentService a registration id. Logging in then makes the app report that id to
 * the stub back-end and set the onServer flag in shared preferences. A RECEIVE intent goes through
 * the same service, and the test checks the posted notification and the activity it opens. fromGcm
 * is the one entry both GCM steps use.
 */
package com.velnevio.ucar2014;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.EventServer;

/** L6: the device's GCM id reported to the back-end on the banner screen, and a pushed message shown as a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

	/** Hands GCMIntentService an intent as Google's GCM service would. */
	static void fromGcm(Intent intent) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// setClass makes the intent explicit for GCMIntentService whatever its action, and
		// AppHost.runServices is called before returning so callers check effects only after it.
		app.startService(intent.setClass(app, GCMIntentService.class));
		AppHost.runServices();
	}

	@Test
	public void registersWithTheBackEndAndNotifies() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf"; // Google Services Framework, which GCM needs
		// Installed before the REGISTRATION step so that GCM is present on the shadow package
		// manager when the service handles it.
		shadowOf(app.getPackageManager()).installPackage(gsf);
		// The device got its GCM registration id (on an earlier start).
		fromGcm(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "APA91bTest"));

		AppHost.home(People.OMAR, People.OMAR_PW, false);
		// Waits with a 10000 limit for the onServer flag; the request check below relies on that
		// wait.
		AppHost.runUntil(() -> app.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).getBoolean("onServer", false), 10000);
		EventServer.Request device = EventServer.received("DeviceInfoAndroid2013-02").get(0);
		// The four fields are joined with spaces so one assertion shows every mismatch; deviceId
		// must be the id given in the REGISTRATION extra.
		assertEquals("APA91bTest 7301 118 50002", device.get("deviceId") + " " + device.get("EventID") + " " + device.get("ClientID") + " " + device.get("AccountID"));
		assertEquals(true, app.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).getBoolean("onServer", false));

		fromGcm(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Session moved").putExtra("message", "CT update is now in Hall B."));
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		// Title and text come from the pushed extras, while the sub text is expected to be the
		// fixed app label, not a value from the intent.
		assertEquals("UCAR 2014|Session moved|CT update is now in Hall B.", shadowOf(shown).getContentTitle() + "|" + shadowOf(shown).getContentText()
				+ "|" + shown.extras.getCharSequence(Notification.EXTRA_SUB_TEXT));
		// The tap target is read from the intent saved inside the notification's PendingIntent.
		assertEquals(ContainerLoadActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
