/*
 * Builds container, app and banner records from an XML document and replaces the stored tables
 * when the root element closes. Element text gathers in the buffer. On each closing tag it goes to
 * the record whose flags are set, so banners belong to the enclosing appInfo. At the root close
 * the container and app info tables are rewritten in batches, then the banner table.
 */
package com.velnevio.ucar2014.container;

import android.content.Context;

import com.velnevio.ucar2014.banners.BannerData;
import com.velnevio.ucar2014.banners.BannerRepository;
import com.velnevio.ucar2014.dataset.AppInfo;
import com.velnevio.ucar2014.handlers.DatabaseXmlParser;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class ContainerParser extends DatabaseXmlParser {

	private boolean inAppInfo = false;
	private boolean inContainerInfo = false;
	private boolean inBanner = false;;

	ArrayList appInfos = null;
	ArrayList banners = null;
	ContainerInfo containerInfo = new ContainerInfo();
	private AppInfo appInfo = null;
	private BannerData banner = null;

	Dao containerDao = null;
	Dao appInfoDao = null;
	BannerRepository bannerRepository = null;
	
	public ContainerParser(Context context) {
		super(context);
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startDocument()
	 */
	@Override
	public void startDocument() {
		super.startDocument();
		containerDao = database.getContainerInfoDao();
		appInfoDao = database.getAppInfoDao();
		appInfos = new ArrayList();
		banners = new ArrayList();
		bannerRepository = new BannerRepository(context);
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		// Clears text left from earlier elements so each element's text starts empty.
		buffer.setLength(0);
		
		if (localName.equals("container")) {
			// root level
		} else if (localName.equals("containerInfo")) {
			inContainerInfo = true;
			containerInfo = new ContainerInfo();
		} else if (localName.equals("appInfo")) {
			inAppInfo = true;
			appInfo = new AppInfo();
		} else if (localName.equals("banner")) {
			inBanner = true;
			banner = new BannerData();
			// Banners take their IDs from the current appInfo, so a banner must sit inside an
			// appInfo; with no appInfo seen yet this throws NullPointerException.
			banner.setAppClientID(appInfo.getClientID());
			banner.setAppEventID(appInfo.getEventID());
		}
	}

	@Override
	public void endElement(String uri, String name, String qName) {
		// Any exception is printed and parsing carries on with the next element; one at the
		// root's close, where the tables are replaced, leaves the parse unsuccessful.
		try {
			final String chars = buffer.toString();
			buffer.setLength(0);

			if (name.equals("container")) {
				done = true;
				// Order is container, then app infos, then banners; a failure stops the later
				// steps and leaves done false.
				containerDao.callBatchTasks(new ContainerSaveTask(this));
				appInfoDao.callBatchTasks(new AppInfoSaveTask(this));
				
				bannerRepository.deleteAll();
				bannerRepository.createAll(banners);
				bannerRepository.close();
			} else if (name.equals("containerInfo")) {
				inContainerInfo = false;
			} else if (name.equals("appInfo")) {
				inAppInfo = false;
				appInfos.add(appInfo);
			} else if (name.equals("banner")) {
				inBanner = false;
				banners.add(banner);
			} else if (inContainerInfo) {
				setProperty(containerInfo, name, chars);
			} else if (inAppInfo) {
				// Banner fields are only handled inside an appInfo, matching the nesting required
				// above.
				if (inBanner) {
					setProperty(banner, name, chars);
				} else {
					setProperty(appInfo, name, chars);
				}
			}
		} catch (Exception e) {
			done = false;
			e.printStackTrace();
		}
	}
}
