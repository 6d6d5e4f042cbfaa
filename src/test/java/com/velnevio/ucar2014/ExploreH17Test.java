package com.velnevio.ucar2014;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.ucar2014.util.ScanResultHandler;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExploreH17Test {
	static void dump(View v, String ind) {
		String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
		String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
		System.out.println(ind + v.getClass().getSimpleName() + " " + id + t + (v.isShown() ? "" : " (hidden)"));
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}

	@Test
	public void explore() throws Exception {
		HomeActivity home = AppHost.home(People.OMAR, People.OMAR_PW, false);
		People.settle();
		AppHost.runUntil(() -> EventScribeApplication.getAccountDetails().isNewsDownloaded(), 30000);
		System.out.println("tasks dl " + EventScribeApplication.getAccountDetails().isTasksDownloaded());
		HomeTest.footer(home, 3).performClick();
		MenuActivity menu = AppHost.expect(MenuActivity.class);
		People.clickRow(menu, "Photos");
		Activity photos = AppHost.expect(PhotoSearchActivity.class);
		File f = File.createTempFile("photo", ".jpg");
		Files.write(f.toPath(), new byte[300000]);
		ScanResultHandler.pendingImageUri = Uri.fromFile(f);
		shadowOf(photos).receiveResult(new Intent("android.media.action.IMAGE_CAPTURE"), Activity.RESULT_OK, new Intent());
		AppHost.runUntil(() -> true, 0);
		System.out.println("photos " + People.db().getPhotoDataDao().queryForAll().size() + " toast " + ShadowToast.getTextOfLatestToast());
		dump(photos.getWindow().getDecorView(), "");

		HomeActivity h2 = HomeTest.reopen("screen,news", "screen,tasks");
		HomeTest.footer(h2, 0).performClick();
		Activity news = AppHost.expect(com.velnevio.ucar2014.news.NewsSearchActivity.class);
		dump(news.getWindow().getDecorView(), "");
		HomeTest.footer(h2, 1).performClick();
		Activity tasks = AppHost.expect(com.velnevio.ucar2014.tasks2.TaskSearchActivity.class);
		AppHost.runUntil(() -> false, 500);
		dump(tasks.getWindow().getDecorView(), "");
	}
}
