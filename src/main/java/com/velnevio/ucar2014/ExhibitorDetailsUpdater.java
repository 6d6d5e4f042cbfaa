/*
 * Fills the exhibitor detail panel from the activity's selectedBooth and switches the screen from
 * the map to that panel. Every value is read from activity fields when it runs, so it must run
 * after selectedBooth is set. It must also run on the UI thread, because it changes views. The
 * three social link listeners it installs keep a reference to this updater and read selectedBooth
 * again when clicked.
 */
package com.velnevio.ucar2014;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.view.helpers.TextViewHelper;

final class ExhibitorDetailsUpdater implements Runnable {

	final ExhibitorMapActivity activity;

	ExhibitorDetailsUpdater(
			ExhibitorMapActivity exhibitormapactivity) {
		activity = exhibitormapactivity;
	}

	@Override
	public final void run() {
		activity.companyLogo.setVisibility(View.GONE);
		activity.exhibitorDataHolder.setVisibility(View.VISIBLE);
		activity.mapView.setVisibility(View.GONE);
		activity.loadCompanyLogo();
		activity.updateBookmarkIcon();
		activity.setBookmarkClickListener();
		// The long description is parsed as HTML, so its markup is rendered rather than shown as
		// text.
		activity.companyScrollableView.setText(Html.fromHtml(activity.selectedBooth.getCompanyDescriptionLong()));
		TextView nameView = activity.companyNameView;
		String companyName = activity.selectedBooth.getCompanyName();
		TextViewHelper.setTextOrVisibility(nameView, companyName, companyName, View.GONE);
		// The booth number line appears only when the config allows exhibitor booths and the
		// number passes the isEmptyOrZero check. It is shown as, for example, "Booth 12".
		if (EventScribeApplication.getConfigInfo().showExBooths() && !AppUtils2.isEmptyOrZero(activity.selectedBooth.getCompanyBoothNumber())) {
			activity.boothNumberView.setText((new StringBuilder("Booth ")).append(activity.selectedBooth.getCompanyBoothNumber()).toString());
			activity.boothNumberView.setVisibility(View.VISIBLE);
		} else {
			activity.boothNumberView.setVisibility(View.GONE);
		}
		TextView address1View = activity.companyAddress1View;
		String companyAddress1 = activity.selectedBooth.getCompanyAddress1();
		TextViewHelper.setTextOrVisibility(address1View, companyAddress1, companyAddress1, View.GONE);
		TextView address2View = activity.companyAddress2View;
		String companyAddress2 = activity.selectedBooth.getCompanyAddress2();
		TextViewHelper.setTextOrVisibility(address2View, companyAddress2, companyAddress2, View.GONE);
		TextView address3View = activity.companyAddress3View;
		String companyAddress3 = activity.selectedBooth.getCompanyAddress3();
		TextViewHelper.setTextOrVisibility(address3View, companyAddress3, companyAddress3, View.GONE);
		// Joins city and state with ", " only when both pass the check: "Austin" and "TX" give
		// "Austin, TX", state alone gives "TX", and neither gives an empty line.
		StringBuilder builder = new StringBuilder();
		if (!AppUtils2.isEmptyOrZero(activity.selectedBooth.getCompanyCity())) {
			builder.append(activity.selectedBooth.getCompanyCity());
		}
		if (!AppUtils2.isEmptyOrZero(activity.selectedBooth.getCompanyState())) {
			if (builder.length() == 0) {
				builder.append(activity.selectedBooth.getCompanyState());
			} else {
				builder.append((new StringBuilder(", ")).append(activity.selectedBooth.getCompanyState()).toString());
			}
		}
		activity.companyCityStateView.setText(builder.toString());
		// Email and phone are set as they are, with no visibility change, unlike the fields above.
		activity.companyEmailView.setText(activity.selectedBooth.getCompanyEmail());
		activity.companyPhoneView.setText(activity.selectedBooth.getCompanyTelephone());
		// hideLine stays true only when both logos and all three social links are absent; any one
		// present turns the divider on.
		boolean hideLine = true;
		if (AppUtils2.isNotEmpty(activity.selectedBooth.getExLogo1())) {
			activity.exhibitorLogo1.setVisibility(View.VISIBLE);
			activity.imageLoader.displayImage(activity.selectedBooth.getExLogo1(), activity.exhibitorLogo1);
			hideLine = false;
		} else {
			activity.exhibitorLogo1.setVisibility(View.GONE);
		}
		if (AppUtils2.isNotEmpty(activity.selectedBooth.getExLogo2())) {
			activity.exhibitorLogo2.setVisibility(View.VISIBLE);
			activity.imageLoader.displayImage(activity.selectedBooth.getExLogo2(), activity.exhibitorLogo2);
			hideLine = false;
		} else {
			activity.exhibitorLogo2.setVisibility(View.GONE);
		}
		if (AppUtils2.isNotEmpty(activity.selectedBooth.getCompanyFacebook())) {
			activity.facebookLink.setVisibility(View.VISIBLE);
			// Passing this rather than the URL means the link opens whatever booth is selected at
			// the time of the click.
			activity.facebookLink.setOnClickListener(new FacebookLinkClickListener(this));
			hideLine = false;
		} else {
			activity.facebookLink.setVisibility(View.GONE);
		}
		if (AppUtils2.isNotEmpty(activity.selectedBooth.getCompanyLinkedIn())) {
			activity.linkedInLink.setVisibility(View.VISIBLE);
			activity.linkedInLink
					.setOnClickListener(new LinkedInLinkClickListener(this));
			hideLine = false;
		} else {
			activity.linkedInLink.setVisibility(View.GONE);
		}
		if (AppUtils2.isNotEmpty(activity.selectedBooth.getCompanyTwitter())) {
			activity.twitterLink.setVisibility(View.VISIBLE);
			activity.twitterLink.setOnClickListener(new TwitterLinkClickListener(this));
			hideLine = false;
		} else {
			activity.twitterLink.setVisibility(View.GONE);
		}
		if (hideLine) {
			activity.findViewById(R.id.line).setVisibility(View.GONE);
		} else {
			activity.findViewById(R.id.line).setVisibility(View.VISIBLE);
		}
		// Footer icons are rebuilt last, after all detail views have been set.
		activity.buildFooterIcons();
	}
}
