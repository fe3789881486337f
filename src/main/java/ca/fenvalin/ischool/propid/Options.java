/*
 * Each of the four buttons shares one click listener. A tap writes a single string preference,
 * returns RESULT_OK and finishes, so any tap both stores a value and closes the screen.
 * setSharedPreference keeps each value in a preference file named after its own key. Other screens
 * and the test helpers read it back through that same name.
 */
package ca.fenvalin.ischool.propid;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * Service Mode: stores the server IP, the wallet content or an encrypted ID, then returns
 * RESULT_OK to the caller, as ShowPlaces does.
 */
public class Options extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.options);
		
		final EditText server_ip = (EditText) findViewById(R.id.server_ip);
		OnClickListener store = new OnClickListener() {
			public void onClick(View v){
				switch (v.getId())
				{
				case R.id.store_serverIp:
					// Stores the field text as typed, including an empty string, with no check
					// that it is an address.
					setSharedPreference("serverIp", server_ip.getText().toString());
					break;
				case R.id.set_wallet_content_biber:
					setSharedPreference("wallet_content", "Bieber");
					break;
				case R.id.set_wallet_content_cera:
					setSharedPreference("wallet_content", "Cera");
					break;
				case R.id.write_tag:
					// HelloAndroidTest shows the ID screen resetting this to "0" once the photo is
					// tapped.
					setSharedPreference("encrypted_ID", "1");
					break;
				}
				// Every case reaches this line, so the caller gets RESULT_OK with an empty intent
				// whichever button fired.
				setResult(RESULT_OK, new Intent());
				finish();
			}
		};
		findViewById(R.id.store_serverIp).setOnClickListener(store);
		findViewById(R.id.set_wallet_content_biber).setOnClickListener(store);
		findViewById(R.id.set_wallet_content_cera).setOnClickListener(store);
		findViewById(R.id.write_tag).setOnClickListener(store);
	}
	
	public void setSharedPreference(String preference_name,String preference_value)
	{						
		// The file name and the key are both preference_name, the layout that Screens.get and the
		// reading screens expect.
		SharedPreferences mySharedPreferences = getSharedPreferences(preference_name, MODE_PRIVATE);		
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString(preference_name, preference_value);
		// commit writes synchronously, so a screen that resumes after finish already sees the new
		// value.
		editor.commit();
	}
}
