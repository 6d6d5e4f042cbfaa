/*
 * Builds the icon buttons of item menus and chooses the click action for each icon type. A type
 * string is looked up in MenuIconMap for the image and passed through createClickListener, which
 * maps it to one of the package's listener classes or to null. createStatusIcon first swaps a
 * booth's bookmark or visited type for its filled variant, so image and listener match the booth's
 * current state.
 */
package com.velnevio.ucar2014.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.interfaces.IShareable;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.UiCompat;

public final class MenuItemFactory {
    /**
     * Creates a button that takes an equal share of a horizontal LinearLayout row. The type must
     * be a MenuIconMap key, since an absent key leaves getIconResource unboxing null and throwing
     * NullPointerException.
     */
    @SuppressLint("NewApi")
    public static final ImageView createIconButton(final Context context,
                                                   String type, final View.OnClickListener clickListener) {
        ImageButton imageButton = new ImageButton(context);
        imageButton.setImageResource(MenuIconMap.getIconResource(type));
        // Width and height are MATCH_PARENT with weight 1.0, so several buttons in one row split
        // the space evenly.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        imageButton.setLayoutParams(layoutParams);
        // Pixel padding of 5 on the left and right only; these are raw pixels, not
        // density-independent units.
        imageButton.setPadding(5, 0, 5, 0);

        imageButton.setClickable(true);
        imageButton.setOnClickListener(clickListener);
        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageButton.setAdjustViewBounds(true);
        // setBackground exists only from API 16, which is why the method carries the NewApi
        // suppression. Older devices use the deprecated setBackgroundDrawable with the same
        // selector drawable.
        if (UiCompat.isJellyBeanOrLater()) {
            imageButton.setBackground(context.getResources().getDrawable(
                    R.drawable.image_button_selection));
        } else {
            imageButton.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.image_button_selection));
        }
        return imageButton;
    }

    /**
     * Status icon for a booth: type "1" becomes "-1" when the booth is bookmarked, and "43"
     * becomes "-43" when it is visited. The swapped type drives both image and listener. For
     * example, "43" on a visited booth yields the green visited icon with a VisitedClickListener,
     * and any other type passes through unchanged. The booth must be non-null when the type is "1"
     * or "43".
     */
    public static final ImageView createStatusIcon(Context context,
                                                   String bookmarkedIconType, BoothData booth,
                                                   BookmarkListener bookmarkActions, RefreshListener refreshListener) {

        String icon = bookmarkedIconType;
        if ("1".equals(bookmarkedIconType) &&
                AppUtils2.isOne(booth.getBookmarked())) {
            icon = "-1";
        } else if ("43".equals(bookmarkedIconType) && AppUtils2.isOne(booth.getVisited())) {
            icon = "-43";
        }
        return createIconButton(
                context,
                icon,
                createClickListener(context, icon, null, booth, null, bookmarkActions, refreshListener,
                        null));
    }

	/**
	 * Returns null for any type without a branch, for the many empty branches, and for "6" when
	 * both presentation and poster are null. A null type throws NullPointerException at the first
	 * equals. The caller sets whatever is returned, null included, as the click listener.
	 */
	public static final View.OnClickListener createClickListener(
			final Context context, String type,
			final PresentationData presentation, final BoothData booth, final PosterData poster,
            final BookmarkListener bookmarkActions, final RefreshListener refreshListener,
            Conference conference) {
        View.OnClickListener onClickListener = null;
		// Both bookmark variants share one listener, since BookmarkClickListener picks the new
		// icon itself after toggling.
		if (type.equals("1") || type.equals("-1")) {
            onClickListener = new BookmarkClickListener(presentation,
                    bookmarkActions, booth, poster);
		}
        else if (type.equals("2")) {
            onClickListener = new PdfClickListener(context, presentation);
		}
        else if (type.equals("3")) {
            onClickListener = new HomeClickListener(context);
		}
        else if (type.equals("4")) {
		}
        else if (type.equals("5")) {
		}
        else if (type.equals("6")) {
			// The presentation takes priority over the poster when both are set.
			if (presentation != null) {
				onClickListener = createShareListener(context, presentation);
			} else if (poster != null) {
				onClickListener = createShareListener(context, poster);
			}
		}
        else if (type.equals("7")) {
			// Types 7, 46 and 47 all open speaker bios through the same helper.
			onClickListener = createSpeakerBiosListener(context, presentation,
					poster);
		}
        else if (type.equals("8") || type.equals("52")) {
            // Types 8 and 52 differ only in icon; both call showSlides with the given conference.
            onClickListener = new PresentationClickListener(context, presentation, conference);
		}
        else if (type.equals("9")) {
            onClickListener = new PosterClickListener(context, poster);
		}
        else if (type.equals("10")) {
            onClickListener = new BoothWebsiteClickListener(context, booth);
		}
        else if (type.equals("11")) {
		}
        else if (type.equals("12")) {
            onClickListener = new SponsorsClickListener(context);
		}
        else if (type.equals("13")) {
            onClickListener = new SocialClickListener(context);
		}
        else if (type.equals("14")) {
		}
        else if (type.equals("15")) {
            onClickListener = new SettingsClickListener(context);
		}
        else if (type.equals("16")) {
            onClickListener = new ScanQrClickListener(context);
		}
        else if (type.equals("17")) {
            onClickListener = new RateAppClickListener(context);
		}
        else if (type.equals("18")) {
		}
        else if (type.equals("19")) {
		}
        else if (type.equals("20")) {
            onClickListener = new MapsClickListener(context);
		}
        else if (type.equals("21")) {
            // Unlike the empty branches, type 21 gets a listener that does nothing instead of
            // null.
            onClickListener = new NoOpClickListener();
		}
        else if (type.equals("22")) {
		}
        else if (type.equals("23")) {
		}
        else if (type.equals("24")) {
            onClickListener = new DownloadPresentationsClickListener(context);
		}
        else if (type.equals("25")) {
            onClickListener = new DownloadPostersClickListener(context);
		}
        else if (type.equals("26")) {
            onClickListener = new DataSyncClickListener(context);
		}
        else if (type.equals("27")) {
		}
        else if (type.equals("28")) {
            onClickListener = new AtAGlanceClickListener(context);
		}
        else if (type.equals("29")) {
		}
        else if (type.equals("30")) {
            onClickListener = new AboutAppClickListener(context);
		}
        else if (type.equals("31")) {
		}
        else if (type.equals("32")) {
		}
        else if (type.equals("33")) {
            onClickListener = new RightNowClickListener(context);
		}
        else if (type.equals("34")) {
		}
        else if (type.equals("35")) {
		}
        else if (type.equals("36")) {
		}
        else if (type.equals("37")) {
		}
        else if (type.equals("38")) {
		}
        else if (type.equals("39")) {
            onClickListener = new AddContactClickListener(context);
		}
        else if (type.equals("40")) {
		}
        else if (type.equals("41")) {
		}
        else if (type.equals("42")) {
		}
        else if (type.equals("43") || type.equals("-43")) {
            // Shared by the plain and green visited icons; VisitedClickListener receives the
            // bookmark callbacks and the booth.
            onClickListener = new VisitedClickListener(bookmarkActions, booth);
		}
        else if (type.equals("44")) {
            onClickListener = new FindBoothClickListener(refreshListener);
		}
        else if (type.equals("45")) {
            onClickListener = new AskQuestionClickListener(context, poster);
		}
        else if (type.equals("46")) {
			onClickListener = createSpeakerBiosListener(context, presentation,
					poster);
		}
        else if (type.equals("47")) {
			onClickListener = createSpeakerBiosListener(context, presentation,
					poster);
		}
        else if (type.equals("48")) {
            onClickListener = new GetSlidesClickListener(context, presentation, conference);
		}
        else if (type.equals("49")) {
		}
        else if (type.equals("50")) {
		}
        else if (type.equals("51")) {
            onClickListener = new MySummaryClickListener(context);
		}
        else if (type.equals("53")) {
            onClickListener = new MaterialsClickListener(context, presentation);
		}
        else if (type.equals("54")) {
            onClickListener = new VideoClickListener(context, presentation);
		}
        return onClickListener;
	}

	/**
	 * Accepts either a presentation or a poster, both passed here as IShareable.
	 */
	private static final View.OnClickListener createShareListener(
			final Context context, final IShareable shareable) {
        return new ShareClickListener(context, shareable);
    }

	/**
	 * The argument order differs here: SpeakerBiosClickListener takes the presentation before the
	 * context.
	 */
	private static final View.OnClickListener createSpeakerBiosListener(
			final Context context, final PresentationData presentation,
			final PosterData poster) {
        return new SpeakerBiosClickListener(presentation, context, poster);
    }
}
