/*
 * Shows a service-requirements screen whose background and scroll images depend on the value
 * stored under wallet_content, and then records wallet_content_lcbo as the status preference.
 * onCreate reads that value, decodes a half-scale background for either of two recognised values,
 * and swaps or blanks the scroll images to match. Any other value leaves the layout's defaults.
 * The buttons launch licence card activities by explicit class name, and onStop finishes the
 * activity, so the screen must be launched again after the user leaves it.
 */
package ca.fenvalin.ischool.propid;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

public class ServiceRequirementsLcbo  extends Activity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView adds content, or the
		// framework throws; calling it ahead of super.onCreate keeps that order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.service_requirements_lcbo);
		
		
		/******* page 2c *************/
		//Display corresponding background page 2c
		SharedPreferences mySharedPreferences = getSharedPreferences("wallet_content",MODE_PRIVATE);	 
		// The value comes from a preferences file named wallet_content under a key of the same
		// name, which is how setSharedPreference stores it. A missing key yields the empty string,
		// which matches neither branch, so the layout's default images stay.
		if (mySharedPreferences.getString("wallet_content","").toString().equals("Bieber")) 
		{
			//LCBO SERVICE REQUIREMENTS 2c
			Bitmap bMap;
			Options options = new Options();
			// An inSampleSize of 2 halves each dimension, so a 1080x1920 drawable decodes to
			// 540x960, a quarter of the pixels and memory.
			options.inSampleSize=2;
			bMap =  BitmapFactory.decodeResource(getResources(), R.drawable.service_requirements_2c_bg_bieber,options);
			ImageView iview = (ImageView) findViewById(R.id.service_requirements_background_lcbo);
			iview.setImageBitmap(bMap);
			
			((ImageView) this.findViewById(R.id.service_requirements_2c_scroll_3_alt)).setImageResource(R.drawable.service_requirements_btn_3enhanced);
			 
		    ((ImageView) this.findViewById(R.id.service_requirements_scroll_4)).setImageResource(R.drawable.service_requirements_2c_scroll_4military);
		    // an invalid resource id leaves the view without an image
		    ((ImageView) this.findViewById(R.id.service_requirements_2c_scroll_3)).setImageResource(1);
		    
		    // This is the same view that was just given the enhanced-button image. Only this
		    // branch attaches a click handler to it, so in the other branch it is blanked and gets
		    // no listener from this code.
		    ImageButton  service_requirements_2c_scroll_3_alt=(ImageButton) findViewById(R.id.service_requirements_2c_scroll_3_alt);
		    service_requirements_2c_scroll_3_alt.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					
					Intent i = new Intent();
					i.setClassName("ca.fenvalin.ischool.propid", "ca.fenvalin.ischool.propid.ID_card_DL_enh");
					startActivity(i);
				}
	            });
		}
		// This is a separate if rather than an else-if, but equals on two different literals means
		// at most one branch runs.
		if (mySharedPreferences.getString("wallet_content","").toString().equals("Cera")) 
		{			
			Bitmap bMap;
			Options options = new Options();
			options.inSampleSize=2;
			bMap =  BitmapFactory.decodeResource(getResources(), R.drawable.service_requirements_2c_bg_cera,options);
			ImageView iview = (ImageView) findViewById(R.id.service_requirements_background_lcbo);
			iview.setImageBitmap(bMap);
			        
  	        ((ImageView) this.findViewById(R.id.service_requirements_2c_scroll_3)).setImageResource(R.drawable.service_requirements_2c_scroll_passport_military);
  	        ((ImageView) this.findViewById(R.id.service_requirements_2c_scroll_3_alt)).setImageResource(1);
  	        ((ImageView) this.findViewById(R.id.service_requirements_scroll_4)).setImageResource(1);
	        
	    	}
		// end page 2c*************/	
		
		setSharedPreference("status","wallet_content_lcbo");
		
		// This button is wired whatever the stored value is, so the standard licence card is
		// always reachable from this screen.
		ImageButton service_requirements_scll_1drivers=(ImageButton) findViewById(R.id.service_requirements_scll_1drivers);
		service_requirements_scll_1drivers.setOnClickListener(new OnClickListener() { 
			@Override 
			public void onClick(View v) { 
				
				Intent i = new Intent();
				i.setClassName("ca.fenvalin.ischool.propid", "ca.fenvalin.ischool.propid.ID_card_DL");
				startActivity(i);
			} 
		});
	}
	
	/**
	 * Stores the value under a key inside a preferences file with the same name, so readers must
	 * open the file by that name. commit writes synchronously, and its boolean success result is
	 * ignored.
	 */
	public void setSharedPreference(String preference_name,String preference_value)
	{						
		SharedPreferences mySharedPreferences = getSharedPreferences(preference_name, MODE_PRIVATE);		
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString(preference_name, preference_value);
		editor.commit();
	}
	
	@Override
	protected void onStop(){
	   super.onStop();

	   // Finishing on every stop means that leaving the screen, including by launching a card
	   // activity, destroys it. Pressing back from the card therefore does not return here.
	   finish();
	}

}
