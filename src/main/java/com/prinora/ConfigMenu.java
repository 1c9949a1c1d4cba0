/*
 * Settings screen that loads preferences from XML, keeps the temperature title in step with the
 * stored unit, and copies the unit, voice and autoplay choices into the static ConfigSettings
 * fields. Typing a location starts updatebackground, which runs LocationGrabTask, fills a dialog
 * list with matching cities and stores the chosen LocationData in ConfigSettings.locdata. The
 * find-location preference chains findlocationtask into findlocationtask1, which looks up the
 * device's last network fix and stores the matching location. The progress dialog and the list
 * dialog are created once in onCreate and then shown or hidden by the tasks and handlers, and each
 * path that picks a location ends the activity.
 */
package com.prinora;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as its own listener for the find-location click; the radio-group and item-selection
 * callbacks it implements do nothing.
 */
public class ConfigMenu extends PreferenceActivity implements OnCheckedChangeListener,OnItemSelectedListener,OnPreferenceClickListener
{
	
	ProgressDialog pd;
	Preference changetemp1;
	Dialog listdialog;
	ListView locationlist;
	SharedPreferences prefs;
	Preference autoplay;
	/**
	 * Results of the last location search, written on a background thread by updatebackground and
	 * read by index when a city is picked; null when the search failed.
	 */
	List<LocationData> datas = null;
	/**
	 * Voice choice mirrored into ConfigSettings: 0 for "US Female", 1 for any other stored value.
	 */
	int voicetype = 0;
	/**
	 * Unit choice mirrored into ConfigSettings: 0 for Fahrenheit, 1 for any other stored value.
	 */
	int temptype = 0;
	String newloc = "";
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The custom title has to be requested before the superclass sets up the content, and its
		// layout can only be applied after that.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.customtitle);
		addPreferencesFromResource(R.xml.configurepref);
		pd = new ProgressDialog(this);
		pd.setIndeterminate( false );
		pd.setTitle("Loading");
		pd.setMessage("Please Wait...");
		pd.hide();
		
		// The city picker is built once here and reused by every search; its ListView is found by
		// the standard list id.
		listdialog = new Dialog(this);
		listdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		listdialog.setContentView(R.layout.dialoglistview);
		locationlist = (ListView)listdialog.findViewById(android.R.id.list);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// With readAgain set to true, defaults from the XML fill in any keys that have no stored
		// value, and values already stored are left as they are.
		PreferenceManager.setDefaultValues(getBaseContext(),R.xml.configurepref, true);
		
		changetemp1 = findPreference("changetemp1");
		
		
		// Any stored value other than "Fahrenheit" counts as Celsius, which is the same test used
		// in onKeyDown and in the tasks.
		if(prefs.getString("changetemp1", "Fahrenheit").equals("Fahrenheit"))
		{
			changetemp1.setTitle("Degress in Fahrenheit");
		}
		else
		{
			changetemp1.setTitle("Degrees in Celcius");
		}
		
		Preference findlocation = findPreference("findlocation");
		
		
		Preference typelocation = findPreference("typelocation");
		autoplay = findPreference("autoplay");
		
		
		typelocation.setOnPreferenceChangeListener(new OnPreferenceChangeListener()
		{
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue)
			{
				
				// The progress dialog is hidden after a fixed 3 seconds, whether or not the search
				// has finished.
				pd.show();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable()
				{
					
					@Override
					public void run()
					{
						pd.hide();
					}
				},3000);
				// The search text goes to updatebackground, which looks up matching locations off
				// the main thread.
				updatebackground task = new updatebackground(newValue.toString());
				task.execute((Void[]) null);
				
				Log.i("changed", "changed "+newValue.toString());
				ConfigSettings.ismenuopen = false;
				// Returning false stops the typed text from being saved to the preference, so each
				// entry serves only as a search.
				return false;
			}
		});
		
		findlocation.setOnPreferenceClickListener(this);
		
		changetemp1.setOnPreferenceChangeListener(new OnPreferenceChangeListener()
		{
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue)
			{
				// Returning true lets the new unit be stored, and the title is built straight from
				// the new value.
				changetemp1.setTitle("Degress in "+newValue.toString());
				return true;
			}
		});
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean consumed = false;
		// Only the first back press is handled, not key repeats: the current preferences are
		// copied into ConfigSettings, the title is refreshed and the activity finishes.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			if(prefs.getString("changetemp1", "Fahrenheit").equals("Fahrenheit"))
			{
				temptype = 0;
				changetemp1.setTitle("Degress in Fahrenheit");
			}
			else
			{
				temptype = 1;
				changetemp1.setTitle("Degrees in Celcius");
			}
			
			
			if(prefs.getString("voicechange", "US Female").equals("US Female"))
			{
				voicetype = 0;
			}
			else
			{
				voicetype = 1;
			}
			
			
			if(prefs.getString("typelocation","").equals(""))
			{
				
			}
			else
			{
				
			}
			
			// Autoplay is passed on as 1 or 0 rather than as a boolean.
			if(prefs.getBoolean("autoplay", false))
			{
				ConfigSettings.autoplaystart = 1;
			}
			else
			{
				ConfigSettings.autoplaystart = 0;
			}
			
			ConfigSettings.unittype = temptype;
			ConfigSettings.voicetype = voicetype;

			finish();
			ConfigSettings.ismenuopen = false;
			
			consumed = true;
		}
		else
		{
			// All other keys keep their default handling.
			consumed = super.onKeyDown(keyCode,event);
		}
		return consumed;
	}
	
	@Override
	protected void onDestroy()
	{
		// The dialogs are only ever hidden while the screen is open, so their windows go here.
		pd.dismiss();
		listdialog.dismiss();
		super.onDestroy();
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		
	}
	
	/**
	 * Fetches the locations for a search string from WeatherbugAgent; if any of the caught errors
	 * occurs, it is logged and the result is null.
	 */
	private class LocationGrabTask extends AsyncTask<String, Void, List<LocationData>> {

		private static final String TAG = "LocationGrabTask";

		@Override
		protected List<LocationData> doInBackground(String... searchString) {
			List<LocationData> data = null;
			try {
				// Only the first search string is used.
				data = WeatherbugAgent.getInstance().getLocations( searchString[0] );
			} catch (ClientProtocolException e) {
				Log.e( TAG, "" + e.getMessage() );
			} catch (URISyntaxException e) {
				Log.e( TAG, "" + e.getMessage() );
			} catch (IOException e) {
				Log.e( TAG, "" + e.getMessage() );
			} catch (XmlPullParserException e) {
				Log.e( TAG, "" + e.getMessage() );
			}
			return data;
		}
	}

	/**
	 * Starts the device-location lookup. The progress dialog is hidden after 1.5 seconds whatever
	 * the outcome, and returning true marks the click as handled.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		Log.i("automated search", "Searching");
		
		pd.show();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			
			@Override
			public void run()
			{
				pd.hide();
			}
		},1500);
		
		findlocationtask task = new findlocationtask();
		task.execute((Void[]) null);
		
		ConfigSettings.ismenuopen = false;
		
		return true;
	}
	
	/**
	 * Its background step does nothing, so its only effect is to start findlocationtask1 once it
	 * completes on the main thread.
	 */
	public class findlocationtask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... params)
		{
			return null;
		}
		@Override
        protected void onProgressUpdate(Void... values) {}
 
		@Override
		protected void onPostExecute(Void result)
		{
			if(newloc != null || !newloc.equals(""))
			{
				findlocationtask1 task = new findlocationtask1();
				task.execute((Void[]) null);
			}
		}
        
	}
	
	/**
	 * All the work happens in onPostExecute, so the location lookup and the WeatherbugAgent call
	 * both run on the main thread.
	 */
	public class findlocationtask1 extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... params)
		{
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result)
		{
			// Uses the network provider's last known fix without asking for a new one, so the
			// result can be null.
			String lp = LocationManager.NETWORK_PROVIDER;
			LocationManager lm = (LocationManager) getBaseContext().getSystemService(Context.LOCATION_SERVICE);

			
			try
			{
				// getLastKnownLocation can throw SecurityException when location permission is
				// missing, or IllegalArgumentException for an unknown provider; both are caught
				// below.
				final Location location = lm.getLastKnownLocation(lp);
				// Same copy of preferences into ConfigSettings as in onKeyDown, but without the
				// autoplay flag.
				if(prefs.getString("changetemp1", "Fahrenheit").equals("Fahrenheit"))
				{
					temptype = 0;
				}
				else
				{
					temptype = 1;
				}
				
				
				if(prefs.getString("voicechange", "US Female").equals("US Female"))
				{
					voicetype = 0;
				}
				else
				{
					voicetype = 1;
				}
				
				
				if(prefs.getString("typelocation","").equals(""))
				{
					
				}
				else
				{
				
				}
				
				ConfigSettings.unittype = temptype;
				ConfigSettings.voicetype = voicetype;
				
				// On success the looked-up location goes to ConfigSettings.locdata and the screen
				// closes. On any caught exception the screen stays open, and so it does when the
				// device has no last known fix.
				if( location == null )
				{
					Toast.makeText(getBaseContext(), "Can not find location.", Toast.LENGTH_SHORT).show();
					return;
				}
				// Turns the fix's latitude and longitude into a LocationData through
				// WeatherbugAgent.
				LocationData myLoc = WeatherbugAgent.getInstance().getLocationLatLong( location.getLatitude(), location.getLongitude() );
				ConfigSettings.locdata = myLoc;
				Log.i("automated search", "Searching");
				finish();
			}
			catch (URISyntaxException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (XmlPullParserException e)
			{
				e.printStackTrace();
			}
			catch (SecurityException e)
			{
				e.printStackTrace();
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
		}  
	}
	
	/**
	 * Runs a location search for one typed value and shows the results in the list dialog; a
	 * single result is taken without asking.
	 */
	private class updatebackground extends AsyncTask<Void, Void, Void>
	{
		String newValue;
		public updatebackground(String newValue)
		{
			this.newValue = newValue;
		}
		/**
		 * City labels built from datas, one for each entry.
		 */
		String[] cities;
		@Override
		protected Void doInBackground(Void... params)
		{
			
			
			
			// Refreshes the unit and voice in ConfigSettings from the stored preferences before
			// searching.
			if(prefs.getString("changetemp1", "Fahrenheit").equals("Fahrenheit"))
			{
				temptype = 0;
			}
			else
			{
				temptype = 1;
			}
			
			
			if(prefs.getString("voicechange", "US Female").equals("US Female"))
			{
				voicetype = 0;
			}
			else
			{
				voicetype = 1;
			}
			
			
			
			
			ConfigSettings.unittype = temptype;
			ConfigSettings.voicetype = voicetype;

			
			// The nested task is started and then waited on with get(), so this thread blocks
			// until the search ends; an interrupt or a failure leaves datas holding its earlier
			// value.
			final LocationGrabTask grabtask = new LocationGrabTask();
			grabtask.execute( newValue );
			
			try
			{
				datas = grabtask.get();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			catch (ExecutionException e)
			{
				e.printStackTrace();
			}

			// The click handler uses the list position as an index into datas, so cities must line
			// up one-to-one with datas. A null datas (no results) gives no cities.
			if( datas != null )
				cities = WeatherbugUtils.mapToAdapterData(getBaseContext().getResources(), datas);
			return null;
		}
        @Override
		protected void onPostExecute(Void results)
		{
        	// A failed search (null) and an empty result both show the same message.
        	if( datas == null || datas.isEmpty())
			{
				Toast.makeText(getBaseContext(), "Can not find location.", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// Populate the list view with the cities
				ArrayAdapter<String> adapter = new ArrayAdapter<String>( getBaseContext(), R.layout.configure_location_item, cities);
				locationlist.setAdapter(adapter);
				listdialog.show();
				// The dialog shown just above is hidden again at once, and the activity ends with
				// that location stored.
				if( datas.size() == 1 )
				{
					// Only one choice to make in these cases
					ConfigSettings.locdata = datas.get(0);
					
					listdialog.hide();
					finish();
				}
			}
			
			// The listener is set again on every search, replacing the last one; the tapped
			// position picks the LocationData that becomes ConfigSettings.locdata.
			locationlist.setOnItemClickListener(new OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id)
				{
					pd.show();
					Handler handler = new Handler();
					handler.postDelayed(new Runnable()
					{
						
						@Override
						public void run()
						{
							pd.hide();
						}
					},1500);
					Log.i("POSITON", "POSITION "+position);
					Log.i("LOC DATA", datas.get(position).getCityCode());
					Log.i("LOC DATA", datas.get(position).getCityName());
					Log.i("LOC DATA", datas.get(position).getCountryName());
					Log.i("LOC DATA", datas.get(position).getStateName());
					Log.i("LOC DATA", datas.get(position).getZipCode());
					Log.i("LOC DATA", "" + datas.get(position).getCityType());
					
					ConfigSettings.locdata = datas.get(position);
					
					listdialog.hide();
					finish();					
					
					
				}
			});
			
			
		}
	}
	
}
