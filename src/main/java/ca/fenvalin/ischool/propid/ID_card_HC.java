/*
 * Shows a full-screen health card and both listens and sends on TCP port 8080. onCreate fills the
 * card from wallet_content, starts ServerThread to accept connections, and wires the send button.
 * Each line ServerThread receives is passed to threadServerHandler and then to dataUpdate on the
 * UI thread. The send button shows a verifying image and starts SendID, which sends one line built
 * from wallet_content to the stored serverIp. dataUpdate maps known response lines to a button
 * image, a toast and a stored status_response, then after about 2.8 s opens ID_Receipt, which
 * reads that status. onStop closes the server socket so the listener ends.
 */
package ca.fenvalin.ischool.propid;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ID_card_HC extends Activity
{
	/**
	 * ServerThread creates this and onStop closes it. If onStop runs before the thread creates it,
	 * the close call throws and the empty catch there absorbs it.
	 */
	private ServerSocket serverSocket;
	//
	Handler handler_verifying = new Handler() {    
        public void handleMessage(Message msg) 
        {    
        	ImageButton id_card_btn_sendto_lcbo = (ImageButton) findViewById(R.id.id_card_btn_sendto_lcbo);
        	id_card_btn_sendto_lcbo.setImageResource(R.drawable.id_card_2e_btn_verifying);
   	
        }; 
   };
   
   Handler handler_no_status = new Handler() {    
       public void handleMessage(Message msg) 
       {    
       	ImageButton status_message = (ImageButton) findViewById(R.id.status_message);
       	status_message.setImageResource(1);
     
       };
   
       
       
       
  };
  
  /**
   * This lets dataUpdate's timer thread start ID_Receipt on the handler's thread. Each received
   * line leads to one start.
   */
  Handler handler_display_receipt = new Handler() {    
      public void handleMessage(Message msg) 
      {    
    	
    	  Intent i = new Intent();
          i.setClassName("ca.fenvalin.ischool.propid", "ca.fenvalin.ischool.propid.ID_Receipt");
          startActivity(i);
    
      }; 
      
      
      
 };	
 
	//
	public static final int SERVERPORT = 8080;
	/**
	 * Only ServerThread's null check reads this. Since it starts as an empty string, that check
	 * passes.
	 */
	private String clientIpAddress = "";
	private boolean connected = false;
	/**
	 * Every received line is appended with a newline for the life of the activity.
	 */
	private String data_update = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	//Hide the title bar by calling this method before setContentView
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features have to be requested before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);		
		
		//Set the layout of the Activity
		setContentView(R.layout.id_card_hc);
		
		// Getting the preferences
		 SharedPreferences mySharedPreferences = getSharedPreferences("wallet_content",
				  Activity.MODE_PRIVATE);  
		 
	    
	    // That tests if that man had selected this model from previous activities
	    		if (mySharedPreferences.getString("wallet_content", "").toString().equals("Bieber"))
	    		{
				     		ImageView bg = (ImageView)findViewById(R.id.health_card_bg);		 
				     		bg.setImageResource(R.drawable.health_card_bieber);		 
				     				   					    		
	    		}
	    		
	    		// Besides the background, this value also overwrites three text fields. The other
	    		// recognised value changes only the background, and unrecognised values keep the
	    		// layout defaults.
	    		if (mySharedPreferences.getString("wallet_content", "").toString().equals("Cera"))
	    		{
				     		ImageView bg = (ImageView)findViewById(R.id.health_card_bg);		 
				     		bg.setImageResource(R.drawable.health_card_cera);	
				     		
				     		TextView myId_dob = (TextView)findViewById(R.id.myId_dob);				    		
				    		myId_dob.setText("1988/06/07");				    					    	
				    		TextView myId_last_name = (TextView)findViewById(R.id.myId_last_name);				    		
				    		myId_last_name.setText("CERA MICHAEL");
				    		
				    		TextView myId_number = (TextView)findViewById(R.id.myId_number);	
				    		myId_number.setText("H343 - 74738 - 24592");
	    		}
	    		
	    		// Listens for the authenticator's answer
	    		new Thread(new ServerThread()).start();
	    		
	    		// The verifying image is posted before SendID starts, so it appears even if the
	    		// send fails. Each click starts a new SendID thread.
	    		ImageButton id_card_btn_sendto_lcbo = (ImageButton) findViewById(R.id.id_card_btn_sendto_lcbo);
	    		id_card_btn_sendto_lcbo.setOnClickListener(new View.OnClickListener() {
	    			public void onClick(View v) {
	    				handler_verifying.sendMessage(handler_verifying.obtainMessage());
	    				new Thread(new SendID()).start();
	    			}
	    		});
	}
	
	
	
	@Override 
	protected void onStop() 
	{
		super.onStop();  
		try {
			// Closing makes a blocked accept throw, which ends ServerThread through its outer
			// catch and frees the port for the next create.
			serverSocket.close();
		} catch (Exception e) {
		}
		// Because the activity finishes on stop, the next visit creates it again, which rebinds
		// the port and restarts the listener.
		finish();
	}
	
	
	
	
//////////////////////////////////////////////////////////////////////////////////
	/* ------- data update methods to show received details -----*/
	//--------------------------------------------------------------
	
	private void dataUpdate(String s)
	{
		// This runs on the UI thread for each received line, so it can show toasts and change view
		// images directly.
		data_update = data_update + s + "\n";	
		onCreateDialog(1);
		
		
		// Only four exact lines are recognised. ACCEPTED shows the accepted image, and the other
		// three show the denied image while each stores its own status value. Any other line only
		// shows an "INFO:" toast and stores nothing. For example, after a line "HELLO", the
		// receipt still opens and shows whatever status_response was stored last.
		if(s.toString().equals("RESPONSE - DENIED"))
		{        
        	Toast toast = Toast.makeText(this, "PROP-ID: " + s, Toast.LENGTH_SHORT);
		    // The toast is placed near the top: shifted 30 pixels left and 150 pixels down from
		    // the top-centre position.
		    toast.setGravity(Gravity.TOP, -30, 150);
		    toast.show();
		    
		    ImageButton id_card_btn_sendto_lcbo = (ImageButton) findViewById(R.id.id_card_btn_sendto_lcbo);
        	id_card_btn_sendto_lcbo.setImageResource(R.drawable.id_card_2e_btn_denied);			    
		    // The stored strings must exactly match those ID_Receipt compares against. "Denied"
		    // there selects the date receipt image.
		    setSharedPreference("status_response","Denied");		
		}        
        else if(s.toString().equals("RESPONSE - ACCEPTED"))
		{        
        	Toast toast = Toast.makeText(this, "PROP-ID: " + s, Toast.LENGTH_SHORT);
		    toast.setGravity(Gravity.TOP, -30, 150);
		    toast.show();
		    
		    ImageButton id_card_btn_sendto_lcbo = (ImageButton) findViewById(R.id.id_card_btn_sendto_lcbo);
        	id_card_btn_sendto_lcbo.setImageResource(R.drawable.id_card_2e_btn_accepted);
		
		    setSharedPreference("status_response","Accepted");
		}        
        else if(s.toString().equals("RESPONSE - FACE NOT MATCHED"))
		 {        
        	Toast toast = Toast.makeText(this, "PROP-ID: " + s, Toast.LENGTH_SHORT);
		    toast.setGravity(Gravity.TOP, -30, 150);
		    toast.show();
		    
		    ImageButton id_card_btn_sendto_lcbo = (ImageButton) findViewById(R.id.id_card_btn_sendto_lcbo);
        	id_card_btn_sendto_lcbo.setImageResource(R.drawable.id_card_2e_btn_denied);
		
		    setSharedPreference("status_response","Face - Not Match");
		}        
        else if(s.toString().equals("RESPONSE - INVALID ID"))
		{        
        	Toast toast = Toast.makeText(this, "PROP-ID: " + s, Toast.LENGTH_SHORT);
		    toast.setGravity(Gravity.TOP, -30, 150);
		    toast.show();
		    
		    ImageButton id_card_btn_sendto_lcbo = (ImageButton) findViewById(R.id.id_card_btn_sendto_lcbo);
       	    id_card_btn_sendto_lcbo.setImageResource(R.drawable.id_card_2e_btn_denied);
		
		    setSharedPreference("status_response","Invalid ID");
		}        
        else 
        	{
        		Toast toast = Toast.makeText(this, "INFO: " + s, Toast.LENGTH_SHORT);
		        toast.setGravity(Gravity.TOP, -30, 150);
		        toast.show();
        	}
		
		
		
		
    	// The timer makes 28 sleeps of 100 ms, 2800 ms in all, then posts to open the receipt. An
    	// interruption skips the post, so no receipt opens.
    	Thread display_receipt_Thread = new Thread()
		  {
        		 
		      @Override
		      public void run() 
		      {
		         try 
		         {
		        	 int waited = 0;
	  		         // Pause before showing the receipt
	  		         while (waited < 2800) 
	  		         {
	  		            sleep(100);
	  		         
	  		            waited += 100;
	  		         
	  		         }
	  		    handler_display_receipt.sendMessage(handler_display_receipt.obtainMessage());
		         } 
		         catch (InterruptedException e) 
		         {
		            // do nothing
		         }
		      } 
		 };
		
		display_receipt_Thread.start();
		
	
	}
	
	
	// SAVING THE PREFERENCES
      public void setSharedPreference(String preference_name, String value)
	{
		
		
       // Each key is stored in its own preferences file named after the key, the same scheme
       // HelloAndroid and ID_Receipt use.
       SharedPreferences mySharedPreferences = getSharedPreferences(preference_name,
			    Activity.MODE_PRIVATE);
       SharedPreferences.Editor editor = mySharedPreferences.edit();
	   
	   editor.putString(preference_name, value);
	   editor.commit();


	}
	
	
	  public class ServerThread implements Runnable {

			/**
			 * This binds SERVERPORT and serves one client at a time, reading lines until that
			 * client closes; a second client waits until then. If binding fails, for example
			 * because the port is in use, the error is printed and no listening happens for this
			 * activity instance.
			 */
			public void run() {
					try {
							if (clientIpAddress != null) {
							serverSocket = new ServerSocket(SERVERPORT);
							while (true) {
							// listen for incoming clients
								Socket client = serverSocket.accept();
								try {
									
									
									BufferedReader in = new BufferedReader(
									new InputStreamReader(client.getInputStream()));
									String line = null;
								
									while ((line = in.readLine()) != null) 
									{
										
										
										Message msg = new Message();
									    Bundle bundle = new Bundle();
									    // The "Received" key must match the key
									    // threadServerHandler reads.
									    bundle.putString("Received", line); 
									    msg.setData(bundle);			    
									    threadServerHandler.sendMessage(msg);
									}								
											} catch (Exception e) 
											{
												e.printStackTrace();
											}
											finally
											{
												// The client socket is closed whether reading ends
												// normally or by exception, and then the loop
												// returns to accept.
												client.close();
											}
							}

		}
		} catch (Exception e) {
		e.printStackTrace();
		}
	}

}
	
	/*---------------------------------------------------------------------------*/
	/* //-------------a handler from the server thread ----*/
	/*-----------------------------------------------------------------------------*/	
	   private Handler threadServerHandler = new Handler() {
	    	
	        @Override
	        public void handleMessage(Message msg) 
	        { 
	             
	             // Because this handler is created with the activity, handleMessage runs on the
	             // thread that can touch views, which dataUpdate requires.
	             Bundle bundle = msg.getData();
	           
	             dataUpdate(bundle.getString("Received"));	             
	         }
	    };
	
	    /*----------------------------------------------------------------------------------*/	
		//--------------------------------------------------------------
		//--------------------------------------------------------------
		// -------------------- CLIENT SIDE /SEND ID INFO  THREAD -----*/
		// Method to send to the PHONE. This handles THREADS
		//--------------------------------------------------------------
		//--------------------------------------------------------------	
		public class SendID implements Runnable {
			public void run() {
				try {
					
					SharedPreferences mySharedPreferences = getSharedPreferences("serverIp",
				    		   Activity.MODE_PRIVATE);
					// The address is read afresh on every click. An unset serverIp gives "", which
					// InetAddress.getByName resolves to the loopback address.
					InetAddress serverAddr = InetAddress.getByName(mySharedPreferences.getString("serverIp", ""));
					// connect to server
					Socket socket = new Socket(serverAddr, SERVERPORT);
			
					connected = true;
					while (connected) {
						try {
							PrintWriter out = new PrintWriter(
							new BufferedWriter(
							new OutputStreamWriter(socket.getOutputStream())),
							true);
							
							
					        
					        mySharedPreferences = getSharedPreferences("wallet_content",
						    		   Activity.MODE_PRIVATE);
							// Exactly one line is sent: a fixed prefix followed by the
							// wallet_content value, which may be empty.
							out.println("xxxxxxxxx" + mySharedPreferences.getString("wallet_content", "").toString());
							
							// Clearing the flag right after the send makes the loop run one pass.
							connected = false;
									
								} catch (Exception e) {
							}
				}
	
					socket.close();
				} catch (Exception e) {
					// A failed connect leaves no visible sign here; the button keeps the verifying
					// image until a response line arrives through ServerThread.
					connected = false;
				}
		}
		}
	
	
}
