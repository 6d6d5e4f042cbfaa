/*
 * Holds a settings row's title, icon and checkbox views for reuse by SettingsAdapter.
 */
package com.velnevio.ucar2014.adapters;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class SettingsViewHolder {
	public TextView title;
	public ImageView icon;
	public CheckBox checkBox;
}
