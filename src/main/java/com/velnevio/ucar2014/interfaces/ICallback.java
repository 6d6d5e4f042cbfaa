/*
 * Declares a callback with no arguments and no result, run through invoke.
 */
package com.velnevio.ucar2014.interfaces;

public interface ICallback {
    void invoke();  
}
