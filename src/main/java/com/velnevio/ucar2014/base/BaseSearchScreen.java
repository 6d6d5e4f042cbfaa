/*
 * Abstract subclass of the search list activity that adds no members of its own.
 */
package com.velnevio.ucar2014.base;

import com.velnevio.ucar2014.BaseSearchListActivity;

public abstract class BaseSearchScreen extends BaseSearchListActivity {
}
