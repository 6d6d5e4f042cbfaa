/*
 * Downloads event data from a remote agenda service and passes each XML response to a SAX handler
 * that stores it. Each instance download method builds a query URL from the conference's account
 * IDs and config values. It passes that URL and a new handler to parseXml, then returns the
 * handler's isSuccessful flag, or false if anything was thrown. parseXml uses HttpURLConnection on
 * Gingerbread or later and Apache HttpClient before that, turns off external entities, and
 * rethrows every failure unchecked through sneakyThrow. Static helpers fetch raw responses as
 * JSON, a shortened link, a string comparison or a file on disk.
 */
package com.velnevio.ucar2014.remote;

import android.content.Context;
import android.util.Log;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.container.ContainerParser;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.NotesData;
import com.velnevio.ucar2014.handlers.AccountDetailsParser;
import com.velnevio.ucar2014.handlers.AppUserParser;
import com.velnevio.ucar2014.handlers.AttendeeParser;
import com.velnevio.ucar2014.handlers.BoothParser;
import com.velnevio.ucar2014.handlers.EventInfoParser;
import com.velnevio.ucar2014.handlers.MessageParser;
import com.velnevio.ucar2014.handlers.NotesParser;
import com.velnevio.ucar2014.handlers.PosterNotesParser;
import com.velnevio.ucar2014.handlers.PosterParser;
import com.velnevio.ucar2014.handlers.PresentationHandler;
import com.velnevio.ucar2014.handlers.ScheduleHandler;
import com.velnevio.ucar2014.handlers.SpeakerHandler;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.UiCompat;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A generic remote data loading/downloading service.
 */
public class RemoteDataLoader {

	/**
	 * Every handler is built with this context and conference, and the conference also supplies
	 * the IDs and config values that go into the URLs.
	 */
	protected Context context = null;
	protected Conference conference = null;

	public RemoteDataLoader(Context con, Conference conf) {
		context = con;
		conference = conf;
	}

	/**
	 * Utility shortcut
	 */
	protected final String getEventId() {
		// Needs a conference that has an account; a null at either step throws
		// NullPointerException from whichever download method called this.
		return conference.getAccount().getAccountEventID();
	}

	/**
	 * Utility shortcut
	 */
	protected final String getClientId() {
		return conference.getAccount().getAccountClientID();
	}

	/**
	 * Download and save new presentation data
	 */
	public final boolean downloadPresentations() {
		// The handler is built outside the try block, so an exception from its constructor reaches
		// the caller instead of turning into false.
		PresentationHandler specialHandler = new PresentationHandler(context,
				conference);
		boolean result = false;

		try {
			// Null config values are formatted by String.format as the text "null". The PLT
			// argument is the fixed value "1".
			String url = String
					.format("http://www.agenda-service.example/app/schedules/dockingPres2014-07.asp?EventID=%s&ClientID=%s&PLT=%s&UTO=%s&inclo=%s&incdisc=%s&incal=%s&bcfo=%s&nsam=%s",
							getEventId(),
							getClientId(), "1", conference.getConfig()
									.getUto(), conference.getConfig()
									.getIncLearningObj(), conference
									.getConfig().getIncDisclo(), conference
									.getConfig().getIncAuthorList(),
							conference.getConfig().getBcfo(),
							conference.getConfig()
									.getNoSlideAccessMessage());
			// Logging the URL to Crashlytics puts it next to any crash report that follows.
			Crashlytics.log("Presentation Download: " + url);
			parseXml((url), specialHandler);
			// This line runs only if parseXml returned normally; a network or parse failure goes
			// to the catch block and result stays false.
			result = specialHandler.isSuccessful();
		} catch (Exception e) {
			Crashlytics.logException(e);
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Download and save new speaker data
	 */
	public final boolean downloadSpeakers() {
		SpeakerHandler specialHandler = new SpeakerHandler(context, conference);
		boolean result = false;

		try {
			String url = String.format("http://www.agenda-service.example/app/schedules/dockingspeaker2014-01.asp?EventID=%s&ClientID=%s&PLT=%s&UTO=%s",
					getEventId(),
					getClientId(), "1", conference.getConfig().getUto());
			parseXml((url), specialHandler);
			result = specialHandler.isSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Download and save new schedule data
	 */
	public final boolean downloadSchedule() {
		ScheduleHandler specialHandler = new ScheduleHandler(context,
				conference);
		boolean result = false;

		try {
			String url = String.format("http://www.agenda-service.example/app/schedules/dockingSchedule2014-01.asp?EventID=%s&ClientID=%s&UTO=%s",
					getEventId(),
					getClientId(), conference.getConfig().getUto());
			parseXml((url), specialHandler);
			result = specialHandler.isSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The handler gets SAX callbacks while the stream is read, and callers read its state once
	 * this returns. No checked exception is declared, but any failure is rethrown as it is, so
	 * callers catch Exception.
	 */
	protected static void parseXml(final String url,
			final DefaultHandler handler) {
		// Both branches set up the parser the same way and differ only in the HTTP client that
		// supplies the stream.
		if (UiCompat.isGingerbreadOrLater()) {
			XMLReader xr;
			HttpURLConnection httpConnection = null;
			try {
				URL feedUrl = new URL(url);
				httpConnection = (HttpURLConnection) feedUrl
						.openConnection();
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();

				xr = sp.getXMLReader();
				// This must come before parse, because the features affect how the reader handles
				// the document it reads.
				disableExternalEntities(xr);
				xr.setContentHandler(handler);

				// Connection and read timeouts are left at their defaults here, unlike in
				// fetchAndCompare.
				xr.parse(new InputSource(httpConnection.getInputStream()));

			} catch (MalformedURLException e) {
				// Each catch does the same thing. sneakyThrow never returns, and the throw keyword
				// is there only so the compiler sees this path as ending.
				throw RemoteDataLoader.<RuntimeException>sneakyThrow(e);
			} catch (IOException e) {
				throw RemoteDataLoader.<RuntimeException>sneakyThrow(e);
			} catch (ParserConfigurationException e) {
				throw RemoteDataLoader.<RuntimeException>sneakyThrow(e);
			} catch (SAXException e) {
				throw RemoteDataLoader.<RuntimeException>sneakyThrow(e);
			} catch (Exception e) {
				throw RemoteDataLoader.<RuntimeException>sneakyThrow(e);
			} finally {
				// Runs on success and on failure, so the connection is released after every call.
				if (httpConnection != null) {
					httpConnection.disconnect();
				}
			}

		} else {
			// A new client is created for each call, which is why its connection manager is shut
			// down in the finally block below.
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			HttpResponse response = null;
			try {
				response = httpClient.execute(httpGet);
				HttpEntity httpEntity = response.getEntity();

				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				disableExternalEntities(xr);
				xr.setContentHandler(handler);

				// toInputSource tells the parser to decode the body as UTF-8.
				xr.parse(toInputSource(httpEntity));
			} catch (Exception e) {
				throw RemoteDataLoader.<RuntimeException>sneakyThrow(e);
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Keeps the reader from resolving external entities where it supports that.
	 */
	private static void disableExternalEntities(XMLReader xr) {
		// If the first setFeature call throws, the second is skipped and the reader keeps its
		// default for that feature.
		try {
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// the reader does not support these features
		}
	}

	/**
	 * Download and save new poster data
	 */
	public final boolean downloadPosters() {
		boolean result = false;
		try {
			// Here the handler is built inside the try block, so a failure in its constructor also
			// ends in false.
			PosterParser specialHandler = new PosterParser(context, conference);
			String url = String.format("http://www.agenda-service.example/app/posters/posterDocking2014-02.asp?EventID=%s&ClientID=%s&PLT=%s&AccountID=%s", getEventId(), getClientId(), "1", conference.getAccount().getAccountID());
			
			parseXml((url), specialHandler);
			result = specialHandler.isSuccessful();
			
		} catch (Exception e) {
			AppUtils.placeholder();
		}
		return result;
	}
	
	
	
	public final boolean downloadPosterNotes() {
		boolean result = false;
		try {
			PosterNotesParser specialHandler = new PosterNotesParser(context, conference);
			// The template comes from AppUtils. If it has more placeholders than arguments,
			// String.format throws and this method returns false; extra arguments are ignored.
			String url = String.format(AppUtils.posterNotesUrl, getEventId(), conference.getAccount().getAccountID());
			
			parseXml((url), specialHandler);
			result = specialHandler.isSuccessful();
			
		} catch (Exception e) {
			AppUtils.placeholder();
		}
		return result;
	}	
		
	/**
	 * Follows the same pattern with the attendees template from AppUtils, which takes only the
	 * event ID.
	 */
	public final boolean downloadAttendees() {
		boolean result = false;
		try {
			AttendeeParser specialHandler = new AttendeeParser(context, conference);
			String url = String.format(AppUtils.attendeesUrl, getEventId());
			parseXml((url), specialHandler);
			result = specialHandler.isSuccessful();
			
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.placeholder();
		}
		return result;
	}

	public final boolean downloadExhibitors() {
		BoothParser specialHandler = new BoothParser(context, conference);
		boolean result = false;

		try {
			String url = String.format("http://www.agenda-service.example/app/schedules/dockingEx2014-02.asp?EventID=%s&ClientID=%s", getEventId(),
					getClientId());
			parseXml((url), specialHandler);

		} catch (Exception e) {
			return result;
		}
		// The return in the catch block skips this line, so a failed download never reads the
		// handler's flag.
		result = specialHandler.isSuccessful();
		return result;
	}

	private static InputSource toInputSource(HttpEntity httpEntity) {
		InputSource result = null;
		try {

			result = new InputSource(httpEntity.getContent());
			// Declares that the bytes from the entity are UTF-8 for the parser.
			result.setEncoding("utf-8");

		} catch (Exception e) {
			throw RemoteDataLoader.<RuntimeException>sneakyThrow(e);
		}
		return result;
	}

	// Checks to see if the server can be connected to at all
	public static boolean isServiceAvailable() {
		// The server's whole reply must equal this exact string; any other body, or an error,
		// gives false.
		return fetchAndCompare(AppUtils.connectionCheckUrl, "Brindlewood");
	}

	// Checks whether the server answers the account query with "1"
	public static boolean matchesRemote(String clientId, String eventId) {
		// The method takes clientId first, but the URL builder takes eventId first, so the
		// arguments are swapped on purpose.
		return fetchAndCompare(AppUtils.buildAccountQueryUrl(eventId, clientId),
				"1");
	}

	public final boolean downloadEventInfo() {
		EventInfoParser specialHandler = new EventInfoParser(context, conference);
		boolean result = false;

		try {
			// Reads the event and client IDs through conference getters rather than the account
			// getters that the other methods use.
			String url = String.format("http://www.agenda-service.example/app/events/EventInfo2014-04.asp?EventID=%s&ClientID=%s&AccountID=%s",
					conference.getEventId(), conference.getClientId(),
					 conference.getAccount().getAccountID());
			parseXml((url), specialHandler);

		} catch (Exception e) {
			return result;
		}
		result = specialHandler.isSuccessful();
		return result;
	}

	/**
	 * Download JSON object from a URL
	 */
	public static JSONObject fetchJson(String url) {

		InputStream is = null;
		// Starts empty, so after a failed download JSONObject("") throws JSONException, the error
		// is logged and the method returns null.
		String result = "";
		JSONObject jObject = null;

		// Download JSON data from URL
		try {
			URL urlObject = new URL(url);
			URLConnection ucon = urlObject.openConnection();
			is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			/*
			 * Read bytes to the Buffer until there is nothing more to read(-1).
			 */
			ByteArrayBuffer baf = new ByteArrayBuffer(300);
			int current = 0;
			// Copies one byte at a time into a buffer that starts at 300 bytes and grows as
			// needed.
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

			// Decodes the bytes with the platform's default charset.
			result = new String(baf.toByteArray());

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Parse the response as JSON
		try {
			jObject = new JSONObject(result);
		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}

		// return JSON object
		return jObject;

	}

	/**
	 * Create a short url using the bit.ly API
	 */
	public static String shortenUrl(String url) {
		// Stays null if the request fails, and callers get null in that case.
		InputStream is = null;
		String result = null;
		try {
			// The one-argument URLEncoder.encode uses the platform's default encoding to escape
			// the long URL before it goes in as a query value.
			String lurl = URLEncoder.encode(url);
			String gURL = "http://api.bit.ly/v3/shorten?login=YOUR_BITLY_LOGIN&apiKey=YOUR_BITLY_API_KEY&uri="
					+ lurl + "&format=txt";

			URLConnection ucon = null;
			URL link = new URL(gURL);
			ucon = link.openConnection();
			is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			/*
			 * Read bytes to the Buffer until there is nothing more to read(-1).
			 */
			ByteArrayBuffer baf = new ByteArrayBuffer(300);
			int current = 0;

			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

			result = new String(baf.toByteArray());
		} catch (Exception e) {
			AppUtils.placeholder();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					AppUtils.placeholder();
				}
			}
		}
		return result;
	}

	/**
	 * Parses XML from the supplied URL with the supplied {@link AccountDetailsParser}
	 */
	public static void parseXml(String url, final AccountDetailsParser handler) {
		// The cast makes Java pick the DefaultHandler overload; without it this call would select
		// this method again and recurse without end.
		parseXml(url, (DefaultHandler) handler);
	}

	/**
	 * Parses XML from the supplied URL with the supplied {@link AccountDetailsParser}
	 */	
	public static void parseXml2(String url, final AccountDetailsParser handler) {
		// Does exactly the same as the AccountDetailsParser overload of parseXml.
		parseXml(url, (DefaultHandler) handler);
	}

	/**
	 * Connects to the supplied URL and compares the response to the
	 * supplied string.
	 */
	public static boolean fetchAndCompare(String connectionCheckUrl, String toMatch) {
		// The comparison is exact, so a reply of "1" followed by a newline does not match "1" and
		// gives false. Every exception also gives false.
		boolean result = false;
		InputStream inStream = null;
		try {
			URL reqUrl = new URL(connectionCheckUrl);
			URLConnection ucon = null;
			ucon = reqUrl.openConnection();
			// Five-second limits mean an unreachable server gives false in about five seconds per
			// phase instead of hanging.
			ucon.setConnectTimeout(5000);
			ucon.setReadTimeout(5000);
			inStream = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(inStream);
			/*
			 * Read bytes to the Buffer until there is nothing more to read(-1).
			 */
			ByteArrayBuffer baf = new ByteArrayBuffer(300);
			int current = 0;

			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

			String serverVersion = new String(baf.toByteArray());

			result = (serverVersion.equals(toMatch));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// If the stream never opened, close throws and the empty catch absorbs it.
				inStream.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Download a file from a URL to a filesystem path
	 */
	public static boolean downloadFile(String file, String path) {

		HttpURLConnection c = null;
		FileOutputStream fos = null;
		InputStream in = null;

		try {
			URL url = new URL(file);
			c = (HttpURLConnection) url.openConnection();
			c.setRequestMethod("GET");
			c.connect();
			File outternal = new File(path);
			outternal.setReadable(true, false);
			// FileOutputStream creates the file, or truncates it if it exists, before any byte is
			// downloaded.
			fos = new FileOutputStream(outternal);
			in = c.getInputStream();
			c.getContentLength();
			byte[] buffer = new byte[1024];
			int len;
			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			while ((len = in.read(buffer)) > 0) {
				fos.write(buffer, 0, len);
			}
			fos.flush();
			// The finally block still runs after this return and closes both streams.
			return true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Each close is in its own catch-all so that a null stream or a close error does
				// not stop the other stream from closing.
				fos.close();
			} catch (Exception e) {
			}

			try {
				in.close();
			} catch (Exception e) {
			}
		}

		return false;
	}

	/**
	 * Download and save new app user data
	 */
	public final boolean downloadAppUsers() {
		AppUserParser specialHandler = new AppUserParser(context, conference);
		boolean result = false;

		try {
			String url = String.format("http://www.agenda-service.example/app/appusers/appusers2013-01.asp?EventID=%s&AccountID=%s", getEventId(), conference.getAccount().getAccountID());
			parseXml((url), specialHandler);
			result = specialHandler.isSuccessful();

		} catch (Exception e) {
			return result;

		}
		return result;
	}

	/**
	 * Download and save new notes data
	 */
	public final boolean downloadNotes() {
		NotesParser specialHandler = new NotesParser(context, conference);
		boolean result = false;

		try {
			
			// The database is used only to find where the server should continue from.
			EventScribeDatabase db = EventScribeDatabase.getInstance(context);
			// The newest stored note of this event tells the server where to continue; "-1" if there is none
			Dao dao = db.getNotesDataDao();
			// Filters notes by app client and app event IDs and sorts by stamp in descending
			// order, so queryForFirst returns the newest. With stamps 100 and 250, it sends 250.
			QueryBuilder builder = dao.queryBuilder();
			builder.where().eq("appClientID", conference.getAccount().getAppClientID()).and()
					.eq("appEventID", conference.getAccount().getAppEventID());
			builder.orderBy("notesUNIXstamp", false);
			NotesData latestNote = (NotesData) dao.queryForFirst(builder.prepare());
			// Arguments in template order are event ID, account ID, newest stamp (or "-1" when no
			// note is stored) and account key.
			String url = String.format(AppUtils.presentationNotesUrl, getEventId(), conference.getAccount().getAccountID(), latestNote != null ? latestNote.getNotesUNIXstamp() : "-1", conference.getAccount().getAccountKey());
			parseXml((url), specialHandler);
			
			// Closed after parsing and before the result is read; if an exception is thrown
			// earlier, control goes straight to the catch block.
			db.close();
			result = specialHandler.isSuccessful();

		} catch (Exception e) {
			return result;

		}
		return result;
	}

	/**
	 * Download and save Message data
	 */
	public final boolean downloadMessages(String subEventTime) {

		MessageParser specialHandler = new MessageParser(context, conference);
		boolean result = false;

		try {
			// The sync time is the current time in whole seconds; for example, 12,345,678 ms
			// divided by 1000L gives 12345. subEventTime is sent as the MessageID parameter.
			String url = String.format("http://www.agenda-service.example/app/messages/messages2013-01.asp?EventID=%s&AccountID=%s&MessageSynchTime=%s&MessageID=%s", getEventId(),
					conference.getAccount().getAccountID(), "" + System.currentTimeMillis() / 1000L, subEventTime);
			parseXml((url), specialHandler);
			result = specialHandler.isSuccessful();

		} catch (Exception e) {
			return result;

		}
		return result;
	}

	public final boolean downloadContainerInfo() {
		// This handler takes only the context, and the container ID in the URL is fixed instead of
		// coming from the conference.
		ContainerParser specHandler = new ContainerParser(context);
		boolean result = false;

		try {
			// The h parameter carries the screen class from AppUtils2, so the reply can depend on
			// the device.
			String url = String.format("http://www.agenda-service.example/app/containers/ContainerInfo2014-04.asp?ContainerID=%s&h=%s", "1278", AppUtils2.getScreenClass());
			parseXml(url, specHandler);
			result = specHandler.isSuccessful();

		} catch (Exception e) {
			return result;
		}
		return result;
	}

	/**
	 * Rethrows the given throwable unchanged without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The type parameter is erased, so this cast is not checked at run time and the original
		// throwable is thrown unchanged, checked or not.
		throw (T) thrown;
	}

}
