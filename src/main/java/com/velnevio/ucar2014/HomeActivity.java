/*
 * Builds the event app's home screen: a full-size menu image whose touches are matched against
 * rectangular hit areas, a footer row of submenu buttons read from config strings, and a sponsor
 * image that rotates on each resume. onCreate starts the analytics service, plays the intro audio
 * at most once per client and event, computes the hit areas for the current orientation and screen
 * class, builds the footer buttons and loads the menu image. The hit-area fields must be set in
 * onCreate before a touch reaches handleMenuTouch. onResume then refreshes the unread badge
 * created by a "messages" submenu entry and shows the next sponsor.
 */
package com.velnevio.ucar2014;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.query.UnviewedCountQueries;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.velnevio.ucar2014.news.NewsSearchActivity;
import com.velnevio.ucar2014.slides.MenuButtonBounds;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.DeviceFeatures;
import com.velnevio.ucar2014.util.Navigator;
import com.velnevio.ucar2014.util.UiCompat;
import com.velnevio.ucar2014.util.UserPrefs;
import com.velnevio.ucar2014.service.Analytics;
import com.velnevio.ucar2014.service.IntroAudioService;
import com.velnevio.ucar2014.tasks2.TaskSearchActivity;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

@SuppressLint("NewApi")
public class HomeActivity extends BaseFlaggedScreen {

	/**
	 * Static, so the rotation position is shared by every instance of this screen and survives the
	 * activity being recreated within the same process; each onResume advances it by one.
	 */
	private static int sponsorRotation = 0;

	/**
	 * Filled in onCreate for the current orientation and screen class; handleMenuTouch
	 * dereferences them without a null check, so they stay null until onCreate has run.
	 */
	MenuButtonBounds presentationsHit = null;
	MenuButtonBounds postersHit = null;
	MenuButtonBounds eventInfoHit = null;
	MenuButtonBounds attendeesHit = null;
	MenuButtonBounds exhibitorsHit = null;
	MenuButtonBounds socialHit = null;
	MenuButtonBounds websiteHit = null;
	MenuButtonBounds audioHit = null;
	/**
	 * Footer entries built by createSubmenuView; each stays null when its config string has fewer
	 * than two fields or names no buildable entry, and all stay null when the footer is hidden.
	 */
	View submenuSpot1 = null;
	View submenuSpot2 = null;
	View submenuSpot3 = null;
	View submenuSpot4 = null;
	View submenuSpot5 = null;
	ImageView sponsorImage = null;
	/**
	 * Set only when a "messages" submenu entry is built; if two spots are "messages", the later
	 * one overwrites it and only that badge is updated in onResume.
	 */
	TextView unreadCountView = null;

	ImageView backgroundImage = null;

	void openTasks() {
		startActivity(new Intent(this, TaskSearchActivity.class));
	}

	/**
	 * Dispatches a touch on the home menu image to the area it falls in.
	 */
	void handleMenuTouch(float x, float y) {
		// The branches are tested in order and the first match wins, so where areas overlap the
		// earlier section takes the touch; an area whose feature flag is off is skipped and the
		// touch falls through to later checks.
		if (EventScribeApplication.getConfigInfo().hasPresentations() && presentationsHit.contains(x, y)) {
			Navigator.openMenu(this, 2, false);
		} else if (EventScribeApplication.getConfigInfo().hasPosters() && postersHit.contains(x, y)) {
			Navigator.openMenu(this, 3, false);
		} else if (eventInfoHit.contains(x, y)) {
			startActivity(new Intent(this, EventInfoActivity.class));
		} else if ((EventScribeApplication.getConfigInfo().showSpeakerBios()
				|| EventScribeApplication.getConfigInfo().hasPosters()
				|| EventScribeApplication.getConfigInfo().hasAttendees()
				|| EventScribeApplication.getConfigInfo().hasAppUsers())
				&& attendeesHit.contains(x, y)) {
			// Opens a single list directly when exactly one kind of people data applies, otherwise
			// the menu. For example, bios and presentations on with posters, attendees and app
			// users off opens speakers; posters and attendees both on reaches the else branch.
			ConfigInfo config = EventScribeApplication.getConfigInfo();
			if (config.showSpeakerBios() && config.hasPresentations() && !config.hasPosters()
					&& !config.hasAttendees() && !config.hasAppUsers()) {
				Navigator.openBrowseSpeakers(this);
			} else if (config.hasPosters() && !config.hasAttendees()
					&& (!config.showSpeakerBios() || !config.hasPresentations()) && !config.hasAppUsers()) {
				Navigator.openBrowsePosterSpeakers(this);
			} else if (config.hasAttendees() && !config.hasPosters()
					&& (!config.showSpeakerBios() || !config.hasPresentations()) && !config.hasAppUsers()) {
				Navigator.openAttendeeSearch(this);
			} else {
				Navigator.openMenu(this, 1, false);
			}
		} else if (EventScribeApplication.getConfigInfo().hasExhibitors() && exhibitorsHit.contains(x, y)) {
			gotoExhibitors(null);
		} else if (EventScribeApplication.getConfigInfo().hasSocial() && socialHit.contains(x, y)) {
			gotoSocial(null);
		} else if (websiteHit.contains(x, y)) {
			// The launcher URL format is filled with account key, event ID and client ID in that
			// order, so the placeholders in the format string must follow that order.
			Navigator.gotoWebsite(this,
					Uri.parse(String.format(AppUtils.summaryLauncherUrl,
							getAccountDetails().getAccountKey(),
							getAccountDetails().getAccountEventID(),
							getAccountDetails().getAccountClientID())));
		} else if (EventScribeApplication.getConfigInfo().showAudio() && audioHit.contains(x, y)) {
			gotoAudio(null);
		}
	}

	void openNews() {
		startActivity(new Intent(this, NewsSearchActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The analytics service receives the current account, config and settings objects as
		// intent extras and is started through the application context rather than the activity.
		Context appContext = this.getApplicationContext();
		Intent intent = new Intent(appContext, Analytics.class);
		intent.putExtra("accountDetails", EventScribeApplication.getAccountDetails());
		intent.putExtra("configInfo", EventScribeApplication.getConfigInfo());
		intent.putExtra("settingsInfo", EventScribeApplication.getSettingsInfo());
		appContext.startService(intent);
		
		// The preference key joins client ID, "audioPlayed" and event ID, so each event keeps its
		// own flag; audio plays only when the stored value equals "-1", and writing "audioPlayed"
		// right after starting it makes later launches skip it.
		if (AppUtils2.isNotEmpty(getConfigInfo().getAudioIntro()) && "-1".equals(UserPrefs.getPreference(getConference().getClientId()+"audioPlayed"+getConference().getEventId()))) {
			Intent introAudio = new Intent(getApplicationContext(),
					IntroAudioService.class);
			introAudio.putExtra(IntroAudioService.EXTRA_INTRO, IntroAudioService.EXTRA_INTRO);
			startService(introAudio);
			UserPrefs.putPreference(getConference().getClientId()+"audioPlayed"+getConference().getEventId(),"audioPlayed");
			
		}

		int orientation = getResources().getConfiguration().orientation;
		// The fullscreen flag is set before setContentView so the layout is inflated into the
		// full-screen window.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		setContentView(R.layout.home);

		// Set the hit areas for navigation
		orientation = getResources().getConfiguration().orientation;
		// Hit areas are picked per orientation and screen class so that they line up with the menu
		// image, which getMenuPath also picks by orientation.
		String screenClass = AppUtils2.getScreenClass();
		presentationsHit = MenuButtonBounds.forPresentations(orientation,
				screenClass);
		postersHit = MenuButtonBounds.forPosters(orientation, screenClass);
		exhibitorsHit = MenuButtonBounds.forExhibitors(orientation,
				screenClass);
		websiteHit = MenuButtonBounds.forWebsite(orientation, screenClass);
		eventInfoHit = MenuButtonBounds.forEventInfo(orientation, screenClass);
		socialHit = MenuButtonBounds.forSocial(orientation, screenClass);
		audioHit = MenuButtonBounds.forAudio(orientation, screenClass);
		attendeesHit = MenuButtonBounds.forAttendees(orientation, screenClass);

		// Landscape on a screen that is not extra-large hides the footer and builds no submenu
		// views, so unreadCountView stays null and onResume skips the badge.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
				!getResources().getBoolean(R.bool.isxl)) {
			findViewById(R.id.home_footer)
					.setVisibility(View.GONE);
		} else {
			LinearLayout icons = (LinearLayout) findViewById(R.id.home_icons);

			submenuSpot1 = createSubmenuView(getConfigInfo()
					.getSubmenuSpot1());
			submenuSpot2 = createSubmenuView(getConfigInfo()
					.getSubmenuSpot2());
			submenuSpot3 = createSubmenuView(getConfigInfo()
					.getSubmenuSpot3());
			submenuSpot4 = createSubmenuView(getConfigInfo()
					.getSubmenuSpot4());
			submenuSpot5 = createSubmenuView(getConfigInfo()
					.getSubmenuSpot5());

			// Spots are added in order one to five, which fixes their left-to-right order; null
			// spots are skipped, so the remaining buttons share the row.
			if (submenuSpot1 != null) {
				icons.addView(submenuSpot1);
			}
			if (submenuSpot2 != null) {
				icons.addView(submenuSpot2);
			}
			if (submenuSpot3 != null) {
				icons.addView(submenuSpot3);
			}
			if (submenuSpot4 != null) {
				icons.addView(submenuSpot4);
			}
			if (submenuSpot5 != null) {
				icons.addView(submenuSpot5);
			}
			
		}

		// INVISIBLE rather than GONE keeps the profile button's space in the layout.
		if (!getConfigInfo().hasAppUsers()) {
			findViewById(R.id.my_profile)
					.setVisibility(View.INVISIBLE);
		}

		// The QR button is removed unless the config value passes AppUtils2.isOne and the device
		// reports a camera.
		if (!AppUtils2.isOne(getConfigInfo().getPosterQRscanner())
				|| !DeviceFeatures.hasCamera()) {
			findViewById(R.id.qr).setVisibility(
					View.GONE);
		}

		backgroundImage = (ImageView) findViewById(R.id.lillypads);
		// A cached copy is decoded synchronously so the menu appears at once; only when it is
		// absent does the loader fetch it asynchronously.
		File cachedImage = com.nostra13.universalimageloader.core.assist.DiscCacheUtil
				.findInCache(getMenuPath(), imageLoader.getDiscCache());
		if (cachedImage != null && cachedImage.exists()) {
			Bitmap bmp = BitmapFactory.decodeFile(cachedImage.getAbsolutePath());
			backgroundImage.setImageBitmap(bmp);
		} else {
			imageLoader.displayImage(getMenuPath(), backgroundImage);
		}
		backgroundImage.setOnTouchListener(touchListener);
	}

	/**
	 * Created during construction, before onCreate, and attached to the menu image at the end of
	 * onCreate.
	 */
	private View.OnTouchListener touchListener = new HomeTouchListener(this);

	@Override
	public void onResume() {
		super.onResume();

		// The count is queried only when app users or notifications are enabled; otherwise it
		// stays 0 and the badge is hidden, while a count of 3 shows the text "3".
		if (unreadCountView != null) {
			int count = 0;
			if (getConfigInfo().hasAppUsers() || getConfigInfo().hasNotifications()) {
				count = UnviewedCountQueries.countUnviewed(dbHelper, getConference());
			}
			if (count > 0) {
				unreadCountView.setVisibility(View.VISIBLE);
				unreadCountView.setText(count + "");
			} else {
				unreadCountView.setVisibility(View.GONE);
			}
		}

		// Nothing rotates unless the first sponsor is configured. The modulo picks sponsor 1, 2, 3
		// on the first three resumes and sponsor 1 again on the fourth.
		if (AppUtils2.isNotEmpty(getConfigInfo().getSponsor1())) {
			sponsorImage = (ImageView) findViewById(R.id.sponsor);
			// Rotate the sponsor image.
			String[] sponsorParts = null;
			switch (sponsorRotation++ % 3) {
			case 0:
				sponsorParts = getConfigInfo().getSponsor1()
						.split(",");
				break;
			case 1:
				sponsorParts = getConfigInfo().getSponsor2()
						.split(",");
				break;
			case 2:
				sponsorParts = getConfigInfo().getSponsor3()
						.split(",");
				break;
			default:
				break;
			}

			// The third field (index 2) is the image file name; with fewer fields the method
			// returns, leaving the image and click handler of the previous resume in place.
			if (sponsorParts.length < 3) {
				// Did not have an image.
				return;
			}

			// The URL is the fixed upload folder with the sponsor's file name appended unchanged.
			String sponsorUrl = "http://www.conference-media.example/upload/app/sponsors/" + sponsorParts[2];
			// The view is reset before loading so the previous sponsor does not stay visible while
			// the next one loads; the image is disk-cached and not scaled by the loader.
			imageLoader.displayImage(sponsorUrl, sponsorImage,
					new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheOnDisc()
							.resetViewBeforeLoading()
							.imageScaleType(ImageScaleType.NONE)
							.build(), new HomeImageLoadListener(this));

			// The click listener receives the whole split value, not just the image name.
			sponsorImage.setOnClickListener(new LinkClickListener(this, sponsorParts));
		}
	}

	@Override
	public final boolean hasBanner() {
		return true;
	}

	/**
	 * The same path is used for both the cache lookup and the network load in onCreate, so the two
	 * must agree on orientation.
	 */
	private String getMenuPath() {
		boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		return isLandscape ? getAppInfo().getLandMenu() : getAppInfo().getPortMenu();
	}

	/**
	 * Creates a View for the sub menu from one of the submenu spot values.
	 * 
	 * The value is a comma separated string where the first field (0) names the
	 * kind of entry and the second (1) the button/link to show in the home screen region.
	 * 
	 * @param subMenuString
	 *            the submenu spot value
	 */
	private View createSubmenuView(String subMenuString) {
		// Field 0 "screen" picks a built-in screen by field 1, with unknown names falling back to
		// the rate-app button. Other kinds are chosen mostly by field 1: "download" needs a fourth
		// field of "slides" or "posters", and "external" reads a third field. For example,
		// "screen,settings" gives the settings button, and a value with field 1 "download" and
		// field 3 "slides" gives the download-presentations button.
		String[] subMenuParts = subMenuString.split(",");

		View buttonView = null;
		if (subMenuParts.length < 2) {
			return buttonView;
		}

		if (subMenuParts[0].equals("screen")) {
			if (subMenuParts[1].equals("settings")) {
				buttonView = createMenuButton(R.drawable.menu2iconsettings,
						new SettingsClickListener(this));
			} else if (subMenuParts[1].equals("sponsors")) {
				buttonView = createMenuButton(R.drawable.menu2iconsponsors,
						new SponsorsClickListener(this));
			} else if (subMenuParts[1].equals("social")) {
				buttonView = createMenuButton(R.drawable.menu2iconsocial,
						new SocialClickListener(this));
			} else if (subMenuParts[1].equals("photos")) {
				buttonView = createMenuButton(R.drawable.menu2iconphotos,
						new PhotosClickListener(this));
			} else if (subMenuParts[1].equals("twitter")) {
				buttonView = createMenuButton(R.drawable.menu2icontwitter,
						new TwitterPageClickListener(this));
			} else if (subMenuParts[1].equals("facebook")) {
				buttonView = createMenuButton(R.drawable.menu2iconsocial,
						new FacebookPageClickListener(this));
			} else if (subMenuParts[1].equals("messages")) {
				// The alert layout is inflated instead of a plain button because it carries the
				// unread badge, whose view is kept for onResume.
				buttonView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert, null);
				buttonView.setOnClickListener(new MessagesClickListener(this));
				buttonView.setPadding(5, 0, 5, 0);
				buttonView.setClickable(true);
				buttonView.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
						1.0f));
				unreadCountView = (TextView) buttonView
						.findViewById(R.id.unread_count);
				ImageView v = (ImageView) buttonView.findViewById(R.id.alert);
				// setBackground exists from Jelly Bean on; older devices use the deprecated
				// setBackgroundDrawable.
				if (UiCompat.isJellyBeanOrLater()) {
					v.setBackground(getResources().getDrawable(
							R.drawable.image_button_selection));
				} else {
					v.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.image_button_selection));
				}
			} else if (subMenuParts[1].equals("ataglance")) {
				buttonView = createMenuButton(R.drawable.menu2iconataglance,
						new ShowDialogClickListener(this));
			} else if (subMenuParts[1].equals("maps")) {
				buttonView = createMenuButton(R.drawable.menu2iconmaps,
						new ContactClickListener(this));
			} else if (subMenuParts[1].equals("tasks")) {
				buttonView = createMenuButton(
						R.drawable.menu2iconscavengerhunt,
						new HomeReloadClickListener(this));
			} else if (subMenuParts[1].equals("news")) {
				buttonView = createMenuButton(R.drawable.menu2news,
						new HomeUpdateClickListener(this));
			}
			else {
				buttonView = createMenuButton(R.drawable.menu2iconrateapp,
						new RateAppButtonClickListener(this));
			}

		} else {
			// Unlike the other checks, this one is reached only for kinds other than "screen".
			if (subMenuParts[1].equals("download")) {
				if (subMenuParts.length < 4) {
					return buttonView;
				}

				// Any other fourth field leaves buttonView null, so no button is added for that
				// spot.
				if (subMenuParts[3].equals("slides")) {
					buttonView = createMenuButton(
							R.drawable.menu2icondlpresentations,
							new DownloadPresentationsClickListener(this));
				} else if (subMenuParts[3].equals("posters")) {
					buttonView = createMenuButton(R.drawable.menu2icondlposters,
							new DownloadPostersClickListener(this));
				}
			} else if (subMenuParts[1].equals("datasynch")) {
				buttonView = createMenuButton(R.drawable.menu2icondatasync,
						new SyncDataClickListener(this));
			} else if (subMenuParts[1].equals("snapshot")) {
				buttonView = createMenuButton(R.drawable.menu2iconwebsite,
						new EventWebsiteClickListener(this));
			} else if (subMenuParts[0].equals("evaluation")) {
				buttonView = createMenuButton(R.drawable.menu2iconevaluation,
						new MagnetLinkClickListener(this, subMenuParts));
			} else if (subMenuParts[1].equals("external")) {
				// The third field selects the icon: this exact name gives the evaluation icon with
				// the external-link handler; anything else gives the website icon with the
				// web-link handler.
				if (subMenuParts[2].equals("Menu2iconEvaluation")) {
					buttonView = createMenuButton(
							R.drawable.menu2iconevaluation, new ExternalLinkClickListener(
									this, subMenuParts));
				} else {
					buttonView = createMenuButton(R.drawable.menu2iconwebsite,
							new WebLinkClickListener(this, subMenuParts));
				}
			} else if (subMenuParts[1].equals("internal")) {
				buttonView = createMenuButton(R.drawable.menu2iconwebsite,
						new InternalLinkClickListener(this, subMenuParts));
			} else if (subMenuParts[1].equals("messages")) {
				buttonView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert, null);
				buttonView
						.setOnClickListener(new MessagesButtonClickListener(
								this));
				buttonView.setPadding(5, 0, 5, 0);
				buttonView.setClickable(true);
				buttonView.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
						1.0f));
				unreadCountView = (TextView) buttonView
						.findViewById(R.id.unread_count);
				ImageView v = (ImageView) buttonView.findViewById(R.id.alert);
				if (UiCompat.isJellyBeanOrLater()) {
					v.setBackground(getResources().getDrawable(
							R.drawable.image_button_selection));
				} else {
					v.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.image_button_selection));
				}
			} else if (subMenuParts[1].equals("scan")) {
				buttonView = createMenuButton(R.drawable.menu2iconscancode,
						new ScanQrClickListener(this));
			} else if (subMenuParts[1].equals("tasks")) {
				buttonView = createMenuButton(
						R.drawable.menu2iconscavengerhunt,
						new HomeActionClickListener(this));
			} else {
				// Any unmatched field 1 falls back to the rate-app button.
				buttonView = createMenuButton(R.drawable.menu2iconrateapp,
						new RateAppLinkClickListener(this));
			}
		}
		return buttonView;
	}

	/**
	 * Create a <code>ImageButton</code> using the given drawable as the image.
	 * 
	 * @param drawable
	 *            Drawable ID
	 * @param listener
	 *            Listener containing the button function
	 * @return <code>ImageButton</code>
	 */
	private ImageView createMenuButton(int drawable,
			View.OnClickListener listener) {
		// MATCH_PARENT with weight 1.0 makes every footer button take an equal share of the row;
		// FIT_CENTER with adjusted view bounds keeps the icon's aspect ratio.
		ImageButton ib = new ImageButton(this);

		ib.setImageResource(drawable);
		ib.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1.0f));
		ib.setPadding(5, 0, 5, 0);
		ib.setClickable(true);
		ib.setOnClickListener(listener);
		ib.setScaleType(ScaleType.FIT_CENTER);
		ib.setAdjustViewBounds(true);

		if (UiCompat.isJellyBeanOrLater()) {
			ib.setBackground(getResources().getDrawable(
					R.drawable.image_button_selection));
		} else {
			ib.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.image_button_selection));
		}
		return ib;
	}

	// Icon handlers
	public void gotoSettings(View view) {
		Navigator.openSettings(this, 0);
	}

	public void gotoAudio(View view) {
		// Only the exact access level "Basic" is refused; every other value opens the audio menu.
		if (getAccountDetails().getAccountAccessLevel().equals("Basic")) {
			Toast.makeText(HomeActivity.this,
					"You do not have access to audio", Toast.LENGTH_LONG)
					.show();
		} else {
			Navigator.openMenu(this, 16, false);
		}
	}

	public void downloadAllPresentations(View v) {
		// Slide downloads are refused until event information is marked downloaded.
		if (getAccountDetails().isEventInfoDownloaded() == false) {
			Toast.makeText(
					HomeActivity.this,
					"Event Information is still being downloaded.  Please be patient.",
					Toast.LENGTH_LONG).show();
		} else {
			Navigator.startImageDownload(this);
		}
	}

	public void downloadAllPosters(View v) {
		// Poster downloads wait on the posters-downloaded flag but show the same event-information
		// message.
		if (getAccountDetails().isPostersDownloaded() == false) {
			Toast.makeText(
					HomeActivity.this,
					"Event Information is still being downloaded.  Please be patient.",
					Toast.LENGTH_LONG).show();
		} else {
			Navigator.startImageDownloadAll(this);
		}
	}

	@Override
	public void scanQR(View v) {
		// Only works if account details have been downloaded
		if (getAccountDetails().isEventInfoDownloaded() == false) {
			Toast.makeText(
					HomeActivity.this,
					"Event Information is still being downloaded.  Please be patient.",
					Toast.LENGTH_LONG).show();
		} else {
			Navigator.scanQR(this);
		}
	}

	public void synchData(View view) {
		// The update runs in a service on the application context, so it continues after this
		// screen closes.
		Navigator.startEventInfoService(getApplicationContext(), -1, getConference());
		Toast.makeText(this, "Event Data is being updated in the background.",
				Toast.LENGTH_LONG).show();
	}

	public void editMyProfile(View view) {
		Navigator.openAttendeeProfile(this);
	}

	public void gotoSocial(View view) {
		Navigator.openMenu(this, 14, false);
	}

	public void gotoPhotos(View view) {
		// Opens the same menu as gotoSocial.
		Navigator.openMenu(this, 14, false);
	}

	public void gotoTwitter(View view) {
		gotoUrl(getConfigInfo().getTwitterURL());
	}

	public void gotoFacebook(View view) {
		gotoUrl(getConfigInfo().getFacebookURL());
	}

	/**
	 * Opens the given URL.
	 * 
	 * @param url
	 */
	public final void gotoUrl(String url) {
		Navigator.openWebview(this, url);
	}

	public void gotoExhibitors(View view) {
		ConfigInfo config = EventScribeApplication.getConfigInfo();
		// The exhibitor map is shown only when a map image is configured and the resource flag
		// allows it; otherwise categories when enabled, else the exhibitor list.
		if (AppUtils2.isNotEmpty(config.getExMapImage())
				&& EventScribeApplication.getInstance().getResources()
						.getBoolean(R.bool.showExhibitorMap)) {
			// Go to exhibitor map, skip categories
			startActivity(new Intent(this, ExhibitorMapActivity.class));

		} else if (config.showExCats()) {
			// Go to exhibitor categories list.
			Navigator.openMenu(this, 5, false);

		} else {
			// Go straight to the exhibitor list.
			Navigator.searchBooths(this, 2, null);
		}
	}

	public void rateApp(View view) {
		Navigator.openAppStore(this, getPackageName());
	}

	public void gotoWebsite(String url) {
		Navigator.gotoWebsite(this, Uri.parse(url));
	}

	public void gotoSponsors(View view) {
		Navigator.openSponsors(this);
	}

	public void gotoMessages(View view) {
		ConfigInfo config = EventScribeApplication.getConfigInfo();
		// The same condition gates the unread count in onResume.
		if (config.hasAppUsers() || config.hasNotifications()) {
			startActivity(new Intent(HomeActivity.this,
					MessageSearchActivity.class));
		} else {
			Toast.makeText(this, "Alerts are not turned on for this event.",
					Toast.LENGTH_LONG).show();
		}

	}
}
