/*
 * Keeps one shared client that counts open sessions. While at least one session is open and an
 * advertising ID is known, it posts a session ping at once and then again 25 seconds after each
 * ping run ends, on its own thread. recordSession and stopSession are both synchronized; they
 * change the counter and start or shut down the scheduler together. sendSegment posts an event on
 * demand. Both requests go through HttpRequestWrapper as JSON bodies carrying the parent's api
 * key, user email and advertising ID.
 */
package io.brivalix;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that sends periodic session pings and event segments to the Brivalix.URL endpoints.
 */
class BrivalixEventClient {

	
	/**
	 * Set by the first createInstance call; later calls return it unchanged.
	 */
	static BrivalixEventClient instance;
	
	
	private final String TAG = "BrivalixEvent";
	
	// Endpoints
	private static final String API_ENDPOINT_SESSION = "user_session"; //User session ping
	private static final String API_ENDPOINT_EVENT = "user_event"; //User event
	
	/**
	 * Non-null only while pings are scheduled; recordSession checks for null so it never starts a
	 * second scheduler.
	 */
	ScheduledExecutorService recordTask; // For the Timer 
	
	/**
	 * Number of recordSession(true) calls not yet matched by stopSession.
	 */
	int activityCounter = 0;
	boolean isCounterLaunched = false;
	private Brivalix parent;

	
	/**
	 * Constructor
	 */
	private BrivalixEventClient (Brivalix myParent) {
		
		parent = myParent;
		
		Brivalix.sendToDebug(Log.VERBOSE, TAG, " UserAgent => " + Brivalix.userAgent);

	}
	
	/* 
	 * Creator
	 */
	static BrivalixEventClient createInstance (Brivalix myparent) {
		
		// Only the first call's parent is stored; a different parent passed later is ignored.
		if (instance == null) {
			instance = new BrivalixEventClient(myparent);
		}
		
		return instance;
		
	}

	/**
	 * Increase the counter. Launch the timer
	 */
	public synchronized void recordSession() {
		recordSession(true);
	}
	
	/**
	 * Increase the counter. Launch the timer (case in which timer would have been stopped prematurily)
	 */
	public synchronized void recordSession(boolean increment) {

		// With false the counter stays as is, so the start condition below is checked again
		// without counting another session.
		if (increment) {
			activityCounter++;
		}
		Brivalix.sendToDebug(Log.VERBOSE, TAG, " activityCounter++ -> " + activityCounter);
		
		// All three must hold: an advertising ID, at least one open session, and no scheduler
		// running. For example, two calls give counter 2 but still one scheduler.
		if (parent.advertisingID != null && activityCounter >= 1 && recordTask == null) {
			
			// Launch new recordTask !
			recordTask = Executors.newSingleThreadScheduledExecutor();

			Brivalix.sendToDebug(Log.VERBOSE, TAG, " Session recorded");

			/* create the RecordTask and execute immediately*/
			recordTask.scheduleWithFixedDelay(new Runnable() {
			    // Initial delay 0 sends the first ping at once; each later ping starts 25 seconds
			    // after the previous run returns.
			    public void run() {
			    	sendPingRequest();
			    }
			}, 0, 25, TimeUnit.SECONDS);

			isCounterLaunched = true;
		}
	}
	
	/**
	 * Decrement the counter. Sotp the timer if 0
	 */
	public synchronized void stopSession() {

		activityCounter--;
		Brivalix.sendToDebug(Log.VERBOSE, TAG, " activityCounter-- -> " + activityCounter);
		// Only exactly zero stops pinging; with counter 2, the first stop leaves 1 and pings
		// continue.
		if (activityCounter == 0) {

			Brivalix.sendToDebug(Log.VERBOSE, TAG, " Session stopped");
			
			activityCounter = 0;
			isCounterLaunched = false;
			
			// kill the task
			if (recordTask != null && !recordTask.isShutdown()) {
				// shutdown stops further runs; clearing the field lets the next recordSession
				// create a fresh scheduler.
				recordTask.shutdown();
				recordTask = null;
			}
			
		} 
	}

	/**
	 * Sends a user session ping associated to the current email and advertising ID app 
	 */
	private void sendPingRequest () {
		
		Brivalix.sendToDebug(Log.VERBOSE, TAG, " sendPingRequest called");
		
		HttpRequestWrapper req = new HttpRequestWrapper(Brivalix.URL + API_ENDPOINT_SESSION, Method.POST);
		req.addRequestHeader("User-Agent", Brivalix.userAgent);
		
		// PARAMS
		JSONObject data = new JSONObject();
		// A JSONException is only printed, so the request still goes out with whatever fields were
		// added before it.
		try {
			
			data.put("api_key", parent.apikey);
			data.put("platform", "android");
			data.put("from", "android_app");
			
			TimeZone tz = TimeZone.getDefault();
			// Offset of the default zone from UTC at this moment, in whole seconds as a string;
			// for example UTC+2 gives 7200000 ms, sent as "7200".
			data.put("timezone", "" + tz.getOffset(System.currentTimeMillis())/1000);
			
			data.put("lang", Locale.getDefault().getLanguage());
			
			if (parent.user!=null && !TextUtils.isEmpty(parent.user.email)) {
				data.put("email", parent.user.email);
			}
			
		    if (parent.advertisingID!=null) {
				data.put("udid", parent.advertisingID); 
			}
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		req.setPostParams(data);
		
		// Failures are only logged and successes ignored, so a lost ping is not retried before the
		// next scheduled run.
		req.setRequestListener(new HttpRequest.HttpRequestListener() {
			 @Override
	         public void onHttpRequestFailed(String error) {
				 Brivalix.sendToDebug(Log.INFO, TAG, "Error : " + error);
	         }

	         @Override
	         public void onHttpRequestCompleted(HttpRequest request) {
	        	 
	         }

		});
		
		req.executeRequest();
	}
	
	public void sendSegment (String identifier, Segment s) { 

		
		// A null or empty segment is only logged; nothing is sent.
		if (s!=null && !s.isEmpty()) {

			// Add Media as Platform
			if (!s.get("media").equals("android_app")) {
				s.put("media", "android_app");
			}
			
			HttpRequestWrapper req = new HttpRequestWrapper(Brivalix.URL + API_ENDPOINT_EVENT, Method.POST);
			req.addRequestHeader("User-Agent", Brivalix.userAgent);
			
			JSONObject data = new JSONObject();
			
			
			try {
				
				data.put("api_key", parent.apikey);	
				data.put("platform", "android");
				
				if (parent.user!=null && !TextUtils.isEmpty(parent.user.email)) {
					data.put("email", parent.user.email);	
				}
				
				if (parent.advertisingID!=null) {
					data.put("udid", parent.advertisingID); 
				}
				
				// The segment is nested under user_event with its identifier, next to the same
				// api_key, platform, email and udid fields the ping uses.
				JSONObject usrEvent = new JSONObject(); 
				usrEvent.put("identifier", identifier); 
				usrEvent.put("segments", s.toJSON()); 
				
				data.put("user_event", usrEvent);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			req.setPostParams(data);
			
			// Set callback
			req.setRequestListener(new HttpRequest.HttpRequestListener() {
	
		         @Override
		         public void onHttpRequestFailed(String error) {
					 Brivalix.sendToDebug(Log.INFO, TAG, "Error : " + error);
		         }
	
		         @Override
		         public void onHttpRequestCompleted(HttpRequest request) {
	
		        	 	JSONObject json = null;
		        	 	
		        	 	try {
		        	 		
		 	        		// Only a non-null body is parsed, and only a 200 status is logged, so
		 	        		// other responses pass silently; parse errors are printed.
		 	        		if(request.getResult() != null){
		 	        			
		 						json = new JSONObject(request.getResult());					
		        	    
		        	        	boolean success = request.getStatusCode() == 200;
		        	        
		        	        	if (success) {
		        	        		Brivalix.sendToDebug(Log.VERBOSE, "BrivalixEvent", "(SegmentData) Success : " + json.toString());

		        	        	} 	
		 	        		}
		        	        
		        	 	} catch (JSONException e) {
		        	 		e.printStackTrace();
		        	 	} catch (NullPointerException e) {
		  					e.printStackTrace();
		  				}
		        	 	
		         }

			});									
					
			req.executeRequest();
			
		} else {
			Brivalix.sendToDebug(Log.DEBUG, TAG, "Segment null or empty !");
		}
		
	}
	


	
}
