/*
 * Lets the user set up a home-screen weather widget from a preference screen by choosing a
 * location and a unit, then builds the widget through WeatherWidget.buildUpdate and returns its id
 * as the activity result. A place comes from one of three paths: a typed search (updatebackground
 * runs LocationGrabTask and lists the matches in a dialog), the device's last known network
 * position (findlocationtask chained into findlocationtask1), or ConfigSettings.locdata applied by
 * sendfounddatatask. Once a path succeeds, it stores the place in the static widgetlocation, calls
 * setResult with the widget id and sets islocationthere, which the create button checks. Unit and
 * voice preferences are mapped to 0/1 codes and copied into ConfigSettings before a widget is
 * built. For each action a shared progress dialog is shown and then hidden by a handler after 1.5
 * seconds, whether or not the work has finished.
 */
package com.prinora;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

public class WidgetConfigure extends  PreferenceActivity implements  RadioGroup.OnCheckedChangeListener , AdapterView.OnItemSelectedListener, OnPreferenceClickListener
{
	/**
	 * Static, so it outlives this activity instance: if a later launch has no extras, the id from
	 * the previous launch is kept rather than reset to INVALID_APPWIDGET_ID.
	 */
	public static int weatherWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	/**
	 * The place most recently chosen by any location path; static so that other classes can read
	 * it through getlocdata.
	 */
	static LocationData widgetlocation;
	Dialog listdialog;
	ListView locationlist;
	
	/**
	 * Results of the last typed search, null when that search returned nothing; list-dialog
	 * positions index straight into it.
	 */
	List<LocationData> datas = null;
	
	/**
	 * Set once a widget update has been built for a chosen place; the create button then only
	 * rebuilds with widgetlocation and closes.
	 */
	boolean islocationthere=false;
	
	static SharedPreferences prefs;
	
	Preference changetemp1;
	
	String newloc="";
	
	boolean isclicked=false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Must run before super.onCreate, because PreferenceActivity sets its content view there
		// and window features cannot be requested after that.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.customtitle);
		addPreferencesFromResource(R.xml.widgetpref);
		
		islocationthere=false;
		
		// One progress dialog is shared by every action; it is created hidden and is only shown
		// and hidden until onDestroy dismisses it.
		pd = new ProgressDialog(this);
    	pd.setIndeterminate(false);
    	pd.setTitle("Loading");
    	pd.setMessage("Please Wait...");
    	pd.hide();
		
		// Create the dialog for listview and initialize it
        listdialog = new Dialog (this);
        listdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listdialog.setContentView(R.layout.dialoglistview);
         
        // Setup the listview for location selections
        locationlist=((ListView) listdialog.findViewById(android.R.id.list));   
        locationlist.setBackgroundColor(Color.BLACK);
        locationlist.setCacheColorHint(Color.BLACK);
		
		//Get current Id of widget from intent//
    	Intent intent = getIntent();
    	Bundle extras = intent.getExtras();
    	if (extras != null) {
    	   weatherWidgetId = extras.getInt(
    	           AppWidgetManager.EXTRA_APPWIDGET_ID, 
    	           AppWidgetManager.INVALID_APPWIDGET_ID);
    	}
    	
    	prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    	
    	changetemp1=findPreference("changetemp1");
    	Preference findlocation=findPreference("findlocation");
    	Preference typelocation=findPreference("typelocation");
    	Preference createwidget=findPreference("createwidget");
    	
    	// A missing unit preference counts as Fahrenheit; any other stored value gets the Celsius
    	// title.
    	if(prefs.getString("changetemp1", "Fahrenheit").equals("Fahrenheit"))	
    	changetemp1.setTitle("Degress in Fahrenheit");
    	else
    	changetemp1.setTitle("Degrees in Celcius");
    	
    	typelocation.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			
			public boolean onPreferenceChange(Preference preference,final Object newValue) {
				Log.i("Changed","Preference changed");
				
				pd.show();
		    	
		    	
		    	//Handle timeout function
		    	final android.os.Handler handler = new android.os.Handler(); 
			 	 // The handler is bound to the UI thread and hides the dialog after 1500 ms,
			 	 // whether or not the search has returned.
			 	 handler.postDelayed(new Runnable() { 
			 	     public void run() { 
			 	    	pd.hide();
			 	     } 
			 	 }, 1500L); 
				
		    	updatebackground updatebackground =	new updatebackground(newValue.toString());
		    	updatebackground.execute((Void[])null);
				
				Log.i("changed","changed "+newValue.toString());
				
				// Returning false keeps the typed text from being saved to the preference, so each
				// entry only triggers a search.
				return false;
			}
		});
    	
    	findlocation.setOnPreferenceClickListener(this);
    	
    	createwidget.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The unit is read now, as it may have changed since a location was applied.
				temptype = prefs.getString("changetemp1", "Fahrenheit").equals("Fahrenheit") ? 0 : 1;
				// The voice code is whatever voicetype last held; it stays 0 unless
				// updatebackground, findlocationtask1 or onKeyDown has read the voice preference.
				ConfigSettings.unittype=temptype;
				ConfigSettings.voicetype=voicetype;	
		    	
				
				if(islocationthere){
			    	///CREATE WIDGET///
			    	
			    	AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getBaseContext());
	 	        	WeatherWidget.buildUpdate(getBaseContext(), widgetlocation, appWidgetManager,
	 	                    weatherWidgetId);
	 	        	
	 	        	finish();
		    	}
		    	else{
		    		// With no place applied here, falls back to ConfigSettings.locdata; if that is
		    		// also null, the user is asked for a location and the screen stays open.
		    		if(ConfigSettings.locdata == null){
	 	        		Toast.makeText(getBaseContext(), "Please enter or select a location", Toast.LENGTH_SHORT).show();
			    	}
		    		else{
		    			
		    			pd.show();
		    	    	
		    	    	
		    	    	//Handle timeout function
		    	    	final android.os.Handler handler = new android.os.Handler(); 
		    		 	 handler.postDelayed(new Runnable() { 
		    		 	     public void run() { 
		    		 	    	pd.hide();
		    		 	     } 
		    		 	 }, 1500L); 
		    		 	 
		    			sendfounddatatask sendfounddatatask = new sendfounddatatask();
		    			sendfounddatatask.execute((Void[])null);
		    		}
		    	}				
				
				return false;
			}
		});
    	
    	changetemp1.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// The stored value is shown as it is, e.g. choosing Fahrenheit gives "Degrees in
				// Fahrenheit"; returning true lets the choice be saved.
				changetemp1.setTitle("Degrees in "+newValue.toString());
				return true;
			}
		});
	}
	
	
	/**
	 * Returns the static place last chosen, or null if none has been chosen in this process.
	 */
	static public LocationData getlocdata(){
		 return widgetlocation;
	}
	
	
	/**
	 * 0 for US Female, which is also the default when unset, and 1 for any other voice.
	 */
	int voicetype=0;
	/**
	 * 0 for Fahrenheit, 1 otherwise; e.g. a stored "Celsius" gives 1 and marks the widget as
	 * Celsius.
	 */
	int temptype=0;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	   
		boolean trapped = false;
	   // Only the first press of Back is handled here; held-key repeats and all other keys go to
	   // the default handling.
	   if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		   
		   if(prefs.getString("changetemp1", "Fahrenheit").equals("Fahrenheit")){
			   temptype=0;
			   // Back copies the unit choice to iswidgetcelcius but not to unittype or voicetype
			   // in ConfigSettings.
			   ConfigSettings.iswidgetcelcius=false;
		   }
		   else{
			   temptype=1;
			   ConfigSettings.iswidgetcelcius=true;
		   }
		   
		   if(prefs.getString("voicechange", "US Female").equals("US Female")){
			   voicetype=0;
		   }
		   else{
			   voicetype=1;
		   }
		   
		   if(!prefs.getString("typelocation", "").equals("")){
			   
		   }
		   
			// Finishing keeps whatever result was last set; if no place was applied, the
			// activity's default cancelled result is returned.
			finish();
			
	  
		 trapped = true;
	   } else {  
	    trapped = super.onKeyDown(keyCode, event);
	   }
	   
	   
		return trapped;
	}

	/**
	 * Searches for places that match the given text; a protocol, URI, IO or XML parse error is
	 * logged and gives a null list, which the caller treats as no result.
	 */
	private class LocationGrabTask extends AsyncTask<String, Void, List<LocationData>> {
	    
		private static final String TAG = "LocationGrabTask";

	    @Override
	    protected List<LocationData> doInBackground(String... searchString) {
	    	List<LocationData> data = null;
	        try {
	        	data = WeatherbugAgent.getInstance().getLocations(searchString[0]);
	        } catch (ClientProtocolException e) {
	            Log.e(TAG, "" + e.getMessage());
	        } catch (URISyntaxException e) {
	            Log.e(TAG, "" + e.getMessage());
	        } catch (IOException e) {
	            Log.e(TAG, "" + e.getMessage());
	        } catch (XmlPullParserException e) {
	            Log.e(TAG, "" + e.getMessage());
	        }
	        return data;
	    }
	}


	public void onGetLocation(Location location) {
		
	}
	
	
	
	//Handling onclick of preferences
	
	public boolean onPreferenceClick(Preference preference) {
		// Handles the find-location preference, the only one registered with this activity as its
		// click listener: it starts findlocationtask and returns false.
		Log.i("automated search","Searching");
		
		pd.show();
    	
    	
    	//Handle timeout function
    	final android.os.Handler handler = new android.os.Handler(); 
	 	 handler.postDelayed(new Runnable() { 
	 	     public void run() { 
	 	    	pd.hide();
	 	     } 
	 	 }, 1500L); 
		
		
		findlocationtask findlocationtask = new findlocationtask();
		findlocationtask.execute((Void[])null);
		
		return false;
	}
	
	
	
	/**
	 * Does no background work; its onPostExecute runs on the UI thread after the empty
	 * doInBackground and starts findlocationtask1.
	 */
	public class findlocationtask extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
			
		}
		
		protected void onPostExecute(Void result) {
			
			// newloc is initialised to an empty string and is not reassigned in this class, so the
			// first test is true and the second task starts.
			if(newloc!=null || !newloc.equals("")){
				pd.show();
		    	
		    	
		    	//Handle timeout function
		    	final android.os.Handler handler = new android.os.Handler(); 
			 	 handler.postDelayed(new Runnable() { 
			 	     public void run() { 
			 	    	pd.hide();
			 	     } 
			 	 }, 1500L); 
		    	
		    findlocationtask1 findlocationtask1 = new findlocationtask1();
			findlocationtask1.execute((Void[])null);
			}
		}
	}
	
	
	/**
	 * All the work happens in onPostExecute, on the UI thread: it reads the unit and voice
	 * preferences into ConfigSettings, takes the last known fix from the network provider and
	 * looks up the matching place by latitude and longitude.
	 */
	public class findlocationtask1 extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
		
		protected void onPostExecute(Void result) {
			
			String lp = LocationManager.NETWORK_PROVIDER;
			
			
			
			if(prefs.getString("changetemp1", "Fahrenheit").equals("Fahrenheit")){
				temptype=0;
				ConfigSettings.iswidgetcelcius=false;
			}
			else{
				temptype=1;
				ConfigSettings.iswidgetcelcius=true;
			}
			
			if(prefs.getString("voicechange", "US Female").equals("US Female")){ 
				voicetype=0;
			}
			else{
				voicetype=1;
			}
			
			ConfigSettings.unittype=temptype;
			ConfigSettings.voicetype=voicetype;	
			
			
			LocationManager lm = (LocationManager) getBaseContext().getSystemService(Context.LOCATION_SERVICE); 
		    Location location = lm.getLastKnownLocation(lp);
		    // Without a last known fix there is no place to look up, and nothing is built.
		    if(location==null){
		    	Toast.makeText(getBaseContext(), "Can not find location.", Toast.LENGTH_SHORT).show();
		    	return;
		    }
		    
		    LocationData myLoc;
			try {
				// On success the place becomes widgetlocation, the widget is built and OK is
				// returned with the id, but the activity stays open; on a lookup error only a
				// stack trace is printed and islocationthere keeps its earlier value.
				myLoc = WeatherbugAgent.getInstance().getLocationLatLong(location.getLatitude(), location.getLongitude());
				
				widgetlocation=myLoc;
				
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getBaseContext());
				
				WeatherWidget.buildUpdate(getBaseContext(), myLoc, appWidgetManager, weatherWidgetId);
				Intent resultValue = new Intent();
		        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, weatherWidgetId);
		        setResult(RESULT_OK, resultValue);
		        
		        islocationthere=true;
		        
				
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			
		}

		
	}
	
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	
	/**
	 * Applies ConfigSettings.locdata in the background, builds the widget and sets the OK result;
	 * onPostExecute then closes the activity.
	 */
	class sendfounddatatask extends AsyncTask<Void, Void,Void> {
		
		@Override
		protected Void doInBackground(Void... params) {
			widgetlocation=ConfigSettings.locdata;
			
			// pass the new city selection to the provider
	        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getBaseContext());
	        WeatherWidget.buildUpdate(getBaseContext(), ConfigSettings.locdata, appWidgetManager,
	                    weatherWidgetId);
					
			Intent resultValue = new Intent();
	        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, weatherWidgetId);
	        setResult(RESULT_OK, resultValue);
	        
	        islocationthere=true;
			return null;
		}

		protected void onPostExecute(Void results) {
			finish();
		}

	}



	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
	}
	
	@Override
	protected void onDestroy() {
		// The dialogs are only ever hidden while the screen is open, so their windows go here.
		pd.dismiss();
		listdialog.dismiss();
		super.onDestroy();
	}
	
	ProgressDialog pd;

	
	/**
	 * Runs a typed search: doInBackground refreshes the unit and voice codes, starts
	 * LocationGrabTask and blocks on get() for its list, and onPostExecute presents the results.
	 */
	private class updatebackground extends AsyncTask<Void,Void,Void>{
		/**
		 * Display labels, one for each entry in datas; left unset when datas is null.
		 */
		String[] cities;
		String newValue;
		
		public updatebackground(String newValue){
			this.newValue=newValue;
		}
		
		@Override
		protected Void doInBackground(Void...params){
			if(prefs.getString("changetemp1", "Fahrenheit").equals("Fahrenheit")){
				temptype=0;
				ConfigSettings.iswidgetcelcius=false;
			}
			else{
				temptype=1;
				ConfigSettings.iswidgetcelcius=true;
			}
			   
			if(prefs.getString("voicechange", "US Female").equals("US Female")){ 
				voicetype=0;
			}
			else{
				voicetype=1;
			}
			
			ConfigSettings.unittype=temptype;
			ConfigSettings.voicetype=voicetype;	
			   	
			   
			LocationGrabTask LocationGrabTask = new LocationGrabTask();
			
			LocationGrabTask.execute(newValue);
			try {
				// get() waits for the inner task; if the wait is interrupted or the task fails,
				// datas keeps its previous value.
				datas = LocationGrabTask.get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			
			// The click handler indexes datas by list position, so cities must keep the same order
			// and length as datas. A null datas (no results) gives no cities.
			if(datas!=null)
			cities = WeatherbugUtils.mapToAdapterData(getBaseContext().getResources(), datas);
			return null;
		}
		protected void onPostExecute(Void results){
					
					if (datas == null || datas.isEmpty()) {
						Toast.makeText(getBaseContext(), "Can not find location.", Toast.LENGTH_SHORT).show();
					}else {
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.configure_location_item, cities);
						locationlist.setAdapter(adapter);
						
						
						//Display the alert list of cities//
					     
						listdialog.show();
						
						
					     // A single match is applied at once without waiting for a tap: the dialog
					     // is hidden again, the widget is built and the OK result is set, while
					     // the activity stays open until create or Back.
					     if(datas.size()==1){
					    	 
					    	 widgetlocation=datas.get(0);
					    	 
					    	 listdialog.hide();
					    	 
					    	 AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getBaseContext());
					    	 
									WeatherWidget.buildUpdate(getBaseContext(), datas.get(0), appWidgetManager,
											weatherWidgetId);
								
								Intent resultValue = new Intent();
						        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, weatherWidgetId);
						        setResult(RESULT_OK, resultValue);
								
								islocationthere=true;
					    	 
					     }
						
					}	
				
			// The click listener is replaced after every search, including an empty one, and reads
			// datas at click time, so a tapped position refers to the latest list.
			locationlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				
				pd.show();
		    	
		    	
		    	//Handle timeout function
		    	final android.os.Handler handler = new android.os.Handler(); 
			 	 handler.postDelayed(new Runnable() { 
			 	     public void run() { 
			 	    	pd.hide();
			 	     } 
			 	 }, 1500L); 
				
				Log.i("POSITON","POSITION "+position);
				// The tapped row's place becomes widgetlocation and the widget is built for it;
				// the dialog then closes, but the activity stays open.
				widgetlocation=datas.get(position);
				
				final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getBaseContext());
				
				WeatherWidget.buildUpdate(getBaseContext(), datas.get(position), appWidgetManager,
	                    weatherWidgetId);
				
				// Make sure we pass back the original appWidgetId
				Intent resultValue = new Intent();
		        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, weatherWidgetId);
		        setResult(RESULT_OK, resultValue);
		        islocationthere=true;
		        
		        Log.i("LOC DATA",datas.get(position).getCityCode());
		        Log.i("LOC DATA",datas.get(position).getCityName());
		        Log.i("LOC DATA",datas.get(position).getCountryName());
		        Log.i("LOC DATA",datas.get(position).getStateName());
		        Log.i("LOC DATA",datas.get(position).getZipCode());
		        Log.i("LOC DATA",""+datas.get(position).getCityType());
		        
		        
		        
				listdialog.hide();
				
			}
		});
	
		}
		
	}
	
}
