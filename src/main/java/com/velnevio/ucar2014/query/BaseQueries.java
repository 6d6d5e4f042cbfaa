/*
 * Empty base class that each query helper class in this package extends.
 */
package com.velnevio.ucar2014.query;

public class BaseQueries 
{
}
