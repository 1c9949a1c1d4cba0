/*
 * Shows a five-day weather forecast for one place and reads it aloud through a speech synthesis
 * library. onCreate restores three saved settings and checks connectivity. It then picks the place
 * from an intent extra, the saved DataHolder place or the last network location, fetches that
 * place's forecast list through WeatherbugAgent, keeps its last seven entries, and hands them to
 * updateview, which draws entries 0 to 4 and installs every click listener. Tile, say-all and
 * autoplay speech all go through the inner speechsynthhelper; the shared isspeaking flags and
 * ispressed decide whether a click stops the current speech or starts new speech, and the helper's
 * end callbacks clear those flags and restore the icons and backgrounds. onRestart writes the
 * settings back through DataHelper and either redraws the current list or fetches again for
 * ConfigSettings.locdata, while the chosen place and the settings live in static fields of
 * DataHolder and ConfigSettings.
 */
package com.prinora;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.prinora.train.TrainStartActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.evvotor.SpeechSynthesis;
import org.evvotor.SpeechSynthesisEvent;
import org.evvotor.error.BusyException;
import org.evvotor.error.InvalidApiKeyException;
import org.evvotor.error.NoNetworkException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds one live set of views at a time: updateview looks the views up again and restyles them on
 * every call and replaces each click listener, so the listeners always close over the list passed
 * most recently. All speech state is kept in plain fields of this activity, and the inner helper's
 * callbacks write to the same fields.
 */
public class PrinoRaLauncher extends Activity {

	/**
	 * The location manager and the provider name used to read a cached fix. Both are set only on
	 * the connected paths when the intent carries no extras.
	 */
	LocationManager lm;
	String lp;
	ImageView sayall;
	/**
	 * Icon resource ids that updateview last drew. The stop branches of the click handlers and
	 * both helper callbacks put these back, so they must be set by updateview before any speech
	 * can start.
	 */
	int todaybigweatherimage;
	/**
	 * Three extra layouts that light up together with the small tiles while a tile speaks:
	 * tomorrow lights ll1, the day after lights ll1 and ll2, the third day lights ll2 and ll3, and
	 * the last day lights ll3.
	 */
	LinearLayout ll1;
	LinearLayout ll2;
	LinearLayout ll3;
	/**
	 * The last known network fix, read by the startup branch of onCreate and by getweatherdata. It
	 * stays null when the provider has no cached fix, and then no place is looked up.
	 */
	Location location;
	Location bestlocation;

	/**
	 * City name spoken at the start of the today-tile, say-all and autoplay sentences. It is set
	 * from DataHolder, the lookup result or the intent's LocationData, and stays null on a path
	 * where none of these succeeds.
	 */
	String currentcity;
	/**
	 * Forecast entries for the shown place. After a successful fetch it is a subList view of the
	 * last seven entries of the fetched list, and only indexes 0 to 4 are drawn and spoken. It
	 * starts as an empty list, and firstspeek and updateview treat an empty list as nothing to do.
	 */
	List<WeatherData> displaydata = new ArrayList<WeatherData>();

	float prevPosY;
	float prevPosX;
	float currentPosY;
	float currentPosX;
	// Day layout stuff
	LinearLayout todayll;
	ImageView todayiv;
	TextView todayday;
	TextView todayweather;
	/**
	 * Builder for the About dialog. It is created only on the connected paths of onCreate and
	 * reused by aboutoptions each time the menu item is chosen.
	 */
	AlertDialog.Builder about;

	int tomorrowimage;
	LinearLayout tomorrowll;
	ImageView tomorrowiv;
	TextView tomorrowday;
	TextView tomorrowweather;

	LinearLayout dayafterthatll;
	ImageView dayafterthativ;
	TextView dayafterthatday;
	TextView dayafterthatweather;

	LinearLayout dayafterll;
	ImageView dayafteriv;
	TextView dayafterday;
	TextView dayafterweather;
	/**
	 * The activity itself, used as the context for the text view that aboutoptions puts inside the
	 * About dialog.
	 */
	Context textcontext;

	int dayafterimage;
	LinearLayout lastdayll;
	ImageView lastdayiv;
	TextView lastdayday;
	TextView lastdayweather;

	int dayafterthatimage;
	int lastdayimage;
	boolean firstupdate = false;
	/**
	 * True while speech started by this screen is expected to play. Tile and say-all clicks start
	 * new speech only while it is false. Each speaking branch sets it after calling speek, and the
	 * stop branches and both helper callbacks clear it.
	 */
	boolean ispressed = false;
	boolean isallowedtotalk = true;
	boolean stoptalking = false;
	// Boolean for when to stop talking
	boolean isstorm = false;
	// is storm the applicable weather
	DataHelper dh;
	/**
	 * One flag per speaker: today, tomorrow (index 1), dayafter (index 2), dayafterthat (index 3),
	 * lastday (index 4), and say-all. isspeakingstart marks autoplay. The click handlers test
	 * these flags to decide which speech a click stops.
	 */
	boolean isspeakingtoday = false;
	boolean isspeakingtomorrow = false;
	boolean isspeakingdayafter = false;
	boolean isspeakingdayafterthat = false;
	boolean isspeakinglastday = false;
	boolean isspeakingall = false;
	boolean isspeakingstart = false;
	/**
	 * Minimum gap in milliseconds between two handled clicks on the same tile, compared in each
	 * tile listener. At its initial value of 0 every click gets through the gate.
	 */
	long stoptime = 0;
	/**
	 * Text for say-all, emptied and rebuilt on each say-all click. firstspeek builds its text in a
	 * local of the same name and leaves this field untouched.
	 */
	String entireforecast = "";
	/**
	 * Set when the ad image opens the store. onRestart reads it to skip the settings save and the
	 * redraw for that one return, then clears it.
	 */
	boolean isinad = false;

	ArrayList<String> areainfo = new ArrayList<String>();

	/**
	 * Read once in onCreate, on the final connected branch, to warn when the ringer mode is silent
	 * or vibrate.
	 */
	AudioManager audiomanager;
	// Gives us access to the volume of the device
	speechsynthhelper speech;
	
	/**
	 * Only the final connected branch of onCreate stores the ad image here; the Wi-Fi-only branch
	 * keeps the view in a local of the same name, so this field stays null there.
	 */
	ImageView adbutton;
    
	// Holds the location of where you double tapped.
	float doubletapx;
	float doubletapy;

	/**
	 * Runs once per activity instance. The custom title feature has to be requested before the
	 * first setContentView, and its layout is applied after it. Then the saved settings are
	 * restored, connectivity is checked, and one of three data paths fills displaydata before
	 * updateview draws it. When no place or forecast can be had, the inflated layout stays as it
	 * is and the list stays empty.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before any content view is set; calling it later makes the
		// window throw AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.main1);
		// Create a dialog box in case the network does not work
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		// This dialog is shown only on the two no-connection branches below, after the error
		// layout has replaced the forecast layout.
		dialog.setTitle("Could not connect");
		dialog.setMessage("Check your network connection and restart the app.");
		dialog.setPositiveButton("Close",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// Finishes only this activity. The process stays alive, so the static
						// ConfigSettings and DataHolder values are kept.
						PrinoRaLauncher.this.finish();
					}
				});
		dialog.setNegativeButton("Try again",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Starts SplashScreen without finishing this activity, so this screen
						// stays below the new one on the back stack.
						Intent i = new Intent();
						i.setClass(getBaseContext(), SplashScreen.class);
						startActivity(i);
					}
				});

		// With cancelable off, the back key cannot dismiss the dialog, so the user must pick Close
		// or Try again.
		dialog.setCancelable(false);
		dialog.create();
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.customtitle);

		// One helper per activity instance, and with it one event listener registered on the
		// SpeechSynthesis instance. Every speak and stop call on this screen goes through it.
		speech = new speechsynthhelper(getBaseContext(), this);
		textcontext = this;
		// DataHelper keeps the three settings as stored rows. onCreate reads them here and
		// onRestart deletes and rewrites them.
		dh = new DataHelper(this);
		try {
			// Rows are read by position: row 0 is unittype, row 1 voicetype and row 2
			// autoplaystart, the same order in which onRestart inserts them. Changing that order
			// in one place only would mix the settings up.
			List<String> dhinfo = dh.selectAll();
			// Settings are assigned one at a time, so if a later row is missing or not a number,
			// the earlier ones are already set when the exception is swallowed below and the rest
			// keep their previous static values.
			ConfigSettings.unittype = Integer.parseInt(dhinfo.get(0));
			ConfigSettings.voicetype = Integer.parseInt(dhinfo.get(1));
			// A value of 1 makes the final connected branch speak the whole forecast right after
			// it is drawn.
			ConfigSettings.autoplaystart = Integer.parseInt(dhinfo.get(2));
			Log.i("Got stuff", "DATA MIGHT HAVE WORKED");
			// A saved unittype of 1 also sets iswidgetcelcius. This code only ever sets the flag
			// to true; updateview clears it when unittype is 0.
			if (Integer.parseInt(dhinfo.get(0)) == 1) {
				ConfigSettings.iswidgetcelcius = true;
			}
			Log.i("!!!!", "----------->" + Integer.parseInt(dhinfo.get(0)));
			Log.i("!!!!", "----------->" + Integer.parseInt(dhinfo.get(1)));
			Log.i("!!!!", "----------->" + Integer.parseInt(dhinfo.get(2)));

		} catch (Exception e) {

		}

		// Get the audiomanager service contanier ready
		audiomanager = (AudioManager) getBaseContext().getSystemService(
				Context.AUDIO_SERVICE);

		// Make sure the radio is connected
		ConnectivityManager cm = (ConnectivityManager) getBaseContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null when the device does not support that network type, not
		// when it is disconnected. The next branch is therefore taken on devices without a
		// mobile radio.
		ConnectivityManager conn = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// Only whether the mobile entry exists is used, to choose between the two connected
		// branches; its connection state is not read.
		NetworkInfo mobileInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Null when no network is connected at all, which leads to the first failure branch.
		NetworkInfo active = cm.getActiveNetworkInfo();
		if (active == null) {
			Log.i("NOTHING", "NOTHING IS CONNECTED");

			// Replaces the forecast layout with the error layout. updateview is never called on
			// this path, so no click listeners are installed and no forecast is fetched.
			setContentView(R.layout.couldnotconnect);
			// Shows the dialog built above, whose buttons either finish this activity or open
			// SplashScreen.
			dialog.show();
			Toast.makeText(getBaseContext(), "No Available Connection", Toast.LENGTH_LONG).show();
			Log.i("Connected", "COULD NOT CONNECTED");
			Log.i("Connected", "COULD NOT CONNECTED");
		} else if (mobileInfo == null) {
			// Reached when some network is active but the device has no mobile network type. The
			// Wi-Fi entry must then exist, or the same failure screen is shown.
			NetworkInfo info = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (info == null) {
				setContentView(R.layout.couldnotconnect);
				dialog.show();
				Toast.makeText(getBaseContext(), "No Available Connection", Toast.LENGTH_LONG).show();
				Log.i("Connected", "COULD NOT CONNECTED");
				Log.i("Connected", "COULD NOT CONNECTED");
			} else {

				// Connected path for devices without a mobile radio. It chooses and draws the
				// place like the final else branch below, but it shows no silent-mode warning and
				// never autoplays.
				Toast.makeText(getBaseContext(), "Connected and ready", Toast.LENGTH_SHORT).show();
				Log.i("Connected", "CONNECTED");
				// Built here so that aboutoptions can reuse it from the options menu.
				about = new AlertDialog.Builder(this);
				// With extras, the LocationData stored under the key locationdata chooses the
				// place. Without them the place comes from DataHolder or from the device's cached
				// network location.
				Bundle extras = getIntent().getExtras();
				if (extras == null) {

					Log.i("EXTRA", "EXTRAS=NULL");
					// Get the location manager and the last network location
					lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
					// Only the network provider is asked, and only for its cached fix; no location
					// updates are requested, so the fix may be missing or old.
					lp = "network";
					Log.i("LP", "LP = " + lp);
					// The last known network location may be null or old. Only the
					// DataHolder.startup path reads it, and only when there is one: without it
					// nothing is located, fetched or drawn.
					location = lm.getLastKnownLocation(lp);
					if (location == null) {
						Log.i("location", "location 1 check null");

					} else {
						Log.i("location", "location 1 check pass");

					}
					// startup false means a place was stored in DataHolder earlier in this
					// process, so its saved fields are reused instead of looking the device
					// location up again.
					if (!DataHolder.startup) {
						Log.i("DataHolder", "IN STARTUP = FALSE");
						try {
							// Get the previous data on zipcode
							LocationData previousloc;

							// A LocationData is rebuilt from the four saved DataHolder fields; the
							// saved zipcode goes in as the city code, and this object is what
							// getForecasts receives.
							previousloc = new LocationData();
							previousloc.setCityName(DataHolder.cityname);
							previousloc.setCountryName(DataHolder.countryname);
							previousloc.setCityCode(DataHolder.zipcode);
							previousloc.setStateName(DataHolder.statename);
							currentcity = DataHolder.cityname;
							// clear() empties the list held so far before the reference is
							// replaced, so if getForecasts throws, displaydata is empty and a
							// later updateview from onRestart returns at once.
							displaydata.clear();
							displaydata = WeatherbugAgent.getInstance()
									.getForecasts(previousloc,
											ConfigSettings.unittype);

							// Keeps only the last seven entries of the forecast list, so
							// getForecasts must return at least seven. With 10 entries this keeps
							// indexes 3 to 9. With fewer than seven, subList gets a negative start
							// and throws IndexOutOfBoundsException, which none of the catch
							// clauses below handle. The result is a view of this screen's own
							// copy of the list. updateview reads only indexes 0 to 4 of it.
							displaydata = displaydata.subList(displaydata
									.size() - 7, displaydata.size());

							// Drawing happens only after the fetch and trim succeed; any caught
							// exception skips it and leaves the inflated layout untouched.
							updateview(displaydata);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (URISyntaxException e) {
							e.printStackTrace();
						} catch (XmlPullParserException e) {
							e.printStackTrace();
						}

					} else if (location != null) {
						try {
							// Reverse lookup of the cached coordinates. On success the place is
							// copied into DataHolder and startup is cleared, so the next onCreate
							// in this process takes the saved-place branch instead.
							LocationData firstlocation = WeatherbugAgent.getInstance()
									.getLocationLatLong(location.getLatitude(),
											location.getLongitude());
							currentcity = firstlocation.getCityName();
							// These four DataHolder fields are exactly the ones the saved-place
							// branch reads back on a later onCreate.
							DataHolder.cityname = firstlocation.getCityName();
							DataHolder.countryname = firstlocation.getCountryName();
							DataHolder.zipcode = firstlocation.getCityCode();
							DataHolder.statename = firstlocation.getStateName();
							DataHolder.startup = false;
						} catch (IOException e) {
							e.printStackTrace();
						} catch (URISyntaxException e) {
							e.printStackTrace();
						} catch (XmlPullParserException e) {
							e.printStackTrace();
						}
						// getweatherdata looks the place up again from the same coordinates and
						// keeps the last seven entries, as the other paths do.
						getweatherdata();
						// Runs even when the lookup above threw. If getweatherdata also fails,
						// displaydata is still the initial empty list and updateview returns at
						// once.
						updateview(displaydata);
					}

				} else {
					// Whenever the intent has any extras, this extra must be a LocationData, since
					// the code below calls it without a null check.
					LocationData locdata = (LocationData) extras
							.get("locationdata");

					try {
						// Same rule as the saved-place branch: a failed fetch leaves the list
						// cleared and nothing is drawn.
						displaydata.clear();
						// currentcity comes from the passed place, so the spoken city matches the
						// forecast drawn.
						currentcity = locdata.getCityName();
						displaydata = WeatherbugAgent.getInstance()
								.getForecasts(locdata, ConfigSettings.unittype);
						Log.i("SIZE", "   " + displaydata.size());
						displaydata = displaydata.subList(displaydata.size() - 7,
								displaydata.size());
						Log.i("SIZE", "   " + displaydata.size());

						updateview(displaydata);
						Log.i("New location", "Putting in new location data");
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (URISyntaxException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					}
				}
				//CREAtE BUTTON WITH onCLICKlISTENER AND HAVE IT GO TO OUR MARKET
				ImageView adbutton = (ImageView)findViewById(R.id.imageButton1);
				adbutton.setBackgroundColor(Color.TRANSPARENT);
				// Views are not yet measured during onCreate, so both sizes logged here read 0.
				Log.i("SIZE","THE Ad BUTTON IS W "+adbutton.getWidth()+" H "+adbutton.getHeight());
				
				adbutton.setOnClickListener(new OnClickListener(){

					public void onClick(View v) {
						// Marks that the next onRestart is a return from the store, so the
						// settings are neither rewritten nor redrawn then.
						isinad = true;
						// Go to ispeech pub webpage
						ConfigSettings.ismenuopen = true;
						 Intent webintent=new Intent(Intent.ACTION_VIEW);
						 // ACTION_VIEW with a market URI opens a store app; startActivity throws
						 // ActivityNotFoundException when the device has no app that handles it.
						 webintent.setData(Uri.parse("market://search?q=pub:iSpeech.org"));
						 startActivity(webintent);
					}
					
					
				});

				
			}// END THAT IF ELSE STATEMENT
		} else {
			// Connected path for devices with a mobile radio and an active network. Only this
			// branch warns about silent mode and autoplays.
			Toast.makeText(getBaseContext(), "Connected and ready", Toast.LENGTH_SHORT).show();
			Log.i("Connected", "CONNECTED");
			about = new AlertDialog.Builder(this);
			Bundle extras = getIntent().getExtras();
			// The same three ways of choosing the place as in the branch above: intent extra,
			// saved DataHolder place, or cached network fix.
			if (extras == null) {
				Log.i("EXTRA", "EXTRAS=NULL");
				lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

				lp = "network";
				Log.i("LP", "LP = " + lp);
				location = lm.getLastKnownLocation(lp);

				if (location == null) {
					Log.i("location", "location 2  check null");

				} else {
					Log.i("location", "location 2 check pass");

				}
				// Saved-place branch, fetching the forecast for the place DataHolder kept from an
				// earlier start in this process.
				if (!DataHolder.startup) {
					// Get the previous data on zipcode

					
					LocationData previousloc;
					
					try {
						currentcity = DataHolder.cityname;
						previousloc = new LocationData();
						previousloc.setCityName(DataHolder.cityname);
						previousloc.setCountryName(DataHolder.countryname);
						previousloc.setCityCode(DataHolder.zipcode);
						previousloc.setStateName(DataHolder.statename);
						displaydata.clear();
						displaydata = WeatherbugAgent.getInstance().getForecasts(
								previousloc, ConfigSettings.unittype);
						Log.i("SIZE ", "   " + displaydata.size());

						displaydata = displaydata.subList(displaydata.size() - 7,
								displaydata.size());
						updateview(displaydata);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (URISyntaxException e) {
						e.printStackTrace();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					}

				} else if (location != null) {
					try {
						// Unlike the Wi-Fi-only branch, this one fetches straight from the
						// looked-up place instead of calling getweatherdata, so the coordinates
						// are looked up only once.
						LocationData firstlocation = WeatherbugAgent.getInstance()
								.getLocationLatLong(location.getLatitude(),
										location.getLongitude());
						currentcity = firstlocation.getCityName();
						DataHolder.cityname = firstlocation.getCityName();
						DataHolder.countryname = firstlocation.getCountryName();
						DataHolder.zipcode = firstlocation.getCityCode();
						DataHolder.statename = firstlocation.getStateName();
						// startup is cleared before the forecast fetch, so if only the fetch
						// fails, the next onCreate in this process still uses this stored place.
						DataHolder.startup = false;
						displaydata.clear();
						displaydata = WeatherbugAgent.getInstance().getForecasts(
								firstlocation, ConfigSettings.unittype);
						Log.i("SIZE ", "   " + displaydata.size());
						displaydata = displaydata.subList(displaydata.size() - 7,
								displaydata.size());
					} catch (IOException e) {
						e.printStackTrace();
					} catch (URISyntaxException e) {
						e.printStackTrace();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					}

					// Called outside the try. If the lookup threw, displaydata was never cleared
					// and is still the initial empty list; if the fetch threw after clear, it is
					// empty too, and updateview returns at once in both cases.
					updateview(displaydata);
				}

			} else {
				LocationData locdata = (LocationData) extras
						.get("locationdata");
				try {
					// No clear() on this path, but displaydata is still the initial empty list
					// here, so a failed fetch leaves it empty as well.
					displaydata = WeatherbugAgent.getInstance().getForecasts(
							locdata, ConfigSettings.unittype);
					if (displaydata == null) {

						Log.i("NULL", "DISPLAY DATA=NULL");
					} else {
						Log.i("NULL", "DISPLAY DATA!=NULL");
					}
					// currentcity is set only after the fetch returns, so when getForecasts throws
					// it stays unset on this path.
					currentcity = locdata.getCityName();
					displaydata = displaydata.subList(displaydata.size() - 7,
							displaydata.size());
					updateview(displaydata);
					Log.i("New location", "Putting in new location data");
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
			}
			// This branch stores the ad image in the field rather than in a local.
			adbutton =(ImageView)findViewById(R.id.imageButton1);
			adbutton.setBackgroundColor(Color.TRANSPARENT);
			adbutton.setOnClickListener(new OnClickListener(){

				public void onClick(View v) {
					// Go to ispeech pub webpage
					isinad=true;
					// Same pair of flags as the other branch: isinad tells onRestart to skip its
					// save and redraw, ismenuopen goes to ConfigSettings.
					ConfigSettings.ismenuopen=true;
					 Intent webintent=new Intent(Intent.ACTION_VIEW);
					 webintent.setData(Uri.parse("market://search?q=pub:iSpeech.org"));
					 startActivity(webintent);
				}
				
				
			});
			
			// The warning does not prevent autoplay below.
			if (audiomanager.getRingerMode() == AudioManager.RINGER_MODE_SILENT
					|| audiomanager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
				Log.i("Volume", "Volume off");
				Toast.makeText(getBaseContext(),
						"Cannot play audio with current settings", Toast.LENGTH_LONG).show();
			}
			// if play on start is clicked, say it
			if (ConfigSettings.autoplaystart == 1) {
				// Speaks the five drawn entries once. Because firstspeek sets isspeakingstart and
				// ispressed, the first tile click during that playback stops it instead of
				// starting new speech.
				firstspeek(displaydata);
			}

		}

		
		
	}

	/**
	 * Runs on every start of this activity, including each return from another screen, not only on
	 * the first launch.
	 */
	public void onStart() {
		super.onStart();
		// Opens an analytics session for this activity through FlurryAgent before the event below
		// is logged.
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY");

		// Logged on every onStart, so the event counts visible starts of this screen rather than
		// app launches.
		FlurryAgent.onEvent("AndroidWeatherStartApp");
	}

	/**
	 * Builds one sentence per forecast entry for indexes 0 to 4 and speaks them as a single
	 * utterance. onCreate calls it for autoplay. The list must hold at least five entries, or be
	 * empty when no forecast could be fetched, and then nothing is said. It sets
	 * isspeakingstart and ispressed, so the next tile click stops this playback instead of
	 * starting its own.
	 */
	public void firstspeek(List<WeatherData> displaydata2) {

		// The guard covers the failed-fetch case, where displaydata is still the initial empty
		// list.
		if (displaydata2.isEmpty()) {
			return;
		}
		// A local that hides the entireforecast field; the text is spoken once at the end and not
		// kept.
		String entireforecast = "";
		String theday;
		String sentenceoption;
		// Entry 0 gets present-tense wording when its day label contains today in any letter case,
		// and otherwise future wording headed by its own day label.
		if (displaydata2.get(0).day.toLowerCase().contains("today")) {
			theday = "";

			// Test order matters: chance, mix and drizzle are checked before showers, so for entry
			// 0 a prediction such as Chance of Showers gets there is a. Entries 1 to 4 check
			// showers first. flurries matches only as the exact lowercase word; Flurries with a
			// capital falls through to it is.
			if (displaydata2.get(0).shortpred.toLowerCase().contains("chance")
					|| displaydata2.get(0).shortpred.toLowerCase()
							.contains("mix")
					|| displaydata2.get(0).shortpred.toLowerCase().contains(
							"drizzle")) {
				sentenceoption = theday + " there is a ";
			} else if (displaydata2.get(0).shortpred.toLowerCase().contains(
					"showers")
					|| displaydata2.get(0).shortpred.toLowerCase().contains(
							"thunderstorms")
					|| displaydata2.get(0).shortpred.equals("flurries")) {
				sentenceoption = theday + " there are ";
			} else if (displaydata2.get(0).shortpred.toLowerCase().contains(
					"rain")
					|| displaydata2.get(0).shortpred.toLowerCase().contains(
							"snow")
					|| displaydata2.get(0).shortpred.toLowerCase().contains(
							"sleet")
					|| displaydata2.get(0).shortpred.toLowerCase().contains(
							"fog")) {
				sentenceoption = theday + " there is ";
			} else {
				sentenceoption = theday + " it is ";
			}

		} else {
			// The first sentence below always starts with Today in and the city, so on this path a
			// label such as Monday follows the city name.
			theday = displaydata2.get(0).day;
			// In the future wording thunderstorms must be the whole prediction, while showers,
			// rain and the others may appear anywhere in it. Scattered Thunderstorms matches none
			// of them and becomes Monday will be Scattered Thunderstorms.
			if (displaydata2.get(0).shortpred.toLowerCase().contains("chance")
					|| displaydata2.get(0).shortpred.toLowerCase()
							.contains("mix")
					|| displaydata2.get(0).shortpred.toLowerCase().contains(
							"drizzle")) {
				sentenceoption = theday + " there will be a ";
			} else if (displaydata2.get(0).shortpred.toLowerCase().contains(
					"rain")
					|| displaydata2.get(0).shortpred.toLowerCase().contains(
							"snow")
					|| displaydata2.get(0).shortpred.toLowerCase().contains(
							"sleet")
					|| displaydata2.get(0).shortpred.toLowerCase().contains(
							"fog")
					|| displaydata2.get(0).shortpred.toLowerCase().equals(
							"thunderstorms")
					|| displaydata2.get(0).shortpred.equals("flurries")
					|| displaydata2.get(0).shortpred.toLowerCase().contains(
							"showers")) {
				sentenceoption = theday + " there will be ";
			} else {
				sentenceoption = theday + " will be ";
			}

		}

		String hightemp;
		String lowtemp;
		// unittype 0 speaks the stored fields as they are, which updateview may already have
		// rewritten to Fahrenheit. Any other unittype parses both fields as integers, so they must
		// hold plain numbers; text such as -- makes Integer.parseInt throw NumberFormatException.
		if (ConfigSettings.unittype == 0) {
			hightemp = displaydata2.get(0).hightemp;
			lowtemp = displaydata2.get(0).lowtemp;
		} else {
			// Only the converted low decides: when it is below zero, both high and low are spoken
			// unconverted; otherwise both are converted and each gets a trailing space.
			int numtemp = WeatherbugUtils.fahrenheitToCelsius(Integer.parseInt(displaydata2
					.get(0).lowtemp));
			Log.i("TEST", " numtemp=" + numtemp);
			if (numtemp < 0) {
				Log.i("TEST", " if executed");
				hightemp = displaydata2.get(0).hightemp;
				lowtemp = displaydata2.get(0).lowtemp;
			} else {
				Log.i("TEST", " else executed");
				hightemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
						.parseInt(displaydata2.get(0).hightemp))) + " ";
				lowtemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
						.parseInt(displaydata2.get(0).lowtemp))) + " ";

			}
		}

		// Worked example with unittype 0, city Springfield, entry 0 labelled Today, prediction
		// Sunny, high 75 and low 58: the text becomes Today in Springfield it is Sunny with a high
		// of 75 and a low of 58..., with a leading space.
		entireforecast += " Today in " + currentcity
				+ sentenceoption + displaydata2.get(0).shortpred
				+ " with a high of " + hightemp + " " + "and a low of "
				+ lowtemp + "...";

		// Entry 1 uses the fixed word Tomorrow instead of its own day label whenever the label
		// does not contain today.
		if (displaydata2.get(1).day.toLowerCase().contains("today")) {
			theday = "";

			// Here showers, thunderstorms and flurries are tested before chance, so Chance of
			// Showers for a today-labelled entry 1 gets there are.
			if (displaydata2.get(1).shortpred.toLowerCase().contains("showers")
					|| displaydata2.get(1).shortpred.toLowerCase().contains(
							"thunderstorms")
					|| displaydata2.get(1).shortpred.equals("flurries")) {
				sentenceoption = theday + " there are ";
			} else if (displaydata2.get(1).shortpred.toLowerCase().contains(
					"chance")
					|| displaydata2.get(1).shortpred.toLowerCase().contains(
							"mix")
					|| displaydata2.get(1).shortpred.toLowerCase().contains(
							"drizzle")) {
				sentenceoption = theday + " there is a ";
			} else if (displaydata2.get(1).shortpred.toLowerCase().contains(
					"rain")
					|| displaydata2.get(1).shortpred.toLowerCase().contains(
							"snow")
					|| displaydata2.get(1).shortpred.toLowerCase().contains(
							"sleet")
					|| displaydata2.get(1).shortpred.toLowerCase().contains(
							"fog")) {
				sentenceoption = theday + " there is ";
			} else {
				sentenceoption = theday + " it is ";
			}

		} else {
			theday = "Tomorrow ";
			if (displaydata2.get(1).shortpred.toLowerCase().contains("chance")
					|| displaydata2.get(1).shortpred.toLowerCase()
							.contains("mix")
					|| displaydata2.get(1).shortpred.toLowerCase().contains(
							"drizzle")) {
				sentenceoption = theday + " there will be a ";
			} else if (displaydata2.get(1).shortpred.toLowerCase().contains(
					"rain")
					|| displaydata2.get(1).shortpred.toLowerCase().contains(
							"snow")
					|| displaydata2.get(1).shortpred.toLowerCase().contains(
							"sleet")
					|| displaydata2.get(1).shortpred.toLowerCase().contains(
							"fog")
					|| displaydata2.get(1).shortpred.toLowerCase().equals(
							"thunderstorms")
					|| displaydata2.get(1).shortpred.equals("flurries")
					|| displaydata2.get(1).shortpred.toLowerCase().contains(
							"showers")) {
				sentenceoption = theday + " there will be ";
			} else {
				sentenceoption = theday + " will be ";
			}
		}
		// Same unit rule as entry 0, applied to entry 1.
		if (ConfigSettings.unittype == 0) {
			hightemp = displaydata2.get(1).hightemp;
			lowtemp = displaydata2.get(1).lowtemp;
		} else {
			int numtemp = WeatherbugUtils.fahrenheitToCelsius(Integer.parseInt(displaydata2
					.get(1).lowtemp));
			Log.i("TEST", " numtemp=" + numtemp);
			if (numtemp < 0) {
				Log.i("TEST", " if executed");
				hightemp = displaydata2.get(1).hightemp;
				lowtemp = displaydata2.get(1).lowtemp;
			} else {
				Log.i("TEST", " else executed");
				hightemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
						.parseInt(displaydata2.get(1).hightemp))) + " ";
				lowtemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
						.parseInt(displaydata2.get(1).lowtemp))) + " ";

			}
		}

		// Sentences after the first carry no city. Each ends with three dots, and all five run
		// together into the single utterance spoken at the end.
		entireforecast += sentenceoption + displaydata2.get(1).shortpred
				+ " with a high of " + hightemp + " and a low of " + lowtemp
				+ "...";

		// Entries 2 to 4 repeat the entry 1 steps but head their future wording with their own day
		// labels.
		if (displaydata2.get(2).day.toLowerCase().contains("today")) {
			theday = "";

			if (displaydata2.get(2).shortpred.toLowerCase().contains("showers")
					|| displaydata2.get(2).shortpred.toLowerCase().contains(
							"thunderstorms")
					|| displaydata2.get(2).shortpred.equals("flurries")) {
				sentenceoption = theday + " there are ";
			} else if (displaydata2.get(2).shortpred.toLowerCase().contains(
					"chance")
					|| displaydata2.get(2).shortpred.toLowerCase().contains(
							"mix")
					|| displaydata2.get(2).shortpred.toLowerCase().contains(
							"drizzle")) {
				sentenceoption = theday + " there is a ";
			} else if (displaydata2.get(2).shortpred.toLowerCase().contains(
					"rain")
					|| displaydata2.get(2).shortpred.toLowerCase().contains(
							"snow")
					|| displaydata2.get(2).shortpred.toLowerCase().contains(
							"sleet")
					|| displaydata2.get(2).shortpred.toLowerCase().contains(
							"fog")) {
				sentenceoption = theday + " there is ";
			} else {
				sentenceoption = theday + " it is ";
			}

		} else {
			// A label such as Wednesday heads the sentence, for example Wednesday there will be
			// Rain.
			theday = displaydata2.get(2).day;
			if (displaydata2.get(2).shortpred.toLowerCase().contains("chance")
					|| displaydata2.get(2).shortpred.toLowerCase()
							.contains("mix")
					|| displaydata2.get(2).shortpred.toLowerCase().contains(
							"drizzle")) {
				sentenceoption = theday + " there will be a ";
			} else if (displaydata2.get(2).shortpred.toLowerCase().contains(
					"rain")
					|| displaydata2.get(2).shortpred.toLowerCase().contains(
							"snow")
					|| displaydata2.get(2).shortpred.toLowerCase().contains(
							"sleet")
					|| displaydata2.get(2).shortpred.toLowerCase().contains(
							"fog")
					|| displaydata2.get(2).shortpred.toLowerCase().equals(
							"thunderstorms")
					|| displaydata2.get(2).shortpred.equals("flurries")
					|| displaydata2.get(2).shortpred.toLowerCase().contains(
							"showers")) {
				sentenceoption = theday + " there will be ";
			} else {
				sentenceoption = theday + " will be ";
			}
		}
		// Unit rule again, for entry 2.
		if (ConfigSettings.unittype == 0) {
			hightemp = displaydata2.get(2).hightemp;
			lowtemp = displaydata2.get(2).lowtemp;
		} else {
			int numtemp = WeatherbugUtils.fahrenheitToCelsius(Integer.parseInt(displaydata2
					.get(2).lowtemp));
			Log.i("TEST", " numtemp=" + numtemp);
			if (numtemp < 0) {
				Log.i("TEST", " if executed");
				hightemp = displaydata2.get(2).hightemp;
				lowtemp = displaydata2.get(2).lowtemp;
			} else {
				Log.i("TEST", " else executed");
				hightemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
						.parseInt(displaydata2.get(2).hightemp))) + " ";
				lowtemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
						.parseInt(displaydata2.get(2).lowtemp))) + " ";

			}
		}

		entireforecast += sentenceoption + displaydata2.get(2).shortpred
				+ " with a high of " + hightemp + " and a low of " + lowtemp
				+ "...";

		// Entry 3: the present-tense wording applies only when its label contains today.
		if (displaydata2.get(3).day.toLowerCase().contains("today")) {
			theday = "";

			if (displaydata2.get(3).shortpred.toLowerCase().contains("showers")
					|| displaydata2.get(3).shortpred.toLowerCase().contains(
							"thunderstorms")
					|| displaydata2.get(3).shortpred.equals("flurries")) {
				sentenceoption = theday + " there are ";
			} else if (displaydata2.get(3).shortpred.toLowerCase().contains(
					"chance")
					|| displaydata2.get(3).shortpred.toLowerCase().contains(
							"mix")
					|| displaydata2.get(3).shortpred.toLowerCase().contains(
							"drizzle")) {
				sentenceoption = theday + " there is a ";
			} else if (displaydata2.get(3).shortpred.toLowerCase().contains(
					"rain")
					|| displaydata2.get(3).shortpred.toLowerCase().contains(
							"snow")
					|| displaydata2.get(3).shortpred.toLowerCase().contains(
							"sleet")
					|| displaydata2.get(3).shortpred.toLowerCase().contains(
							"fog")) {
				sentenceoption = theday + " there is ";
			} else {
				sentenceoption = theday + " it is ";
			}

		} else {
			// Entry 3's own label heads the future wording.
			theday = displaydata2.get(3).day;
			if (displaydata2.get(3).shortpred.toLowerCase().contains("chance")
					|| displaydata2.get(3).shortpred.toLowerCase()
							.contains("mix")
					|| displaydata2.get(3).shortpred.toLowerCase().contains(
							"drizzle")) {
				sentenceoption = theday + " there will be a ";
			} else if (displaydata2.get(3).shortpred.toLowerCase().contains(
					"rain")
					|| displaydata2.get(3).shortpred.toLowerCase().contains(
							"snow")
					|| displaydata2.get(3).shortpred.toLowerCase().contains(
							"sleet")
					|| displaydata2.get(3).shortpred.toLowerCase().contains(
							"fog")
					|| displaydata2.get(3).shortpred.toLowerCase().equals(
							"thunderstorms")
					|| displaydata2.get(3).shortpred.equals("flurries")
					|| displaydata2.get(3).shortpred.toLowerCase().contains(
							"showers")) {
				sentenceoption = theday + " there will be ";
			} else {
				sentenceoption = theday + " will be ";
			}
		}
		if (ConfigSettings.unittype == 0) {
			hightemp = displaydata2.get(3).hightemp;
			lowtemp = displaydata2.get(3).lowtemp;
		} else {
			int numtemp = WeatherbugUtils.fahrenheitToCelsius(Integer.parseInt(displaydata2
					.get(3).lowtemp));
			Log.i("TEST", " numtemp=" + numtemp);
			if (numtemp < 0) {
				Log.i("TEST", " if executed");
				hightemp = displaydata2.get(3).hightemp;
				lowtemp = displaydata2.get(3).lowtemp;
			} else {
				Log.i("TEST", " else executed");
				hightemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
						.parseInt(displaydata2.get(3).hightemp))) + " ";
				lowtemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
						.parseInt(displaydata2.get(3).lowtemp))) + " ";

			}
		}

		entireforecast += sentenceoption + displaydata2.get(3).shortpred
				+ " with a high of " + hightemp + " and a low of " + lowtemp
				+ "...";

		// Entry 4, the last one spoken; indexes 5 and 6 of the seven kept entries are never read.
		if (displaydata2.get(4).day.toLowerCase().contains("today")) {
			theday = "";

			if (displaydata2.get(4).shortpred.toLowerCase().contains("showers")
					|| displaydata2.get(4).shortpred.toLowerCase().contains(
							"thunderstorms")
					|| displaydata2.get(4).shortpred.equals("flurries")) {
				sentenceoption = theday + " there are ";
			} else if (displaydata2.get(4).shortpred.toLowerCase().contains(
					"chance")
					|| displaydata2.get(4).shortpred.toLowerCase().contains(
							"mix")
					|| displaydata2.get(4).shortpred.toLowerCase().contains(
							"drizzle")) {
				sentenceoption = theday + " there is a ";
			} else if (displaydata2.get(4).shortpred.toLowerCase().contains(
					"rain")
					|| displaydata2.get(4).shortpred.toLowerCase().contains(
							"snow")
					|| displaydata2.get(4).shortpred.toLowerCase().contains(
							"sleet")
					|| displaydata2.get(4).shortpred.toLowerCase().contains(
							"fog")) {
				sentenceoption = theday + " there is ";
			} else {
				sentenceoption = theday + " it is ";
			}

		} else {
			// Entry 4's own label heads the future wording.
			theday = displaydata2.get(4).day;
			if (displaydata2.get(4).shortpred.toLowerCase().contains("chance")
					|| displaydata2.get(4).shortpred.toLowerCase()
							.contains("mix")
					|| displaydata2.get(4).shortpred.toLowerCase().contains(
							"drizzle")) {
				sentenceoption = theday + " there will be a ";
			} else if (displaydata2.get(4).shortpred.toLowerCase().contains(
					"rain")
					|| displaydata2.get(4).shortpred.toLowerCase().contains(
							"snow")
					|| displaydata2.get(4).shortpred.toLowerCase().contains(
							"sleet")
					|| displaydata2.get(4).shortpred.toLowerCase().contains(
							"fog")
					|| displaydata2.get(4).shortpred.toLowerCase().equals(
							"thunderstorms")
					|| displaydata2.get(4).shortpred.equals("flurries")
					|| displaydata2.get(4).shortpred.toLowerCase().contains(
							"showers")) {
				sentenceoption = theday + " there will be ";
			} else {
				sentenceoption = theday + " will be ";
			}
		}
		if (ConfigSettings.unittype == 0) {
			hightemp = displaydata2.get(4).hightemp;
			lowtemp = displaydata2.get(4).lowtemp;
		} else {
			int numtemp = WeatherbugUtils.fahrenheitToCelsius(Integer.parseInt(displaydata2
					.get(4).lowtemp));
			Log.i("TEST", " numtemp=" + numtemp);
			if (numtemp < 0) {
				Log.i("TEST", " if executed");
				hightemp = displaydata2.get(4).hightemp;
				lowtemp = displaydata2.get(4).lowtemp;
			} else {
				Log.i("TEST", " else executed");
				hightemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
						.parseInt(displaydata2.get(4).hightemp))) + " ";
				lowtemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
						.parseInt(displaydata2.get(4).lowtemp))) + " ";

			}
		}

		entireforecast += sentenceoption + displaydata2.get(4).shortpred
				+ " with a high of " + hightemp + " and a low of " + lowtemp
				+ "...";

		// Marks that speech is about to start; the flag is set here and cleared by the pause and
		// by both helper callbacks.
		stoptalking = false;
		speech.speek(entireforecast);
		// isspeakingstart marks this playback as autoplay. The tile stop chains check it last,
		// after every single-day flag and say-all.
		isspeakingstart = true;
		ispressed = true;

	}

	/**
	 * Draws indexes 0 to 4 of the list into the today area and four small tiles, then registers
	 * click listeners for them and for say-all. The list must hold at least five entries, or be
	 * empty when no place or forecast could be had, and then the screen is left as it is.
	 * Depending on the unit settings, hightemp and lowtemp of the entries may be rewritten in
	 * place.
	 */
	public void updateview(final List<WeatherData> displaydata2) {

		// An empty list leaves the views and their listeners exactly as they were.
		if (displaydata2.isEmpty()) {
			return;
		}
		String hightemp;
		String lowtemp = null;

		// isstorm covers any prediction containing showers or storm in any letter case, so
		// Thunderstorms and Rain Showers both choose the storm background and the storm focus
		// drawable.
		if (displaydata2.get(0).shortpred.toLowerCase().contains("showers")
				|| displaydata2.get(0).shortpred.toLowerCase()
						.contains("storm")) {
			isstorm = true;
		} else {
			isstorm = false;
		}

		// Three display cases, repeated for each entry: unittype 0 without iswidgetcelcius shows
		// the fields as stored with a trailing space; unittype 0 with iswidgetcelcius converts
		// them once and writes them back; any other unittype converts each field through
		// WeatherbugUtils.fahrenheitToCelsius for display only.
		if (ConfigSettings.unittype == 0 && !ConfigSettings.iswidgetcelcius) {
			hightemp = displaydata2.get(0).hightemp + " ";
			lowtemp = displaydata2.get(0).lowtemp + " ";
		} else if (ConfigSettings.unittype == 0
				&& ConfigSettings.iswidgetcelcius) {
			// Should only work if conversion is some issue.
			if (displaydata2.get(0).hightemp.contains("--")) {
				// For entry 0 in the converting case, a high of -- shows Unkown High and neither
				// field is parsed or rewritten.
				hightemp = "Unkown High";

			} else {

				// Once the high is not --, both fields must be plain integer text;
				// Integer.parseInt throws NumberFormatException otherwise, and the low is not
				// checked for -- first.
				float temph = (Integer.parseInt(displaydata2.get(0).hightemp));
				float templ = (Integer.parseInt(displaydata2.get(0).lowtemp));
				// F equals C times 9/5 plus 32, in float: a stored 20 gives 68, and a stored -3
				// gives 26.6, which the int cast below truncates to 26.
				temph = ((temph * (9 / 5f)) + 32);
				templ = ((templ * (9 / 5f)) + 32);
				// Checks for weird values of 120 degrees or more.
				if (temph >= 120) {
					// The high alone decides, and both values are turned back: stored high 50 and
					// low 10 give 122 and 50, so both revert to about their stored values before
					// the int cast truncates them.
					temph = (temph - 32) / (9 / 5f);
					templ = (templ - 32) / (9 / 5f);
					hightemp = (int) temph + "";
					lowtemp = (int) templ + "";
					// The shown text is written back into the shared WeatherData. Later spoken
					// forecasts read these numbers; once all five are written, iswidgetcelcius is
					// cleared, so onRestart's updateview(displaydata) shows them as they are.
					displaydata2.get(0).hightemp = hightemp;
					displaydata2.get(0).lowtemp = lowtemp;
				} else {
					// Below 120 the converted numbers are both shown and stored: stored 20 and 10
					// become 68 and 50.
					hightemp = (int) temph + "";
					lowtemp = (int) templ + "";
					displaydata2.get(0).hightemp = hightemp;
					displaydata2.get(0).lowtemp = lowtemp;
				}
				Log.i("LOW TEMP", "LT=" + lowtemp);
				Log.i("HIGHT TEMP", "HT=" + hightemp);

			}
		}// End if else block
		else {

			// For entry 0 in the other-unit case, -- shows as -- and the number is not parsed.
			if (displaydata2.get(0).hightemp.contains("--")) {
				hightemp = "--";
			} else {

				// With any unittype other than 0, the field is taken as Fahrenheit. A result below
				// 5, including every negative one, makes the unconverted field text show instead
				// of the converted value.
				int hightemptest = WeatherbugUtils.fahrenheitToCelsius(Integer
						.parseInt(displaydata2.get(0).hightemp));
				if (hightemptest < 5) {
					hightemp = displaydata2.get(0).hightemp + " ";
					Log.i("TEST", "HIGH TEST REG =" + hightemp);
				} else {

					// The conversion is computed again for the shown text; the test value above is
					// only used for the threshold.
					hightemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
							.parseInt(displaydata2.get(0).hightemp)))
							+ " ";
					Log.i("TEST", "HIGH TEST REG =" + hightemp);

				}

			}

			// The low follows the same rule on its own, so the two numbers of one entry can differ
			// in unit: when the high converts to 20 and the low to 3, the high shows 20 and the
			// low shows its stored text.
			if (displaydata2.get(0).lowtemp.contains("--")) {
				lowtemp = "--";
			} else {
				int lowtemptest = WeatherbugUtils.fahrenheitToCelsius(Integer
						.parseInt(displaydata2.get(0).lowtemp));
				if (lowtemptest < 5) {
					lowtemp = displaydata2.get(0).lowtemp + " ";
					Log.i("TEST", "LOW TEST REG =" + lowtemp);

				} else {
					lowtemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
							.parseInt(displaydata2.get(0).lowtemp)))
							+ " ";
					Log.i("TEST", "LOW TEST REG =" + lowtemp);

				}
			}

		}
		// The typeface is loaded from assets on every call and applied to all date and weather
		// text views below.
		Typeface font = Typeface.createFromAsset(getAssets(), "arialbd.ttf");

		// Views are looked up again on each call; the fields keep the newest references for the
		// listeners and the helper callbacks.
		todayll = (LinearLayout) findViewById(R.id.todayll);

		// Storm wins over the day and night choice, which comes from WeatherbugUtils.isDaytime at
		// the moment of drawing.
		if (!isstorm) {
			if (WeatherbugUtils.isDaytime()) {
				todayll.setBackgroundResource(R.drawable.clearbackground);

			} else {
				todayll.setBackgroundResource(R.drawable.nightbackground);
			}
		} else {
			todayll.setBackgroundResource(R.drawable.stormbackground);
		}
		todayiv = (ImageView) findViewById(R.id.todayic);

		todayday = (TextView) findViewById(R.id.todaydate);
		todayday.setTextColor(Color.WHITE);
		todayday.setTypeface(font);
		todayweather = (TextView) findViewById(R.id.todayweather);
		todayweather.setTextColor(Color.WHITE);
		todayweather.setTypeface(font);
		// Linear layout.
		tomorrowll = (LinearLayout) findViewById(R.id.tomorrowll);
		// Each small tile is reset to the plain background, which also clears any focus highlight
		// left from earlier speech.
		tomorrowll.setBackgroundResource(R.drawable.smallbuttonblack);
		tomorrowiv = (ImageView) findViewById(R.id.tomorrowic);
		tomorrowiv.setScaleType(ScaleType.CENTER_INSIDE);
		tomorrowday = (TextView) findViewById(R.id.tomorrowday);
		tomorrowday.setTextColor(Color.WHITE);
		tomorrowday.setTypeface(font);
		tomorrowweather = (TextView) findViewById(R.id.tomorrowweather);
		tomorrowweather.setTextColor(Color.WHITE);
		tomorrowweather.setTypeface(font);

		dayafterll = (LinearLayout) findViewById(R.id.dayafterll);
		dayafterll.setBackgroundResource(R.drawable.smallbuttonblack);
		dayafteriv = (ImageView) findViewById(R.id.dayafteric);
		dayafteriv.setScaleType(ScaleType.CENTER_INSIDE);
		dayafterday = (TextView) findViewById(R.id.dayafterday);
		dayafterday.setTextColor(Color.WHITE);
		dayafterday.setTypeface(font);
		dayafterweather = (TextView) findViewById(R.id.dayafterweather);
		dayafterweather.setTextColor(Color.WHITE);
		dayafterweather.setTypeface(font);

		dayafterthatll = (LinearLayout) findViewById(R.id.dayafterthatll);
		dayafterthatll.setBackgroundResource(R.drawable.smallbuttonblack);
		dayafterthativ = (ImageView) findViewById(R.id.dayafterthatic);
		dayafterthativ.setScaleType(ScaleType.CENTER_INSIDE);
		dayafterthatday = (TextView) findViewById(R.id.dayafterthatday);
		dayafterthatday.setTextColor(Color.WHITE);
		dayafterthatday.setTypeface(font);
		dayafterthatweather = (TextView) findViewById(R.id.dayafterthatweather);
		dayafterthatweather.setTextColor(Color.WHITE);
		dayafterthatweather.setTypeface(font);

		lastdayll = (LinearLayout) findViewById(R.id.lastdayll);
		lastdayll.setBackgroundResource(R.drawable.smallbuttonblack);
		lastdayiv = (ImageView) findViewById(R.id.lastdayic);
		lastdayiv.setScaleType(ScaleType.CENTER_INSIDE);
		lastdayday = (TextView) findViewById(R.id.lastdayday);
		lastdayday.setTextColor(Color.WHITE);
		lastdayday.setTypeface(font);
		lastdayweather = (TextView) findViewById(R.id.lastdayweather);
		lastdayweather.setTextColor(Color.WHITE);
		lastdayweather.setTypeface(font);

		// The today area uses bigweatherimage and the small tiles use weatherimage; the ids are
		// kept in the image fields so the stop branches and helper callbacks can put them back.
		todayiv.setImageResource(displaydata2.get(0).bigweatherimage);
		todaybigweatherimage = displaydata2.get(0).bigweatherimage;
		sayall = (ImageView) findViewById(R.id.sayall);
		todayday.setTextSize(26.5f);
		// Worked example in the stored-as-is case: label Today, high 72 and low 55 show as Today,
		// a line break, then 72 / 55.
		todayday
				.setText(displaydata2.get(0).day + " \n" + hightemp + "/ "
						+ lowtemp);
		ll1 = (LinearLayout) findViewById(R.id.ll1);
		ll2 = (LinearLayout) findViewById(R.id.ll2);
		ll3 = (LinearLayout) findViewById(R.id.ll3);
		// ll1 to ll3 start plain on every redraw.
		ll1.setBackgroundResource(R.drawable.smallbuttonblack);
		ll2.setBackgroundResource(R.drawable.smallbuttonblack);
		ll3.setBackgroundResource(R.drawable.smallbuttonblack);
		// Entry 1, same three cases. Here -- shows as -- in the converting case and as Unkown High
		// or Unkown Low in the other-unit case, the reverse of entry 0.
		if (ConfigSettings.unittype == 0 && !ConfigSettings.iswidgetcelcius) {
			hightemp = displaydata2.get(1).hightemp + " ";
			lowtemp = displaydata2.get(1).lowtemp + " ";
			Log.i("ConfigSettings", "They equal zero");
		} else if (ConfigSettings.unittype == 0
				&& ConfigSettings.iswidgetcelcius) {
			// Should only work if conversion is some issue.

			if (displaydata2.get(1).hightemp.contains("--")) {
				hightemp = "--";

			} else {

				float temph = (Integer.parseInt(displaydata2.get(1).hightemp));
				float templ = (Integer.parseInt(displaydata2.get(1).lowtemp));
				temph = ((temph * (9 / 5f)) + 32);
				templ = ((templ * (9 / 5f)) + 32);
				// Checks for weird values of 120 degrees or more.
				if (temph >= 120) {
					temph = (temph - 32) / (9 / 5f);
					templ = (templ - 32) / (9 / 5f);
					hightemp = (int) temph + "";
					lowtemp = (int) templ + "";
					displaydata2.get(1).hightemp = hightemp;
					displaydata2.get(1).lowtemp = lowtemp;
					Log.i("DOWN", "DOWN CONVERTING");
				} else {
					hightemp = (int) temph + "";
					lowtemp = (int) templ + "";
					displaydata2.get(1).hightemp = hightemp;
					displaydata2.get(1).lowtemp = lowtemp;
					Log.i("DOWN", "KEEPING");
				}

				Log.i("LOW TEMP", "LT=" + lowtemp);
				Log.i("HIGHT TEMP", "HT=" + hightemp);

			}
		}// End if else block
		else {

			if (displaydata2.get(1).hightemp.contains("--")) {
				// Entry 1 in the other-unit case shows words instead of -- for an unknown high.
				hightemp = "Unkown High";
			} else {

				int hightemptest = WeatherbugUtils.fahrenheitToCelsius(Integer
						.parseInt(displaydata2.get(1).hightemp));
				if (hightemptest < 5) {
					hightemp = displaydata2.get(1).hightemp + " ";
					Log.i("TEST", "HIGH TEST REG =" + hightemp);
				} else {

					hightemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
							.parseInt(displaydata2.get(1).hightemp)))
							+ " ";
					Log.i("TEST", "HIGH TEST REG =" + hightemp);

				}

			}

			if (displaydata2.get(1).lowtemp.contains("--")) {
				lowtemp = "Unkown Low";
			} else {
				int lowtemptest = WeatherbugUtils.fahrenheitToCelsius(Integer
						.parseInt(displaydata2.get(1).lowtemp));
				if (lowtemptest < 5) {
					lowtemp = displaydata2.get(1).lowtemp + " ";
					Log.i("TEST", "LOW TEST REG =" + lowtemp);

				} else {
					lowtemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
							.parseInt(displaydata2.get(1).lowtemp)))
							+ " ";
					Log.i("TEST", "LOW TEST REG =" + lowtemp);

				}
			}

		}
		tomorrowiv.setImageResource(displaydata2.get(1).weatherimage);
		tomorrowimage = displaydata2.get(1).weatherimage;
		// Tiles show the first three letters of the day label, so every label must have at least
		// three characters or substring throws StringIndexOutOfBoundsException; Wednesday gives
		// Wed.
		tomorrowday.setText(displaydata2.get(1).day.substring(0, 3));
		// ----- Get empty space
		String s = "";
		for (int x = 0; x < 9 - displaydata2.get(1).day.length(); x++) {
			s = s + " ";
		}

		// The tile text is two spaces, the high, a slash set between spaces, then the low; in most
		// cases each number already carries the trailing space added above.
		tomorrowweather.setText("  " + hightemp + " /  " + lowtemp);

		// -----------------------------------------
		// Third Day
		if (ConfigSettings.unittype == 0 && !ConfigSettings.iswidgetcelcius) {
			hightemp = displaydata2.get(2).hightemp + " ";
			lowtemp = displaydata2.get(2).lowtemp + " ";
		} else if (ConfigSettings.unittype == 0
				&& ConfigSettings.iswidgetcelcius) {
			// Should only work if conversion is some issue.

			if (displaydata2.get(2).hightemp.contains("--")) {
				hightemp = "--";

			} else {

				// Same float conversion and 120 test as entry 0, here for entry 2, with the result
				// written back.
				float temph = (Integer.parseInt(displaydata2.get(2).hightemp));
				float templ = (Integer.parseInt(displaydata2.get(2).lowtemp));
				temph = ((temph * (9 / 5f)) + 32);
				templ = ((templ * (9 / 5f)) + 32);
				// Checks for weird values of 120 degrees or more.
				if (temph >= 120) {
					temph = (temph - 32) / (9 / 5f);
					templ = (templ - 32) / (9 / 5f);
					hightemp = (int) temph + "";
					lowtemp = (int) templ + "";
					displaydata2.get(2).hightemp = hightemp;
					displaydata2.get(2).lowtemp = lowtemp;
				} else {
					hightemp = (int) temph + "";
					lowtemp = (int) templ + "";
					displaydata2.get(2).hightemp = hightemp;
					displaydata2.get(2).lowtemp = lowtemp;
				}

				Log.i("LOW TEMP", "LT=" + lowtemp);
				Log.i("HIGHT TEMP", "HT=" + hightemp);

			}
		}// End if else block
		else {

			// Entry 2, other-unit case, each field tested on its own.
			if (displaydata2.get(2).hightemp.contains("--")) {
				hightemp = "--";
			} else {

				int hightemptest = WeatherbugUtils.fahrenheitToCelsius(Integer
						.parseInt(displaydata2.get(2).hightemp));
				if (hightemptest < 5) {
					hightemp = displaydata2.get(2).hightemp + " ";
					Log.i("TEST", "HIGH TEST REG =" + hightemp);
				} else {

					hightemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
							.parseInt(displaydata2.get(2).hightemp)))
							+ " ";
					Log.i("TEST", "HIGH TEST REG =" + hightemp);

				}

			}

			if (displaydata2.get(2).lowtemp.contains("--")) {
				lowtemp = "--";
			} else {
				int lowtemptest = WeatherbugUtils.fahrenheitToCelsius(Integer
						.parseInt(displaydata2.get(2).lowtemp));
				if (lowtemptest < 5) {
					lowtemp = displaydata2.get(2).lowtemp + " ";
					Log.i("TEST", "LOW TEST REG =" + lowtemp);

				} else {
					lowtemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
							.parseInt(displaydata2.get(2).lowtemp)))
							+ " ";
					Log.i("TEST", "LOW TEST REG =" + lowtemp);

				}
			}

		}

		s = "";
		for (int x = 0; x < 9 - displaydata2.get(2).day.length(); x++) {
			s = s + " ";
		}
		Log.i("padding", "padding=" + s.length());
		// The icon id is kept in dayafterimage so the stop branches can restore it.
		dayafteriv.setImageResource(displaydata2.get(2).weatherimage);
		dayafterimage = displaydata2.get(2).weatherimage;
		// Three-letter label, as for entry 1.
		dayafterday.setText(displaydata2.get(2).day.substring(0, 3));
		dayafterweather.setText("  " + hightemp + " /  " + lowtemp);
		// ------------------------------------------
		if (ConfigSettings.unittype == 0 && !ConfigSettings.iswidgetcelcius) {
			hightemp = displaydata2.get(3).hightemp + " ";
			lowtemp = displaydata2.get(3).lowtemp + " ";
		} else if (ConfigSettings.unittype == 0
				&& ConfigSettings.iswidgetcelcius) {
			// Should only work if conversion is some issue.
			if (displaydata2.get(3).hightemp.contains("--")) {
				hightemp = "--";

			} else {

				float temph = (Integer.parseInt(displaydata2.get(3).hightemp));
				float templ = (Integer.parseInt(displaydata2.get(3).lowtemp));
				temph = ((temph * (9 / 5f)) + 32);
				templ = ((templ * (9 / 5f)) + 32);
				// Checks for weird values of 120 degrees or more.
				if (temph >= 120) {
					temph = (temph - 32) / (9 / 5f);
					templ = (templ - 32) / (9 / 5f);
					hightemp = (int) temph + "";
					lowtemp = (int) templ + "";
					displaydata2.get(3).hightemp = hightemp;
					displaydata2.get(3).lowtemp = lowtemp;
				} else {
					hightemp = (int) temph + "";
					lowtemp = (int) templ + "";
					displaydata2.get(3).hightemp = hightemp;
					displaydata2.get(3).lowtemp = lowtemp;
				}

				Log.i("LOW TEMP", "LT=" + lowtemp);
				Log.i("HIGHT TEMP", "HT=" + hightemp);

			}
		}// End if else block
		else {

			if (displaydata2.get(3).hightemp.contains("--")) {
				hightemp = "--";
			} else {

				int hightemptest = WeatherbugUtils.fahrenheitToCelsius(Integer
						.parseInt(displaydata2.get(3).hightemp));
				if (hightemptest < 5) {
					hightemp = displaydata2.get(3).hightemp + " ";
					Log.i("TEST", "HIGH TEST REG =" + hightemp);
				} else {

					hightemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
							.parseInt(displaydata2.get(3).hightemp)))
							+ " ";
					Log.i("TEST", "HIGH TEST REG =" + hightemp);

				}

			}

			if (displaydata2.get(3).lowtemp.contains("--")) {
				lowtemp = "--";
			} else {
				int lowtemptest = WeatherbugUtils.fahrenheitToCelsius(Integer
						.parseInt(displaydata2.get(3).lowtemp));
				if (lowtemptest < 5) {
					lowtemp = displaydata2.get(3).lowtemp + " ";
					Log.i("TEST", "LOW TEST REG =" + lowtemp);

				} else {
					lowtemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
							.parseInt(displaydata2.get(3).lowtemp)))
							+ " ";
					Log.i("TEST", "LOW TEST REG =" + lowtemp);

				}
			}

		}

		s = "";
		for (int x = 0; x < 9 - displaydata2.get(3).day.length(); x++) {
			s = s + " ";
		}

		// Entry 3's icon id is kept in dayafterthatimage for restoring.
		dayafterthativ.setImageResource(displaydata2.get(3).weatherimage);
		dayafterthatimage = displaydata2.get(3).weatherimage;
		dayafterthatday.setText(displaydata2.get(3).day.substring(0, 3));
		dayafterthatweather.setText("  " + hightemp + " /  " + lowtemp);

		// -----------------------------------------
		// Last Day
		// -----------------------------
		if (ConfigSettings.unittype == 0 && !ConfigSettings.iswidgetcelcius) {
			// Entry 4, the last drawn; the same three cases apply.
			hightemp = displaydata2.get(4).hightemp + " ";
			lowtemp = displaydata2.get(4).lowtemp + " ";
		} else if (ConfigSettings.unittype == 0
				&& ConfigSettings.iswidgetcelcius) {
			// Should only work if conversion is some issue.

			if (displaydata2.get(4).hightemp.contains("--")) {
				hightemp = "--";

			} else {

				float temph = (Integer.parseInt(displaydata2.get(4).hightemp));
				float templ = (Integer.parseInt(displaydata2.get(4).lowtemp));
				temph = ((temph * (9 / 5f)) + 32);
				templ = ((templ * (9 / 5f)) + 32);
				// Checks for weird values of 120 degrees or more.
				if (temph >= 120) {
					temph = (temph - 32) / (9 / 5f);
					templ = (templ - 32) / (9 / 5f);
					hightemp = (int) temph + "";
					lowtemp = (int) templ + "";
					displaydata2.get(4).hightemp = hightemp;
					displaydata2.get(4).lowtemp = lowtemp;
				} else {
					hightemp = (int) temph + "";
					lowtemp = (int) templ + "";
					displaydata2.get(4).hightemp = hightemp;
					displaydata2.get(4).lowtemp = lowtemp;
				}

				Log.i("LOW TEMP", "LT=" + lowtemp);
				Log.i("HIGHT TEMP", "HT=" + hightemp);

			}
		}// End if else block
		else {

			if (displaydata2.get(4).hightemp.contains("--")) {
				hightemp = "--";
			} else {

				int hightemptest = WeatherbugUtils.fahrenheitToCelsius(Integer
						.parseInt(displaydata2.get(4).hightemp));
				if (hightemptest < 5) {
					hightemp = displaydata2.get(4).hightemp + " ";
					Log.i("TEST", "HIGH TEST REG =" + hightemp);
				} else {

					hightemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
							.parseInt(displaydata2.get(4).hightemp)))
							+ " ";
					Log.i("TEST", "HIGH TEST REG =" + hightemp);

				}

			}

			if (displaydata2.get(4).lowtemp.contains("--")) {
				lowtemp = "--";
			} else {
				int lowtemptest = WeatherbugUtils.fahrenheitToCelsius(Integer
						.parseInt(displaydata2.get(4).lowtemp));
				if (lowtemptest < 5) {
					lowtemp = displaydata2.get(4).lowtemp + " ";
					Log.i("TEST", "LOW TEST REG =" + lowtemp);

				} else {
					lowtemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
							.parseInt(displaydata2.get(4).lowtemp)))
							+ " ";
					Log.i("TEST", "LOW TEST REG =" + lowtemp);

				}
			}

		}

		s = "";
		for (int x = 0; x < 9 - displaydata2.get(4).day.length(); x++) {
			s = s + " ";
		}

		// Entry 4's icon id is kept in lastdayimage for restoring.
		lastdayiv.setImageResource(displaydata2.get(4).weatherimage);
		lastdayimage = displaydata2.get(4).weatherimage;
		lastdayday.setText(displaydata2.get(4).day.substring(0, 3));
		lastdayweather.setText("  " + hightemp + " /  " + lowtemp);
		// With unittype 0 the five entries now hold Fahrenheit, converted in place or not.
		if (ConfigSettings.unittype == 0) {
			// When unittype is not 0 the flag is left as it is, since the other-unit case never
			// reads it.
			ConfigSettings.iswidgetcelcius = false;
		}

		// SETS THE ONCLICKLISTENERS
		todayll.setOnClickListener(new OnClickListener() {
			// Today-tile listener. canspeak is per listener and survives between clicks: it is set
			// when nothing was playing and cleared only after this tile starts speech.
			// setOnClickListener replaces the previous listener, so only the one from the newest
			// updateview stays active.
			boolean canspeak = false;
			// savedtime starts when the listener is created, so the first gap check measures from
			// the redraw.
			private long savedtime = System.currentTimeMillis();
			long starttime = 0;
			long prevtime = 0;

			public void onClick(View v) {

				FlurryAgent.onEvent("AndroidWeatherDaySpeak");
				// A click is handled only when at least stoptime milliseconds have passed since
				// this tile's last handled click.
				if ((System.currentTimeMillis() - savedtime) >= stoptime) {
					savedtime = System.currentTimeMillis();
					// If any single-day speech is playing, this click only stops it, clears its
					// flag and restores that tile's icon; a second click is needed to speak this
					// tile. The helper's stop callback, when it arrives, resets every highlight.
					if (isspeakingtoday) {
						speech.stop();
						ispressed = false;
						isspeakingtoday = false;
						todayiv.setImageResource(todaybigweatherimage);
						Log.i("STOP", "STOPPING SPEECH NOW");
					} else if (isspeakingtomorrow) {
						speech.stop();
						ispressed = false;
						isspeakingtomorrow = false;
						tomorrowiv.setImageResource(tomorrowimage);
					} else if (isspeakingdayafter) {
						speech.stop();
						ispressed = false;
						isspeakingdayafter = false;
						dayafteriv.setImageResource(dayafterimage);
					} else if (isspeakingdayafterthat) {
						speech.stop();
						ispressed = false;
						isspeakingdayafterthat = false;
						dayafterthativ.setImageResource(dayafterthatimage);
					} else if (isspeakinglastday) {
						speech.stop();
						ispressed = false;
						isspeakinglastday = false;
						lastdayiv.setImageResource(lastdayimage);
					} else {
						// With no single-day speech playing, say-all or autoplay speech is stopped
						// the same way; only when neither is playing does canspeak become true.
						if (isspeakingall) {
							isspeakingall = false;
							speech.stop();
							ispressed = false;
							sayall.setImageResource(R.drawable.sayallbutton);
							Log.i("STOP", "STOPPING SPEECH NOW");
						} else if (isspeakingstart) {
							isspeakingstart = false;
							ispressed = false;
							speech.stop();

						} else {
							canspeak = true;
						}

						Log.i("PRESSED", "canspeak=" + canspeak);
						String sentenceoption;
						// The sentence is built on every click that reaches here, even one that
						// only stopped speech; it is spoken only when canspeak is set and
						// ispressed is false.
						if (displaydata2.get(0).day.toLowerCase().contains("today")) {
							String theday = "";
							// Puts the stored large icon back before speaking.
							todayiv.setImageResource(displaydata2.get(0).bigweatherimage);
							if (displaydata2.get(0).shortpred.toLowerCase()
									.contains("chance")
									|| displaydata2.get(0).shortpred.toLowerCase()
											.contains("mix")
									|| displaydata2.get(0).shortpred.toLowerCase()
											.contains("drizzle")) {
								sentenceoption = theday + " there is a ";
							} else if (displaydata2.get(0).shortpred.toLowerCase()
									.contains("showers")
									|| displaydata2.get(0).shortpred.toLowerCase()
											.contains("thunderstorms")
									|| displaydata2.get(0).shortpred
											.equals("flurries")) {
								sentenceoption = theday + " there are ";
							} else if (displaydata2.get(0).shortpred.toLowerCase()
									.contains("rain")
									|| displaydata2.get(0).shortpred.toLowerCase()
											.contains("snow")
									|| displaydata2.get(0).shortpred.toLowerCase()
											.contains("sleet")
									|| displaydata2.get(0).shortpred.toLowerCase()
											.contains("fog")) {
								sentenceoption = theday + " there is ";
							} else {
								sentenceoption = theday + " it is ";
							}
						} else {
							String theday = displaydata2.get(0).day;
							if (displaydata2.get(0).shortpred.toLowerCase()
									.contains("chance")
									|| displaydata2.get(0).shortpred.toLowerCase()
											.contains("mix")
									|| displaydata2.get(0).shortpred.toLowerCase()
											.contains("drizzle")) {
								sentenceoption = theday + " there will be a ";
							} else if (displaydata2.get(0).shortpred.toLowerCase()
									.contains("rain")
									|| displaydata2.get(0).shortpred.toLowerCase()
											.contains("snow")
									|| displaydata2.get(0).shortpred.toLowerCase()
											.contains("sleet")
									|| displaydata2.get(0).shortpred.toLowerCase()
											.contains("fog")
									|| displaydata2.get(0).shortpred.toLowerCase()
											.equals("thunderstorms")
									|| displaydata2.get(0).shortpred
											.equals("flurries")
									|| displaydata2.get(0).shortpred.toLowerCase()
											.contains("showers")) {
								sentenceoption = theday + " there will be ";
							} else {
								sentenceoption = theday + " will be ";
							}

						}

						String hightemp;
						String lowtemp;
						// Same unit rule as firstspeek: the converted low decides, and below zero
						// both numbers are spoken unconverted.
						if (ConfigSettings.unittype == 0) {
							hightemp = displaydata2.get(0).hightemp;
							lowtemp = displaydata2.get(0).lowtemp;
						} else {
							int numtemp = WeatherbugUtils.fahrenheitToCelsius(Integer
									.parseInt(displaydata2.get(0).lowtemp));
							Log.i("TEST", " numtemp=" + numtemp);
							if (numtemp < 0) {
								Log.i("TEST", " if executed");
								hightemp = displaydata2.get(0).hightemp;
								lowtemp = displaydata2.get(0).lowtemp;
							} else {
								Log.i("TEST", " else executed");
								hightemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
										.parseInt(displaydata2.get(0).hightemp)))
										+ " ";
								lowtemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
										.parseInt(displaydata2.get(0).lowtemp)))
										+ " ";

							}
						}

						Log.i("Time", "TIME=" + (starttime - prevtime));

						// Worked example with unittype 0, city Springfield, label Today,
						// prediction Sunny, high 75 and low 58: the text is Today in Springfield
						// it is Sunny with a high of 75 and a low of 58...
						if (canspeak && !ispressed) {
							stoptalking = false;
							isspeakingtoday = true;
							// Only this tile replaces a stored high of -- with spoken words; the
							// other tiles and say-all read the stored text out.
							if (hightemp.equals("--")) {
								hightemp = "with an unknown high ";
							} else {
								hightemp = " with a high of " + hightemp;
							}
							speech.speek("Today in " + currentcity
									+ sentenceoption
									+ displaydata2.get(0).shortpred + hightemp
									+ " " + "and a low of " + lowtemp + "...");

							// The clicked view gets a focus drawable that matches the background
							// updateview chose: storm, day or night.
							if (!isstorm) {
								if (WeatherbugUtils.isDaytime()) {
									v.setBackgroundResource(R.drawable.focusbig);
								} else {
									v.setBackgroundResource(R.drawable.nightfocus);
								}
							} else {

								v.setBackgroundResource(R.drawable.stormfocus);
							}
							canspeak = false;
							ispressed = true;
							Log.i("PRESSED", "canspeak=" + canspeak);

							Log.i("BLUE", "SET BLUE");

						}

						prevtime = starttime;

						// Cleared on every click that reaches the speaking branch, whether or not
						// speech started.
						ConfigSettings.isitemselected = false;
					}
				}
			}
		});

		// Tomorrow tile for entry 1: same gate and stop chain as the today tile, but it tests its
		// own flag first.
		tomorrowll.setOnClickListener(new OnClickListener() {
			boolean canspeak = false;
			private long savedtime = System.currentTimeMillis();

			public void onClick(View v) {
				FlurryAgent.onEvent("AndroidWeatherDaySpeak");
				if ((System.currentTimeMillis() - savedtime) >= stoptime) {
					savedtime = System.currentTimeMillis();
					// A second click on this tile stops its own speech and clears the ll1
					// highlight at once, without waiting for the callback.
					if (isspeakingtomorrow) {
						isspeakingtomorrow = false;
						speech.stop();
						ispressed = false;
						tomorrowiv.setImageResource(displaydata2.get(1).weatherimage);
						ll1.setBackgroundResource(R.drawable.smallbuttonblack);
						Log.i("STOP", "STOPPING SPEECH NOW");
					} else if (isspeakingtoday) {
						// Any other single-day speech is stopped instead of starting this tile;
						// the chain order is today, the day after, the third day, then the last
						// day.
						speech.stop();
						ispressed = false;
						isspeakingtoday = false;
						todayiv.setImageResource(todaybigweatherimage);
						Log.i("STOP", "STOPPING SPEECH NOW");
					} else if (isspeakingdayafter) {
						speech.stop();
						ispressed = false;
						isspeakingdayafter = false;
						dayafteriv.setImageResource(dayafterimage);
					} else if (isspeakingdayafterthat) {
						speech.stop();
						ispressed = false;
						isspeakingdayafterthat = false;
						dayafterthativ.setImageResource(dayafterthatimage);
					} else if (isspeakinglastday) {
						speech.stop();
						ispressed = false;
						isspeakinglastday = false;
						lastdayiv.setImageResource(lastdayimage);
					} else {
						if (isspeakingall) {
							isspeakingall = false;
							speech.stop();
							ispressed = false;
							sayall.setImageResource(R.drawable.sayallbutton);
							Log.i("STOP", "STOPPING SPEECH NOW");
						} else if (isspeakingstart) {
							isspeakingstart = false;
							ispressed = false;
							speech.stop();

						} else {
							canspeak = true;
						}

						Log.i("PRESSED", "canspeak=" + canspeak);
						String sentenceoption;
						// Unlike firstspeek and say-all, this tile says Today when entry 1's label
						// contains today, and Tomorrow otherwise.
						if (displaydata2.get(1).day.toLowerCase().contains("today")) {
							String theday = "Today ";

							if (displaydata2.get(1).shortpred.toLowerCase()
									.contains("showers")
									|| displaydata2.get(1).shortpred.toLowerCase()
											.contains("thunderstorms")
									|| displaydata2.get(1).shortpred
											.equals("flurries")) {
								sentenceoption = theday + " there are ";
							} else if (displaydata2.get(1).shortpred.toLowerCase()
									.contains("chance")
									|| displaydata2.get(1).shortpred.toLowerCase()
											.contains("mix")
									|| displaydata2.get(1).shortpred.toLowerCase()
											.contains("drizzle")) {
								sentenceoption = theday + " there is a ";
							} else if (displaydata2.get(1).shortpred.toLowerCase()
									.contains("rain")
									|| displaydata2.get(1).shortpred.toLowerCase()
											.contains("snow")
									|| displaydata2.get(1).shortpred.toLowerCase()
											.contains("sleet")
									|| displaydata2.get(1).shortpred.toLowerCase()
											.contains("fog")) {
								sentenceoption = theday + " there is ";
							} else {
								sentenceoption = theday + " it is ";
							}
						} else {
							String theday = "Tomorrow ";
							if (displaydata2.get(1).shortpred.toLowerCase()
									.contains("chance")
									|| displaydata2.get(1).shortpred.toLowerCase()
											.contains("mix")
									|| displaydata2.get(1).shortpred.toLowerCase()
											.contains("drizzle")) {
								sentenceoption = theday + " there will be a ";
							} else if (displaydata2.get(1).shortpred.toLowerCase()
									.contains("rain")
									|| displaydata2.get(1).shortpred.toLowerCase()
											.contains("snow")
									|| displaydata2.get(1).shortpred.toLowerCase()
											.contains("sleet")
									|| displaydata2.get(1).shortpred.toLowerCase()
											.contains("fog")
									|| displaydata2.get(1).shortpred.toLowerCase()
											.equals("thunderstorms")
									|| displaydata2.get(1).shortpred
											.equals("flurries")
									|| displaydata2.get(1).shortpred.toLowerCase()
											.contains("showers")) {
								sentenceoption = theday + " there will be ";
							} else {
								sentenceoption = theday + " will be ";
							}

						}

						String hightemp;
						String lowtemp;
						if (ConfigSettings.unittype == 0) {
							hightemp = displaydata2.get(1).hightemp;
							lowtemp = displaydata2.get(1).lowtemp;
						} else {
							int numtemp = WeatherbugUtils.fahrenheitToCelsius(Integer
									.parseInt(displaydata2.get(1).lowtemp));
							Log.i("TEST", " numtemp=" + numtemp);
							if (numtemp < 0) {
								Log.i("TEST", " if executed");
								hightemp = displaydata2.get(1).hightemp;
								lowtemp = displaydata2.get(1).lowtemp;
							} else {
								Log.i("TEST", " else executed");
								hightemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
										.parseInt(displaydata2.get(1).hightemp)))
										+ " ";
								lowtemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
										.parseInt(displaydata2.get(1).lowtemp)))
										+ " ";

							}
						}

						if (canspeak && !ispressed) {
							stoptalking = false;
							isspeakingtomorrow = true;
							// No city name here. With unittype 0, prediction Sunny, high 70, low
							// 50 and a label without today, the text gives Tomorrow will be Sunny
							// with a high of 70 and a low of 50..., spacing aside.
							speech.speek(sentenceoption
									+ displaydata2.get(1).shortpred
									+ " with a high of " + hightemp + " " + "and a low of "
									+ lowtemp + "...");
							// Highlights this tile and ll1 together; the helper callbacks clear
							// both.
							v.setBackgroundResource(R.drawable.focus);
							ll1.setBackgroundResource(R.drawable.focus);

							canspeak = false;
							ispressed = true;
							Log.i("PRESSED", "canspeak=" + canspeak);

							Log.i("BLUE", "SET BLUE");

						}

						ConfigSettings.isitemselected = false;
					}
				}
			}
		});

		// Third tile, for entry 2: spoken with its own day label when the label does not contain
		// today, and highlighted together with ll1 and ll2.
		dayafterll.setOnClickListener(new OnClickListener() {
			boolean canspeak = false;
			private long savedtime = System.currentTimeMillis();

			public void onClick(View v) {

				FlurryAgent.onEvent("AndroidWeatherDaySpeak");
				if ((System.currentTimeMillis() - savedtime) >= stoptime) {

					savedtime = System.currentTimeMillis();
					// Stopping its own speech also clears ll1 and ll2 right away.
					if (isspeakingdayafter) {
						isspeakingdayafter = false;
						speech.stop();
						ispressed = false;
						dayafteriv.setImageResource(displaydata2.get(2).weatherimage);
						ll1.setBackgroundResource(R.drawable.smallbuttonblack);
						ll2.setBackgroundResource(R.drawable.smallbuttonblack);
						Log.i("STOP", "STOPPING SPEECH NOW");
					} else if (isspeakingtoday) {
						speech.stop();
						ispressed = false;
						isspeakingtoday = false;
						todayiv.setImageResource(todaybigweatherimage);
						Log.i("STOP", "STOPPING SPEECH NOW");
					} else if (isspeakingtomorrow) {
						speech.stop();
						ispressed = false;
						isspeakingtomorrow = false;
						tomorrowiv.setImageResource(tomorrowimage);
					} else if (isspeakingdayafterthat) {
						speech.stop();
						ispressed = false;
						isspeakingdayafterthat = false;
						dayafterthativ.setImageResource(dayafterthatimage);
					} else if (isspeakinglastday) {
						speech.stop();
						ispressed = false;
						isspeakinglastday = false;
						lastdayiv.setImageResource(lastdayimage);
					} else {
						if (isspeakingall) {
							isspeakingall = false;
							speech.stop();
							ispressed = false;
							sayall.setImageResource(R.drawable.sayallbutton);
							Log.i("STOP", "STOPPING SPEECH NOW");
						} else if (isspeakingstart) {
							isspeakingstart = false;
							ispressed = false;
							speech.stop();

						} else {
							canspeak = true;
						}
						Log.i("PRESSED", "canspeak=" + canspeak);
						String sentenceoption;
						if (displaydata2.get(2).day.toLowerCase().contains("today")) {
							String theday = "Today ";
							if (displaydata2.get(2).shortpred.toLowerCase()
									.contains("showers")
									|| displaydata2.get(2).shortpred.toLowerCase()
											.contains("thunderstorms")
									|| displaydata2.get(2).shortpred
											.equals("flurries")) {
								sentenceoption = theday + " there are ";
							} else if (displaydata2.get(2).shortpred.toLowerCase()
									.contains("chance")
									|| displaydata2.get(2).shortpred.toLowerCase()
											.contains("mix")
									|| displaydata2.get(2).shortpred.toLowerCase()
											.contains("drizzle")) {
								sentenceoption = theday + " there is a ";
							} else if (displaydata2.get(2).shortpred.toLowerCase()
									.contains("rain")
									|| displaydata2.get(2).shortpred.toLowerCase()
											.contains("snow")
									|| displaydata2.get(2).shortpred.toLowerCase()
											.contains("sleet")
									|| displaydata2.get(2).shortpred.toLowerCase()
											.contains("fog")) {
								sentenceoption = theday + " there is ";
							} else {
								sentenceoption = theday + " it is ";
							}
						} else {
							// Entry 2's label heads the sentence, so Friday gives Friday there
							// will be Rain for a rain prediction.
							String theday = displaydata2.get(2).day;
							if (displaydata2.get(2).shortpred.toLowerCase()
									.contains("chance")
									|| displaydata2.get(2).shortpred.toLowerCase()
											.contains("mix")
									|| displaydata2.get(2).shortpred.toLowerCase()
											.contains("drizzle")) {
								sentenceoption = theday + " there will be a ";
							} else if (displaydata2.get(2).shortpred.toLowerCase()
									.contains("rain")
									|| displaydata2.get(2).shortpred.toLowerCase()
											.contains("snow")
									|| displaydata2.get(2).shortpred.toLowerCase()
											.contains("sleet")
									|| displaydata2.get(2).shortpred.toLowerCase()
											.contains("fog")
									|| displaydata2.get(2).shortpred.toLowerCase()
											.equals("thunderstorms")
									|| displaydata2.get(2).shortpred
											.equals("flurries")
									|| displaydata2.get(2).shortpred.toLowerCase()
											.contains("showers")) {
								sentenceoption = theday + " there will be ";
							} else {
								sentenceoption = theday + " will be ";
							}
						}

						String hightemp;
						String lowtemp;
						if (ConfigSettings.unittype == 0) {
							hightemp = displaydata2.get(2).hightemp;
							lowtemp = displaydata2.get(2).lowtemp;
						} else {
							int numtemp = WeatherbugUtils.fahrenheitToCelsius(Integer
									.parseInt(displaydata2.get(2).lowtemp));
							Log.i("TEST", " numtemp=" + numtemp);
							if (numtemp < 0) {
								Log.i("TEST", " if executed");
								hightemp = displaydata2.get(2).hightemp;
								lowtemp = displaydata2.get(2).lowtemp;
							} else {
								Log.i("TEST", " else executed");
								hightemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
										.parseInt(displaydata2.get(2).hightemp)))
										+ " ";
								lowtemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
										.parseInt(displaydata2.get(2).lowtemp)))
										+ " ";

							}
						}

						if (canspeak && !ispressed) {
							stoptalking = false;
							isspeakingdayafter = true;
							speech.speek(sentenceoption
									+ displaydata2.get(2).shortpred
									+ " with a high of " + hightemp + " " + "and a low of "
									+ lowtemp + "...");
							// Lights the tile, ll1 and ll2.
							v.setBackgroundResource(R.drawable.focus);
							ll1.setBackgroundResource(R.drawable.focus);
							ll2.setBackgroundResource(R.drawable.focus);

							canspeak = false;
							ispressed = true;
							Log.i("PRESSED", "canspeak=" + canspeak);

							Log.i("BLUE", "SET BLUE");

						}

						ConfigSettings.isitemselected = false;
					}
				}
			}
		});

		// Fourth tile, for entry 3, highlighted together with ll2 and ll3.
		dayafterthatll.setOnClickListener(new OnClickListener() {
			boolean canspeak = false;
			private long savedtime = System.currentTimeMillis();

			public void onClick(View v) {

				FlurryAgent.onEvent("AndroidWeatherDaySpeak");
				if ((System.currentTimeMillis() - savedtime) >= stoptime) {
					savedtime = System.currentTimeMillis();
					// Stopping its own speech also clears ll2 and ll3 right away.
					if (isspeakingdayafterthat) {
						isspeakingdayafterthat = false;
						speech.stop();
						ispressed = false;
						dayafterthativ.setImageResource(displaydata2.get(3).weatherimage);
						ll2.setBackgroundResource(R.drawable.smallbuttonblack);
						ll3.setBackgroundResource(R.drawable.smallbuttonblack);
						Log.i("STOP", "STOPPING SPEECH NOW");
					} else if (isspeakingtoday) {
						speech.stop();
						ispressed = false;
						isspeakingtoday = false;
						todayiv.setImageResource(todaybigweatherimage);
						Log.i("STOP", "STOPPING SPEECH NOW");
					} else if (isspeakingtomorrow) {
						speech.stop();
						ispressed = false;
						isspeakingtomorrow = false;
						tomorrowiv.setImageResource(tomorrowimage);
					} else if (isspeakingdayafter) {
						speech.stop();
						ispressed = false;
						isspeakingdayafter = false;
						dayafteriv.setImageResource(dayafterimage);
					} else if (isspeakinglastday) {
						speech.stop();
						ispressed = false;
						isspeakinglastday = false;
						lastdayiv.setImageResource(lastdayimage);
					} else {
						if (isspeakingall) {
							isspeakingall = false;
							speech.stop();
							ispressed = false;
							sayall.setImageResource(R.drawable.sayallbutton);
							Log.i("STOP", "STOPPING SPEECH NOW");
						} else if (isspeakingstart) {
							isspeakingstart = false;
							ispressed = false;
							speech.stop();

						} else {
							canspeak = true;
						}
						Log.i("PRESSED", "canspeak=" + canspeak);
						String sentenceoption;
						if (displaydata2.get(3).day.toLowerCase().contains("today")) {
							String theday = "Today ";
							if (displaydata2.get(3).shortpred.toLowerCase()
									.contains("showers")
									|| displaydata2.get(3).shortpred.toLowerCase()
											.contains("thunderstorms")
									|| displaydata2.get(3).shortpred
											.equals("flurries")) {
								sentenceoption = theday + " there are ";
							} else if (displaydata2.get(3).shortpred.toLowerCase()
									.contains("chance")
									|| displaydata2.get(3).shortpred.toLowerCase()
											.contains("mix")
									|| displaydata2.get(3).shortpred.toLowerCase()
											.contains("drizzle")) {
								sentenceoption = theday + " there is a ";
							} else if (displaydata2.get(3).shortpred.toLowerCase()
									.contains("rain")
									|| displaydata2.get(3).shortpred.toLowerCase()
											.contains("snow")
									|| displaydata2.get(3).shortpred.toLowerCase()
											.contains("sleet")
									|| displaydata2.get(3).shortpred.toLowerCase()
											.contains("fog")) {
								sentenceoption = theday + " there is ";
							} else {
								sentenceoption = theday + " it is ";
							}
						} else {
							String theday = displaydata2.get(3).day;
							if (displaydata2.get(3).shortpred.toLowerCase()
									.contains("chance")
									|| displaydata2.get(3).shortpred.toLowerCase()
											.contains("mix")
									|| displaydata2.get(3).shortpred.toLowerCase()
											.contains("drizzle")) {
								sentenceoption = theday + " there will be a ";
							} else if (displaydata2.get(3).shortpred.toLowerCase()
									.contains("rain")
									|| displaydata2.get(3).shortpred.toLowerCase()
											.contains("snow")
									|| displaydata2.get(3).shortpred.toLowerCase()
											.contains("sleet")
									|| displaydata2.get(3).shortpred.toLowerCase()
											.contains("fog")
									|| displaydata2.get(3).shortpred.toLowerCase()
											.equals("thunderstorms")
									|| displaydata2.get(3).shortpred
											.equals("flurries")
									|| displaydata2.get(3).shortpred.toLowerCase()
											.contains("showers")) {
								sentenceoption = theday + " there will be ";
							} else {
								sentenceoption = theday + " will be ";
							}
						}
						String hightemp;
						String lowtemp;
						if (ConfigSettings.unittype == 0) {
							hightemp = displaydata2.get(3).hightemp;
							lowtemp = displaydata2.get(3).lowtemp;
						} else {
							int numtemp = WeatherbugUtils.fahrenheitToCelsius(Integer
									.parseInt(displaydata2.get(3).lowtemp));
							Log.i("TEST", " numtemp=" + numtemp);
							if (numtemp < 0) {
								Log.i("TEST", " if executed");
								hightemp = displaydata2.get(3).hightemp;
								lowtemp = displaydata2.get(3).lowtemp;
							} else {
								Log.i("TEST", " else executed");
								hightemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
										.parseInt(displaydata2.get(3).hightemp)))
										+ " ";
								lowtemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
										.parseInt(displaydata2.get(3).lowtemp)))
										+ " ";

							}
						}

						if (canspeak && !ispressed) {
							stoptalking = false;
							isspeakingdayafterthat = true;
							speech.speek(sentenceoption
									+ displaydata2.get(3).shortpred
									+ " with a high of " + hightemp + " "
									+ "and a low of " + lowtemp + "...");
							// Lights the tile, ll2 and ll3.
							v.setBackgroundResource(R.drawable.focus);
							ll2.setBackgroundResource(R.drawable.focus);
							ll3.setBackgroundResource(R.drawable.focus);

							canspeak = false;
							ispressed = true;
							Log.i("PRESSED", "canspeak=" + canspeak);

							Log.i("BLUE", "SET BLUE");

						}

						ConfigSettings.isitemselected = false;
					}
				}
			}
		});
		// Fifth tile, for entry 4, highlighted together with ll3 only.
		lastdayll.setOnClickListener(new OnClickListener() {
			boolean canspeak = false;
			private long savedtime = System.currentTimeMillis();

			public void onClick(View v) {
				FlurryAgent.onEvent("AndroidWeatherDaySpeak");
				if ((System.currentTimeMillis() - savedtime) >= stoptime) {

					savedtime = System.currentTimeMillis();
					// Stopping its own speech also clears ll3 right away.
					if (isspeakinglastday) {
						isspeakinglastday = false;
						speech.stop();
						ispressed = false;
						lastdayiv.setImageResource(displaydata2.get(4).weatherimage);
						ll3.setBackgroundResource(R.drawable.smallbuttonblack);
						Log.i("STOP", "STOPPING SPEECH NOW");
					} else if (isspeakingtoday) {
						speech.stop();
						ispressed = false;
						isspeakingtoday = false;
						todayiv.setImageResource(todaybigweatherimage);
						Log.i("STOP", "STOPPING SPEECH NOW");
					} else if (isspeakingtomorrow) {
						speech.stop();
						ispressed = false;
						isspeakingtomorrow = false;
						tomorrowiv.setImageResource(tomorrowimage);
					} else if (isspeakingdayafter) {
						speech.stop();
						ispressed = false;
						isspeakingdayafter = false;
						dayafteriv.setImageResource(dayafterimage);
					} else if (isspeakingdayafterthat) {
						speech.stop();
						ispressed = false;
						isspeakingdayafterthat = false;
						dayafterthativ.setImageResource(dayafterthatimage);
					} else {
						if (isspeakingall) {
							isspeakingall = false;
							speech.stop();
							ispressed = false;
							sayall.setImageResource(R.drawable.sayallbutton);
							Log.i("STOP", "STOPPING SPEECH NOW");
						} else if (isspeakingstart) {
							isspeakingstart = false;
							ispressed = false;
							speech.stop();

						} else {
							canspeak = true;
						}
						Log.i("PRESSED", "canspeak=" + canspeak);
						String sentenceoption;
						if (displaydata2.get(4).day.toLowerCase().contains("today")) {
							String theday = "Today ";
							if (displaydata2.get(4).shortpred.toLowerCase()
									.contains("showers")
									|| displaydata2.get(4).shortpred.toLowerCase()
											.contains("thunderstorms")
									|| displaydata2.get(4).shortpred
											.equals("flurries")) {
								sentenceoption = theday + " there are ";
							} else if (displaydata2.get(4).shortpred.toLowerCase()
									.contains("chance")
									|| displaydata2.get(4).shortpred.toLowerCase()
											.contains("mix")
									|| displaydata2.get(4).shortpred.toLowerCase()
											.contains("drizzle")) {
								sentenceoption = theday + " there is a ";
							} else if (displaydata2.get(4).shortpred.toLowerCase()
									.contains("rain")
									|| displaydata2.get(4).shortpred.toLowerCase()
											.contains("snow")
									|| displaydata2.get(4).shortpred.toLowerCase()
											.contains("sleet")
									|| displaydata2.get(4).shortpred.toLowerCase()
											.contains("fog")) {
								sentenceoption = theday + " there is ";
							} else {
								sentenceoption = theday + " it is ";
							}
						} else {
							String theday = displaydata2.get(4).day;
							if (displaydata2.get(4).shortpred.toLowerCase()
									.contains("chance")
									|| displaydata2.get(4).shortpred.toLowerCase()
											.contains("mix")
									|| displaydata2.get(4).shortpred.toLowerCase()
											.contains("drizzle")) {
								sentenceoption = theday + " there will be a ";
							} else if (displaydata2.get(4).shortpred.toLowerCase()
									.contains("rain")
									|| displaydata2.get(4).shortpred.toLowerCase()
											.contains("snow")
									|| displaydata2.get(4).shortpred.toLowerCase()
											.contains("sleet")
									|| displaydata2.get(4).shortpred.toLowerCase()
											.contains("fog")
									|| displaydata2.get(4).shortpred.toLowerCase()
											.equals("thunderstorms")
									|| displaydata2.get(4).shortpred
											.equals("flurries")
									|| displaydata2.get(4).shortpred.toLowerCase()
											.contains("showers")) {
								sentenceoption = theday + " there will be ";
							} else {
								sentenceoption = theday + " will be ";
							}
						}
						String hightemp;
						String lowtemp;
						if (ConfigSettings.unittype == 0) {
							hightemp = displaydata2.get(4).hightemp;
							lowtemp = displaydata2.get(4).lowtemp;
						} else {
							int numtemp = WeatherbugUtils.fahrenheitToCelsius(Integer
									.parseInt(displaydata2.get(4).lowtemp));
							Log.i("TEST", " numtemp=" + numtemp);
							if (numtemp < 0) {
								Log.i("TEST", " if executed");
								hightemp = displaydata2.get(4).hightemp;
								lowtemp = displaydata2.get(4).lowtemp;
							} else {
								Log.i("TEST", " else executed");
								hightemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
										.parseInt(displaydata2.get(4).hightemp)))
										+ " ";
								lowtemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
										.parseInt(displaydata2.get(4).lowtemp)))
										+ " ";

							}
						}

						if (canspeak && !ispressed) {
							stoptalking = false;
							isspeakinglastday = true;
							speech.speek(sentenceoption
									+ displaydata2.get(4).shortpred
									+ " with a high of " + hightemp + " " + "and a low of "
									+ lowtemp + "...");
							// Lights the tile and ll3.
							v.setBackgroundResource(R.drawable.focus);
							ll3.setBackgroundResource(R.drawable.focus);
							canspeak = false;
							ispressed = true;
							Log.i("PRESSED", "canspeak=" + canspeak);

							Log.i("BLUE", "SET BLUE");

						}

						ConfigSettings.isitemselected = false;
					}
				}
			}
		});
		// The say-all listener is installed last, over the same list as the five tile listeners.
		sayallweather(displaydata2);
	}

	/**
	 * Installs the say-all listener on the sayall view, which updateview looks up before calling
	 * this. Each click rebuilds the five-entry text from the list given here.
	 */
	public void sayallweather(final List<WeatherData> displaydata2) {
		sayall.setOnClickListener(new OnClickListener() {
			// Listener fields: canspeak survives between clicks, and the two strings are scratch
			// space reused for each entry's wording.
			boolean canspeak = false;
			String sentenceoption;
			String theday;

			public void onClick(View v) {

				FlurryAgent.onEvent("AndroidWeatherDaySpeak");
				// Emptied first so repeated clicks never append to an earlier forecast.
				entireforecast = "";

				// Say-all stops only its own speech. While a tile or autoplay is playing,
				// ispressed is true, so the click sets canspeak but says nothing, and canspeak
				// then stays set until a later click can speak.
				if (isspeakingall) {
					isspeakingall = false;
					speech.stop();
					ispressed = false;
					sayall.setImageResource(R.drawable.sayallbutton);
					Log.i("STOP", "STOPPING SPEECH NOW");
				} else {
					canspeak = true;
				}

				// Entry 0 here tests showers first, unlike firstspeek, so a today prediction of
				// Chance of Showers gets there are in say-all but there is a in autoplay.
				if (displaydata2.get(0).day.toLowerCase().contains("today")) {
					theday = "";

					if (displaydata2.get(0).shortpred.toLowerCase().contains(
							"showers")
							|| displaydata2.get(0).shortpred.toLowerCase()
									.contains("thunderstorms")
							|| displaydata2.get(0).shortpred.equals("flurries")) {
						sentenceoption = theday + " there are ";
					} else if (displaydata2.get(0).shortpred.toLowerCase()
							.contains("chance")
							|| displaydata2.get(0).shortpred.toLowerCase()
									.contains("mix")
							|| displaydata2.get(0).shortpred.toLowerCase()
									.contains("drizzle")) {
						sentenceoption = theday + " there is a ";
					} else if (displaydata2.get(0).shortpred.toLowerCase()
							.contains("rain")
							|| displaydata2.get(0).shortpred.toLowerCase()
									.contains("snow")
							|| displaydata2.get(0).shortpred.toLowerCase()
									.contains("sleet")
							|| displaydata2.get(0).shortpred.toLowerCase()
									.contains("fog")) {
						sentenceoption = theday + " there is ";
					} else {
						sentenceoption = theday + " it is ";
					}

				} else {
					theday = displaydata2.get(0).day;
					if (displaydata2.get(0).shortpred.toLowerCase().contains(
							"chance")
							|| displaydata2.get(0).shortpred.toLowerCase()
									.contains("mix")
							|| displaydata2.get(0).shortpred.toLowerCase()
									.contains("drizzle")) {
						sentenceoption = theday + " there will be a ";
					} else if (displaydata2.get(0).shortpred.toLowerCase()
							.contains("rain")
							|| displaydata2.get(0).shortpred.toLowerCase()
									.contains("snow")
							|| displaydata2.get(0).shortpred.toLowerCase()
									.contains("sleet")
							|| displaydata2.get(0).shortpred.toLowerCase()
									.contains("fog")
							|| displaydata2.get(0).shortpred.toLowerCase()
									.equals("thunderstorms")
							|| displaydata2.get(0).shortpred.equals("flurries")
							|| displaydata2.get(0).shortpred.toLowerCase()
									.contains("showers")) {
						sentenceoption = theday + " there will be ";
					} else {
						sentenceoption = theday + " will be ";
					}
				}
				String hightemp;
				String lowtemp;
				if (ConfigSettings.unittype == 0) {
					hightemp = displaydata2.get(0).hightemp;
					lowtemp = displaydata2.get(0).lowtemp;
				} else {
					int numtemp = WeatherbugUtils.fahrenheitToCelsius(Integer
							.parseInt(displaydata2.get(0).lowtemp));
					Log.i("TEST", " numtemp=" + numtemp);
					if (numtemp < 0) {
						Log.i("TEST", " if executed");
						hightemp = displaydata2.get(0).hightemp;
						lowtemp = displaydata2.get(0).lowtemp;
					} else {
						Log.i("TEST", " else executed");
						hightemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
								.parseInt(displaydata2.get(0).hightemp)))
								+ " ";
						lowtemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
								.parseInt(displaydata2.get(0).lowtemp)))
								+ " ";

					}
				}
				// Example with unittype 0 and city Springfield: the text opens with Today in
				// Springfield it is Sunny with a high of 75 and a low of 58..., followed by four
				// sentences without a city in the same form.
				entireforecast += " Today in " + currentcity
						+ sentenceoption + displaydata2.get(0).shortpred
						+ " with a high of " + hightemp + " " + "and a low of "
						+ lowtemp + "...";

				// For a today-labelled entry 1, chance is tested before showers here, the reverse
				// of firstspeek.
				if (displaydata2.get(1).day.toLowerCase().contains("today")) {
					theday = "";

					if (displaydata2.get(1).shortpred.toLowerCase().contains(
							"chance")
							|| displaydata2.get(1).shortpred.toLowerCase()
									.contains("mix")
							|| displaydata2.get(1).shortpred.toLowerCase()
									.contains("drizzle")) {
						sentenceoption = theday + " there is a ";
					} else if (displaydata2.get(1).shortpred.toLowerCase()
							.contains("showers")
							|| displaydata2.get(1).shortpred.toLowerCase()
									.contains("thunderstorms")
							|| displaydata2.get(1).shortpred.equals("flurries")) {
						sentenceoption = theday + " there are ";
					} else if (displaydata2.get(1).shortpred.toLowerCase()
							.contains("rain")
							|| displaydata2.get(1).shortpred.toLowerCase()
									.contains("snow")
							|| displaydata2.get(1).shortpred.toLowerCase()
									.contains("sleet")
							|| displaydata2.get(1).shortpred.toLowerCase()
									.contains("fog")) {
						sentenceoption = theday + " there is ";
					} else {
						sentenceoption = theday + " it is ";
					}
				} else {
					// Entry 1 is headed by the fixed word Tomorrow, as in firstspeek.
					theday = "Tomorrow ";
					if (displaydata2.get(1).shortpred.toLowerCase().contains(
							"chance")
							|| displaydata2.get(1).shortpred.toLowerCase()
									.contains("mix")
							|| displaydata2.get(1).shortpred.toLowerCase()
									.contains("drizzle")) {
						sentenceoption = theday + " there will be a ";
					} else if (displaydata2.get(1).shortpred.toLowerCase()
							.contains("rain")
							|| displaydata2.get(1).shortpred.toLowerCase()
									.contains("snow")
							|| displaydata2.get(1).shortpred.toLowerCase()
									.contains("sleet")
							|| displaydata2.get(1).shortpred.toLowerCase()
									.contains("fog")
							|| displaydata2.get(1).shortpred.toLowerCase()
									.equals("thunderstorms")
							|| displaydata2.get(1).shortpred.equals("flurries")
							|| displaydata2.get(1).shortpred.toLowerCase()
									.contains("showers")) {
						sentenceoption = theday + " there will be ";
					} else {
						sentenceoption = theday + " will be ";
					}
				}
				if (ConfigSettings.unittype == 0) {
					hightemp = displaydata2.get(1).hightemp;
					lowtemp = displaydata2.get(1).lowtemp;
				} else {
					int numtemp = WeatherbugUtils.fahrenheitToCelsius(Integer
							.parseInt(displaydata2.get(1).lowtemp));
					Log.i("TEST", " numtemp=" + numtemp);
					if (numtemp < 0) {
						Log.i("TEST", " if executed");
						hightemp = displaydata2.get(1).hightemp;
						lowtemp = displaydata2.get(1).lowtemp;
					} else {
						Log.i("TEST", " else executed");
						hightemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
								.parseInt(displaydata2.get(1).hightemp)))
								+ " ";
						lowtemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
								.parseInt(displaydata2.get(1).lowtemp)))
								+ " ";

					}
				}
				entireforecast += sentenceoption
						+ displaydata2.get(1).shortpred + " with a high of "
						+ hightemp + " " + "and a low of " + lowtemp + "...";

				// Entries 2 to 4 head their future wording with their own day labels.
				if (displaydata2.get(2).day.toLowerCase().contains("today")) {
					theday = "";

					if (displaydata2.get(2).shortpred.toLowerCase().contains(
							"showers")
							|| displaydata2.get(2).shortpred.toLowerCase()
									.contains("thunderstorms")
							|| displaydata2.get(2).shortpred.equals("flurries")) {
						sentenceoption = theday + " there are ";
					} else if (displaydata2.get(2).shortpred.toLowerCase()
							.contains("chance")
							|| displaydata2.get(2).shortpred.toLowerCase()
									.contains("mix")
							|| displaydata2.get(2).shortpred.toLowerCase()
									.contains("drizzle")) {
						sentenceoption = theday + " there is a ";
					} else if (displaydata2.get(2).shortpred.toLowerCase()
							.contains("rain")
							|| displaydata2.get(2).shortpred.toLowerCase()
									.contains("snow")
							|| displaydata2.get(2).shortpred.toLowerCase()
									.contains("sleet")
							|| displaydata2.get(2).shortpred.toLowerCase()
									.contains("fog")) {
						sentenceoption = theday + " there is ";
					} else {
						sentenceoption = theday + " it is ";
					}

				} else {
					theday = displaydata2.get(2).day;
					if (displaydata2.get(2).shortpred.toLowerCase().contains(
							"chance")
							|| displaydata2.get(2).shortpred.toLowerCase()
									.contains("mix")
							|| displaydata2.get(2).shortpred.toLowerCase()
									.contains("drizzle")) {
						sentenceoption = theday + " there will be a ";
					} else if (displaydata2.get(2).shortpred.toLowerCase()
							.contains("rain")
							|| displaydata2.get(2).shortpred.toLowerCase()
									.contains("snow")
							|| displaydata2.get(2).shortpred.toLowerCase()
									.contains("sleet")
							|| displaydata2.get(2).shortpred.toLowerCase()
									.contains("fog")
							|| displaydata2.get(2).shortpred.toLowerCase()
									.equals("thunderstorms")
							|| displaydata2.get(2).shortpred.equals("flurries")
							|| displaydata2.get(2).shortpred.toLowerCase()
									.contains("showers")) {
						sentenceoption = theday + " there will be ";
					} else {
						sentenceoption = theday + " will be ";
					}
				}
				if (ConfigSettings.unittype == 0) {
					hightemp = displaydata2.get(2).hightemp;
					lowtemp = displaydata2.get(2).lowtemp;
				} else {
					int numtemp = WeatherbugUtils.fahrenheitToCelsius(Integer
							.parseInt(displaydata2.get(2).lowtemp));
					Log.i("TEST", " numtemp=" + numtemp);
					if (numtemp < 0) {
						Log.i("TEST", " if executed");
						hightemp = displaydata2.get(2).hightemp;
						lowtemp = displaydata2.get(2).lowtemp;
					} else {
						Log.i("TEST", " else executed");
						hightemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
								.parseInt(displaydata2.get(2).hightemp)))
								+ " ";
						lowtemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
								.parseInt(displaydata2.get(2).lowtemp)))
								+ " ";

					}
				}
				entireforecast += sentenceoption
						+ displaydata2.get(2).shortpred + " with a high of "
						+ hightemp + " " + "and a low of " + lowtemp + "...";

				if (displaydata2.get(3).day.toLowerCase().contains("today")) {
					theday = "";

					if (displaydata2.get(3).shortpred.toLowerCase().contains(
							"showers")
							|| displaydata2.get(3).shortpred.toLowerCase()
									.contains("thunderstorms")
							|| displaydata2.get(3).shortpred.equals("flurries")) {
						sentenceoption = theday + " there are ";
					} else if (displaydata2.get(3).shortpred.toLowerCase()
							.contains("chance")
							|| displaydata2.get(3).shortpred.toLowerCase()
									.contains("mix")
							|| displaydata2.get(3).shortpred.toLowerCase()
									.contains("drizzle")) {
						sentenceoption = theday + " there is a ";
					} else if (displaydata2.get(3).shortpred.toLowerCase()
							.contains("rain")
							|| displaydata2.get(3).shortpred.toLowerCase()
									.contains("snow")
							|| displaydata2.get(3).shortpred.toLowerCase()
									.contains("sleet")
							|| displaydata2.get(3).shortpred.toLowerCase()
									.contains("fog")) {
						sentenceoption = theday + " there is ";
					} else {
						sentenceoption = theday + " it is ";
					}

				} else {
					theday = displaydata2.get(3).day;
					if (displaydata2.get(3).shortpred.toLowerCase().contains(
							"chance")
							|| displaydata2.get(3).shortpred.toLowerCase()
									.contains("mix")
							|| displaydata2.get(3).shortpred.toLowerCase()
									.contains("drizzle")) {
						sentenceoption = theday + " there will be a ";
					} else if (displaydata2.get(3).shortpred.toLowerCase()
							.contains("rain")
							|| displaydata2.get(3).shortpred.toLowerCase()
									.contains("snow")
							|| displaydata2.get(3).shortpred.toLowerCase()
									.contains("sleet")
							|| displaydata2.get(3).shortpred.toLowerCase()
									.contains("fog")
							|| displaydata2.get(3).shortpred.toLowerCase()
									.equals("thunderstorms")
							|| displaydata2.get(3).shortpred.equals("flurries")
							|| displaydata2.get(3).shortpred.toLowerCase()
									.contains("showers")) {
						sentenceoption = theday + " there will be ";
					} else {
						sentenceoption = theday + " will be ";
					}
				}
				if (ConfigSettings.unittype == 0) {
					hightemp = displaydata2.get(3).hightemp;
					lowtemp = displaydata2.get(3).lowtemp;
				} else {
					int numtemp = WeatherbugUtils.fahrenheitToCelsius(Integer
							.parseInt(displaydata2.get(3).lowtemp));
					Log.i("TEST", " numtemp=" + numtemp);
					if (numtemp < 0) {
						Log.i("TEST", " if executed");
						hightemp = displaydata2.get(3).hightemp;
						lowtemp = displaydata2.get(3).lowtemp;
					} else {
						Log.i("TEST", " else executed");
						hightemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
								.parseInt(displaydata2.get(3).hightemp)))
								+ " ";
						lowtemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
								.parseInt(displaydata2.get(3).lowtemp)))
								+ " ";

					}
				}
				entireforecast += sentenceoption
						+ displaydata2.get(3).shortpred + " with a high of "
						+ hightemp + " " + "and a low of " + lowtemp + "...";

				if (displaydata2.get(4).day.toLowerCase().contains("today")) {
					theday = "";

					if (displaydata2.get(4).shortpred.toLowerCase().contains(
							"showers")
							|| displaydata2.get(4).shortpred.toLowerCase()
									.contains("thunderstorms")
							|| displaydata2.get(4).shortpred.equals("flurries")) {
						sentenceoption = theday + " there are ";
					} else if (displaydata2.get(4).shortpred.toLowerCase()
							.contains("chance")
							|| displaydata2.get(4).shortpred.toLowerCase()
									.contains("mix")
							|| displaydata2.get(4).shortpred.toLowerCase()
									.contains("drizzle")) {
						sentenceoption = theday + " there is a ";
					} else if (displaydata2.get(4).shortpred.toLowerCase()
							.contains("rain")
							|| displaydata2.get(4).shortpred.toLowerCase()
									.contains("snow")
							|| displaydata2.get(4).shortpred.toLowerCase()
									.contains("sleet")
							|| displaydata2.get(4).shortpred.toLowerCase()
									.contains("fog")) {
						sentenceoption = theday + " there is ";
					} else {
						sentenceoption = theday + " it is ";
					}

				} else {
					theday = displaydata2.get(4).day;
					if (displaydata2.get(4).shortpred.toLowerCase().contains(
							"chance")
							|| displaydata2.get(4).shortpred.toLowerCase()
									.contains("mix")
							|| displaydata2.get(4).shortpred.toLowerCase()
									.contains("drizzle")) {
						sentenceoption = theday + " there will be a ";
					} else if (displaydata2.get(4).shortpred.toLowerCase()
							.contains("rain")
							|| displaydata2.get(4).shortpred.toLowerCase()
									.contains("snow")
							|| displaydata2.get(4).shortpred.toLowerCase()
									.contains("sleet")
							|| displaydata2.get(4).shortpred.toLowerCase()
									.contains("fog")
							|| displaydata2.get(4).shortpred.toLowerCase()
									.equals("thunderstorms")
							|| displaydata2.get(4).shortpred.equals("flurries")
							|| displaydata2.get(4).shortpred.toLowerCase()
									.contains("showers")) {
						sentenceoption = theday + " there will be ";
					} else {
						sentenceoption = theday + " will be ";
					}
				}
				if (ConfigSettings.unittype == 0) {
					hightemp = displaydata2.get(4).hightemp;
					lowtemp = displaydata2.get(4).lowtemp;
				} else {
					int numtemp = WeatherbugUtils.fahrenheitToCelsius(Integer
							.parseInt(displaydata2.get(4).lowtemp));
					Log.i("TEST", " numtemp=" + numtemp);
					if (numtemp < 0) {
						Log.i("TEST", " if executed");
						hightemp = displaydata2.get(4).hightemp;
						lowtemp = displaydata2.get(4).lowtemp;
					} else {
						Log.i("TEST", " else executed");
						hightemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
								.parseInt(displaydata2.get(4).hightemp)))
								+ " ";
						lowtemp = ("" + WeatherbugUtils.fahrenheitToCelsius(Integer
								.parseInt(displaydata2.get(4).lowtemp)))
								+ " ";

					}
				}
				entireforecast += sentenceoption
						+ displaydata2.get(4).shortpred + " with a high of "
						+ hightemp + " " + "and a low of " + lowtemp + "...";

				// Starts playback only when this click did not stop say-all and nothing else is
				// playing.
				if (canspeak && !ispressed) {
					stoptalking = false;
					isspeakingall = true;
					speech.speek(entireforecast);
					// The button shows its focus image until a helper callback or a stop branch
					// resets it.
					sayall.setImageResource(R.drawable.sayallbuttonfocus2);
					canspeak = false;
					ispressed = true;

				}

			}
		});

	}

	protected void onPause() {
		super.onPause();
		Log.i("PAUSED", "ACTIVITY PAUSED");
		stoptalking = true;
	}

	protected void onStop() {
		super.onStop();
		Log.i("STOP", "ACTIVITY STOPPED");
		if (!ConfigSettings.ismenuopen) {
		}

	}

	protected void onDestroy() {
		super.onDestroy();
		Log.i("DESTORY", "DESTROY");
	}

	/**
	 * Back ends the process outright, so no later lifecycle callbacks run, and static fields such
	 * as DataHolder's start over on the next launch. Other keys return false, which reports them
	 * as not handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			// Back kills the whole process
			int pid = android.os.Process.myPid();
			android.os.Process.killProcess(pid);
			return true;

		default:
			return false;

		}
	}

	/**
	 * Runs when the activity comes back after being stopped, for example from ConfigMenu, the
	 * training screen or the store. A return from the store only clears the ad flags; any other
	 * return saves the settings and redraws.
	 */
	protected void onRestart() {
		super.onRestart();

		// isinad is cleared here, so only the first return after an ad click is skipped.
		if (isinad) {
			isinad = false;
			ConfigSettings.ismenuopen = false;
		} else {
			// deleteAll and then three inserts keep the rows in the order onCreate reads them:
			// unittype, voicetype, autoplaystart.
			dh.deleteAll();
			dh.insert("" + ConfigSettings.unittype);
			Log.i("!!!!", "INSERT " + ConfigSettings.unittype);
			Log.i("!!!!", "INSERT " + ConfigSettings.voicetype);
			dh.insert("" + ConfigSettings.voicetype);
			dh.insert("" + ConfigSettings.autoplaystart);
			Log.i("!!!!!", "INSERT " + ConfigSettings.autoplaystart);
			// ConfigSettings.locdata is not cleared here, so once it is set, every later return
			// fetches the forecast for it again.
			if (ConfigSettings.locdata == null) {
				Log.i("continue", "No new loc data");
				Log.i("RESTART", "RESTART");
				// Redraws from the current list, which picks up a changed unit setting. With
				// iswidgetcelcius set, the stored values go through the in-place conversion once.
				updateview(displaydata);
			} else {
				Log.i("continue", " new loc data");
				LocationData locdata = ConfigSettings.locdata;
				currentcity = locdata.getCityName();
				try {
					// A failed fetch leaves the previous displaydata in place and skips the
					// redraw, so the old listeners stay active.
					displaydata = WeatherbugAgent.getInstance().getForecasts(
							locdata, ConfigSettings.unittype);

					displaydata = displaydata.subList(displaydata.size() - 7,
							displaydata.size());

					updateview(displaydata);
					Log.i("display data", "DISPLAy DAY size="
							+ displaydata.size());

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Looks up a place from the last known location and stores the last seven entries of that
	 * place's forecast list in displaydata. location must be non-null. If the lookup or fetch fails,
	 * displaydata keeps its previous contents.
	 */
	public void getweatherdata() {
		Log.i("Get weather", "GETTING WEATHER FOR CURRENT LOCATION");
		// data stays null when the lookup throws, which skips the forecast fetch below.
		LocationData data = null;
		try {
			data = WeatherbugAgent.getInstance().getLocationLatLong(
					location.getLatitude(), location.getLongitude());

		} catch (URISyntaxException e) {
			Log.e("", "" + e.getMessage());
		} catch (IOException e) {
			Log.e("", "" + e.getMessage());
		} catch (XmlPullParserException e) {
			Log.e("", "" + e.getMessage());
		}
		if (data != null) {
			try {
				displaydata = WeatherbugAgent.getInstance().getForecasts(data,
						ConfigSettings.unittype);
				displaydata = displaydata.subList(displaydata.size() - 7,
						displaydata.size());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
		}

	}

	// Sets up the menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the inflated menu show.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.optionsmenu, menu);
		return true;
	}// End onCreateOptionsMenu()

	/**
	 * Settings and About stop any running speech after opening their screen or dialog; the improve
	 * entry leaves speech running.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.settings:

			configureoptions();
			speech.stop();
			return true;
		case R.id.about:
			aboutoptions();
			speech.stop();
			return true;
		case R.id.improve:
			// Opens TrainStartActivity. ismenuopen is not set for it, and onRestart saves the
			// settings and redraws when it returns.
			Intent trainintent = new Intent(getBaseContext(),TrainStartActivity.class);
			startActivity(trainintent);
			
			return true;
		default:
			// Other items get the default handling.
			return super.onOptionsItemSelected(item);
		}
	}// End onOptionsItemSelected(MenuItem item)

	/**
	 * Sets ismenuopen before opening ConfigMenu; when ConfigMenu closes, onRestart stores whatever
	 * settings it left in ConfigSettings.
	 */
	public void configureoptions() {
		ConfigSettings.ismenuopen = true;
		Intent myIntent = new Intent();
		myIntent.setClass(this, ConfigMenu.class);
		startActivity(myIntent);
	}

	/**
	 * Reuses the about builder built on a connected path of onCreate. A new text view is made per
	 * call and setView swaps it in; the OK listener is empty because an AlertDialog closes on its
	 * own when a button is tapped.
	 */
	public void aboutoptions() {
		final TextView ispeechlink = new TextView(textcontext);
		// LinkMovementMethod makes the anchor in the HTML text respond to taps.
		ispeechlink.setMovementMethod(LinkMovementMethod.getInstance());
		String text = "Visit <a href='http://evvotor.org'>iSpeech</a>";
		ispeechlink.setText(Html.fromHtml(text));
		// Padding is left 40, top 0, right 0, bottom 20 pixels.
		ispeechlink.setPadding(40, 0, 0, 20);

		about.setIcon(R.drawable.app_icon);
		about.setTitle("About");
		about.setMessage("iSpeech Weather \n" + "Version 1.0.0");
		about.setView(ispeechlink);
		// Added the buttons to close it down
		about.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// show builds a new dialog from the builder on each call.
		about.show();
	}

	/**
	 * Wraps one SpeechSynthesis instance and receives its playback events as its
	 * SpeechSynthesisEvent listener. stoppedREAL records a stop request so that playback which
	 * begins after it is stopped again, and the two end callbacks clear every speaking flag of the
	 * activity and restore every icon and background.
	 */
	class speechsynthhelper extends SpeechSynthesisEvent {
		SpeechSynthesis speech;
		boolean started = false;
		boolean isfinished = false;
		boolean stoppedREAL = false;

		public speechsynthhelper(Context context, Activity act) {
			try {
				// Registers this helper as the event listener. If getInstance throws
				// InvalidApiKeyException, the error is only logged.
				speech = SpeechSynthesis.getInstance(context, act);
				// This voice type is replaced in speek before anything is spoken.
				speech.setVoiceType("obama");
				speech.setSpeechSynthesisEvent(this);
			} catch (InvalidApiKeyException e) {
				e.printStackTrace();
			}

		}

		/**
		 * Clears any earlier stop request, sets the voice type and starts speaking. Busy and
		 * no-network errors are only logged, and the callers set their speaking flags after this
		 * returns either way.
		 */
		public void speek(String text) {
			stoppedREAL = false;
			speech.setVoiceType("usenglishfemale");
			try {
				speech.speak(text);
				Log.v("-------TAG", "I am Speaking");
			} catch (BusyException e) {
				e.printStackTrace();
			} catch (NoNetworkException e2) {
				e2.printStackTrace();
			}

		}

		/**
		 * stoppedREAL is set before the library stop, so a playback that starts after this call is
		 * stopped again in onPlayStart.
		 */
		public void stop() {
			Log.v("-------TAG", "I have been told to stop");
			stoppedREAL = true;
			speech.stop();

		}

		/**
		 * stoppedREAL is true here only if stop came after the last speek; playback that begins
		 * now was meant to be stopped, so it is stopped again and the request cleared.
		 */
		@Override
		public void onPlayStart() {

			if (stoppedREAL) {
				Log.v("-------TAG", "Something odd is happening if I get here");
				speech.stop();
				stoppedREAL = false;
			}
		}

		/**
		 * Called for a finished utterance; it resets the same shared state as onPlayStopped, so
		 * the next click can speak again.
		 */
		public void onPlaySuccessful() {
			// ispressed false lets the next tile or say-all click start speech.
			stoptalking = true;
			started = false;
			ispressed = false;
			isfinished = true;
			// Change all of them to the original weather now
			todayiv.setImageResource(todaybigweatherimage);
			// The today background is chosen the same way updateview chose it: storm first, then
			// day or night.
			if (!isstorm) {
				if (WeatherbugUtils.isDaytime()) {
					todayll.setBackgroundResource(R.drawable.clearbackground);

				} else {
					todayll.setBackgroundResource(R.drawable.nightbackground);
				}
			} else {
				todayll.setBackgroundResource(R.drawable.stormbackground);
			}
			// Make sure all of em are back in position and not highlighted
			ll1.setBackgroundResource(R.drawable.smallbuttonblack);
			// Every small tile, ll1 to ll3 and the say-all button go back to their plain images,
			// whichever one was lit.
			ll2.setBackgroundResource(R.drawable.smallbuttonblack);
			ll3.setBackgroundResource(R.drawable.smallbuttonblack);
			tomorrowiv.setImageResource(tomorrowimage);
			tomorrowll.setBackgroundResource(R.drawable.smallbuttonblack);

			dayafteriv.setImageResource(dayafterimage);
			dayafterll.setBackgroundResource(R.drawable.smallbuttonblack);

			dayafterthativ.setImageResource(dayafterthatimage);
			dayafterthatll.setBackgroundResource(R.drawable.smallbuttonblack);

			lastdayiv.setImageResource(lastdayimage);
			lastdayll.setBackgroundResource(R.drawable.smallbuttonblack);

			sayall.setImageResource(R.drawable.sayallbutton);

			Log.i("FINISHED", "FINISHED SPEEKING");
			// With all speaking flags cleared, no stop branch fires on the next click.
			isspeakingtoday = false;
			isspeakingtomorrow = false;
			isspeakingdayafter = false;
			isspeakingdayafterthat = false;
			isspeakinglastday = false;
			isspeakingall = false;
			isspeakingstart = false;
		}

		/**
		 * Same reset as onPlaySuccessful for the stop event, with the flags cleared before the
		 * views are restored.
		 */
		@Override
		public void onPlayStopped() {
			stoptalking = true;
			started = false;
			ispressed = false;
			isfinished = true;
			isspeakingtoday = false;
			isspeakingtomorrow = false;
			isspeakingdayafter = false;
			isspeakingdayafterthat = false;
			isspeakinglastday = false;
			isspeakingall = false;
			isspeakingstart = false;
			todayiv.setImageResource(todaybigweatherimage);
			if (!isstorm) {
				if (WeatherbugUtils.isDaytime()) {
					todayll.setBackgroundResource(R.drawable.clearbackground);

				} else {
					todayll.setBackgroundResource(R.drawable.nightbackground);
				}
			} else {
				todayll.setBackgroundResource(R.drawable.stormbackground);
			}
			// Make sure all of em are back in position and not highlighted
			ll1.setBackgroundResource(R.drawable.smallbuttonblack);
			ll2.setBackgroundResource(R.drawable.smallbuttonblack);
			ll3.setBackgroundResource(R.drawable.smallbuttonblack);
			tomorrowiv.setImageResource(tomorrowimage);
			tomorrowll.setBackgroundResource(R.drawable.smallbuttonblack);

			dayafteriv.setImageResource(dayafterimage);
			dayafterll.setBackgroundResource(R.drawable.smallbuttonblack);

			dayafterthativ.setImageResource(dayafterthatimage);
			dayafterthatll.setBackgroundResource(R.drawable.smallbuttonblack);

			lastdayiv.setImageResource(lastdayimage);
			lastdayll.setBackgroundResource(R.drawable.smallbuttonblack);

			sayall.setImageResource(R.drawable.sayallbutton);
		}

	}

}
