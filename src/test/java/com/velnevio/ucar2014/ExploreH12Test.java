package com.velnevio.ucar2014;

import android.app.Activity;
import android.app.ListActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExploreH12Test {

	static void tapHome(HomeActivity home, float x, float y) throws Exception {
		ImageView menu = home.findViewById(R.id.lillypads);
		float[] xy = { x, y };
		menu.getImageMatrix().mapPoints(xy);
		menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[0], xy[1], 0));
		AppHost.runUntil(() -> true, 0);
	}

	static String rows(AdapterView<?> list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			b.append(i).append(": ").append(texts(list.getAdapter().getView(i, null, (ViewGroup) list))).append('\n');
		}
		return b.toString();
	}

	static String texts(View v) {
		if (v instanceof TextView) return ((TextView) v).getText() + "|";
		String s = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	static int row(AdapterView<?> list, String label) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (texts(list.getAdapter().getView(i, null, (ViewGroup) list)).contains(label)) return i;
		}
		throw new AssertionError("no row " + label + " in\n" + rows(list));
	}

	static void clickRow(ListActivity a, String label) throws Exception {
		AppHost.runUntil(() -> a.getListAdapter() != null, 5000);
		int i = row(a.getListView(), label);
		a.getListView().performItemClick(null, i, i);
		AppHost.runUntil(() -> true, 0);
	}

	static String show(ListActivity a) throws Exception {
		AppHost.runUntil(() -> a.getListAdapter() != null, 5000);
		AppHost.runUntil(() -> false, 300);
		return a.getClass().getSimpleName() + " " + a.getIntent().getExtras() + "\n" + (a.getListAdapter() == null ? "NO ADAPTER" : rows(a.getListView()));
	}

	static String started() {
		android.content.Intent in = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		android.content.Intent sv = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
		String r = "";
		if (in != null) r += in.getComponent() != null ? in.getComponent().getShortClassName() + in.getExtras() : in.getAction() + " " + in.getDataString();
		if (sv != null) r += " SVC " + sv.getComponent().getShortClassName();
		return r;
	}

	@Test
	public void explore3() throws Exception {
		HomeActivity home = AppHost.home("omar.reyes@example.com", "cedar77", false);
		System.out.println("WAIT " + AppHost.runUntil(() -> EventScribeApplication.getAccountDetails().isEventInfoDownloaded(), 60000));
		AppHost.runServices();
		while (started().length() > 0) {}
		com.velnevio.ucar2014.util.Navigator.showPresentation(home, (com.velnevio.ucar2014.dataset.PresentationData) com.velnevio.ucar2014.db.EventScribeDatabase.getInstance(home).getPresentationDataDao().queryForId("103"));
		PresentationDisplayActivity d = AppHost.expect(PresentationDisplayActivity.class);
		System.out.println("DISPLAY " + texts(d.getWindow().getDecorView()));
		ViewGroup footer = d.findViewById(R.id.footer_icons);
		System.out.println("footer " + footer.getChildCount());
		String[] codes = "1,2,3,6,7,12,13,15,16,17,20,24,25,26,28,30,33,46,47,48,51,53,54,4,11".split(",");
		for (int i = 0; i < footer.getChildCount(); i++) {
			boolean c = footer.getChildAt(i).performClick();
			AppHost.runUntil(() -> false, 200);
			System.out.println("CODE " + codes[i] + " click=" + c + " -> " + started() + " toast=" + ShadowToast.getTextOfLatestToast());
		}
		for (stub.EventServer.Request r : stub.EventServer.received("/")) if (!r.path.contains("upload")) System.out.println("REQ " + r.host + r.path + "?" + r.query);
		d.findViewById(R.id.presenter).performClick();
		tapHome(home, 500, 300);
		MenuActivity m1 = AppHost.expect(MenuActivity.class);
		System.out.println(show(m1));
		clickRow(m1, "Speaker Bios");
		BrowseSpeakers bs = AppHost.expect(BrowseSpeakers.class);
		System.out.println(show(bs));
		AppHost.type(bs, R.id.search_box, "ai");
		System.out.println(show(bs));
		clickRow(bs, "Nair");
		SpeakerBio bio = AppHost.expect(SpeakerBio.class);
		System.out.println("BIO " + texts(bio.getWindow().getDecorView()));
		System.out.println(show(bio));
		clickRow(bio, "AI in");
		System.out.println("-> " + AppHost.expect(PresentationDisplayActivity.class));
	}

	@Test
	public void explore2() throws Exception {
		HomeActivity home = AppHost.home("omar.reyes@example.com", "cedar77", false);
		System.out.println("WAIT " + AppHost.runUntil(() -> EventScribeApplication.getAccountDetails().isEventInfoDownloaded(), 60000));
		tapHome(home, 100, 100);
		MenuActivity m2 = AppHost.expect(MenuActivity.class);
		show(m2);
		for (String item : new String[] {"Happening Now", "Schedule at a Glance", "My Plan"}) {
			clickRow(m2, item);
			System.out.println("== " + item + "\n" + show(AppHost.expect(PresentationSearchActivity.class)));
		}
		clickRow(m2, "Presentations");
		MenuActivity m4 = AppHost.expect(MenuActivity.class);
		show(m4);
		for (String item : new String[] {"Browse by Number", "Browse by Date", "Browse by Room"}) {
			clickRow(m4, item);
			System.out.println("== " + item + "\n" + show(AppHost.expect(PresentationSearchActivity.class)));
		}
		for (String item : new String[] {"Browse by Day", "Browse by Course", "Browse by Track"}) {
			clickRow(m4, item);
			MenuActivity sub = AppHost.expect(MenuActivity.class);
			System.out.println("== " + item + "\n" + show(sub));
			clickRow(sub, (String) sub.getListAdapter().getItem(0));
			PresentationSearchActivity ps = AppHost.expect(PresentationSearchActivity.class);
			System.out.println("== sub0\n" + show(ps));
			if (item.equals("Browse by Day")) {
				clickRow(ps, "Imaging Safety");
				System.out.println("== session\n" + show(AppHost.expect(PresentationSearchActivity.class)));
			}
		}
		clickRow(m4, "Browse by Speaker");
		PresenterSearchActivity sp = AppHost.expect(PresenterSearchActivity.class);
		System.out.println("== speakers\n" + show(sp));
		clickRow(sp, "Ortiz");
		System.out.println("== speaker\n" + show(AppHost.expect(PresentationSearchActivity.class)));
		clickRow(m4, "Presentation Thumbnails");
		ThumbnailSearchActivity th = AppHost.expect(ThumbnailSearchActivity.class);
		android.widget.GridView g = th.findViewById(R.id.thumbnail_grid);
		System.out.println("== thumbs " + g.getAdapter().getCount());
		g.performItemClick(null, 1, 1);
		PresentationDisplayActivity d = AppHost.expect(PresentationDisplayActivity.class);
		System.out.println("DISPLAY " + texts(d.getWindow().getDecorView()));
	}

	@Test
	public void explore() throws Exception {
		HomeActivity home = AppHost.home("omar.reyes@example.com", "cedar77", false);
		System.out.println("WAIT " + AppHost.runUntil(() -> EventScribeApplication.getAccountDetails().isEventInfoDownloaded(), 60000));
		tapHome(home, 100, 100);
		MenuActivity m2 = AppHost.expect(MenuActivity.class);
		AppHost.runUntil(() -> m2.getListAdapter() != null, 5000);
		System.out.println("MENU2\n" + rows(m2.getListView()));
		clickRow(m2, "Presentations");
		MenuActivity m4 = AppHost.expect(MenuActivity.class);
		AppHost.runUntil(() -> m4.getListAdapter() != null, 5000);
		System.out.println("MENU4\n" + rows(m4.getListView()));
		clickRow(m4, "All Presentations");
		PresentationSearchActivity s = AppHost.expect(PresentationSearchActivity.class);
		AppHost.runUntil(() -> s.getListAdapter() != null, 5000);
		System.out.println("SEARCH0 count=" + s.getListAdapter().getCount()+"\n" + rows(s.getListView()));
		com.velnevio.ucar2014.db.EventScribeDatabase db = com.velnevio.ucar2014.db.EventScribeDatabase.getInstance(s);
		for (Object o : db.getPresentationDataDao().queryForAll()) { com.velnevio.ucar2014.dataset.PresentationData p = (com.velnevio.ucar2014.dataset.PresentationData) o; System.out.println("P " + p.getPresentationID()+" c="+p.getAppClientID()+" e="+p.getAppEventID()+" code="+p.getScheduleCode()+" t="+p.getPresentationTitle()+" sort="+p.getPresentationTitleSorting()); }
		System.out.println("ACC c=" + EventScribeApplication.getAccountDetails().getAppClientID()+" e="+EventScribeApplication.getAccountDetails().getAppEventID());
		AppHost.type(s, R.id.search_box, "MRI");
		AppHost.runUntil(() -> false, 1000);
		System.out.println("SEARCH0 MRI\n" + rows(s.getListView()));
		clickRow(s, "MRI");
		PresentationDisplayActivity d = AppHost.expect(PresentationDisplayActivity.class);
		System.out.println("DISPLAY " + texts(d.getWindow().getDecorView()));
		AppHost.runUntil(() -> false, 1500);
		System.out.println("DISPLAY " + texts(d.getWindow().getDecorView()));
		for (stub.EventServer.Request r : stub.EventServer.received("/")) System.out.println("REQ " + r.host + r.path + "?" + r.query);
	}
}
