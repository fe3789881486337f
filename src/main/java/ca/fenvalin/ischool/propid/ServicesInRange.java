/*
 * Picks the background from the stored wallet_content once in onCreate. It wires a single button
 * that opens ServiceRequirementsLcbo by explicit component name and returns no result to its
 * caller.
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
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * The services in range of the wallet; only the LCBO has a screen of its requirements.
 */
public class ServicesInRange extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, which is why the window setup comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.services_in_range);
		
		//Display corresponding background page 2b
		SharedPreferences mySharedPreferences = getSharedPreferences("wallet_content",MODE_PRIVATE);
		ImageView iview = (ImageView) findViewById(R.id.services_in_range_background);
		// An unset or unknown wallet matches neither branch and keeps the layout's own background.
		// WalletTest checks the Cera image.
		if (mySharedPreferences.getString("wallet_content","").equals("Bieber"))
			iview.setImageResource(R.drawable.services_in_range_2b_bg_bieber);
		if (mySharedPreferences.getString("wallet_content","").equals("Cera"))
			iview.setImageResource(R.drawable.services_in_range_2b_bg_cera);
		
		ImageButton services_in_range_btn_lcbo=(ImageButton) findViewById(R.id.services_in_range_btn_lcbo);
		services_in_range_btn_lcbo.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				
				// Each tap starts a new instance, while this screen stays open beneath it.
				Intent i = new Intent();
				i.setClassName("ca.fenvalin.ischool.propid", "ca.fenvalin.ischool.propid.ServiceRequirementsLcbo");
				startActivity(i);
			}
		});
	}
}
