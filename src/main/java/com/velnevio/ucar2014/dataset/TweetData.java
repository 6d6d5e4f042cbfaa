/*
 * Immutable holder for one tweet of a search result: the constructor sets all seven values once,
 * and getters expose five of them, while eventID and clientID are kept without a getter.
 */
package com.velnevio.ucar2014.dataset;

/**
 * One tweet of a search result; not stored.
 */
public class TweetData {

	private final String id, profileImageUrl, text, createdAt, fromUser, eventID, clientID;

	public TweetData(String id, String profileImageUrl, String text, String createdAt,
			String fromUser, String eventID, String clientID) {
		this.id = id;
		this.profileImageUrl = profileImageUrl;
		this.text = text;
		this.createdAt = createdAt;
		this.fromUser = fromUser;
		this.eventID = eventID;
		this.clientID = clientID;
	}

	public String getId() {return id;}
	public String getProfileImageUrl() {return profileImageUrl;}
	public String getText() {return text;}
	public String getCreatedAt() {return createdAt;}
	public String getFromUser() {return fromUser;}
}
