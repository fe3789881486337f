package ca.fenvalin.ischool.propid;

import android.os.Bundle;
import android.widget.ImageView;

/**
 * ID_card_HC's card screen showing the enhanced driver's licence, which only the "Bieber" wallet
 * holds.
 */
public class ID_card_DL_enh extends ID_card_HC
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		ImageView bg = (ImageView)findViewById(R.id.health_card_bg);
		bg.setImageResource(R.drawable.id_card_2e_bg_bieber_fake);
	}
}
