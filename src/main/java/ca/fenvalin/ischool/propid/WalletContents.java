/*
 * Shows the wallet contents screen: it marks status as wallet_content, picks a half-scale
 * background from the value stored under wallet_content, and wires buttons that open other
 * activities by explicit class name. For one recognised value it also changes the extra scroll
 * button's image and makes it open the enhanced licence card. For the other value it changes only
 * the background, and for any other value the layout defaults stay. onStop finishes the activity,
 * so it must be launched again after the user leaves it.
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

public class WalletContents  extends Activity {
	
	
	/**
	 * Holds the decoded background. It is assigned in at most one branch of onCreate and stays
	 * null when neither value matches.
	 */
	Bitmap bMap;
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	    	requestWindowFeature(Window.FEATURE_NO_TITLE);  
	    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
	    			WindowManager.LayoutParams.FLAG_FULLSCREEN);  
	        super.onCreate(savedInstanceState);
	        
	        setContentView(R.layout.wallet_contents);	        	        
	        
	        // Status is written before any preference is read, overwriting a value such as
	        // wallet_content_lcbo set by the service requirements screen.
	        setSharedPreference("status","wallet_content");	      
			SharedPreferences mySharedPreferences = getSharedPreferences("wallet_content",MODE_PRIVATE);		
			//Display corresponding image of page 2a
			Options options = new Options();
			// Both decodes share these options; a factor of 2 decodes each side at half size, so
			// 720x1280 becomes 360x640.
			options.inSampleSize = 2;
			// A missing key gives the empty string, which matches neither branch.
			if (mySharedPreferences.getString("wallet_content","").toString().equals("Bieber")) 
			{			
				bMap = BitmapFactory.decodeResource(getResources(), R.drawable.wallet_contents_2a_bg_bieber,options);
				ImageView iview = (ImageView) findViewById(R.id.wallet_contents_bg);
				iview.setImageBitmap(bMap);
				
				// the extra scroll shows the enhanced driver's licence
				((ImageButton) this.findViewById(R.id.wallet_contents_scroll_sc)).setImageResource(R.drawable.wallet_contents_scroll_4dl);
				// This looks up the same view that was just given the new image. The listener is
				// attached only in this branch; otherwise the button keeps whatever the layout
				// defines.
				ImageButton  wallet_contents_scroll_4dl=(ImageButton) findViewById(R.id.wallet_contents_scroll_sc);
				wallet_contents_scroll_4dl.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						Intent i = new Intent();
						i.setClassName("ca.fenvalin.ischool.propid", "ca.fenvalin.ischool.propid.ID_card_DL_enh");
						startActivity(i);
					}
			        });
			}
			
			// Only the background changes here; the extra scroll button is left untouched.
			if (mySharedPreferences.getString("wallet_content","").toString().equals("Cera")) 
			{			
				bMap = BitmapFactory.decodeResource(getResources(), R.drawable.wallet_contents_2a_bg_cera,options);
				ImageView iview = (ImageView) findViewById(R.id.wallet_contents_bg);
				iview.setImageBitmap(bMap);
						
			}
			
			// end page 2a*************/	
	        
			
			ImageButton wallet_contents_btn_inrange=(ImageButton) findViewById(R.id.wallet_contents_btn_inrange_);
			// These four buttons are wired whatever the stored value is.
			wallet_contents_btn_inrange.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					
					Intent i = new Intent();
					// Each target is named by string in the ca.fenvalin.ischool.propid package and
					// must be declared in the manifest under exactly that name.
					i.setClassName("ca.fenvalin.ischool.propid", "ca.fenvalin.ischool.propid.ServicesInRange");
					startActivity(i);
			    }
		        });
			
			
			ImageButton wallet_contents_btn_idlog=(ImageButton) findViewById(R.id.wallet_contents_btn_idlog_);
			wallet_contents_btn_idlog.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					
					Intent i = new Intent();
					i.setClassName("ca.fenvalin.ischool.propid", "ca.fenvalin.ischool.propid.PropLog");
					startActivity(i);
			    }
		        });
			
			
			ImageButton wallet_contents_scroll_1dl=(ImageButton) findViewById(R.id.wallet_contents_scroll_dl);
			wallet_contents_scroll_1dl.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					
					Intent i = new Intent();
					i.setClassName("ca.fenvalin.ischool.propid", "ca.fenvalin.ischool.propid.ID_card_DL");
					startActivity(i);
			    }
		        });
			
			ImageButton wallet_contents_scroll_2hc=(ImageButton) findViewById(R.id.wallet_contents_scroll_hc);
			wallet_contents_scroll_2hc.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					
					Intent i = new Intent();
					i.setClassName("ca.fenvalin.ischool.propid", "ca.fenvalin.ischool.propid.ID_card_HC");
					startActivity(i);
			    }
		        });

	    }

	 //Sharedpreference functions
		public void setSharedPreference(String preference_name,String preference_value)
		{						
			// The key also names the preferences file, so onCreate reads wallet_content from a
			// file of that same name. commit blocks until the value is written.
			SharedPreferences mySharedPreferences = getSharedPreferences(preference_name, MODE_PRIVATE);		
			SharedPreferences.Editor editor = mySharedPreferences.edit();
			editor.putString(preference_name, preference_value);
			editor.commit();
		}
		@Override
		protected void onStop(){
		   super.onStop();

		   // Once this screen stops after starting any of the target activities, it is destroyed,
		   // so pressing back from them skips it.
		   finish();
		}
}
