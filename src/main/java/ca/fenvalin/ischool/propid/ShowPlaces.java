/*
 * Lets the user pick a place, records which identity fields should be shown for it, and returns to
 * the caller. Each place button writes nine display flags, "1" to show and "0" to hide, plus a
 * type label through setSharedPreference, then sets RESULT_OK and finishes. The previous button
 * finishes with RESULT_OK without writing anything, so the flags stored earlier stay as they were.
 * Each flag lives in its own preferences file named after its key.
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
import android.widget.Button;
import android.widget.ImageButton;

public class ShowPlaces extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// This call comes after super.onCreate but still before setContentView, which is the order
    	// requestWindowFeature requires.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.places);
        
        
        
        Button previous = (Button) findViewById(R.id.Button02);
        previous.setOnClickListener(new OnClickListener() {
        	public void onClick(View v){        		
        		Intent intent = new Intent();
        		// The result intent carries no extras, and the code is RESULT_OK, the same as from
        		// the place buttons. A caller cannot tell from the result alone whether a place
        		// was picked; it has to read the stored flags.
        		setResult(RESULT_OK, intent);
        		finish();
        	}
        });
        
        ImageButton dl = (ImageButton) findViewById(R.id.dl);
        dl.setOnClickListener(new OnClickListener() {
        	public void onClick(View v){        		
        		// Every field is marked visible for the dl choice. Each call opens its own file
        		// and commits synchronously, so one click performs ten blocking writes on the UI
        		// thread.
        		setSharedPreference("myId_name_display","1");
        		setSharedPreference("myId_address_display","1");
        		setSharedPreference("myId_number_display","1");
        		setSharedPreference("myId_sex_display","1");
        		setSharedPreference("myId_class_display","1");
        		setSharedPreference("myId_birthday_display","1");
        		setSharedPreference("myId_height_display","1");
        		setSharedPreference("myId_exp_date_display","1");
        		setSharedPreference("myId_issue_date_display","1");
        		// The type is written last, and every commit finishes before finish runs, so a
        		// caller reading the flags after the result sees the full set.
        		setSharedPreference("myId_type_display","DL");
        		Intent intent = new Intent();
        		setResult(RESULT_OK, intent);
        		finish();
        	}
        });
        
        ImageButton lcbo = (ImageButton) findViewById(R.id.lcbo);
        lcbo.setOnClickListener(new OnClickListener() {
        	public void onClick(View v){        		
        		// For lcbo only the birthday and height flags are "1"; the other seven display
        		// flags are "0".
        		setSharedPreference("myId_name_display","0");
        		setSharedPreference("myId_address_display","0");
        		setSharedPreference("myId_number_display","0");
        		setSharedPreference("myId_sex_display","0");
        		setSharedPreference("myId_class_display","0");
        		setSharedPreference("myId_birthday_display","1");
        		setSharedPreference("myId_height_display","1");
        		setSharedPreference("myId_exp_date_display","0");
        		setSharedPreference("myId_issue_date_display","0");
        		setSharedPreference("myId_type_display","LCBO");
        		Intent intent = new Intent();
        		setResult(RESULT_OK, intent);
        		finish();
        	}
        });
        
        ImageButton canada_post = (ImageButton) findViewById(R.id.canada_post);
        canada_post.setOnClickListener(new OnClickListener() {
        	public void onClick(View v){        		
        		// Name and address are shown, and all seven other display flags are "0".
        		setSharedPreference("myId_name_display","1");
        		setSharedPreference("myId_address_display","1");
        		setSharedPreference("myId_number_display","0");
        		setSharedPreference("myId_sex_display","0");
        		setSharedPreference("myId_class_display","0");
        		setSharedPreference("myId_birthday_display","0");
        		setSharedPreference("myId_height_display","0");
        		setSharedPreference("myId_exp_date_display","0");
        		setSharedPreference("myId_issue_date_display","0");
        		setSharedPreference("myId_type_display","CA POST");
        		Intent intent = new Intent();
        		setResult(RESULT_OK, intent);
        		finish();
        	}
        });
        
        ImageButton elections_canada = (ImageButton) findViewById(R.id.elections_canada);
        elections_canada.setOnClickListener(new OnClickListener() {
        	public void onClick(View v){        		
        		setSharedPreference("myId_name_display","1");
        		setSharedPreference("myId_address_display","1");
        		setSharedPreference("myId_number_display","0");
        		setSharedPreference("myId_sex_display","0");
        		setSharedPreference("myId_class_display","0");
        		// This matches the canada_post choice except that birthday is also shown, so three
        		// flags are "1" here.
        		setSharedPreference("myId_birthday_display","1");
        		setSharedPreference("myId_height_display","0");
        		setSharedPreference("myId_exp_date_display","0");
        		setSharedPreference("myId_issue_date_display","0");
        		setSharedPreference("myId_type_display","ELECTIONS");
        		Intent intent = new Intent();
        		setResult(RESULT_OK, intent);
        		finish();
        	}
        });
	}
	
	

	/**
	 * The key doubles as the preferences file name, matching the helper in the other activities,
	 * and the commit result is not checked.
	 */
	public void setSharedPreference(String preference_name,String preference_value)
	{						
		SharedPreferences mySharedPreferences = getSharedPreferences(preference_name, MODE_PRIVATE);		
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString(preference_name, preference_value);
		editor.commit();
	}
}
