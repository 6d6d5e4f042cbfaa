/*
 * Sends one slide note to the notes endpoint as a hand-built multipart/form-data POST: the account
 * and note fields first, then a PNG drawn from the note's stored coordinate rows. uploadNotes
 * writes each text part through writeFormField, fetches the rows with queryNotes, draws them onto
 * a transparent bitmap sized from the slide, streams the PNG, closes the body and reads the
 * response. It returns true only when all of that succeeds; any exception outside the image step
 * yields false, while a failed image step only leaves the file part short or empty.
 */
package com.velnevio.ucar2014.remote;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.velnevio.ucar2014.dataset.CoordsData;
import com.velnevio.ucar2014.dataset.NotesData;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.Highlights;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLException;
import java.util.List;

public final class NotesUploader
{

	/**
	 * Parts are separated by "--" plus BOUNDARY, and the body ends with "--", BOUNDARY, "--";
	 * BOUNDARY must match the one announced in the Content-Type header.
	 */
	static String LINE_BREAK = "\r\n";
	static String DASHES = "--";
	static String BOUNDARY = "14737809831466499882746641449";

	/**
	 * Writes one part: the disposition header, a blank line, the value as UTF-8 bytes, then a line
	 * break and the next boundary line, so each field also opens the part after it. A null text
	 * throws NullPointerException from getBytes.
	 */
	private static void writeFormField(DataOutputStream out, String fieldName, String text) throws IOException
	{
		out.writeBytes("Content-Disposition: form-data; name=" + '\"' + fieldName + '\"');
		out.writeBytes(LINE_BREAK);
		out.writeBytes(LINE_BREAK);
		out.write(text.getBytes("UTF-8"));
		out.writeBytes(LINE_BREAK);
		out.writeBytes(DASHES + BOUNDARY + LINE_BREAK);
	}

	/**
	 * Returns true once the body is sent and the response fully read, false on any exception; the
	 * finally block disconnects in every case.
	 */
	public static boolean uploadNotes(EventScribeDatabase edb, ImageLoader imageLoader, NotesData notesData, AccountDetails details, ConfigInfo configInfo)
	{
		HttpURLConnection conn = null;
		DataOutputStream dos = null;
		try
		{
			
			URL notesPushEndpoint = new URL(AppUtils.notesPushUrl);

			String AccountEventID = details.getAccountEventID();
			String PresentationID = notesData.getNotesPresentationID();
			String PresentationSlideNumber = notesData.getNotesSlideNumber();
			String PresentationSlideNotes = notesData.getNotesText();
			String PresentationSlideBookmark = notesData.getNotesBookmark();
			String AccountID = details.getAccountID();
			String AccountFirstName = details.getAccountFirstName();
			String AccountLastName = details.getAccountLastName();
			String AccountEmail = details.getAccountEmail();
			
			// ------------------ CLIENT REQUEST

			// Open a HTTP connection to the URL
			conn = (HttpURLConnection) notesPushEndpoint.openConnection();

			// Allow Inputs
			conn.setDoInput(true);

			// Allow Outputs
			conn.setDoOutput(true);

			// Don't use a cached copy.
			conn.setUseCaches(false);

			// Use a post method.
			conn.setRequestMethod("POST");

			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

			dos = new DataOutputStream(conn.getOutputStream());

			dos.writeBytes(LINE_BREAK);
			dos.writeBytes(DASHES + BOUNDARY + LINE_BREAK);
			writeFormField(dos, "accountKey", details.getAccountKey());			
			writeFormField(dos, "eventID", AccountEventID);
			writeFormField(dos, "presentationID", PresentationID);
			writeFormField(dos, "presentationSlideNumber", PresentationSlideNumber);
			
			// Missing notes go out as an empty value and a missing bookmark as "0"; the other
			// fields are written as given, so a null among them ends the upload with false.
			if (PresentationSlideNotes != null)
			{
			  writeFormField(dos, "presentationSlideNotes", PresentationSlideNotes);
			} else
			{
			  writeFormField(dos, "presentationSlideNotes", "");
			}
			if (PresentationSlideBookmark != null) 
			{ 
				writeFormField(dos, "presentationSlideBookmark", PresentationSlideBookmark);
			} else
			{
			  writeFormField(dos, "presentationSlideBookmark", "0");
			}
			writeFormField(dos, "AccountID", AccountID);
			writeFormField(dos, "AccountFirstName", AccountFirstName);
			writeFormField(dos, "AccountLastName", AccountLastName);
			writeFormField(dos, "AccountEmail", AccountEmail);
			
			//Now the image, which is last
			dos.writeBytes("Content-Disposition: form-data; name=\"UploadSlot1\"; filename=\"zzz.png\"" + LINE_BREAK);
			dos.writeBytes("Content-Type: application/octet-stream" + LINE_BREAK);
			dos.writeBytes(LINE_BREAK);
					
			// A null list, from a failed query, or an empty one sends the file part with no bytes.
			List<CoordsData> list = queryNotes(notesData, edb);
			
			if (list != null && list.size() > 0)
			{
				Bitmap pageImage;
				
				int multPortrait;
				
				InputStream inputStream = null;
				ByteArrayOutputStream baos = null;
				
				try
				{
					PresentationData data = edb.getPresentationDataDao().queryForId(notesData.getNotesPresentationID());
					// The slide number must parse as an integer; otherwise the exception is caught
					// below and the image is skipped.
					BitmapFactory.Options options = data.getSlideDims(details, AppUtils2.getSettingsInfo(EventScribeApplication.getInstance()), imageLoader, configInfo.getSlideFmt(), Integer.valueOf(notesData.getNotesSlideNumber()));
					pageImage = Bitmap.createBitmap(options.outWidth,
					options.outHeight, Bitmap.Config.ARGB_8888);
					Canvas c = new Canvas(pageImage);
					// The canvas starts fully cleared, so the PNG holds only what drawCoordinates
					// adds, not the slide itself.
					c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					// Pages taller than 800 pixels use factor 2 and are then scaled to 800x600;
					// e.g. a 1536-high slide draws with 2 and shrinks, a 768-high one draws with 1
					// at full size.
					multPortrait = (options.outHeight > 800) ? 2 : 1;
					// add notes
					Highlights.drawCoordinates(c, list, multPortrait);
					c.save();
					if (multPortrait == 2)
					{
						pageImage = Bitmap.createScaledBitmap(pageImage, 800, 600, true);
					}
				
					baos = new ByteArrayOutputStream();
					// Compressed into memory first so the whole length is known; PNG is lossless,
					// so the quality value 90 is ignored.
					pageImage.compress(Bitmap.CompressFormat.PNG, 90, baos);
					inputStream = new ByteArrayInputStream(baos.toByteArray());

					// create a buffer of maximum size
					int bytesAvailable = inputStream.available();

					int maxBufferSize = 8192;
					// Copies in chunks of at most 8192 bytes; e.g. 20000 bytes go as 8192, 8192
					// and 3616, after which available() is 0, read returns no more data and the
					// loop stops.
					int bufferSize = Math.min(bytesAvailable, maxBufferSize);
					byte[] buffer = new byte[bufferSize];

					// read file and write it into form...
					int bytesRead = inputStream.read(buffer, 0, bufferSize);

					while (bytesRead > 0)
					{
						dos.write(buffer, 0, bufferSize);
						bytesAvailable = inputStream.available();
						bufferSize = Math.min(bytesAvailable, maxBufferSize);
						bytesRead = inputStream.read(buffer, 0, bufferSize);
					}
					inputStream.close();
				
				} catch(Exception e)
				{
					// Drawing or copying errors are only logged; the upload goes on with whatever
					// image bytes were already written.
					e.printStackTrace();
				} finally
				{
					if (baos != null)
					{
						try
						{
							baos.flush();
							baos.close();
						}
						catch (Exception f)
						{
						}
					}
					if (inputStream != null)
					{
						try
						{
							inputStream.close();
						} catch (Exception f) {};
					}
				}
			}
			
			//	End and send
			dos.writeBytes(LINE_BREAK);
			dos.writeBytes(DASHES + BOUNDARY + DASHES);
			dos.writeBytes(LINE_BREAK);
			dos.flush();

			// retrieve the response from server
			InputStream is = conn.getInputStream();
			// conn.getInputStream above throws IOException for an HTTP error status, so a
			// server-side failure also returns false.
			int ch;

			StringBuffer b = new StringBuffer();
			while ((ch = is.read()) != -1)
			{
				b.append((char) ch);
			}
			String s = b.toString();
			

			// close the streams
			is.close();
			dos.close();

		// All is well. Say so!
		return true;
		}
		catch (MalformedURLException mue)
		{
			mue.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (dos != null)
			{
				try
				{
					dos.close();
				} catch (Exception f) {}
			}
			if (conn != null)
			{
				conn.disconnect();
			}
		}

		return false;
	}
	
	/**
	 * Returns the coordinate rows whose notesData_id equals the note's id, in ascending id order,
	 * or null if the query fails.
	 */
	private static List<CoordsData> queryNotes(NotesData notesData, EventScribeDatabase edb)
	{
		Dao<CoordsData, String> dao = edb.getCoordsDataDao();
		
		List<CoordsData> list = null;

		try
		{
			QueryBuilder<CoordsData, String> qb = dao.queryBuilder();
			qb.where().eq("notesData_id", notesData.getId());
			qb.orderBy("id", true);
			list = dao.query(qb.prepare());
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		
		return list;
	}


}
