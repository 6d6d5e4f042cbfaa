/*
 * Supplies the file, text and link to share through tweet, email and Facebook. Being Serializable,
 * it can be passed in an Intent extra.
 */
package com.velnevio.ucar2014.interfaces;

import java.io.File;
import java.io.Serializable;

public interface IShareable extends Serializable {
	File getShareFile();
	String getTweetExtra();
	String getEmailSubject();
	String getEmailBody();
	String getFacebookExtra();
	String getBitly();
}
