/*
 * Shows a full-screen transaction receipt. The background image depends on the stored
 * wallet_content value, and the receipt image depends on the stored status_response value, which
 * ID_card_HC's dataUpdate writes. The screen also shows the current date and time and has two
 * buttons that open the log and wallet activities by class name. It finishes itself on pause and
 * on stop, so once the user leaves it the screen is not kept to come back to.
 */
package ca.fenvalin.ischool.propid;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

public class ID_Receipt extends Activity
{
	

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	//Hide the title bar by calling this method before setContentView
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
			
		
		//Set the layout of the Activity
		setContentView(R.layout.id_receipt);
		
		// Getting the preferences
		 SharedPreferences mySharedPreferences = getSharedPreferences("wallet_content",
				   Activity.MODE_PRIVATE);
		 // options for bitmap factory to reduce memory usage when loading VERY large bitmaps
		  BitmapFactory.Options options = new BitmapFactory.Options();
		  // A sample size of 2 decodes at half the width and height, a quarter of the pixels. For
		  // example, a 1000x1600 image is decoded as 500x800.
		  options.inSampleSize = 2;
		 
		// That tests if that man had selected this model from previous activities
		  if (mySharedPreferences.getString("wallet_content", "").toString().equals("Bieber"))
	    		{
						Bitmap bMap = BitmapFactory.decodeResource(getResources(),
				     				R.drawable.id_receipt_2f_bg_bieber, options);
				     		ImageView bg = (ImageView)findViewById(R.id.id_receipt_bg);		 
				     		bg.setImageBitmap(bMap);
				     				   	    		}
		  
		  if (mySharedPreferences.getString("wallet_content", "").toString().equals("Cera"))
	    		{
						Bitmap bMap = BitmapFactory.decodeResource(getResources(),
				     				R.drawable.id_receipt_2f_bg_cera, options);
				     		ImageView bg = (ImageView)findViewById(R.id.id_receipt_bg);		 
				     		bg.setImageBitmap(bMap);
				    				   	    		}
		  
		  // Getting the preferences
			 mySharedPreferences = getSharedPreferences("status_response",
					   Activity.MODE_PRIVATE);
			 
		  
		  // These four strings must match exactly the values ID_card_HC's dataUpdate stores. Any
		  // other value leaves the layout's default receipt image.
		  if (mySharedPreferences.getString("status_response", "").toString().equals("Denied"))				    		
	    		 {				     		
	     				ImageView receipt = (ImageView)findViewById(R.id.id_receipt_content);		    				     		
	     				receipt.setImageResource(R.drawable.transaction_receipt_3f_receipt_1_date);
	     				

	    		 }
		  
		  
		  if (mySharedPreferences.getString("status_response", "").toString().equals("Face - Not Match"))				    		
	    		 {				     		
	     				ImageView receipt = (ImageView)findViewById(R.id.id_receipt_content);		    				     		
	     				receipt.setImageResource(R.drawable.transaction_receipt_3f_receipt_3_face);
	     				

	    		 }
		  
		  if (mySharedPreferences.getString("status_response", "").toString().equals("Invalid ID"))				    		
	    		 {				     		
	     				ImageView receipt = (ImageView)findViewById(R.id.id_receipt_content);		    				     		
	     				receipt.setImageResource(R.drawable.transaction_receipt_3f_receipt_4_card);
	     				

	    		 }
		  
		  if (mySharedPreferences.getString("status_response", "").toString().equals("Accepted"))				    		
	    		 {				     		
	     				ImageView receipt = (ImageView)findViewById(R.id.id_receipt_content);		    				     		
	     				receipt.setImageResource(R.drawable.transaction_receipt_3f_receipt_2_accepted);
	     			

	    		 }
		  

		  
		  
		// -----------------------------------------------------------
			// ------------------------------------------------------
			// HANDLING ONCLICK EVENTS FOR IMAGE BUTTONS  		
			//////////////////////////////////////////////////////////
			
		  	ImageButton id_receipt_btn_log = (ImageButton) findViewById(R.id.id_receipt_btn_log);
			
			// Register the onClick listener which opens a new Activity
		  	id_receipt_btn_log.setOnClickListener(new View.OnClickListener() {
			       
				public void onClick(View v) 
				{
					Intent i = new Intent();
			        // The target is named by package and full class name rather than by class
			        // literal.
			        i.setClassName("ca.fenvalin.ischool.propid", "ca.fenvalin.ischool.propid.PropLog");
			        startActivity(i);
			       			
				}
		  	});
		  		
		  	ImageButton id_receipt_btn_wallet = (ImageButton) findViewById(R.id.id_receipt_btn_wallet);			
		  	
			// Register the onClick listener which opens a new Activity
		  	id_receipt_btn_wallet.setOnClickListener(new View.OnClickListener() {
			       
				public void onClick(View v) 
				{
					Intent i = new Intent();
			        i.setClassName("ca.fenvalin.ischool.propid", "ca.fenvalin.ischool.propid.WalletContents");
			        startActivity(i);
			       
				}
		  	});
		  	
		// Time 
		  	TextView vuStats;
			vuStats = (TextView) findViewById(R.id.id_receipt_date_time);
			// The pattern gives abbreviated weekday, day, abbreviated month, four-digit year and
			// 12-hour time with AM/PM. It is taken once at creation and never refreshed.
			vuStats.setText(DateFormat.format("EEE, d MMM yyyy h:mm a", new Date()));		
	
    	}
	
	
	
	 @Override 
	    public void onPause() 
	    {
	        super.onPause(); 
	        // Finishing on pause removes this screen as soon as another activity covers it, for
	        // example after either button is tapped.
	        finish();
	        
	    } 
	    
	    
	    @Override 
	    public void onStop() 
	    {
	        super.onStop();  
	        // Finishing on stop as well covers the case where the screen goes to the background
	        // without the user leaving through a button.
	        finish();
	    } 
	
}
