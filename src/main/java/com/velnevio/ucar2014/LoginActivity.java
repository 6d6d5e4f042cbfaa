/*
 * Drives a full-screen sign-in screen with three panels: log in, create account and retrieve
 * access key. setViewState shows one panel at a time. onCreate binds the fields and buttons,
 * attaching listener objects that hold this activity. It also uses the app info's event login
 * style text to decide which links and fields appear and which panel opens first. login,
 * createAccount and retrieveAccessKey each fetch a result through RemoteDataLoader; on success
 * they post a message to a Handler, and on failure they show an error and remove progress dialog
 * 0, which onCreateDialog builds.
 */
package com.velnevio.ucar2014;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.db.EsContainerDatabase;
import com.velnevio.ucar2014.remote.RemoteDataLoader;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.UiCompat;
import com.velnevio.ucar2014.handlers.AccountDetailsParser;

import java.net.URLEncoder;

public class LoginActivity extends BaseFlaggedScreen {
	Thread	loginThread;
	ProgressDialog progressDialog;
	EsContainerDatabase	database    = null;
	ImageView loginButton=null;
	ImageView createAccountButton=null;
	ImageView retrievePasswordButton=null;
	String statusMessage=null;
	
	TextView createAccountLink=null;
	TextView forgotPasswordLink=null;
	TextView loginLink=null;
	TextView loginTitle=null;
	
	EditText accessKeyField=null;
	EditText usernameField=null;
	EditText firstNameField=null;
	EditText lastNameField=null;
	EditText emailField=null;
	EditText eventCodeField=null;
	
	RelativeLayout loginLayout=null;
	RelativeLayout newAccountLayout=null;
	RelativeLayout forgetPasswordLayout=null;
	
	/**
	 * Panel ids compared by setViewState; any other value passed there leaves all three panels as
	 * they are.
	 */
	int loginState=0;
	int createAccountState=1;
	int forgotPasswordState=2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		// Window features must be requested before any content is set, so this comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate( savedInstanceState );	
		
		// access the database
		database = EsContainerDatabase.getInstance(this);
		setContentView(R.layout.login);
		
		loginTitle = (TextView) findViewById(R.id.txt_login);
		
		ImageView imageview = (ImageView) findViewById(R.id.login_background);
		imageview.setImageResource(R.drawable.login_background);
		
		loginLayout = (RelativeLayout) findViewById(R.id.login_layout);
		newAccountLayout = (RelativeLayout) findViewById(R.id.new_account_layout);
		forgetPasswordLayout = (RelativeLayout) findViewById(R.id.forget_password_layout);
		
		// Bind all the controls

		createAccountLink = (TextView)findViewById(R.id.btn_create_new_account);
		createAccountLink.setOnClickListener(new LoginClickListener(this));
		forgotPasswordLink = (TextView)findViewById(R.id.btn_forgot_password);
		// accessKeyLabel is set by its field initializer before onCreate runs, even though it is
		// declared further down. It fills the format placeholder in the forgot-password text here
		// and in the retrieval error later.
		forgotPasswordLink.setText(String.format(getString(R.string.forgot_password), accessKeyLabel));
		forgotPasswordLink.setOnClickListener(new LoginFirstClickListener(this));
		
		if(loginTitle != null){
			loginTitle.setOnClickListener(new LoginSecondClickListener(this));
		}
		
		
		accessKeyField = (EditText)findViewById(R.id.txt_accessKey);
		accessKeyField.setHint(accessKeyLabel);
		
		if(AppUtils.shouldMaskAccessKey()) {
			accessKeyField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}

		loginLink = (TextView)findViewById(R.id.btn_login_screen);
		loginLink.setOnClickListener(new LoginThirdClickListener(this));
		usernameField = (EditText)findViewById(R.id.txt_username);
		
		// A style containing "Create Account" anywhere shows the link. Otherwise the link's layout
		// params, switched to wrap their content, are given to the login link, and the
		// create-account link is removed from the layout.
		if (getAppInfo().getEventLoginStyle().contains("Create Account")) {
			createAccountLink.setVisibility(View.VISIBLE);
		} else {
			ViewGroup.LayoutParams params = createAccountLink.getLayoutParams();
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			loginLink.setLayoutParams(params);
			createAccountLink.setVisibility(View.GONE);
		 }
		
		loginButton = (ImageView)findViewById(R.id.btn_log_in);
		
			// The username field is shown for every login style, and a RelativeLayout rule anchors
			// the access key field below it.
			usernameField.setVisibility(View.VISIBLE);
			// place the access key field below the username field
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) accessKeyField.getLayoutParams();
			params.addRule(RelativeLayout.BELOW, R.id.txt_username);
			accessKeyField.setLayoutParams(params);
		
		//Login button
		loginButton.setOnClickListener(new LoginSubmitListener(this));

		firstNameField = (EditText) findViewById(R.id.txt_firstName);
		lastNameField = (EditText) findViewById(R.id.txt_lastName);
		emailField = (EditText) findViewById(R.id.txt_email);
		eventCodeField = (EditText) findViewById(R.id.txt_event_code);
		
		// The event code field is offered only when the style mentions "Event Code"; createAccount
		// checks the same text to choose its URL.
		if(! getAppInfo().getEventLoginStyle().contains("Event Code")) eventCodeField.setVisibility(View.GONE);
		
		createAccountButton = (ImageView)findViewById(R.id.btn_create_account);
		createAccountButton.setOnClickListener(new LoginSyncClickListener(this));
		
		retrievePasswordButton = (ImageView)findViewById(R.id.btn_retrieve_pwd);
		retrievePasswordButton.setOnClickListener(new LoginRetrieveClickListener(this));
		
		// start on the account creation screen when the login style asks for it
		if (getAppInfo().getEventLoginStyle().startsWith("Create Account"))
		{
			// Unlike the contains checks above, this needs the style to begin with the text.
			// "Create Account" opens the creation panel, while "Login, Create Account" shows the
			// link but stays on the login panel.
			setViewState(createAccountState);
		}
		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageView imageview = (ImageView) findViewById(R.id.login_background);
		AppUtils.clearImage(imageview);
		// Closes the database instance obtained in onCreate.
		database.close();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only id 0 is handled: it builds the cancelable, indeterminate connecting dialog that the
		// error paths below dismiss with removeDialog(0). Any other id yields null.
		switch(id) {
		case 0:
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.connecting_prompt));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			dialog = progressDialog;
			break;
		}
		return dialog;
	}
	
	// Logs in with the entered access key and username
	public final void login(){
		// Returns early when offline, showing an error and removing the progress dialog without
		// contacting the server.
		if(!AppUtils.isOnline(this)) { 
			UiCompat.showLoginError(LoginActivity.this, null,"Internet Connection is down.  Please check internet and try again later.");
			removeDialog(0);
			return;
		}
		
		// get required input
		
		String al = accessKeyField.getText().toString().replaceAll("\\s+", "");
		// Like the access key above, the username has every whitespace run removed before both go
		// into the launchpad URL, so " ab 12 " becomes "ab12".
		String unl = usernameField.getText().toString().replaceAll("\\s+", "");
		
		try{
			AccountDetailsParser adp = new AccountDetailsParser(this, getConference());
			new RemoteDataLoader(getApplicationContext(),getConference());
			String url = AppUtils.buildLaunchpadUrl(al, unl, 
					getAppInfo().getEventID(), getAppInfo().getClientID());
			// parseXml fills the parser; a null from getAccountErrors afterwards is what counts as
			// success.
			RemoteDataLoader.parseXml(url, adp);
			AccountDetails ad = adp.getAccountDetails();
			if(adp.getAccountErrors() == null){
				// The account details are stored application-wide before the "SUCCESS" message is
				// queued, so they are in place when the handler processes it.
				EventScribeApplication.setAccountDetails(ad);
				Message msg = new Message();
				msg.obj = "SUCCESS";
				loginHandler.sendMessage(msg);
				
			} else {
				UiCompat.showLoginError(LoginActivity.this, null, adp.getAccountErrors());
				removeDialog(0);
			}
			} catch (Exception e){
				e.printStackTrace();
				UiCompat.showLoginError(LoginActivity.this, null, "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.");
				removeDialog(0);
		}	
	}
	
	/**
	 * Registers a new account from the creation panel. It reads the fields fresh by id into locals
	 * that shadow the fields of the same names.
	 */
	public final void createAccount() {
			// get required input
		
			EditText firstNameField = (EditText) findViewById(R.id.txt_firstName);
			EditText lastNameField = (EditText) findViewById(R.id.txt_lastName);
			
			EditText emailField = (EditText) findViewById(R.id.txt_email);
			EditText eventCodeField = (EditText) findViewById(R.id.txt_event_code);
			
			// Each input is form-encoded for the query string, so "Mary Ann" becomes "Mary+Ann".
			String fn = URLEncoder.encode(firstNameField.getText().toString());
			String ln = URLEncoder.encode(lastNameField.getText().toString());
			String em = URLEncoder.encode(emailField.getText().toString());
			String cd = URLEncoder.encode(eventCodeField.getText().toString());
			
			String url;
			// With an event-code style, the limited URL takes the code as a sixth format argument
			// after the client and event IDs; otherwise five arguments fill the plain URL.
			if (getAppInfo().getEventLoginStyle().contains("Event Code")) {
				url = String.format(AppUtils.accountCreateLimitedUrl, fn, ln, em, getAppInfo().getClientID(), getAppInfo().getEventID(), cd);
			} else {
				url = String.format(AppUtils.accountCreateUrl, fn, ln, em, getAppInfo().getClientID(), getAppInfo().getEventID());
			}
			
			try {
				AccountDetailsParser adp = new AccountDetailsParser(this, getConference());
				new RemoteDataLoader(getApplicationContext(),getConference());
				RemoteDataLoader.parseXml2(url, adp);
				AccountDetails ad = adp.getAccountDetails();
				
				if(adp.getAccountErrors() == null) {
					EventScribeApplication.setAccountDetails(ad);
					Message msg = new Message();
					msg.obj = "SUCCESS";
					loginHandler.sendMessage(msg);
				} else {
					UiCompat.showLoginError(LoginActivity.this, null, adp.getAccountErrors());
					removeDialog(0);
				}
			} catch (Exception e) {
				// Unlike login, this shows the raw exception text to the user.
				UiCompat.showLoginError(LoginActivity.this, null, e.toString());
				removeDialog(0);
		}
	}
	
	/**
	 * Checks the entered email for this event through RemoteDataLoader.matchesRemote. A match
	 * sends an empty message to retrieveHandler; no match shows the error with accessKeyLabel
	 * filled in and removes the dialog.
	 */
	public final void retrieveAccessKey() {
		EditText email = (EditText) findViewById(R.id.forget_email);
		String emailText = email.getText().toString();
		
		boolean ret = false;
		ret = RemoteDataLoader.matchesRemote(emailText, getAppInfo().getEventID());
		
		if (ret) {
			Message msg = new Message();
			retrieveHandler.sendMessage(msg);
		} else {
			UiCompat.showLoginError(LoginActivity.this, null, String.format(getString(R.string.retrieve_access_key_error), accessKeyLabel));
			removeDialog(0);
		}
	}
	
	
	private final String accessKeyLabel = "Access Key";
		
	//Handles properly logging user in after login is successful
	private Handler loginHandler = new LoginResultHandler(this);
	
	//Handles a successful access key retrieval
	private Handler retrieveHandler = new LoginSuccessHandler(this);
	
	/**
	 * Makes exactly one of the three panels visible. INVISIBLE, rather than GONE, keeps the hidden
	 * panels' space in the layout.
	 */
	final void setViewState(int state) {
		
		if(state == loginState) {
			newAccountLayout.setVisibility(View.INVISIBLE);
			forgetPasswordLayout.setVisibility(View.INVISIBLE);
			loginLayout.setVisibility(View.VISIBLE);
		}
		else if (state == createAccountState) {
			newAccountLayout.setVisibility(View.VISIBLE);
			forgetPasswordLayout.setVisibility(View.INVISIBLE);
			loginLayout.setVisibility(View.INVISIBLE);
		}
		else if(state == forgotPasswordState) {
			newAccountLayout.setVisibility(View.INVISIBLE);
			forgetPasswordLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public final boolean hasBanner(){
		return false;
	}
	
}
