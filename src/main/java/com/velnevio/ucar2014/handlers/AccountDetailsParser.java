package com.velnevio.ucar2014.handlers;

import android.content.Context;
import android.util.Log;

import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.util.AppUtils2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

import org.xml.sax.Attributes;

/**
 * Parser for the AccountDetails xml
 * 
 */
public final class AccountDetailsParser extends AbstractXmlParser {

	/** tag to tell when we're starting the Account Details */
	private final String accountDetailsTag = "AccountDetails";
	
	/** tag name for account errors */
	private final String accountErrorsTag = "accountErrors";
	
	/** tells when we're in the Account Details node */
	private boolean inAccountDetails = false;
	
	/** tells when we're in the Account Error node */
	private boolean inAccountErrors = false;
		
	/** This will have the complete account details */
	private AccountDetails accountDetails = new AccountDetails();
	
	/** This will have the complete account errors */
	private String accountErrors = null;
	
	/** data access object for {@link AccountDetails} */
	private Dao dao = null;
		
	public AccountDetailsParser(Context ctx, Conference conferenceData) {
		super(ctx, conferenceData);
	}
	
	/**
	 * 
	 * @return returns errors that were in the account details if any, otherwise returns null
	 */
	public String getAccountErrors() {
		if(accountErrors == null){
			return null;
		} else {
			// The errors are kept encoded and decoded on each call. A missing errors element stays
			// null.
			return AppUtils2.decodeBase64(accountErrors);
		}
	}
	
	/**
	 * 
	 * @return returns the parsed account details
	 */
	public AccountDetails getAccountDetails() {
		return accountDetails;
	}

	/**
	 * Initializes dao and variables needed for xml parsing
	 */
	@Override
	public void startDocument() {
		super.startDocument();
		accountDetails = new AccountDetails();
		dao = daoProvider.getAccountDetailsDao();
	}

	@Override
	public void endDocument() {
		super.endDocument();
	}

	/**
	 * Look for new accountDetails and accountErrors nodes and keep track of them
	 */
	@Override
	public void startElement(String uri, String name, String qName,
			Attributes atts) {
		buffer.setLength(0);
		if (name.equals(accountDetailsTag)){
			inAccountDetails = true;
		} else if (name.equals(accountErrorsTag)){
			inAccountErrors = true;
		}
	}

	/**
	 * Takes the buffered text of the closing tag and saves it off; the end of the account details
	 * node stores the account details
	 */
	@Override
	public void endElement(String uri, String name, String qName) {
		// The buffer is cleared at every closing tag so each element's text starts empty. Without
		// this, the text of neighbouring fields would run together.
		String value = buffer.toString();
		buffer.setLength(0);
		
        // Closing AccountDetails stores the record. Only one row is kept per client and event
        // pair, so any earlier row for the pair is replaced.
        if (name.equals(accountDetailsTag)){
        	inAccountDetails = false;
        	//Save the AccountDetail object before resetting
        	AccountDetails oldData = null;
    		try {
    			QueryBuilder<AccountDetails, String> qb = dao.queryBuilder();
    			qb.where().eq("appEventID", conference.getEventId()).and().eq("appClientID", conference.getClientId());
    			PreparedQuery<AccountDetails> pq = qb.prepare();
    			oldData = (AccountDetails) dao.queryForFirst(pq);
    			if(oldData != null){
    				// This runs while the old row is still loaded and before it is deleted, so its
    				// data can still be merged.
    				AccountDetails.copyUserData(accountDetails, oldData);
    				dao.delete(oldData);
    			}
        	
	        	accountDetails.setAppClientID(conference.getClientId());
	        	accountDetails.setAppEventID(conference.getEventId());
	        	// The account IDs fall back to the app's own event and client IDs only when the
	        	// xml left them unset.
	        	if(accountDetails.getAccountEventID() == null) {
	        		accountDetails.setAccountEventID(conference.getEventId());
	        	}
	        	if(accountDetails.getAccountClientID() == null) {
	        		accountDetails.setAccountClientID(conference.getClientId());
	        	}
	        	dao.create(this.accountDetails);
    		} catch (SQLException e) {
    			Log.e("AccountDetailsParser", "Could not save account details", e);
    			if (oldData != null) {
    				try {
    					dao.createIfNotExists(oldData);
    				} catch (SQLException e2) {
    					Log.e("AccountDetailsParser", "Could not restore account details", e2);
    				}
    			}
    		}
        } else if (name.equals(accountErrorsTag)) {
        	// The value is stored still encoded; getAccountErrors decodes it.
        	accountErrors = value;
        } else if(inAccountDetails){
        	// Any other element inside AccountDetails is parsed as a field of the record.
        	setProperty(accountDetails, name, value);
        }
	}
}
