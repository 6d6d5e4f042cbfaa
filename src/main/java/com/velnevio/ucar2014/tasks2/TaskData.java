package com.velnevio.ucar2014.tasks2;

import com.velnevio.ucar2014.tasks.achievements.AchievementData;
import com.velnevio.ucar2014.util.AppUtils2;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * This class' fields encapsulate the data within its properly formatted sqlite table.
 * <br/><br/>
 * Use any ORM dao to retrieve TaskData objects in order to work with them.<br/><br/>
 * <br/>Uses ORMLite
 */
@DatabaseTable
@SuppressWarnings("serial")
public class TaskData implements Serializable {  

	/* -- FIELDS ------------------------------------------------------------- */
    
	public static final String NO_QR_SCAN = "0";
	/**
	 * Values of QRScanMode. The search screen asks for a scan for any mode except NO_QR_SCAN.
	 * Under SCAN_ONCE it stops asking once scanned is "1".
	 */
	public static final String ALWAYS_SCAN = "1";
	public static final String SCAN_ONCE = "2";
   
	/**
	 * Primary key. A later save with the same id updates this row rather than adding one.
	 */
	@DatabaseField (columnName = "id", id = true)
	private String id = null;
	
	/**
	 * appEventID and appClientID are NOT NULL columns, so a row missing either cannot be stored.
	 */
	@DatabaseField (canBeNull = false, columnName = "appEventID")
	private String appEventID = null;
	
	@DatabaseField (canBeNull = false, columnName = "appClientID")
	private String appClientID = null;	
    
	@DatabaseField (columnName ="exid")
	private String exid = null;	
	
	@DatabaseField (columnName = "level")
	private String level = null;
	
	@DatabaseField (columnName = "group")
	private String group = null;
	
	@DatabaseField (columnName = "order")
	private String order = null;
	
	@DatabaseField (columnName = "tType")
	private String tType = null;
	
	@DatabaseField (columnName = "logo")
	private String logo = null;
	
	/**
	 * Points are kept as text and parsed as a double wherever they are summed. Text that does not
	 * parse counts as nothing.
	 */
	@DatabaseField (columnName = "points")
	private String points = null;
	
	/**
	 * Number of seconds a failed task stays locked. The search screen parses it with Long.valueOf,
	 * so it must hold a whole number.
	 */
	@DatabaseField (columnName = "timer")
	private String timer = null;

	@DatabaseField (columnName = "title")
	private String title = null;
	
	@DatabaseField (columnName = "QRScanMode")
	private String QRScanMode = null;
	
	@DatabaseField (columnName = "isNewFlag")
	private String isNewFlag = null;
	
	@DatabaseField (columnName = "instructions")
	private String instructions = null;
	
	@DatabaseField (columnName = "question")
	private String question = null;
	
	/**
	 * Answer options joined by "@@@". The display screen splits on "@@@" and shows one radio
	 * button per piece, in order.
	 */
	@DatabaseField (columnName = "answers")
	private String answers = null;
	
	/**
	 * Compared with exact string equality against the text of the chosen radio button.
	 */
	@DatabaseField (columnName = "correct")
	private String correct = null;	
	
	/**
	 * Auto-refresh loads the linked achievement row whenever a task is read. The column stores
	 * only that achievement's id.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private AchievementData achievement = null;
	
	/**
	 * Starts as "0" in Java as well, so new objects agree with the column default. It becomes "1"
	 * after a matching QR scan.
	 */
	@DatabaseField (columnName = "scanned", defaultValue="0")
	private String scanned = "0";
	
	/**
	 * SystemClock.elapsedRealtime() milliseconds of the last wrong answer, stored as text. A null
	 * value means the task is never locked.
	 */
	@DatabaseField (columnName = "failedTime", defaultValue="0")
	private String failedTime = null;
	
	/**
	 * Set to "0" when an answer is submitted on the device.
	 */
	@DatabaseField (columnName = "synced", defaultValue="1")
	private String synced = null;
	
	@DatabaseField (columnName = "hideTitle")
	private String hideTitle = null;

	/* -- METHODS ------------------------------------------------------------- */
	
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the appEventID
	 */
	public String getAppEventID() {
		return appEventID;
	}

	/**
	 * @param appEventID the appEventID to set
	 */
	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	/**
	 * @return the appClientID
	 */
	public String getAppClientID() {
		return appClientID;
	}

	/**
	 * @param appClientID the appClientID to set
	 */
	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	/**
	 * @return the exid
	 */
	public String getExid() {
		return exid;
	}

	/**
	 * @param exid the exid to set
	 */
	public void setExid(String exid) {
		this.exid = exid;
	}

	/**
	 * @return the level
	 */
	public String getLevel() {
		return level;
	}

	/**
	 * @param level the level to set
	 */
	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * @return the group
	 */
	public String getGroup() {
		return group;
	}

	/**
	 * @param group the group to set
	 */
	public void setGroup(String group) {
		this.group = group;
	}

	/**
	 * @return the order
	 */
	public String getOrder() {
		return order;
	}

	/**
	 * @param order the order to set
	 */
	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * @return the tType
	 */
	public String getTType() {
		return tType;
	}

	/**
	 * @param tType the tType to set
	 */
	public void setTType(String tType) {
		this.tType = tType;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getTimer() {
		return timer;
	}

	public void setTimer(String timer) {
		this.timer = timer;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getQRScanMode() {
		return QRScanMode;
	}

	public void setQRScanMode(String scanMode) {
		this.QRScanMode = scanMode;
	}

	public String getIsNewFlag() {
		return isNewFlag;
	}

	public void setIsNewFlag(String isNewFlag) {
		this.isNewFlag = isNewFlag;
	}

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswers() {
		return answers;
	}

	public void setAnswers(String answers) {
		this.answers = answers;
	}

	/**
	 * @return the correct answer
	 */
	public String getCorrect() {
		return correct;
	}

	/**
	 * @param correct the correct answer to set
	 */
	public void setCorrect(String correct) {
	       this.correct = correct;
	}
	
	public void setAnsOption(String option) {
		String answerOption = option;
		
		if(AppUtils2.isNotEmpty(getAnswers())) {
			answerOption = getAnswers()+"@@@"+option;
			setAnswers(answerOption);
		}
		else {
			setAnswers(answerOption);
		}

	}

	/**
	 *  @return AchievementData, associated with this task.
	 */
	public AchievementData getAchievement() {
		return achievement;
	}

	/**
	 * For foreign data table AchievementData.
	 * @param achievement
	 */
	public void setAchievement(AchievementData achievement) {
		this.achievement = achievement;
	}
	
	/**
	 * 1 = scanned, 0 = not scanned
	 * @return
	 */
	public String getScanned() {
		return scanned;
	}

	public void setScanned(String scanned) {
		this.scanned = scanned;
	}

	// For time based rescan
	public String getFailedTime() {
		return failedTime;
	}

	public void setFailedTime(String failedTime) {
		this.failedTime = failedTime;
	}

	/**
	 * synced and hideTitle are not included.
	 */
	@Override
	public String toString() {
		return "TaskData [id=" + id + ", appEventID=" + appEventID
				+ ", appClientID=" + appClientID + ", exid=" + exid
				+ ", level=" + level + ", group=" + group + ", order=" + order
				+ ", tType=" + tType + ", logo=" + logo + ", points=" + points
				+ ", timer=" + timer + ", title=" + title + ", QRScanMode="
				+ QRScanMode + ", isNewFlag=" + isNewFlag + ", instructions="
				+ instructions + ", question=" + question + ", answers="
				+ answers + ", correct=" + correct + ", achievement="
				+ achievement + ", scanned=" + scanned + ", failedTime="
				+ failedTime + "]";
	}
	
	public String getSynced() {
		return synced;
	}

	public void setSynced(String synced) {
		this.synced = synced;
	}

	/**
	 * Unlike the other getters, this one gives a boolean worked out by AppUtils2.isOne instead of
	 * the stored text.
	 */
	public boolean hideTitle() {
		return AppUtils2.isOne(this.hideTitle);
	}

	public void setHideTitle(String hideTitle) {
		this.hideTitle = hideTitle;
	}
}
