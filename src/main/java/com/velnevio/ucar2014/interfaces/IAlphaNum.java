/*
 * Declares a getter for an object's alphanumeric string.
 */
package com.velnevio.ucar2014.interfaces;

public interface IAlphaNum {
	String getAlphaNum();
}
