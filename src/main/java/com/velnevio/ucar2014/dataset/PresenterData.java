/*
 * Presenter record stored through ORMLite and shown in lists. Each column is a public String field
 * that can be set directly or through either of two setter families, and both families write the
 * same fields. The IListItem side builds a list row from these fields: the title comes from the
 * second full name, the alphabetical header from the first letter of the last name, and the icon
 * URL from the photo file name. Most other list features (subheads, bookmarks, deletion,
 * timestamps, file size) answer false or null. Each row belongs to one event and client through
 * two non-null ID columns.
 */
package com.velnevio.ucar2014.dataset;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.interfaces.IListItem;
import com.velnevio.ucar2014.interfaces.IPresenter;
import com.velnevio.ucar2014.util.AppUtils2;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class PresenterData implements IPresenter, IListItem, Serializable{

	/**
	 * Declared explicitly so that serialization compatibility does not depend on the default the
	 * compiler would compute; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -1869785642895524928L;

	/**
	 * Primary key column; getId and getPresenterID both return it, and setId and setPresenterID
	 * both write it.
	 */
	@DatabaseField(columnName = "presenterID", id = true)
	public String id = null;
	
	/**
	 * Declared NOT NULL, so the database rejects the row while this or appClientID is still null;
	 * set both through their setters before saving.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;
	
	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;
	
	@DatabaseField(columnName = "presenterChangeToken")
	public String changeToken = null;

	@DatabaseField(columnName = "presenterPrefix")
	public String pre = null;

	@DatabaseField(columnName = "presenterFirstName")
	public String fn = null;

	@DatabaseField(columnName = "presenterMiddleInitial")
	public String mi = null;

	@DatabaseField(columnName = "presenterLastName")
	public String ln = null;

	@DatabaseField(columnName = "presenterSuffix")
	public String suff = null;

	@DatabaseField(columnName = "presenterCredentials")
	public String cred = null;
	
	@DatabaseField(columnName = "presenterPosition")
	public String pos = null;

	@DatabaseField(columnName = "presenterOrganization")
	public String org = null;

	@DatabaseField(columnName = "presenterBiography")
	public String bio = null;

	@DatabaseField(columnName = "presenterFullName")
	public String fulln = null;

	@DatabaseField(columnName = "presenterFullName2")
	public String fulln2 = null;

	@DatabaseField(columnName = "presenterPhotoFileName")
	public String photo = null;

	@DatabaseField(columnName = "presenterSyncStamp")
	public String syncStamp = null;
	
	@DatabaseField(columnName = "city")
	public String city = null;
	
	@DatabaseField(columnName = "state")
	public String state = null;
	
	@DatabaseField(columnName = "country")
	public String country = null;
	
	
	@DatabaseField(columnName = "bitly")
	public String bitly = null;
	
	
	/**
	 * Copies only the bitly value from d and leaves every other field of this object as it is; d
	 * must be non-null or the call throws NullPointerException.
	 */
	public void copyLocalData(PresenterData d) {
		setBitly(d.getBitly());
	}
	
	public String getPresenterID() {
		return id;
	}
	
	public void setPresenterID(String presenterID) {
		this.id = presenterID;
	}
	
	public String getPresenterChangeToken() {
		return changeToken;
	}
	public void setPresenterChangeToken(String presenterChangeToken) {
		this.changeToken = presenterChangeToken;
	}
	public String getPresenterPrefix() {
		return pre;
	}
	public void setPresenterPrefix(String presenterPrefix) {
		this.pre = presenterPrefix;
	}
	public String getPresenterFirstName() {
		return fn;
	}
	public void setPresenterFirstName(String presenterFirstName) {
		this.fn = presenterFirstName;
	}
	public String getPresenterMiddleInitial() {
		return mi;
	}
	public void setPresenterMiddleInitial(String presenterMiddleInitial) {
		this.mi = presenterMiddleInitial;
	}
	public String getPresenterLastName() {
		return ln;
	}
	public void setPresenterLastName(String presenterLastName) {
		this.ln = presenterLastName;
	}
	public String getPresenterSuffix() {
		return suff;
	}
	public void setPresenterSuffix(String presenterSuffix) {
		this.suff = presenterSuffix;
	}
	public String getPresenterCredentials() {
		return cred;
	}
	public void setPresenterCredentials(String presenterCredentials) {
		this.cred = presenterCredentials;
	}
	
	@Override
	public String getPresenterPosition() {
		return pos;
	}
	public void setPresenterPosition(String pos) {
		this.pos = pos;
	}
	
	@Override
	public String getPresenterOrganization() {
		return org;
	}
	public void setPresenterOrganization(String presenterOrganization) {
		this.org = presenterOrganization;
	}
	@Override
	public String getPresenterBiography() {
		return bio;
	}
	public void setPresenterBiography(String presenterBiography) {
		this.bio = presenterBiography;
	}
	@Override
	public String getPresenterFullName() {
		return fulln;
	}
	public void setPresenterFullName(String presenterFullName) {
		this.fulln = presenterFullName;
	}
	public String getPresenterFullName2() {
		return fulln2;
	}
	public void setPresenterFullName2(String presenterFullName2) {
		this.fulln2 = presenterFullName2;
	}
	@Override
	public String toString() {
		// Returns the second full-name field, so this is null whenever fulln2 was never set.
		return getPresenterFullName2();
	}
	
	@Override
	public String getPresenterPhotoFileName() {
		return photo;
	}
	public void setPresenterPhotoFileName(String presenterPhotoFileName) {
		this.photo = presenterPhotoFileName;
	}
	public String getPresenterSyncStamp() {
		return syncStamp;
	}
	public void setPresenterSyncStamp(String presenterSyncStamp) {
		this.syncStamp = presenterSyncStamp;
	}
	@Override
	public String getId() {
		return getPresenterID();
	}	
	
	public String getBitly() {
		return bitly;
	}

	public void setBitly(String bitly) {
		this.bitly = bitly;
	}
	/*
	 * All the implementation of IListItem
	 */
	@Override
	public String getHeader(int sort) {
		
		String major = null;
		
		// Only sort value 2 produces a header: the first character of the last name, kept in its
		// original case, e.g. "Smith" gives "S" and "de Vries" gives "d". Any other sort value, or
		// a null or empty last name, gives null.
		switch(sort){
		case 2:
			String lastName = getPresenterLastName();
			if (lastName != null && lastName.length() > 0) major = lastName.substring(0,1);
			break;
		}
		
		return major;
	}

	@Override
	public String getTitle(int sort) {
		// Ignores sort and always returns the second full-name field, which may be null.
		return getPresenterFullName2();
	}

	@Override
	public String getSubhead(int sort) {
		return null;
	}
	
	@Override
	public boolean hasSubhead(int sort){
		return false;
	}
	
	public String getSecondSubhead() {
		return null;
	}
	
	public boolean hasSecondSubhead(){
		return false;
	}

	@Override
	public String getFilesize() {
		return null;
	}

	@Override
	public boolean hasFilesize() {
		return false;
	}

	@Override
	public String getIconURL() {
		// Joins a fixed upload folder and the photo file name with no encoding, so a null file
		// name becomes the literal text "null"; hasIcon reports whether the name passes
		// AppUtils2.isNotEmpty.
		return "http://www.conferenceharvester.com/Uploads/harvester/photos/" + getPresenterPhotoFileName();
	}

	@Override
	public boolean hasIcon() {
		return AppUtils2.isNotEmpty(getPresenterPhotoFileName());
	}

	@Override
	public boolean isClickable() {
		return true;
	}

	@Override
	public boolean isBookmarked() {
		return false;
	}

	@Override
	public boolean hasBookmark(){
		return false;
	}

	@Override
	public void toggleBookmark(ImageView star, boolean isSchedule) {
		// do nothing
	}

	@Override
	public boolean deletable(){
		return false;
	}

	@Override
	public boolean delete(){
		return false;
	}

	public boolean continuable(){
		return false;
	}
	
	@Override
	public boolean hasTimestamp() {
		return false;
	}

	@Override
	public String getTimestamp() {
		return null;
	}
	@Override
	public int getIconVisibility() {
		// Reads the application-wide configuration on every call, so a change to the speaker-photo
		// setting takes effect the next time a row asks; GONE, unlike INVISIBLE, also gives up the
		// icon's layout space.
		return EventScribeApplication.getConfigInfo().showSpeakerPhotos()?View.VISIBLE:View.GONE;
	}
	
	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	/**
	 * The short setters below write the same fields as the long-named setPresenter… methods above;
	 * for example, setFn and setPresenterFirstName both set fn.
	 */
	public void setId(String string) {
		this.id = string;		
	}

	public void setChangeToken(String string) {
		this.changeToken = string;		
	}

	public void setPre(String string) {
		this.pre = string;		
	}

	public void setFn(String string) {
		this.fn = string;		
	}

	public void setMi(String string) {
		this.mi = string;		
	}

	public void setLn(String string) {
		this.ln = string;		
	}

	public void setSuff(String string) {
		this.suff = string;		
	}

	public void setCred(String string) {
		this.cred = string;		
	}

	public void setPos(String string) {
		this.pos = string;		
	}

	public void setOrg(String string) {
		this.org = string;		
	}

	public void setBio(String string) {
		this.bio = string;		
	}

	public void setFulln(String string) {
		this.fulln = string;		
	}

	public void setFulln2(String string) {
		this.fulln2 = string;		
	}

	public void setPhoto(String string) {
		this.photo = string;		
	}

	public void setSyncStamp(String string) {
		this.syncStamp = string;		
	}

	
	/**
	 * city, state and country have setters, but only country has its own getter; city and state
	 * are read back through getCityState.
	 */
	public void setCity(String city) {
		this.city = city;
	}

	public void setState(String state) {
		this.state = state;
	}
	
	public void setCountry(String country){
		this.country = country;
	}
	
	@Override
	public String getCityState() {
		// Gives "City, State" only when both values pass AppUtils2.isNotEmpty, e.g. "Austin" and
		// "TX" give "Austin, TX". With only one present it returns that one alone, and with
		// neither it falls through to the empty builder's text. Country is never included.
		StringBuilder sb = new StringBuilder();
		if(!AppUtils2.isNotEmpty(city) || !AppUtils2.isNotEmpty(state)){//if either one is empty
			if(AppUtils2.isNotEmpty(city)){ //then if city is not: then only append the value of city and return that
				return sb.append(city).toString();
			} else if(AppUtils2.isNotEmpty(state)){//else if state is not: then only append the value of state and return that
				return sb.append(state).toString();
			}
		}else{//both value are not empty: so add them up
			sb.append(city).append(", ").append(state);
		}
		return sb.toString();
	}

	@Override
	public String getCountry() {
		return country;
	}
}
