/*
 * Connects the app to the push service. The host activity must forward onCreate, onNewIntent,
 * onResume and onPause, which start the push manager, register for pushes and keep two broadcast
 * receivers registered only while the activity is in front. Pushes arrive either as extras on the
 * activity's intent or as a broadcast while in front. Both paths end in showMessage, which parses
 * the JSON payload and hands its title and header to native code through OnPushAccepted, and
 * handled extras are stripped from the intent so a push is not reported twice.
 */
package com.pelleto.core.PushWooshWrapper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.arellomobile.android.push.BasePushMessageReceiver;
import com.arellomobile.android.push.PushManager;
import com.arellomobile.android.push.utils.RegisterBroadcastReceiver;
import com.pelleto.core.Common.Logger;

import org.json.JSONObject;

public class PushWooshWrapper {

	private Activity mActivity;
	
	// native interface
	
	public native void InitJniBrige();
	
	public native void OnPushAccepted(String title, String message);
	
	public PushWooshWrapper(Activity activity) {
		InitJniBrige();
		this.mActivity = activity;
	}
	
	// Broadcast receiver for the push service's registration broadcasts
	
	BroadcastReceiver mBroadcastReceiver = new RegisterBroadcastReceiver() {
		// Registration results are routed through checkMessage, which only logs the register and
		// unregister outcomes.
		@Override
		public void onRegisterActionReceive(Context context, Intent intent) {
			checkMessage(intent);
		}
	};

	// Broadcast receiver to receive notification back when Application is in front
	
	private BroadcastReceiver mReceiver = new BasePushMessageReceiver() {
		@Override
		protected void onMessageReceive(Intent intent) {
			// The value under this key is the JSON string that showMessage parses.
			String json = intent.getExtras().getString("pw_data_json_string");
			showMessage(json);
		}
	};
		
		public void onCreate(Bundle savedInstanceState) {
		    
			//register receivers for push notifications
		    registerReceivers();
		    
		    //get push manager
			PushManager pushManager = PushManager.getInstance(mActivity);
			
		    //Start push manager
			try {
				pushManager.onStartup(mActivity);
			} catch(Exception e) {
				//startup failures are ignored
			}
			
			//and register for push notifications
		    pushManager.registerForPushNotifications();
		    		    		    		    		    		    		    
			checkMessage(mActivity.getIntent());
		}

		public void onNewIntent(Intent intent) {
		    // Setting the intent first makes resetIntentValues, which works on
		    // mActivity.getIntent(), strip extras from this new intent. The empty intent set
		    // afterwards keeps later code from seeing the push again.
		    mActivity.setIntent(intent);
			
			checkMessage(intent);
			
			//purge the Intent
			mActivity.setIntent(new Intent());
		}
		
		public void onResume() {
			//re-register receivers on resume
			registerReceivers();
		}

		public void onPause() {
			//unregister receivers on pause
			unregisterReceivers();
		}
		
		//Registration of the receivers
	    public void registerReceivers() {
			IntentFilter intentFilter = new IntentFilter(mActivity.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");

			mActivity.registerReceiver(mReceiver, intentFilter);

			mActivity.registerReceiver(mBroadcastReceiver, new IntentFilter(mActivity.getPackageName() + "." + PushManager.REGISTER_BROAD_CAST_ACTION));
		}
		
	    /**
	     * unregisterReceiver throws when a receiver is not registered, so each call is wrapped on
	     * its own to make sure the second one still runs.
	     */
	    public void unregisterReceivers() {
			//Unregister receivers on pause
			try {
				mActivity.unregisterReceiver(mReceiver);
			} catch (Exception e) {
				// pass.
			}
			
			try {
				mActivity.unregisterReceiver(mBroadcastReceiver);
			} catch (Exception e) {
				//pass through
			}
		}
		
		/**
		 * Checks the extras in a fixed order and acts only on the first one found. Only
		 * PUSH_RECEIVE_EVENT leads to showMessage, the others are just logged, and a null intent
		 * is ignored.
		 */
		private void checkMessage(Intent intent) {
	    	if(null != intent) {
	            if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
	                showMessage(intent.getExtras().getString("PUSH_RECEIVE_EVENT"));                	
	            } else if (intent.hasExtra("REGISTER_EVENT")) {
	                Logger.d("register");         
	            } else if (intent.hasExtra("UNREGISTER_EVENT")) {
	                Logger.d("unregister");              
	            } else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {
	                Logger.d("register error");              
	            } else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {
	                Logger.d("unregister error");              
	            }
	            
	            resetIntentValues();
	        }
	    }
	    
	    /**
	     * Removes only the first matching key, in the same order checkMessage uses, and always
	     * from the activity's current intent rather than the one passed to checkMessage.
	     */
	    private void resetIntentValues() {
	        Intent mainAppIntent = mActivity.getIntent(); 
	        
	    	if (mainAppIntent.hasExtra("PUSH_RECEIVE_EVENT")) {
	    		mainAppIntent.removeExtra("PUSH_RECEIVE_EVENT");            	
	        } else if (mainAppIntent.hasExtra("REGISTER_EVENT")) {
	        	mainAppIntent.removeExtra("REGISTER_EVENT");         
	        } else if (mainAppIntent.hasExtra("UNREGISTER_EVENT")) {
	        	mainAppIntent.removeExtra("UNREGISTER_EVENT");              
	        } else if (mainAppIntent.hasExtra("REGISTER_ERROR_EVENT")) {
	        	mainAppIntent.removeExtra("REGISTER_ERROR_EVENT");              
	        } else if (mainAppIntent.hasExtra("UNREGISTER_ERROR_EVENT")) {
	        	mainAppIntent.removeExtra("UNREGISTER_ERROR_EVENT");              
	        }
	        
	    	mActivity.setIntent(mainAppIntent);
	    }
		
		private void showMessage(String message) {
	    	Logger.d("PW incoming message: " + message);
	    	
	    	JSONObject ourKeys;
			try {
				ourKeys = new JSONObject(message);
				
				// optString returns an empty string for a missing key, so a payload without a
				// title or header still reaches OnPushAccepted, while malformed JSON is only
				// logged.
				String title = ourKeys.optString("title");
				String msg =  ourKeys.optString("header");
				
				OnPushAccepted(title ,msg);
			} catch (Exception e) {
				Logger.e(e);
			}
		}
		
		private Dialog CreateDialog(String text, String title) {
			Dialog dialog = new AlertDialog.Builder(mActivity)
					.setTitle(title)
					.setMessage(text)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();
			return dialog;
		}
	}
