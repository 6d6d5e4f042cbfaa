/*
 * Emails a speaker through the bio screen's share helper as "Email Share". The subject is the
 * presenter's full name. The HTML body holds the name, the biography in italics and the stored
 * short link, converted with Html.fromHtml.
 */
package com.velnevio.ucar2014;

import android.content.Intent;
import android.text.Html;
import android.view.View;

final class SpeakerBioEmailListener implements View.OnClickListener
{
	final SpeakerBio	bio;

	SpeakerBioEmailListener(SpeakerBio bio)
	{
		this.bio = bio;
	}

	public final void onClick(View v)
	{
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, bio.presenterData.getPresenterFullName());
		intent.putExtra(android.content.Intent.EXTRA_TEXT, android.text.Html
				.fromHtml("<body><p><b><center>" + bio.presenterData.getPresenterFullName() + "</center></b></p><p><i>"
				+ bio.presenterData.getPresenterBiography()
				+ "</i></p>" + "<p><a href=\"" + bio.presenterData.getBitly() + "\">"
				+ bio.presenterData.getBitly() + "</a></p></body>"));
		intent.setType("text/html");
		bio.shareSpeaker(null, intent, "Email Share", false);
	}
}
