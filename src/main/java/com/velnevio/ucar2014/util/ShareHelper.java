package com.velnevio.ucar2014.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ShareHelper {
	
	
	/**
	 * Takes a String and passes it to a new Intent that is then launched to pick an avenue to share the information.
	 * @param context The Context used to start the chooser.
	 * @param subject A String subject for the message.
	 * @param message The String to be sent.
	 * @param emails An array of email recipients.
	 */
	public static void shareText(final Context context, final String subject, final String message, final String[] emails) {
		// Null subject, message or emails are simply left out of the intent.
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		if (emails != null)
			shareIntent.putExtra(Intent.EXTRA_EMAIL, emails);
		if (subject != null)
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		if (message != null)
			shareIntent.putExtra(Intent.EXTRA_TEXT, message);
		context.startActivity(Intent.createChooser(shareIntent, null));
	}
	
	
	/**
	 * Saves an image as a JPEG in the public Pictures folder and launches a chooser to share it.
	 * @param activity The Activity used to start the chooser.
	 * @param subject A String subject for the message.
	 * @param message A String message.
	 * @param emails An array of email recipients.
	 * @param jpegPath The path of the image to be sent.
	 * @param photoName The file name for the saved JPEG.
	 */
	public static void emailJpeg(Activity activity, String subject, String message, String[] emails, String jpegPath, String photoName) {
		FileOutputStream out = null;
		// FileOutputStream overwrites any existing file with the same photoName.
		File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File file = new File(root, photoName);
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(jpegPath);
			if (bitmap == null) {
				throw new IOException("Unable to decode image: " + jpegPath);
			}
			out = new FileOutputStream(file);
			// Saved at JPEG quality 90.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			// Scanning registers the file with the media store so other apps can see it.
			MediaScannerConnection.scanFile(activity, new String[] { file.toString() }, null, new ScanCompletedListener());
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			if (message != null) {
				share.putExtra(android.content.Intent.EXTRA_TEXT, message);
			}
			if (emails != null) {
				share.putExtra(android.content.Intent.EXTRA_EMAIL, emails);
			}
			share.setType("image/jpeg");
			share.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(file));
			activity.startActivity(Intent.createChooser(share, "Email Info"));
		} catch (IOException e) {
			// Only an IOException shows this toast.
			Toast.makeText(activity, "There was an issue attaching image to email.", Toast.LENGTH_LONG).show();
		} finally {
			// The stream is closed whatever happens, and errors while closing are ignored.
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
