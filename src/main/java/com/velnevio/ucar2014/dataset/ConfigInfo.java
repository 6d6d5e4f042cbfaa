/*
 * Holds one event's configuration as a single ORMLite row of text columns: feature switches,
 * screen labels, share texts and links, map and poster settings, and terms and front-matter texts.
 * Setters fill it, and callers read it back either as raw text through the getters or as booleans
 * through the has, show, suppress, supress, enforce, requires and hide readers, each of which
 * passes its column to AppUtils2.isOne. The row gets a database-generated id, and appEventID and
 * appClientID tie it to an event and must be set before saving. Columns that have a boolean reader
 * have no text getter, so their stored value is seen only as true or false.
 */
package com.velnevio.ucar2014.dataset;

import com.velnevio.ucar2014.util.AppUtils2;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The event's configuration, from the children of eventInfo. Every column is text and is named
 * like its accessor: getX reads x, hasX reads x ("1" is true), showX/hideX/... read a column of
 * the method's own name. labels is the "@@@" record read by records/ScheduleRecord.
 */
@DatabaseTable
public class ConfigInfo implements Serializable {

	/**
	 * Version number for the serialized form; changing it makes previously serialized configs fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -1986254727513203341L;

	/**
	 * generatedId=true makes the database assign this on create, and ORMLite writes the value back
	 * into the field, so a new instance holds 0 until it is saved. The key is not the event ID and
	 * no column is marked unique, so the table itself does not prevent several rows for one event
	 * and client; which row counts as current depends on how callers query and replace rows.
	 */
	@DatabaseField(columnName="id", generatedId=true)							private long id;
	/**
	 * NOT NULL: a config without both IDs is rejected by the database on create or update. The IDs
	 * are the only link between this row and its event.
	 */
	@DatabaseField(canBeNull=false, columnName="appEventID")					private String appEventID = null;
	@DatabaseField(canBeNull=false, columnName="appClientID")					private String appClientID = null;
	@DatabaseField(columnName="labels")											private String labels = null;
	@DatabaseField(columnName="uto")											private String uto = null;
	@DatabaseField(columnName="incLearningObj")									private String incLearningObj = null;
	@DatabaseField(columnName="incDisclo")										private String incDisclo = null;
	@DatabaseField(columnName="incAuthorList")									private String incAuthorList = null;
	@DatabaseField(columnName="bcfo")											private String bcfo = null;
	@DatabaseField(columnName="noSlideAccessMessage")							private String noSlideAccessMessage = null;
	/**
	 * The slide columns and noSlideAccessMessage are kept as raw text; this class does not parse
	 * the format or access level, so any comparison happens in the caller.
	 */
	@DatabaseField(columnName="slideFmt")										private String slideFmt = null;
	@DatabaseField(columnName="slideAccessLevel")								private String slideAccessLevel = null;
	@DatabaseField(columnName="slideURL")										private String slideURL = null;
	@DatabaseField(columnName="audioIntro")										private String audioIntro = null;
	/**
	 * The twitterText columns hold share texts as received; this class does no substitution,
	 * trimming or length checks on them.
	 */
	@DatabaseField(columnName="twitterHashtag")									private String twitterHashtag = null;
	@DatabaseField(columnName="twitterTextPhoto")								private String twitterTextPhoto = null;
	@DatabaseField(columnName="twitterTextPoster")								private String twitterTextPoster = null;
	@DatabaseField(columnName="twitterTextPresentation")						private String twitterTextPresentation = null;
	@DatabaseField(columnName="twitterTextPresenter")							private String twitterTextPresenter = null;
	@DatabaseField(columnName="twitterURL")										private String twitterURL = null;
	@DatabaseField(columnName="facebookURL")									private String facebookURL = null;
	@DatabaseField(columnName="instagramURL")									private String instagramURL = null;
	@DatabaseField(columnName="linkedInURL")									private String linkedInURL = null;
	/**
	 * Map image, dimensions and exhibitor colours are stored as unparsed text; code that reads
	 * them must split or convert the values itself.
	 */
	@DatabaseField(columnName="exMapImage")										private String exMapImage = null;
	@DatabaseField(columnName="exMapDim")										private String exMapDim = null;
	@DatabaseField(columnName="exhibitorColors")								private String exhibitorColors = null;
	@DatabaseField(columnName="phoneExpoMap")									private String phoneExpoMap = null;
	@DatabaseField(columnName="posterLocationURL")								private String posterLocationURL = null;
	@DatabaseField(columnName="posterQRscanner")								private String posterQRscanner = null;
	@DatabaseField(columnName="posterSort")										private String posterSort = null;
	/**
	 * Unlike the show columns further down, these two are read back through String getters rather
	 * than boolean readers, so callers receive the raw text and must compare it themselves.
	 */
	@DatabaseField(columnName="showPosterImages")								private String showPosterImages = null;
	@DatabaseField(columnName="showPosterSessions")								private String showPosterSessions = null;
	@DatabaseField(columnName="posterAudio")									private String posterAudio = null;
	@DatabaseField(columnName="tasksText")										private String tasksText = null;
	/**
	 * The column, getter and setter share this spelling, so queries by column name must use it as
	 * written.
	 */
	@DatabaseField(columnName="calenderInstructions")							private String calenderInstructions = null;
	@DatabaseField(columnName="eventWebsite")									private String eventWebsite = null;
	/**
	 * Numbered slots are separate columns: three sponsors and five submenu spots. An event with
	 * more entries than slots has no further place for them in this row.
	 */
	@DatabaseField(columnName="sponsor1")										private String sponsor1 = null;
	@DatabaseField(columnName="sponsor2")										private String sponsor2 = null;
	@DatabaseField(columnName="sponsor3")										private String sponsor3 = null;
	@DatabaseField(columnName="submenuSpot1")									private String submenuSpot1 = null;
	@DatabaseField(columnName="submenuSpot2")									private String submenuSpot2 = null;
	@DatabaseField(columnName="submenuSpot3")									private String submenuSpot3 = null;
	@DatabaseField(columnName="submenuSpot4")									private String submenuSpot4 = null;
	@DatabaseField(columnName="submenuSpot5")									private String submenuSpot5 = null;
	/**
	 * These titles, texts and button labels pair by name with the requiresTermsConditionsSigned
	 * and requiresFrontMatterSigned flags below. This class does not check that the text is
	 * present when the matching flag is set.
	 */
	@DatabaseField(columnName="termsConditionsTitle")							private String termsConditionsTitle = null;
	@DatabaseField(columnName="termsConditionsText")							private String termsConditionsText = null;
	@DatabaseField(columnName="termsConditionsButton")							private String termsConditionsButton = null;
	@DatabaseField(columnName="frontMatterTitle")								private String frontMatterTitle = null;
	@DatabaseField(columnName="frontMatterText")								private String frontMatterText = null;
	@DatabaseField(columnName="frontMatterButton")								private String frontMatterButton = null;
	@DatabaseField(columnName="labelPresentationSection")						private String labelPresentationSection = null;
	@DatabaseField(columnName="labelScheduleAtAGlance")							private String labelScheduleAtAGlance = null;
	@DatabaseField(columnName="labelMyPlan")									private String labelMyPlan = null;
	@DatabaseField(columnName="labelPosterTitle")								private String labelPosterTitle = null;
	@DatabaseField(columnName="labelBrowseByPosterDay")							private String labelBrowseByPosterDay = null;
	@DatabaseField(columnName="labelBrowseByPosterNumber")						private String labelBrowseByPosterNumber = null;
	@DatabaseField(columnName="labelBrowseByPosterSession")						private String labelBrowseByPosterSession = null;
	@DatabaseField(columnName="labelPosterTrack")								private String labelPosterTrack = null;
	@DatabaseField(columnName="labelPosterBookmarked")							private String labelPosterBookmarked = null;
	/**
	 * The column and its accessors keep this spelling, so a query by column name must match it
	 * exactly.
	 */
	@DatabaseField(columnName="labelPosterDwonloaded")							private String labelPosterDwonloaded = null;
	@DatabaseField(columnName="labelSearchByDay")								private String labelSearchByDay = null;
	@DatabaseField(columnName="labelSearchByCourse")							private String labelSearchByCourse = null;
	@DatabaseField(columnName="labelPresentationTitles")						private String labelPresentationTitles = null;
	@DatabaseField(columnName="labelBrowseByPresentationNumber")				private String labelBrowseByPresentationNumber = null;
	@DatabaseField(columnName="labelSearchBySpeaker")							private String labelSearchBySpeaker = null;
	@DatabaseField(columnName="labelSearchByTrack")								private String labelSearchByTrack = null;
	@DatabaseField(columnName="labelFacebook")									private String labelFacebook = null;
	@DatabaseField(columnName="labelTwitter")									private String labelTwitter = null;
	@DatabaseField(columnName="labelPhoto")										private String labelPhoto = null;
	/**
	 * Module switches. Each one is read only through its has reader further down, which turns the
	 * text into a boolean.
	 */
	@DatabaseField(columnName="presentations")									private String presentations = null;
	@DatabaseField(columnName="posters")										private String posters = null;
	@DatabaseField(columnName="exhibitors")										private String exhibitors = null;
	@DatabaseField(columnName="attendees")										private String attendees = null;
	@DatabaseField(columnName="appUsers")										private String appUsers = null;
	@DatabaseField(columnName="social")											private String social = null;
	@DatabaseField(columnName="notifications")									private String notifications = null;
	@DatabaseField(columnName="tasks")											private String tasks = null;
	@DatabaseField(columnName="presentationNumbers")							private String presentationNumbers = null;
	/**
	 * The show columns that follow are read through boolean readers whose method names are
	 * identical to the field names; Java allows this because fields and methods live in separate
	 * namespaces.
	 */
	@DatabaseField(columnName="showSpeakerBios")								private String showSpeakerBios = null;
	@DatabaseField(columnName="showSpeakerPhotos")								private String showSpeakerPhotos = null;
	@DatabaseField(columnName="showAudio")										private String showAudio = null;
	@DatabaseField(columnName="showExBooths")									private String showExBooths = null;
	@DatabaseField(columnName="showExCats")										private String showExCats = null;
	@DatabaseField(columnName="showExhibitorSendInfo")							private String showExhibitorSendInfo = null;
	@DatabaseField(columnName="showSessions")									private String showSessions = null;
	@DatabaseField(columnName="showCourses")									private String showCourses = null;
	@DatabaseField(columnName="showTracks")										private String showTracks = null;
	@DatabaseField(columnName="showThumbsPage")									private String showThumbsPage = null;
	@DatabaseField(columnName="showHappeningNow")								private String showHappeningNow = null;
	@DatabaseField(columnName="showAAGlance")									private String showAAGlance = null;
	@DatabaseField(columnName="showPosterFavs")									private String showPosterFavs = null;
	@DatabaseField(columnName="showPosterHN")									private String showPosterHN = null;
	@DatabaseField(columnName="showPosterTracks")								private String showPosterTracks = null;
	@DatabaseField(columnName="showPosterTimes")								private String showPosterTimes = null;
	@DatabaseField(columnName="showPosterPresenters")							private String showPosterPresenters = null;
	@DatabaseField(columnName="showDownloadedPosters")							private String showDownloadedPosters = null;
	@DatabaseField(columnName="showBrowseByPosterDay")							private String showBrowseByPosterDay = null;
	@DatabaseField(columnName="showBrowseByPosterNumber")						private String showBrowseByPosterNumber = null;
	@DatabaseField(columnName="showBrowseByPresentationNumber")					private String showBrowseByPresentationNumber = null;
	@DatabaseField(columnName="showBrowsebyDateTime")							private String showBrowsebyDateTime = null;
	@DatabaseField(columnName="showBrowsebyTopic")								private String showBrowsebyTopic = null;
	@DatabaseField(columnName="showAttendeeCity")								private String showAttendeeCity = null;
	@DatabaseField(columnName="showAttendeeCountry")							private String showAttendeeCountry = null;
	@DatabaseField(columnName="showAttendeeOrg")								private String showAttendeeOrg = null;
	@DatabaseField(columnName="showAttendeeState")								private String showAttendeeState = null;
	@DatabaseField(columnName="showAttendeeSpecialty")							private String showAttendeeSpecialty = null;
	/**
	 * supressSharing is spelled with one p, unlike suppressCalSync and suppressCamera; the column,
	 * setter and reader all use that spelling, so code that names it must match.
	 */
	@DatabaseField(columnName="suppressCalSync")								private String suppressCalSync = null;
	@DatabaseField(columnName="suppressCamera")									private String suppressCamera = null;
	@DatabaseField(columnName="supressSharing")									private String supressSharing = null;
	@DatabaseField(columnName="enforceStrictSessions")							private String enforceStrictSessions = null;
	@DatabaseField(columnName="requiresTermsConditionsSigned")					private String requiresTermsConditionsSigned = null;
	@DatabaseField(columnName="requiresFrontMatterSigned")						private String requiresFrontMatterSigned = null;
	@DatabaseField(columnName="hideExLogos")									private String hideExLogos = null;
	@DatabaseField(columnName="hideAppUserEmail")								private String hideAppUserEmail = null;
	@DatabaseField(columnName="expoMenu")										private String expoMenu = null;
	@DatabaseField(columnName="expoText")										private String expoText = null;

	/**
	 * From here to setLabelPhoto, getters and setters pass text through unchanged; null and empty
	 * strings are stored and returned as given.
	 */
	public String getAppEventID() {return appEventID;}
	public void setAppEventID(String appEventID) {this.appEventID = appEventID;}
	public String getAppClientID() {return appClientID;}
	public void setAppClientID(String appClientID) {this.appClientID = appClientID;}
	public String getLabels() {return labels;}
	public void setLabels(String labels) {this.labels = labels;}
	public String getUto() {return uto;}
	public void setUto(String uto) {this.uto = uto;}
	public String getIncLearningObj() {return incLearningObj;}
	public void setIncLearningObj(String incLearningObj) {this.incLearningObj = incLearningObj;}
	public String getIncDisclo() {return incDisclo;}
	public void setIncDisclo(String incDisclo) {this.incDisclo = incDisclo;}
	public String getIncAuthorList() {return incAuthorList;}
	public void setIncAuthorList(String incAuthorList) {this.incAuthorList = incAuthorList;}
	public String getBcfo() {return bcfo;}
	public void setBcfo(String bcfo) {this.bcfo = bcfo;}
	public String getNoSlideAccessMessage() {return noSlideAccessMessage;}
	public void setNoSlideAccessMessage(String noSlideAccessMessage) {this.noSlideAccessMessage = noSlideAccessMessage;}
	public String getSlideFmt() {return slideFmt;}
	public void setSlideFmt(String slideFmt) {this.slideFmt = slideFmt;}
	public String getSlideAccessLevel() {return slideAccessLevel;}
	public void setSlideAccessLevel(String slideAccessLevel) {this.slideAccessLevel = slideAccessLevel;}
	public String getSlideURL() {return slideURL;}
	public void setSlideURL(String slideURL) {this.slideURL = slideURL;}
	public String getAudioIntro() {return audioIntro;}
	public void setAudioIntro(String audioIntro) {this.audioIntro = audioIntro;}
	public String getTwitterHashtag() {return twitterHashtag;}
	public void setTwitterHashtag(String twitterHashtag) {this.twitterHashtag = twitterHashtag;}
	public String getTwitterTextPhoto() {return twitterTextPhoto;}
	public void setTwitterTextPhoto(String twitterTextPhoto) {this.twitterTextPhoto = twitterTextPhoto;}
	public String getTwitterTextPoster() {return twitterTextPoster;}
	public void setTwitterTextPoster(String twitterTextPoster) {this.twitterTextPoster = twitterTextPoster;}
	public String getTwitterTextPresentation() {return twitterTextPresentation;}
	public void setTwitterTextPresentation(String twitterTextPresentation) {this.twitterTextPresentation = twitterTextPresentation;}
	public String getTwitterTextPresenter() {return twitterTextPresenter;}
	public void setTwitterTextPresenter(String twitterTextPresenter) {this.twitterTextPresenter = twitterTextPresenter;}
	public String getTwitterURL() {return twitterURL;}
	public void setTwitterURL(String twitterURL) {this.twitterURL = twitterURL;}
	public String getFacebookURL() {return facebookURL;}
	public void setFacebookURL(String facebookURL) {this.facebookURL = facebookURL;}
	public String getInstagramURL() {return instagramURL;}
	public void setInstagramURL(String instagramURL) {this.instagramURL = instagramURL;}
	public String getLinkedInURL() {return linkedInURL;}
	public void setLinkedInURL(String linkedInURL) {this.linkedInURL = linkedInURL;}
	public String getExMapImage() {return exMapImage;}
	public void setExMapImage(String exMapImage) {this.exMapImage = exMapImage;}
	public String getExMapDim() {return exMapDim;}
	public void setExMapDim(String exMapDim) {this.exMapDim = exMapDim;}
	public String getExhibitorColors() {return exhibitorColors;}
	public void setExhibitorColors(String exhibitorColors) {this.exhibitorColors = exhibitorColors;}
	public String getPhoneExpoMap() {return phoneExpoMap;}
	public void setPhoneExpoMap(String phoneExpoMap) {this.phoneExpoMap = phoneExpoMap;}
	public String getPosterLocationURL() {return posterLocationURL;}
	public void setPosterLocationURL(String posterLocationURL) {this.posterLocationURL = posterLocationURL;}
	public String getPosterQRscanner() {return posterQRscanner;}
	public void setPosterQRscanner(String posterQRscanner) {this.posterQRscanner = posterQRscanner;}
	public String getPosterSort() {return posterSort;}
	public void setPosterSort(String posterSort) {this.posterSort = posterSort;}
	/**
	 * Returns text rather than a boolean despite the show prefix; the same holds for
	 * getShowPosterSessions below.
	 */
	public String getShowPosterImages() {return showPosterImages;}
	public void setShowPosterImages(String showPosterImages) {this.showPosterImages = showPosterImages;}
	public String getShowPosterSessions() {return showPosterSessions;}
	public void setShowPosterSessions(String showPosterSessions) {this.showPosterSessions = showPosterSessions;}
	public String getPosterAudio() {return posterAudio;}
	public void setPosterAudio(String posterAudio) {this.posterAudio = posterAudio;}
	public String getTasksText() {return tasksText;}
	public void setTasksText(String tasksText) {this.tasksText = tasksText;}
	public String getCalenderInstructions() {return calenderInstructions;}
	public void setCalenderInstructions(String calenderInstructions) {this.calenderInstructions = calenderInstructions;}
	public String getEventWebsite() {return eventWebsite;}
	public void setEventWebsite(String eventWebsite) {this.eventWebsite = eventWebsite;}
	public String getSponsor1() {return sponsor1;}
	public void setSponsor1(String sponsor1) {this.sponsor1 = sponsor1;}
	public String getSponsor2() {return sponsor2;}
	public void setSponsor2(String sponsor2) {this.sponsor2 = sponsor2;}
	public String getSponsor3() {return sponsor3;}
	public void setSponsor3(String sponsor3) {this.sponsor3 = sponsor3;}
	public String getSubmenuSpot1() {return submenuSpot1;}
	public void setSubmenuSpot1(String submenuSpot1) {this.submenuSpot1 = submenuSpot1;}
	public String getSubmenuSpot2() {return submenuSpot2;}
	public void setSubmenuSpot2(String submenuSpot2) {this.submenuSpot2 = submenuSpot2;}
	public String getSubmenuSpot3() {return submenuSpot3;}
	public void setSubmenuSpot3(String submenuSpot3) {this.submenuSpot3 = submenuSpot3;}
	public String getSubmenuSpot4() {return submenuSpot4;}
	public void setSubmenuSpot4(String submenuSpot4) {this.submenuSpot4 = submenuSpot4;}
	public String getSubmenuSpot5() {return submenuSpot5;}
	public void setSubmenuSpot5(String submenuSpot5) {this.submenuSpot5 = submenuSpot5;}
	public String getTermsConditionsTitle() {return termsConditionsTitle;}
	public void setTermsConditionsTitle(String termsConditionsTitle) {this.termsConditionsTitle = termsConditionsTitle;}
	public String getTermsConditionsText() {return termsConditionsText;}
	public void setTermsConditionsText(String termsConditionsText) {this.termsConditionsText = termsConditionsText;}
	public String getTermsConditionsButton() {return termsConditionsButton;}
	public void setTermsConditionsButton(String termsConditionsButton) {this.termsConditionsButton = termsConditionsButton;}
	public String getFrontMatterTitle() {return frontMatterTitle;}
	public void setFrontMatterTitle(String frontMatterTitle) {this.frontMatterTitle = frontMatterTitle;}
	public String getFrontMatterText() {return frontMatterText;}
	public void setFrontMatterText(String frontMatterText) {this.frontMatterText = frontMatterText;}
	public String getFrontMatterButton() {return frontMatterButton;}
	public void setFrontMatterButton(String frontMatterButton) {this.frontMatterButton = frontMatterButton;}
	public String getLabelPresentationSection() {return labelPresentationSection;}
	public void setLabelPresentationSection(String labelPresentationSection) {this.labelPresentationSection = labelPresentationSection;}
	public String getLabelScheduleAtAGlance() {return labelScheduleAtAGlance;}
	public void setLabelScheduleAtAGlance(String labelScheduleAtAGlance) {this.labelScheduleAtAGlance = labelScheduleAtAGlance;}
	public String getLabelMyPlan() {return labelMyPlan;}
	public void setLabelMyPlan(String labelMyPlan) {this.labelMyPlan = labelMyPlan;}
	public String getLabelPosterTitle() {return labelPosterTitle;}
	public void setLabelPosterTitle(String labelPosterTitle) {this.labelPosterTitle = labelPosterTitle;}
	public String getLabelBrowseByPosterDay() {return labelBrowseByPosterDay;}
	public void setLabelBrowseByPosterDay(String labelBrowseByPosterDay) {this.labelBrowseByPosterDay = labelBrowseByPosterDay;}
	public String getLabelBrowseByPosterNumber() {return labelBrowseByPosterNumber;}
	public void setLabelBrowseByPosterNumber(String labelBrowseByPosterNumber) {this.labelBrowseByPosterNumber = labelBrowseByPosterNumber;}
	public String getLabelBrowseByPosterSession() {return labelBrowseByPosterSession;}
	public void setLabelBrowseByPosterSession(String labelBrowseByPosterSession) {this.labelBrowseByPosterSession = labelBrowseByPosterSession;}
	public String getLabelPosterTrack() {return labelPosterTrack;}
	public void setLabelPosterTrack(String labelPosterTrack) {this.labelPosterTrack = labelPosterTrack;}
	public String getLabelPosterBookmarked() {return labelPosterBookmarked;}
	public void setLabelPosterBookmarked(String labelPosterBookmarked) {this.labelPosterBookmarked = labelPosterBookmarked;}
	public String getLabelPosterDwonloaded() {return labelPosterDwonloaded;}
	public void setLabelPosterDwonloaded(String labelPosterDwonloaded) {this.labelPosterDwonloaded = labelPosterDwonloaded;}
	public String getLabelSearchByDay() {return labelSearchByDay;}
	public void setLabelSearchByDay(String labelSearchByDay) {this.labelSearchByDay = labelSearchByDay;}
	public String getLabelSearchByCourse() {return labelSearchByCourse;}
	public void setLabelSearchByCourse(String labelSearchByCourse) {this.labelSearchByCourse = labelSearchByCourse;}
	public String getLabelPresentationTitles() {return labelPresentationTitles;}
	public void setLabelPresentationTitles(String labelPresentationTitles) {this.labelPresentationTitles = labelPresentationTitles;}
	public String getLabelBrowseByPresentationNumber() {return labelBrowseByPresentationNumber;}
	public void setLabelBrowseByPresentationNumber(String labelBrowseByPresentationNumber) {this.labelBrowseByPresentationNumber = labelBrowseByPresentationNumber;}
	public String getLabelSearchBySpeaker() {return labelSearchBySpeaker;}
	public void setLabelSearchBySpeaker(String labelSearchBySpeaker) {this.labelSearchBySpeaker = labelSearchBySpeaker;}
	public String getLabelSearchByTrack() {return labelSearchByTrack;}
	public void setLabelSearchByTrack(String labelSearchByTrack) {this.labelSearchByTrack = labelSearchByTrack;}
	public String getLabelFacebook() {return labelFacebook;}
	public void setLabelFacebook(String labelFacebook) {this.labelFacebook = labelFacebook;}
	public String getLabelTwitter() {return labelTwitter;}
	public void setLabelTwitter(String labelTwitter) {this.labelTwitter = labelTwitter;}
	public String getLabelPhoto() {return labelPhoto;}
	public void setLabelPhoto(String labelPhoto) {this.labelPhoto = labelPhoto;}
	/**
	 * From here to hideAppUserEmail, each column has a boolean reader instead of a getter: the
	 * reader passes the stored text to AppUtils2.isOne, so setPresentations("1") makes
	 * hasPresentations() return true. The setter still takes a raw string, so the pair does not
	 * round-trip, and the exact stored text, null included, cannot be read back through this
	 * class. ORMLite reads and writes the fields directly because useGetSet is not set, so these
	 * readers play no part in storage.
	 */
	public boolean hasPresentations() {return AppUtils2.isOne(presentations);}
	public void setPresentations(String presentations) {this.presentations = presentations;}
	public boolean hasPosters() {return AppUtils2.isOne(posters);}
	public void setPosters(String posters) {this.posters = posters;}
	public boolean hasExhibitors() {return AppUtils2.isOne(exhibitors);}
	public void setExhibitors(String exhibitors) {this.exhibitors = exhibitors;}
	public boolean hasAttendees() {return AppUtils2.isOne(attendees);}
	public void setAttendees(String attendees) {this.attendees = attendees;}
	public boolean hasAppUsers() {return AppUtils2.isOne(appUsers);}
	public void setAppUsers(String appUsers) {this.appUsers = appUsers;}
	public boolean hasSocial() {return AppUtils2.isOne(social);}
	public void setSocial(String social) {this.social = social;}
	public boolean hasNotifications() {return AppUtils2.isOne(notifications);}
	public void setNotifications(String notifications) {this.notifications = notifications;}
	public boolean hasTasks() {return AppUtils2.isOne(tasks);}
	public void setTasks(String tasks) {this.tasks = tasks;}
	public boolean hasPresentationNumbers() {return AppUtils2.isOne(presentationNumbers);}
	public void setPresentationNumbers(String presentationNumbers) {this.presentationNumbers = presentationNumbers;}
	/**
	 * showSpeakerBios() reads the column of the same name; every show reader below follows this
	 * one-to-one pattern, so renaming a reader does not rename its column, and the reverse is also
	 * true.
	 */
	public boolean showSpeakerBios() {return AppUtils2.isOne(showSpeakerBios);}
	public void setShowSpeakerBios(String showSpeakerBios) {this.showSpeakerBios = showSpeakerBios;}
	public boolean showSpeakerPhotos() {return AppUtils2.isOne(showSpeakerPhotos);}
	public void setShowSpeakerPhotos(String showSpeakerPhotos) {this.showSpeakerPhotos = showSpeakerPhotos;}
	public boolean showAudio() {return AppUtils2.isOne(showAudio);}
	public void setShowAudio(String showAudio) {this.showAudio = showAudio;}
	public boolean showExBooths() {return AppUtils2.isOne(showExBooths);}
	public void setShowExBooths(String showExBooths) {this.showExBooths = showExBooths;}
	public boolean showExCats() {return AppUtils2.isOne(showExCats);}
	public void setShowExCats(String showExCats) {this.showExCats = showExCats;}
	public boolean showExhibitorSendInfo() {return AppUtils2.isOne(showExhibitorSendInfo);}
	public void setShowExhibitorSendInfo(String showExhibitorSendInfo) {this.showExhibitorSendInfo = showExhibitorSendInfo;}
	/**
	 * Sessions, courses and tracks each have their own switch; nothing here links them, so all
	 * three can be on or off at once.
	 */
	public boolean showSessions() {return AppUtils2.isOne(showSessions);}
	public void setShowSessions(String showSessions) {this.showSessions = showSessions;}
	public boolean showCourses() {return AppUtils2.isOne(showCourses);}
	public void setShowCourses(String showCourses) {this.showCourses = showCourses;}
	public boolean showTracks() {return AppUtils2.isOne(showTracks);}
	public void setShowTracks(String showTracks) {this.showTracks = showTracks;}
	public boolean showThumbsPage() {return AppUtils2.isOne(showThumbsPage);}
	public void setShowThumbsPage(String showThumbsPage) {this.showThumbsPage = showThumbsPage;}
	public boolean showHappeningNow() {return AppUtils2.isOne(showHappeningNow);}
	public void setShowHappeningNow(String showHappeningNow) {this.showHappeningNow = showHappeningNow;}
	public boolean showAAGlance() {return AppUtils2.isOne(showAAGlance);}
	public void setShowAAGlance(String showAAGlance) {this.showAAGlance = showAAGlance;}
	/**
	 * These poster readers return booleans, while showPosterImages and showPosterSessions above
	 * return text; both kinds describe poster screens, so check which accessor a column has before
	 * comparing its value.
	 */
	public boolean showPosterFavs() {return AppUtils2.isOne(showPosterFavs);}
	public void setShowPosterFavs(String showPosterFavs) {this.showPosterFavs = showPosterFavs;}
	public boolean showPosterHN() {return AppUtils2.isOne(showPosterHN);}
	public void setShowPosterHN(String showPosterHN) {this.showPosterHN = showPosterHN;}
	public boolean showPosterTracks() {return AppUtils2.isOne(showPosterTracks);}
	public void setShowPosterTracks(String showPosterTracks) {this.showPosterTracks = showPosterTracks;}
	public boolean showPosterTimes() {return AppUtils2.isOne(showPosterTimes);}
	public void setShowPosterTimes(String showPosterTimes) {this.showPosterTimes = showPosterTimes;}
	public boolean showPosterPresenters() {return AppUtils2.isOne(showPosterPresenters);}
	public void setShowPosterPresenters(String showPosterPresenters) {this.showPosterPresenters = showPosterPresenters;}
	public boolean showDownloadedPosters() {return AppUtils2.isOne(showDownloadedPosters);}
	public void setShowDownloadedPosters(String showDownloadedPosters) {this.showDownloadedPosters = showDownloadedPosters;}
	/**
	 * showBrowsebyDateTime and showBrowsebyTopic use a lower-case b, unlike showBrowseByPosterDay;
	 * the column names and methods keep the case as written.
	 */
	public boolean showBrowseByPosterDay() {return AppUtils2.isOne(showBrowseByPosterDay);}
	public void setShowBrowseByPosterDay(String showBrowseByPosterDay) {this.showBrowseByPosterDay = showBrowseByPosterDay;}
	public boolean showBrowseByPosterNumber() {return AppUtils2.isOne(showBrowseByPosterNumber);}
	public void setShowBrowseByPosterNumber(String showBrowseByPosterNumber) {this.showBrowseByPosterNumber = showBrowseByPosterNumber;}
	public boolean showBrowseByPresentationNumber() {return AppUtils2.isOne(showBrowseByPresentationNumber);}
	public void setShowBrowseByPresentationNumber(String showBrowseByPresentationNumber) {this.showBrowseByPresentationNumber = showBrowseByPresentationNumber;}
	public boolean showBrowsebyDateTime() {return AppUtils2.isOne(showBrowsebyDateTime);}
	public void setShowBrowsebyDateTime(String showBrowsebyDateTime) {this.showBrowsebyDateTime = showBrowsebyDateTime;}
	public boolean showBrowsebyTopic() {return AppUtils2.isOne(showBrowsebyTopic);}
	public void setShowBrowsebyTopic(String showBrowsebyTopic) {this.showBrowsebyTopic = showBrowsebyTopic;}
	/**
	 * Attendee detail switches, one column per field. Each is tested on its own with the same
	 * isOne check.
	 */
	public boolean showAttendeeCity() {return AppUtils2.isOne(showAttendeeCity);}
	public void setShowAttendeeCity(String showAttendeeCity) {this.showAttendeeCity = showAttendeeCity;}
	public boolean showAttendeeCountry() {return AppUtils2.isOne(showAttendeeCountry);}
	public void setShowAttendeeCountry(String showAttendeeCountry) {this.showAttendeeCountry = showAttendeeCountry;}
	public boolean showAttendeeOrg() {return AppUtils2.isOne(showAttendeeOrg);}
	public void setShowAttendeeOrg(String showAttendeeOrg) {this.showAttendeeOrg = showAttendeeOrg;}
	public boolean showAttendeeState() {return AppUtils2.isOne(showAttendeeState);}
	public void setShowAttendeeState(String showAttendeeState) {this.showAttendeeState = showAttendeeState;}
	public boolean showAttendeeSpecialty() {return AppUtils2.isOne(showAttendeeSpecialty);}
	public void setShowAttendeeSpecialty(String showAttendeeSpecialty) {this.showAttendeeSpecialty = showAttendeeSpecialty;}
	/**
	 * The suppress readers use the same isOne test as the show readers; their sense is reversed
	 * only in the name, not in the code, so suppressCamera() returns true for "1" just as
	 * showAudio() does.
	 */
	public boolean suppressCalSync() {return AppUtils2.isOne(suppressCalSync);}
	public void setSuppressCalSync(String suppressCalSync) {this.suppressCalSync = suppressCalSync;}
	public boolean suppressCamera() {return AppUtils2.isOne(suppressCamera);}
	public void setSuppressCamera(String suppressCamera) {this.suppressCamera = suppressCamera;}
	/**
	 * The reader and setter keep the single-p spelling of the column.
	 */
	public boolean supressSharing() {return AppUtils2.isOne(supressSharing);}
	public void setSupressSharing(String supressSharing) {this.supressSharing = supressSharing;}
	/**
	 * A plain isOne test like the others; this class enforces nothing about sessions itself.
	 */
	public boolean enforceStrictSessions() {return AppUtils2.isOne(enforceStrictSessions);}
	public void setEnforceStrictSessions(String enforceStrictSessions) {this.enforceStrictSessions = enforceStrictSessions;}
	/**
	 * True when the column holds "1"; the matching titles, texts and button labels are the
	 * termsConditions and frontMatter columns above.
	 */
	public boolean requiresTermsConditionsSigned() {return AppUtils2.isOne(requiresTermsConditionsSigned);}
	public void setRequiresTermsConditionsSigned(String requiresTermsConditionsSigned) {this.requiresTermsConditionsSigned = requiresTermsConditionsSigned;}
	public boolean requiresFrontMatterSigned() {return AppUtils2.isOne(requiresFrontMatterSigned);}
	public void setRequiresFrontMatterSigned(String requiresFrontMatterSigned) {this.requiresFrontMatterSigned = requiresFrontMatterSigned;}
	/**
	 * The hide readers follow the same rule: "1" gives true. They have no text getter, so a null
	 * column cannot be told apart from any other non-true value through this class.
	 */
	public boolean hideExLogos() {return AppUtils2.isOne(hideExLogos);}
	public void setHideExLogos(String hideExLogos) {this.hideExLogos = hideExLogos;}
	public boolean hideAppUserEmail() {return AppUtils2.isOne(hideAppUserEmail);}
	public void setHideAppUserEmail(String hideAppUserEmail) {this.hideAppUserEmail = hideAppUserEmail;}
	/**
	 * The last two columns have setters only, so this class never reads them back; their values
	 * are still stored because ORMLite works on the fields directly.
	 */
	public void setExpoMenu(String expoMenu) {this.expoMenu = expoMenu;}
	public void setExpoText(String expoText) {this.expoText = expoText;}
}
