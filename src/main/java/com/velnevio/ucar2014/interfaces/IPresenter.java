/*
 * Read-only presenter details: id, name, organization, photo file, location, position and
 * biography. Being Serializable, an implementation can be put in an Intent extra or Bundle.
 */
package com.velnevio.ucar2014.interfaces;

import java.io.Serializable;

public interface IPresenter extends Serializable {
	String getId();
	String getPresenterFullName();
	String getPresenterOrganization();
	String getPresenterPhotoFileName();
	String getCityState();
	String getPresenterPosition();
	String getCountry();
	String getPresenterBiography();
}
