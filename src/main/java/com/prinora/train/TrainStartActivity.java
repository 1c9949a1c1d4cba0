/*
 * Lets the user pick a training language and, on Next, posts the matching recognizer locale code
 * to a calibration URL. It reads the reply line by line to collect a locale and the phrases, and
 * passes them to TrainSpeakActivity as intent extras. Any failure leaves the user on this screen
 * with a toast.
 */
package com.prinora.train;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.prinora.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

// start activity of the training: the user picks a language in a spinner, then the
// phrases to speak are fetched from the calibration service and passed on to TrainSpeakActivity

public class TrainStartActivity extends Activity
{
	private Context context;
	/**
	 * Taken from the prinora.calibration.url system property when it is set, otherwise from the
	 * default; it is read once for each activity instance.
	 */
	private String postUrl = System.getProperty("prinora.calibration.url", "http://calibration-service.example/calibrate/calibrate.php");
	
	
    @Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.train_intro);
		context=this.getApplicationContext();
		final Spinner language = (Spinner) findViewById(R.id.lang);
		// The spinner position is later used as an index into TrainLanguage.iSpeechParameterASR,
		// so this resource must list its languages in that array's order and have no more entries
		// than it.
		ArrayAdapter<CharSequence> languages = ArrayAdapter.createFromResource(this, R.array.trainLangs, android.R.layout.simple_spinner_item);
		languages.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		language.setAdapter(languages);
		
		Button next=(Button)findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					// next should open up the calibration page
					Intent intent=new Intent(context, TrainSpeakActivity.class);
					String data="";
					// build a post request to get the phrases for the chosen locale
					URL url = new URL(postUrl);
					URLConnection conn = url.openConnection();
					// Enabling output makes the request a POST that carries the encoded locale as
					// its body.
					conn.setDoOutput(true);
					OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
					
					// urlencode the locale
					data += URLEncoder.encode("locale", "UTF-8") + "=" +
						URLEncoder.encode(TrainLanguage.iSpeechParameterASR[language.getSelectedItemPosition()], "UTF-8");
					
					// intendedLanguage is the chosen code as is, while the "locale" extra comes
					// from the server's reply.
					intent.putExtra("intendedLanguage", TrainLanguage.iSpeechParameterASR[language.getSelectedItemPosition()]);
					
					wr.write(data);
					wr.flush();

					//parse the result 
					BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					String line = rd.readLine();
					int count=0;
					boolean isError=false;
					// Any line containing "error" anywhere stops the parse. A line
					// "<phonetic>hello</phonetic>" becomes extra "saying0" = "hello".
					while(line != null)
					{
						if(line.contains("error"))
						{
							isError=true;
							break;
						}
						else
						{
							if(line.contains("<locale>"))
							{
								// Takes the text between the first '>' and "</locale>", so both
								// tags must be on one line; a later locale line overwrites an
								// earlier one.
								intent.putExtra("locale", line.substring(line.indexOf(">")+1, line.indexOf("</locale>")));
							}
							else if(line.contains("<phonetic>"))
							{
								intent.putExtra("saying"+count, line.substring(line.indexOf(">")+1, line.indexOf("</phonetic>")));
								// count numbers the keys saying0, saying1 and so on, and is passed
								// on as sayingsCount so the next screen reads exactly those keys.
								count++;
							}
						}
						line = rd.readLine();
					}
					// cleanup
					wr.close();
					rd.close();
					// A reply without phrases gives nothing to train, so it goes wrong like an error.
					if(!isError && count>0)
					{
						intent.putExtra("sayingsCount", count);
						TrainStartActivity.this.startActivity(intent);
						// Finishing removes this screen, so going back from training skips it.
						TrainStartActivity.this.finish();
					}
					else
					{
						Toast.makeText(context, "Something went wrong!", Toast.LENGTH_LONG).show();
					}
				}
				catch (MalformedURLException e)
				{
					Log.d("Main", "MalformedURLException");
					Toast.makeText(context, "Something went wrong!", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
				catch (IOException e)
				{
					// Covers failures in connecting, writing and reading; MalformedURLException is
					// a subclass and is caught first above.
					Log.d("Main", "IOException");
					Toast.makeText(context, "Something went wrong!", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		});
	}
}
