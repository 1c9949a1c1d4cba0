/*
 * Looks up WeatherBug locations and forecasts over HTTP and turns the XML replies into
 * LocationData and WeatherData objects. Each public method creates an inner task and calls its
 * doInBackground directly on the calling thread. That task builds the request with buildUrl, runs
 * it with the shared client, and hands the response entity to a parse task; an IOException
 * recorded in the task's failure field is then rethrown by the public method. The request is
 * passed from buildUrl to execute through the httpget field, and all parse tasks reuse one parser
 * field, so each request's build, execute and parse steps run as one sequence on that shared
 * state.
 */
package com.prinora;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/*WeatherBugAgent connects to the WeatherBug API and allows the application to make
 * it's HTTP requests and process it's result data. A shared instance of the agent
 * is available through getInstance().
 */

public class WeatherbugAgent {

	//a single instance of the agent
	private static volatile WeatherbugAgent instance;

	//the url pattern of weatherbug
	private static final String URL_PATTERN =  "http://%s.api.wxbug.net";
	
	// agent's client
	private HttpClient httpclient;

	// agent's httpget
	private HttpGet httpget;

	//agent's xml parser
	private XmlPullParser parser;

	
	
	//	WeatherbugAgent agent credentials
	private String acode = "YOUR_WEATHERBUG_ACODE";

	// agent's url
	private String url;
	
	public WeatherbugAgent() throws XmlPullParserException {
		httpclient = new DefaultHttpClient();
		url = System.getProperty("prinora.weatherbug.url", String.format(URL_PATTERN, this.acode));		

		//setup the xmlparser
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		parser = factory.newPullParser();

	}



	/**
	 * Creates the agent on the first call and returns that same agent afterwards; if parser setup
	 * throws, instance stays null and the next call tries again.
	 */
	public static WeatherbugAgent getInstance() throws XmlPullParserException{
		if(instance == null) 
			instance = new WeatherbugAgent();
		return instance;
	}



	/**
	 * The parse runs on the calling thread, and XML or read errors are printed inside the task
	 * rather than thrown to the caller.
	 */
	private ArrayList<WeatherData> parseForecasts(HttpEntity entity, int unit) throws XmlPullParserException, IOException{
		parseforcastestask task = this.new parseforcastestask(entity,unit);
		return task.doInBackground();
	}

	private List<LocationData> parseLocation(HttpEntity entity) throws IOException, XmlPullParserException{
		parselocationtask task = this.new parselocationtask(entity);
		return task.doInBackground();
	}

	/**
	 * Returns nothing: the request lands in the shared httpget field, so this must run before
	 * httpclient.execute(httpget). The task's doInBackground catches URISyntaxException and prints
	 * it there.
	 */
	private void buildUrl(String functionName, List<NameValuePair> params) throws URISyntaxException {
		buildtask task = this.new buildtask(functionName, params);
		task.doInBackground();
	}

	/**
	 * The task keeps only I/O errors in failure, so a failed request throws here while a parse
	 * error yields null.
	 */
	public List<LocationData> getLocations(String searchString) throws IOException, URISyntaxException, XmlPullParserException {
		getlocationstask task = this.new getlocationstask(searchString);
		List<LocationData> locations = task.doInBackground();
		if(task.failure != null) throw task.failure;
		return locations;
	}

	/**
	 * Today's weather is taken from the same getForecastRSS reply that getForecasts parses, using
	 * the same unit value.
	 */
	public WeatherData getToday(LocationData location, int unit) throws IOException, URISyntaxException, XmlPullParserException {

		gettodaytask task = this.new gettodaytask(location, unit);
		WeatherData today = task.doInBackground();
		if(task.failure != null) throw task.failure;
		return today;
	}

	public ArrayList<WeatherData> getForecasts(LocationData location, int unit) throws URISyntaxException, ClientProtocolException, IOException, XmlPullParserException {
		getforcastestask task = this.new getforcastestask(location , unit);
		ArrayList<WeatherData> forcast = task.doInBackground();
		if(task.failure != null) throw task.failure;
		return forcast;
	}

	/**
	 * The coordinates are resolved through the station list, and the first station in the reply
	 * becomes the returned location.
	 */
	public LocationData getLocationLatLong(double latitude, double longitude) throws URISyntaxException, IOException, XmlPullParserException {
		getlocationtask task = this.new getlocationtask(latitude,longitude);
		LocationData location = task.doInBackground();
		if(task.failure != null) throw task.failure;
		return location;
	}

	/**
	 * Yields the first station element as a LocationData, or null when the reply has none.
	 */
	private LocationData parseStationToLocation(HttpEntity entity) throws XmlPullParserException, IOException {
		stationtask task = this.new stationtask(entity);
		return task.doInBackground();
	}
	
	
	
	/**
	 * Used as a plain object: buildUrl calls doInBackground directly, which calls parse.
	 */
	public class buildtask extends AsyncTask <Void, Void, Void>{
		
		
		String functionName;
		List<NameValuePair> params;
		
		public buildtask(String functionName,List<NameValuePair> params){
			this.functionName = functionName;
			this.params = params;
		}

		@Override
		protected Void doInBackground(Void ... voids) {
			try {
				parse();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		public void parse() throws URISyntaxException {
			StringBuffer buff = new StringBuffer(url);

			// Example: with acode A, function getForecastRSS and params outputtype=1, unittype=0
			// and zipcode=12345, the result is url +
			// "/getForecastRSS.aspx?ACode=A&outputtype=1&unittype=0&zipcode=12345". Values are
			// appended as given; only the search string is URL-encoded, by its caller.
			buff.append("/" + functionName + ".aspx?ACode=" + acode);		//a code is mandatory, so we have to use ? instead of &
			for(NameValuePair pair : params){
				buff.append("&" + pair.getName() + "=" + pair.getValue());
			}
			// Replaces the agent's single request field, so the most recent build decides what the
			// next execute sends.
			httpget = new HttpGet(buff.toString());
			Log.i("HTTPGET", "---------------------->" + buff.toString());
		}
		
		
	}
	/**
	 * Fetches the forecast feed for one location and returns every forecast parsed from it.
	 */
	public class getforcastestask extends AsyncTask<ArrayList<WeatherData>, ArrayList<WeatherData>, ArrayList<WeatherData>>{
		// the request's I/O failure, which the agent's method throws on to its caller
		IOException failure;
		int unit;
		LocationData location;
		
		public getforcastestask(LocationData location, int unit){
			this.unit = unit;
			this.location = location;
		}

		@Override
		protected ArrayList<WeatherData> doInBackground(ArrayList<WeatherData> ... weatherdatas) {
			ArrayList<WeatherData> forcast = null;
			// A null location returns null without a request and without setting failure, so
			// getForecasts returns null as well.
			if(location != null) {
				
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("outputtype", "1"));
				nameValuePairs.add(new BasicNameValuePair("unittype", String.valueOf(unit)));
				// City type 0 sends the zip code and any other value sends the city code;
				// stationtask sets 0 for stations whose country is "USA".
				if(location.getCityType() == 0)  // requested by zipcode
					nameValuePairs.add(new BasicNameValuePair("zipcode", location.getZipCode()));
				else
					nameValuePairs.add(new BasicNameValuePair("citycode", location.getCityCode()));
				try {
					buildUrl("getForecastRSS",nameValuePairs);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				HttpResponse response = null;
				try {
					response = httpclient.execute(httpget);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					failure = e;
				} catch (IOException e) {
					e.printStackTrace();
					failure = e;
				}
				// After a failed request it returns null at once, so the parse below only runs
				// when execute returned a response.
				if(failure != null) return null;
				try {
					// Parse errors are only printed, so forcast stays null and no exception
					// reaches getForecasts.
					forcast = parseForecasts(response.getEntity(),unit);
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return forcast;
		}
	}
	
	public class getlocationstask extends AsyncTask<List<LocationData>, List<LocationData>, List<LocationData>>{
		// the request's I/O failure, which the agent's method throws on to its caller
		IOException failure;
		String searchString;
		
		public getlocationstask(String searchString){
			this.searchString = searchString;
		}

		@Override
		protected List<LocationData> doInBackground(List<LocationData>... weathers) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The single-argument encode uses the platform default charset; "San Jose" becomes
			// "San+Jose".
			nameValuePairs.add(new BasicNameValuePair("searchString", URLEncoder.encode(searchString)));
			try {
				buildUrl("getLocationsXML",nameValuePairs);
			} catch (URISyntaxException e) {e.printStackTrace();}
			// execute the request

			HttpResponse response = null;
			try {
				response = httpclient.execute(httpget);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				failure = e;
			} catch (IOException e) {
				e.printStackTrace();
				failure = e;
			}
			if(failure != null) return null;
			try {
				// The parse task's own errors are printed and give null; no exception reaches
				// getLocations.
				return parseLocation(response.getEntity());
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		
	}
	
	public class getlocationtask extends AsyncTask<LocationData, LocationData, LocationData>{
		// the request's I/O failure, which the agent's method throws on to its caller
		IOException failure;
		double latitude;
		double longitude;
		
		public getlocationtask(double latitude, double longitude){
			this.latitude = latitude;
			this.longitude = longitude;
		}
		@Override
		protected LocationData doInBackground(LocationData... weatherdatas) {
			
			List<NameValuePair> nameValuePairs;
			nameValuePairs = new ArrayList<NameValuePair>();
			// String.valueOf gives the plain decimal form, so 40.5 is sent as lat=40.5.
			nameValuePairs.add(new BasicNameValuePair("lat", String.valueOf(latitude)));
			nameValuePairs.add(new BasicNameValuePair("long", String.valueOf(longitude)));
			try {
				buildUrl("getStationsXML",nameValuePairs);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			Log.i("myweatherdata"," location lat long end");
			// execute the request

			HttpResponse response = null;
			try {
				response = httpclient.execute(httpget);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				failure = e;
			} catch (IOException e) {
				e.printStackTrace();
				failure = e;
			}
			if(failure != null) return null;
			try {
				return parseStationToLocation(response.getEntity());
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
		
	}
	
	/**
	 * Fetches the same forecast feed as getforcastestask and picks one entry from it as today's
	 * weather.
	 */
	public class gettodaytask extends AsyncTask<WeatherData, WeatherData, WeatherData>{
		// the request's I/O failure, which the agent's method throws on to its caller
		IOException failure;
		int unit;
		LocationData location;
		
		public gettodaytask(LocationData location, int unit){
			this.unit = unit;
			this.location = location;
		}

		@Override
		protected WeatherData doInBackground(WeatherData ... weatherdata) {

			WeatherData todaysweather = null;
			
			if(location != null) {


				// Replaced by the parser's list on success; it stays empty only when parsing
				// throws.
				ArrayList<WeatherData> tempweather = new ArrayList<WeatherData>();

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("outputtype", "1"));
				nameValuePairs.add(new BasicNameValuePair("unittype", String.valueOf(unit)));
				if(location.getCityType() == 0)  // requested by zipcode
					nameValuePairs.add(new BasicNameValuePair("zipcode", location.getZipCode()));
				else
					nameValuePairs.add(new BasicNameValuePair("citycode", location.getCityCode()));
				try {
					buildUrl("getForecastRSS",nameValuePairs);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}

				HttpResponse response = null;

				try {
					response = httpclient.execute(httpget);

				} catch (ClientProtocolException e) {
					e.printStackTrace();
					failure = e;
				} catch (IOException e) {
					e.printStackTrace();
					failure = e;
				}
				if(failure != null) return null;
				// Reached only after a successful execute, so response is non-null here.
				Log.i("--------------------------->", response.toString());
				try {
					tempweather = parseForecasts(response.getEntity(),unit);
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// With 7 parsed forecasts this picks index 0, the entry the parser labels "Today";
				// with 8 it picks index 1, and each extra forecast shifts the pick one place
				// later.
				todaysweather = tempweather.get(tempweather.size()-7);
				Log.i("TEMP WEATHER SIZE","   " + tempweather.size());
				Log.i("Weather data" , "TODAY " + todaysweather.hightemp + "   " + todaysweather.lowtemp + "   " + todaysweather.shortpred);

			}
			return todaysweather;
		}
	}
	

	
	/**
	 * The datas field is created at the document's start event, so it is empty at the start of
	 * each parse.
	 */
	public class parseforcastestask  extends AsyncTask<ArrayList<WeatherData>, ArrayList<WeatherData>, ArrayList<WeatherData>>{

		public WeatherDataArray datas = null;
		HttpEntity entity;
		int unit;
		public parseforcastestask(HttpEntity entity, int unit){
			this.entity = entity;
			this.unit = unit;
			
		}
		@Override
		protected ArrayList<WeatherData> doInBackground(ArrayList<WeatherData> ... weatherdata) {
			try {
				parse();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Copies the parsed entries into a new ArrayList, which the caller receives.
			return new ArrayList<WeatherData>(datas.getDataList());
		}
		
		public void parse() throws XmlPullParserException, IOException{
			// Resetting the input restarts the shared parser from the new stream; the null
			// encoding lets the parser detect the charset itself.
			parser.setInput(entity.getContent(), null);
			int event = parser.getEventType();
			WeatherData data;

			boolean first = true;

			// START_DOCUMENT is the first event after setInput, so datas exists before any
			// forecast is added.
			while (event != XmlPullParser.END_DOCUMENT){
				switch(event){
				
					case XmlPullParser.START_DOCUMENT:
						datas = new WeatherDataArray();
						break;

					case XmlPullParser.START_TAG:
						if("forecast".equals(parser.getName())){
							data = new WeatherData();

							// The inner loop reads the forecast's child tags until its own closing
							// tag; nextText consumes each child up to its end tag.
							event = parser.next();
							while(!((event == XmlPullParser.END_TAG) && "forecast".equals(parser.getName()))){
								switch(event){
									case XmlPullParser.START_TAG:
										if("title".equals(parser.getName())){
											data.day = parser.nextText();
										}else if("short-prediction".equals(parser.getName())){
											data.shortpred = parser.nextText();
											// The icon is chosen from the prediction text and the
											// current clock hour, not from the forecast's own day.
											data.weatherimage = WeatherbugUtils.getIconForForecast(data.shortpred,WeatherbugUtils.isDaytime());
											data.bigweatherimage = WeatherbugUtils.getBigIconForForecast(data.shortpred,WeatherbugUtils.isDaytime());
											Log.i("FORCAST", data.shortpred);
										}else if("high".equals(parser.getName())){
											data.hightemp = parser.nextText();
										}else if("low".equals(parser.getName())){
											// The "Today" label depends on the low tag: a first
											// forecast without a low keeps first true, so the next
											// forecast that has one is labelled instead, and a
											// title after the low in the same forecast overwrites
											// the label.
											data.lowtemp = parser.nextText();
											// the first forecast read is today's
											if(first){
												data.day = "Today";
												first = false;
											}
										}
										break;
									default: break;
								}
								event = parser.next();
							}
							// Each forecast element adds exactly one entry, even when none of its
							// children matched, in which case its fields keep their defaults.
							datas.add(data);
						}
						break;

					default:break;
				}
				// After the inner loop the event is the forecast's end tag, and this steps past
				// it.
				event = parser.next();
			}   
		}
	}
	/**
	 * Collects one LocationData per location element, reading everything from the element's
	 * attributes.
	 */
	public class parselocationtask extends AsyncTask<List<LocationData>, List<LocationData>, List<LocationData>>{
		List<LocationData> datas = null;
		HttpEntity entity;
		
		public parselocationtask(HttpEntity entity){
			this.entity = entity;
		}

		@Override
		protected List<LocationData> doInBackground(List<LocationData> ... weatherdatas) {
			try {
				parse();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return datas;
		}
		
		public void parse() throws IOException, XmlPullParserException{
			parser.setInput(entity.getContent(), null);
			int event = parser.getEventType();
			LocationData data;
			while(event != XmlPullParser.END_DOCUMENT){
				switch(event){

					case XmlPullParser.START_DOCUMENT:
						// Created at the document's start event, so a reply with no location
						// elements gives an empty list rather than null.
						datas = new CopyOnWriteArrayList<LocationData>();
						break;

					case XmlPullParser.START_TAG:
						if ("location".equals(parser.getName())){
							data = new LocationData();
							data.setCityName(parser.getAttributeValue(null, "cityname"));
							data.setCityCode(parser.getAttributeValue(null, "citycode"));
							data.setStateName(parser.getAttributeValue(null, "statename"));
							data.setCountryName(parser.getAttributeValue(null, "countryname"));
							data.setZipCode(parser.getAttributeValue(null, "zipcode"));
							// A missing or non-numeric citytype throws NumberFormatException,
							// which the task's catches do not handle, so it reaches the caller of
							// getLocations.
							data.setCityType(Integer.valueOf(parser.getAttributeValue(null, "citytype")));
							Log.i("CITY CODE","THE CITY CODE IS ABOUT TO RUN");

							// This extra step skips the event right after the start tag, which for
							// an empty location element is its own end tag.
							event = parser.next();

							datas.add(data);
						}
						break;

					default: break;
				}
				event = parser.next();
			}
		}
	}
	
	/**
	 * Returns the first station element only; the loop stops there and later stations are never
	 * read.
	 */
	public class stationtask extends AsyncTask<LocationData, LocationData, LocationData>{

		HttpEntity entity;
		LocationData data = null;
		
		public stationtask(HttpEntity entity){
			this.entity = entity;
		}

		@Override
		protected LocationData doInBackground(LocationData ... weatherdata) {
			try {
				return parse();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return data;
		}

		public LocationData parse() throws XmlPullParserException, IOException{
			parser.setInput(entity.getContent(), null);
			int event = parser.getEventType();

			//one of the records we have to return(there may be others)
			while(event != XmlPullParser.END_DOCUMENT){
				switch(event){

					case XmlPullParser.START_TAG:
						if ("station".equals(parser.getName())){
							data = new LocationData();
							parser.getAttributeValue(null, "country");
							data.setCityName(parser.getAttributeValue(null, "city"));
							Log.i("loc data0", data.getCityName());
							data.setCityCode(parser.getAttributeValue(null, "citycode"));
							Log.i("loc data1", data.getCityCode());

							data.setStateName(parser.getAttributeValue(null, "state"));
							Log.i("loc data2", "" + data.getStateName());
							data.setCountryName(parser.getAttributeValue(null, "country"));
							data.setZipCode(parser.getAttributeValue(null, "zipcode"));
							Log.i("loc data3", "" + data.getZipCode());

							// A USA station gets city type 0, so later forecast requests use its
							// zip code; any other country gets 1 and uses its city code.
							if(parser.getAttributeValue(null, "country").equals("USA"))
								data.setCityType(0);
							else
								data.setCityType(1);
							return data;
						}

					default: break;
				}
				event = parser.next();
			}
			return data;
		}
	}
}
