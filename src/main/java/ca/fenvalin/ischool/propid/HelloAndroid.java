/*
 * Shows a full-screen sample ID card and sends the card's display flags to a server over TCP.
 * onCreate and onStart call populateID, which fills each field with sample text or a placeholder
 * depending on a per-field "1" flag kept in shared preferences. Tapping the photo button does one
 * of two things. If the card is marked encrypted, it clears that mark and redraws the card.
 * Otherwise, when a serverIp preference is set and no send is open, it builds a command line and
 * an argument line in fields and starts ClientThread, which reads them. Each tap also animates the
 * progress bar from a background thread through a Handler, and the options menu opens four other
 * activities.
 */
package ca.fenvalin.ischool.propid;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

public class HelloAndroid extends Activity 
{
	private TextView prop_id_dataUpdate, prop_id_statusUpdate;
	private EditText clientIp;
	private Button connectPhones;
	private ServerSocket serverSocket;
	private String serverIp;
	/**
	 * These are menu item ids counting up from Menu.FIRST. Because they are final with constant
	 * initialisers they are constant variables, which is what lets onOptionsItemSelected use them
	 * as case labels.
	 */
	public final int placesBtnId = Menu.FIRST;
	public final int myIdBtnId = Menu.FIRST + 1;
	public final int logBtnId = Menu.FIRST + 2;
	public final int optionsBtnId = Menu.FIRST + 3;
	public int group1Id = Menu.FIRST;
	
	
	private String status_update = "";	
	private String data_update = "";
	private String serverIpAddress = "";
	/**
	 * This runs while the activity instance is constructed. It holds the first non-loopback
	 * address getLocalIpAddress finds, or null when there is none or the lookup fails.
	 */
	private String clientIpAddress = getLocalIpAddress();
	public static final int SERVERPORT = 8080;
	private String prop_id_command = "";
	private String prop_id_args = "";
	/**
	 * ClientThread sets this true once its socket opens and false after one send or on any
	 * failure. onStart checks it so a tap does not start a second send while one is open.
	 */
	private boolean connected = false;
	
	ProgressBar bar;
	
	
	 /**
	  * Handler() binds to the thread that constructs the activity, so handleMessage touches the
	  * bar on that thread. The tap loop posts ten messages at 2 each, which adds about 20 to the
	  * bar.
	  */
	 Handler handler = new Handler() {    
         public void handleMessage(Message msg) 
         {    
              bar.incrementProgressBy(2);    
         }; 
    };
    
    
    
    /**
     * This gates the animation loop. Each tap sets it true just before the loop thread starts, and
     * onStop sets it false, which ends the loop at its next check.
     */
    boolean isRunning=false;
   
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        
      //Hide the title bar by calling this method before setContentView
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Set the layout of the Activity
        setContentView(R.layout.main);
        
        // Clearing the type flag on each create means the card's type line shows only its prefix
        // until something else stores a value.
        setSharedPreference("myId_type_display","");
       // populateID does not read its argument; its output depends only on the stored preferences.
       populateID("profile_name");
       
       bar = (ProgressBar)findViewById(R.id.progress);
       
       
        
    }
	
	

	
	public void onStart()
	{
		super.onStart();
		
		// Redrawing on every start lets preference changes made while this activity was stopped
		// appear on the card.
		populateID("profile_name");
		
		ImageButton photo_id = (ImageButton) findViewById(R.id.photo_id);

		
		photo_id.setOnClickListener(new View.OnClickListener() {
		       
			public void onClick(View v) {
			
			// The loop runs at most 10 times with a 100 ms sleep each, so it posts up to 10
			// messages over about one second. It then puts the bar back to 0.
			bar.setProgress(0);
			 Thread background = new Thread (new Runnable() {
                 public void run() {
                      try {
                   for (int i = 0; i < 10&&isRunning; i++) 
                   {
                        Thread.sleep(100);    
                        handler.sendMessage(handler.obtainMessage());            
                   }
                   bar.setProgress(0);
                      } catch (Throwable t) {
                      }
                 }
            });
	        
	        // THIS TRIGGERS IF ENCRYPTION IS "TURNED ON" or "1" -- SO STATE SHOULD BE "0" OR DECRYPTED
	        if ("1".equals(getSharedPreference("encrypted_ID")))
	        {
	        	
	        	// An encrypted tap only decrypts and redraws the card; no network send happens on
	        	// that tap.
	        	setSharedPreference("encrypted_ID","0");	        	
	        	populateID("profile_name");
	        }
	        
	        else
	        {
	        	// METHOD TO ESTABLISH A THREAD FOR CLIENT SOCKET	
		        if(!connected) 
		        { 
		        	// getting the server address stored in the preferences
		        	serverIpAddress = getSharedPreference("serverIp");
		        	// getSharedPreference returns "" for an unset key, so without a stored server
		        	// address nothing is sent.
		        	if (!serverIpAddress.equals(""))  
		        	{
		        		
		        		prop_id_command = "PROP-ID: DL TRANSMIT AN0280701";
		        		// The ten flags are joined with no separator, so the receiver must know
		        		// the field order. For example, with the first nine flags "1" and the type
		        		// flag "", the line is "111111111".
		        		prop_id_args = getSharedPreference("myId_name_display")
		        				+ getSharedPreference("myId_address_display")
		        				+ getSharedPreference("myId_number_display")
		        				+ getSharedPreference("myId_sex_display")
		        				+ getSharedPreference("myId_class_display")
		        				+ getSharedPreference("myId_birthday_display")
		        				+ getSharedPreference("myId_exp_date_display")
		        				+ getSharedPreference("myId_issue_date_display")
		        				+ getSharedPreference("myId_height_display")
		        				+ getSharedPreference("myId_type_display");
		    
		        		// ClientThread reads serverIpAddress, prop_id_command and prop_id_args
		        		// from the fields, so all three are set above before the thread starts.
		        		Thread cThread = new Thread(new ClientThread());
		        		cThread.start();
		        	}	
		         }	
	        			       
	       }	
		       // isRunning must be true before the loop thread starts, or its first condition
		       // check ends the loop at once.
		       isRunning=true;  // This is part of the thread to animate the progress bar
		        background.start();
		
	          }
		 });
	}
	
	/**
	 * All four menu targets start their activity for a result with request code 0.
	 */
	public void showPlaces()
	{
		
		Intent myIntent = new Intent(this, ShowPlaces.class);
		startActivityForResult(myIntent, 0);
	}
	
	public void showMyId()
	{
		
		Intent myIntent = new Intent(this, WalletContents.class);
		startActivityForResult(myIntent, 0);
	}
	
	public void showLog()
	{
		Intent myIntent = new Intent(this, PropLog.class);
		startActivityForResult(myIntent, 0);
	}
	
	public void showOptions()
	{
		Intent myIntent = new Intent(this, Options.class);
		startActivityForResult(myIntent, 0);
	}
	
	/**
	 * Each key lives in its own preferences file named after the key. An unset key reads as "", so
	 * callers can call equals without a null check.
	 */
	public String getSharedPreference(String preference_name)
	{
		String value;
		//// Getting preferences
		 SharedPreferences mySharedPreferences = getSharedPreferences(preference_name,
				    Activity.MODE_PRIVATE);		
		value = mySharedPreferences.getString(preference_name, "");	  		
		return value;
	}
	
	/**
	 * This uses the same file-per-key scheme as getSharedPreference. commit() writes synchronously
	 * on the calling thread.
	 */
	public void setSharedPreference(String preference_name, String value)
	{
		
		
       SharedPreferences mySharedPreferences = getSharedPreferences(preference_name,
			    Activity.MODE_PRIVATE);
       SharedPreferences.Editor editor = mySharedPreferences.edit();
	   
	   editor.putString(preference_name, value);
	   editor.commit();


	}
	
    /**
     * When encrypted_ID is "1", this shows the encrypted images and blanks every text field.
     * Otherwise each field shows fixed sample text when its flag is "1". When the flag is not "1",
     * the name and address fields show the withheld placeholder and the other fields are left
     * empty.
     */
    public void populateID(String profileID)
    {
    	String Withheld = "* withheld *";
    	
    	TextView myId_first_name = (TextView)findViewById(R.id.myId_first_name);
    	TextView myId_last_name = (TextView)findViewById(R.id.myId_last_name);
    	TextView myId_address1 = (TextView)findViewById(R.id.myId_address1);
    	TextView myId_address2 = (TextView)findViewById(R.id.myId_address2);
    	TextView myId_number = (TextView)findViewById(R.id.myId_number);
    	TextView myId_sex = (TextView)findViewById(R.id.myId_sex);
    	TextView myId_dob = (TextView)findViewById(R.id.myId_dob);
    	TextView myId_exp_date = (TextView)findViewById(R.id.myId_exp_date);
    	TextView myId_issue_date = (TextView)findViewById(R.id.myId_issue_date);
    	TextView myId_class = (TextView)findViewById(R.id.myId_class);
    	TextView myId_height= (TextView)findViewById(R.id.myId_height);
    	TextView myId_type = (TextView)findViewById(R.id.myId_type);
    	ImageView blank_id = (ImageView)findViewById(R.drawable.blank_id );
    	ImageView photo_id = (ImageView)findViewById(R.id.photo_id );
        
    	
    	
    	// SHOW IF ENCRYPTED
    	if ("1".equals(getSharedPreference("encrypted_ID")))
    	{
    		
    		blank_id.setImageResource(R.drawable.drivers_licence_encrypted);	    	
    		photo_id.setImageResource(R.drawable.service_ontario);	
    		
    		myId_first_name.setText("");
    		myId_last_name.setText("");
    		myId_address1.setText("");
    		myId_address2.setText("");
    		myId_number.setText("");
    		myId_sex.setText("");
    		myId_class.setText("");
    		myId_dob.setText("");
    		myId_exp_date.setText("");
    		myId_issue_date.setText("");
    		myId_height.setText("");    		
    		myId_type.setText("PROP-ID: ENCRYPTED");
    	}
    	
    	else
    	{	
    		
    		blank_id.setImageResource(R.drawable.dl_transparent_white);	    	
    		photo_id.setImageResource(R.drawable.android_fig1);	
        	
		    	if (getSharedPreference("myId_name_display").toString().equals("1"))
		    	{
		    		myId_first_name.setText("Mr. Android");
		    		myId_last_name.setText("Prop_ID");
		    	}
			    	
		    	else
		    	{
		    		myId_first_name.setText(Withheld);
		    		myId_last_name.setText("");
		    	}
		    	
		    	
		    	// ----------------------------
		    	if (getSharedPreference("myId_address_display").toString().equals("1"))
		    	{	    		
		    		myId_address1.setText(" 12 - 34 Sample Street");
		    		myId_address2.setText(" SPRINGFIELD, ON, A1B 2C3 ");
		    	}
		    	
		    	else
		    	{
		    		myId_address1.setText(Withheld);
		    		myId_address2.setText("");
		    	}
		    	
		    	
		    	// ----------------------------
		    	if (getSharedPreference("myId_number_display").toString().equals("1"))
		    	{
		    		myId_number.setText(" A2343 - 78390 - 54343 ");
		    	}
		    	else
		    		myId_number.setText("");
		    	
		    	// ----------------------------
		    	if (getSharedPreference("myId_sex_display").toString().equals("1"))
		    	{
		    		myId_sex.setText(" M ");
		    	}
		    	
		    	else
		    		myId_sex.setText("");
		    	
		    	// ----------------------------
		    	if (getSharedPreference("myId_class_display").toString().equals("1"))
		    	{
		    		myId_class.setText(" G ");
		    	}
		    	
		    	else
		    		myId_class.setText("");
		    	
		    	// ----------------------------
		    	if (getSharedPreference("myId_birthday_display").toString().equals("1"))
		    	{
		    		myId_dob.setText(" 1986/01/21 ");
		    	}
		    	
		    	else
		    		myId_dob.setText("");
		    	
		    	// ----------------------------
		    	if (getSharedPreference("myId_exp_date_display").toString().equals("1"))
		    	{
		    		myId_exp_date.setText(" 2013/09/23 ");
		    	}
		    	
		    	else
		    		myId_exp_date.setText("");	    	

		    	
		    	// ----------------------------
		    	if (getSharedPreference("myId_issue_date_display").toString().equals("1"))
		    	{
		    		myId_issue_date.setText(" 2011/03/25 ");
		    	}
		    	
		    	else
		    		myId_issue_date.setText("");  
		    	
		    	// ----------------------------
		    	if (getSharedPreference("myId_height_display").toString().equals("1"))
		    	{
		    		myId_height.setText(" 183 cm ");
		    	}
		    	
		    	else
		    		myId_height.setText("");
		    	
		    	
		    	
		    	
		    	// The type line is set regardless of any flag: a fixed prefix followed by the
		    	// stored type value, which may be empty.
		    	myId_type.setText("PROP-ID*: " + getSharedPreference("myId_type_display"));
		     
	    	}   	
      }
    
    
    // ------------------------------------------------------
	// The following 2 methods are for menu controlls/buttons
	 @Override
	 //This method is only called once, the first time the option menu is
	 //displayed.  Create all your menu options here.
	 public boolean onCreateOptionsMenu(Menu menu)
	 {	 
		// Each item's order equals its id, so the items appear in id order.
		menu.add( group1Id, placesBtnId, placesBtnId, "SERVICES");
	 	menu.add( group1Id, myIdBtnId, myIdBtnId, "My ID");
	 	menu.add( group1Id, logBtnId, logBtnId, "LOG");
	 	menu.add( group1Id, optionsBtnId, optionsBtnId, "Service Mode");
	
	 	return super.onCreateOptionsMenu(menu);
	 }
	 
	 @Override
	 //This method is called when a menu item is selected.
	 public boolean onOptionsItemSelected(MenuItem item)
	 {
		
	 // Ids not handled here fall through to the superclass, which returns false for unknown items.
	 switch (item.getItemId())
	 {
	 case placesBtnId:
		 showPlaces();
		 return true;
	 case myIdBtnId:
		 showMyId();
		 return true;
	 case logBtnId:
		 showLog();
		 return true;
	case optionsBtnId:
		showOptions();
		 return true;	 
	 }
	 
		 return super.onOptionsItemSelected(item);
	 }
	 
	 
	 
	 
	 
	
	// GET LOCAL IP ADDRESS
	private String getLocalIpAddress() {
		// This scans every interface in enumeration order and returns the first non-loopback
		// address, which may be IPv4 or IPv6. It returns null when there is none or when the
		// interface enumeration throws.
		try {
			for (java.util.Enumeration<java.net.NetworkInterface> en = java.net.NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				java.net.NetworkInterface intf = en.nextElement();
				for (java.util.Enumeration<java.net.InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					java.net.InetAddress inetAddress = enumIpAddr
							.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("ServerActivity", ex.toString());
		}
		return null;
	}
	
	
	// THIS METHOD IS FOR TEST TOAST 
	public void onClick(View v) 
	{
	     new Thread(new Runnable() {
          public void run() {
          Toast.makeText(HelloAndroid.this.getApplicationContext(),
           "TEST TOAST",
               Toast.LENGTH_SHORT).show();
          }
      }).start();
    }
	
	
	//--------------------------------------------------------------
	//--------------------------------------------------------------
	// ------- client thread that sends the ID to the server  -----*/
	//--------------------------------------------------------------
	//--------------------------------------------------------------	
	public class ClientThread implements Runnable {
		/**
		 * This resolves serverIpAddress and connects to SERVERPORT. On success it writes the
		 * command line, then the argument line, and clears connected so the loop makes one pass.
		 */
		public void run() {
			try {
				
				InetAddress serverAddr = InetAddress.getByName(serverIpAddress);
				// connect to server
				Socket socket = new Socket(serverAddr, SERVERPORT);
		
				connected = true;
				while (connected) {
					try {
						// Autoflush is true, so each println is flushed to the socket at once.
						PrintWriter out = new PrintWriter(
						new BufferedWriter(
						new OutputStreamWriter(socket.getOutputStream())),
						true);
						
						out.println(prop_id_command);
						out.println(prop_id_args);
						connected = false;
								
							} catch (Exception e) {
						}
			}

				socket.close();
			} catch (Exception e) {
				// Clearing the flag on a connect or resolve failure lets a later tap try again.
				connected = false;
			}
	}
	}
	
	
	@Override 
	public void onStop() 
	{
		super.onStop();  
		super.onStop(); 
		// This stops the progress animation loop within one 100 ms sleep.
		isRunning=false;
	}
}
