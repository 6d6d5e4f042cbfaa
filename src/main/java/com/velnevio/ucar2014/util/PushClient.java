package com.velnevio.ucar2014.util;

import com.velnevio.ucar2014.dataset.AccountDetails;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Posts string parameters as multipart/form-data and reports whether the server's reply signals
 * success.
 */
public class PushClient {

	static String lineEnd = "\r\n";
	static String dashes = "--";
	static String boundary = "14737809831466499882746641449";
	
	/**
	 * Delegates to postMultipart, so both send the same multipart body.
	 */
	public static boolean postForm(String urlRequest, HashMap<String,String> getParameters)
	{
		return postMultipart(urlRequest, getParameters);
	}
	
	/**
	 * Returns false on any exception, including a null value in getParameters, since
	 * getBytes on null throws.
	 */
	public static boolean postMultipart(String urlRequest, HashMap<String,String> getParameters)
	{
		boolean success = false;
		HttpURLConnection connection = null;
		DataOutputStream outputStream = null;
		InputStream inputStream = null;
		
		try {
			
			URL url = new URL(urlRequest);
			connection = (HttpURLConnection) url.openConnection();
			
			// Allow Inputs & Outputs
		    connection.setDoInput(true);
		    connection.setDoOutput(true);
		    connection.setUseCaches(false);
		    
		    // Enable POST method
		    connection.setRequestMethod("POST");
		    
		    connection.setRequestProperty("Connection", "Keep-Alive");
		    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary="+boundary);
		    
		    outputStream = new DataOutputStream( connection.getOutputStream() );
		    
		    // Body layout: CRLF, then the boundary line, then for each parameter a header, a blank
		    // line, the value, CRLF and the next boundary line; the last one is the closing delimiter.
		    outputStream.writeBytes(lineEnd + dashes + boundary + lineEnd);
		    
		    String key;
		    String value;
		    // HashMap iteration gives no fixed part order.
		    for (Iterator<String> it = getParameters.keySet().iterator(); it.hasNext();)
		    {
		    	key = it.next();
		    	value = getParameters.get(key);
		    	
		    	// writeBytes writes only the low byte of each char of the key; the value goes as UTF-8.
		    	outputStream.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"");
		    	outputStream.writeBytes(lineEnd+lineEnd);
		    	outputStream.write(value.getBytes("UTF-8"));
		    	outputStream.writeBytes(lineEnd);
		    	outputStream.writeBytes(dashes + boundary + (it.hasNext() ? lineEnd : dashes + lineEnd));
		    }
		    
		    outputStream.flush();
		    
		    inputStream = connection.getInputStream();
		    
		    int ch;
			StringBuffer b =new StringBuffer();
			// Each byte read becomes one char, so the reply is read as single-byte text.
			while( ( ch = inputStream.read()) != -1)
			{
			    b.append( (char) ch );
			}
	
			String s=b.toString();
			
			outputStream.close () ;
			
			// Success requires only that the reply contains "Thornbury". The equals test is
			// covered by contains.
			if ( "Thornbury".equals(s) || s.contains("Thornbury")) 
			{
				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (outputStream != null) outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (inputStream != null) inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (connection != null) connection.disconnect();
		}
		
		return success;
	}
	
	/**
	 * A client helper method to upload a profile to the server.
	 * @param ad The account details to upload.
	 * @return True if the upload was successful and false if it was not.
	 */
	public static boolean pushAppUser(AccountDetails ad) {
		HashMap<String,String> getParameters = new HashMap<String,String>();
		getParameters.put("accountID", ad.getAccountID());
		getParameters.put("eventID", ad.getAccountEventID());
		getParameters.put("clientID", ad.getAccountClientID());
		getParameters.put("firstName", ad.getAccountShareFirstName());
		getParameters.put("lastName", ad.getAccountShareLastName());
		getParameters.put("position", ad.getAccountSharePosition());
		getParameters.put("org", ad.getAccountShareOrganization());
		getParameters.put("city", ad.getAccountShareCity());
		getParameters.put("state", ad.getAccountShareState());
		getParameters.put("country", ad.getAccountShareCountry());
		getParameters.put("cellPhone", ad.getAccountShareTelephoneCell());
		getParameters.put("officePhone", ad.getAccountShareTelephoneOffice());
		getParameters.put("email", ad.getAccountShareEmail());
		getParameters.put("asf", ad.getAccountShareFlag());
		
		return PushClient.postMultipart("https://www.conference-app.example/app/appusers/appuserpush2013-01.asp", getParameters);
	}
	
	/**
	 * A client helper method to upload a message to the server.
	 * @param ad The sender's account details.
	 * @param toAccount The recipient account.
	 * @param msgTitle The message title.
	 * @param msgContent The message text.
	 * @param msgLink A link sent with the message.
	 * @param msgGUID The message GUID.
	 * @return True if the upload was successful and false if it was not.
	 */
	public static boolean pushMessage(AccountDetails ad, String toAccount, String msgTitle, String msgContent, String msgLink, String msgGUID) {
		HashMap<String,String> getParameters = new HashMap<String,String>();

		getParameters.put("accountID", ad.getAccountID());
		getParameters.put("eventID", ad.getAccountEventID());
		getParameters.put("clientID", ad.getAccountClientID());
		getParameters.put("accountTO", toAccount);
		getParameters.put("title", msgTitle);
		getParameters.put("msg", msgContent);
		getParameters.put("link", msgLink);
		getParameters.put("guid", msgGUID);
		
		return PushClient.postMultipart("https://www.conference-app.example/app/messages/messagePush2013-01.asp", getParameters);
	}

	
	/**
	 * A client helper method to upload a poster note to the server.
	 * @param ad The account details of the note's author.
	 * @param posterID The poster the note belongs to.
	 * @param posterNotes The note text.
	 * @return True if the upload was successful and false if it was not.
	 */
	public static boolean pushPosterNotes(AccountDetails ad, String posterID, String posterNotes) {
		HashMap<String,String> getParameters = new HashMap<String,String>();

		// These part names are capitalised, unlike the other pushes, and are sent exactly as
		// written.
		getParameters.put("AccountID", ad.getAccountID());
		getParameters.put("AccountFirstName", ad.getAccountFirstName());
		getParameters.put("AccountLastName", ad.getAccountLastName());
		getParameters.put("AccountKey", ad.getAccountKey());
		getParameters.put("AccountEmail", ad.getAccountEmail());
		getParameters.put("ClientID", ad.getAccountClientID());
		getParameters.put("EventID", ad.getAccountEventID());
		getParameters.put("PosterID", posterID);
		getParameters.put("PosterNotes", posterNotes);
		
		return PushClient.postMultipart("https://www.conference-app.example/app/posters/PosterNotesPushWIthImage2013-01.asp", getParameters);
	}
}
