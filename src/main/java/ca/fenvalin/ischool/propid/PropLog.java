/*
 * Fills the log screen from two preferences: wallet_content picks the background and
 * status_response supplies the text. Both are read once in onCreate, so a later change shows only
 * when the screen is created again. The wallet button opens WalletContents by explicit component
 * name and leaves this screen beneath it.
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
import android.widget.TextView;

/**
 * The ID log: shows the last answer of a service, stored under "status_response".
 */
public class PropLog extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content view is set, so they come even
		// before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.prop_id_log);
		
		//Display corresponding background page 2g
		SharedPreferences mySharedPreferences = getSharedPreferences("wallet_content",MODE_PRIVATE);
		ImageView iview = (ImageView) findViewById(R.id.transaction_log_background);
		// These are two independent checks. Any other value, including the empty string of an
		// unset preference, keeps the layout's default image.
		if (mySharedPreferences.getString("wallet_content","").equals("Bieber"))
			iview.setImageResource(R.drawable.id_transaction_2g_bg_bieber);
		if (mySharedPreferences.getString("wallet_content","").equals("Cera"))
			iview.setImageResource(R.drawable.id_transaction_2g_bg_cera);
		
		TextView LogView = (TextView) findViewById(R.id.LogView);
		// Empty when no answer has been stored; ID_card_HCTest shows an unrecognized answer leaves
		// it unset.
		LogView.setText(getSharedPreferences("status_response",MODE_PRIVATE).getString("status_response",""));
		
		ImageButton transaction_btn_wallet=(ImageButton) findViewById(R.id.transaction_btn_wallet);
		transaction_btn_wallet.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				
				Intent i = new Intent();
				// An explicit package and class name, so the target resolves through the manifest
				// without needing an intent filter.
				i.setClassName("ca.fenvalin.ischool.propid", "ca.fenvalin.ischool.propid.WalletContents");
				startActivity(i);
			}
		});
	}
}
