package com.velnevio.ucar2014.dataset;

import java.io.Serializable;

/**
 * The records of one event that screens, services and parsers pass around. Any part may be null;
 * the event and client IDs come from the container's AppInfo, so they are known before login.
 */
public class Conference implements Serializable {

	private static final long serialVersionUID = -6893140913372050254L;

	private final AccountDetails account;
	private final ConfigInfo config;
	private final AppInfo app;
	private final SettingsInfo settings;

	public Conference(AccountDetails account, ConfigInfo config, AppInfo app, SettingsInfo settings) {
		this.account = account;
		this.config = config;
		this.app = app;
		this.settings = settings;
	}

	public AccountDetails getAccount() {return account;}
	public ConfigInfo getConfig() {return config;}
	public AppInfo getApp() {return app;}
	public String getEventId() {return app.getEventID();}
	public String getClientId() {return app.getClientID();}
}
