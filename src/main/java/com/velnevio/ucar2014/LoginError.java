/*
 * Shows a login error as its own screen: an optional "title" extra replaces the window title, the
 * "LoginMessage" extra fills the text view, and the OK button gets a listener holding this
 * activity.
 */
package com.velnevio.ucar2014;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class LoginError extends Activity{
	Button okButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      if (getIntent().getStringExtra("title")!=null){
	    	  setTitle(getIntent().getStringExtra("title"));
	      }
	      setContentView(R.layout.loginerror);
	      
	      
	      TextView tv = (TextView) findViewById(R.id.tv);
	      tv.setText(getIntent().getStringExtra("LoginMessage"));
	      
	      okButton = (Button) findViewById(R.id.btn_ok);
	      okButton.setOnClickListener(new LoginErrorCloseListener(this));

	      
		}
	
	
}
