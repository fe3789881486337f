/*
 * Builds the inherited card screen, then swaps its background for the licence image that matches
 * the stored wallet_content.
 */
package ca.fenvalin.ischool.propid;

import android.os.Bundle;
import android.widget.ImageView;

/**
 * ID_card_HC's card screen showing the driver's licence of the stored "wallet_content".
 */
public class ID_card_DL extends ID_card_HC
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// This runs first because this class sets no layout of its own. health_card_bg exists only
		// after the parent has built its view.
		super.onCreate(savedInstanceState);
		
		// An unset value reads as the empty string. It matches neither branch, so whatever image
		// super.onCreate set stays.
		String wallet_content = getSharedPreferences("wallet_content", MODE_PRIVATE).getString("wallet_content", "");
		ImageView bg = (ImageView)findViewById(R.id.health_card_bg);
		if (wallet_content.equals("Bieber"))
			bg.setImageResource(R.drawable.id_card_2e_bg_bieber);
		if (wallet_content.equals("Cera"))
			bg.setImageResource(R.drawable.id_card_2e_bg_cera);
	}
}
