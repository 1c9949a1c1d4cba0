package com.prinora.train;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.prinora.R;

import org.evvotor.FreeformType;
import org.evvotor.SpeechRecognizer;
import org.evvotor.SpeechRecognizerEvent;
import org.evvotor.SpeechResult;
import org.evvotor.error.BusyException;
import org.evvotor.error.InvalidApiKeyException;
import org.evvotor.error.NoNetworkException;

public class TrainSpeakActivity extends Activity
{
	// stores the phrases the user has to speak
	private String[] sayings;
	// keeps track of the current question number
	private int currentQuestion;
	// gets initialized as the number of questions we will have to present to the user
	private int sayingsCount;
	// the current context
	private Context context;
	// the speech recognizer to use
	private SpeechRecognizer recognizer;
	// false while a recording is in progress
	private boolean canSpeak;
	// locale of the recognizer
	private String locale;
	private String intendedLanguage;
	
    @Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.train_main);
		context=this.getApplicationContext();
		canSpeak=true;
		// passed in from TrainStartActivity, this will tell us what language to use
		locale=getIntent().getExtras().getString("locale");
		intendedLanguage=getIntent().getExtras().getString("intendedLanguage");
		// Must come after locale and intendedLanguage are read, because it passes both to the
		// recognizer.
		prepareRecognizer();

		// sayingsCount should get instantiated from TrainStartActivity
		sayingsCount=getIntent().getExtras().getInt("sayingsCount");
		sayings= new String[sayingsCount];

		// get the actual questions to ask over here...
		for(int x=0; x<sayingsCount; x++)
		{
			sayings[x]=getIntent().getExtras().getString("saying"+x);
		}
		final TextView toSay= (TextView)findViewById(R.id.toSay);
		// Needs at least one phrase: with a sayingsCount of 0, sayings[0] throws.
		toSay.setText("\""+sayings[0]+"\"");
		// start the first question
		currentQuestion=0;
		// we use progress to include info on how many questions we have left
		final TextView progress= (TextView)findViewById(R.id.progress);
		// Shown 1-based: with currentQuestion 0 and 5 phrases it reads "1 out of 5".
		progress.setText((currentQuestion+1)+" out of "+sayingsCount);
		
		// speak button handler
		Button speak=(Button)findViewById(R.id.speak);
		speak.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The bound check keeps sayings[currentQuestion] in range once the last phrase has
				// been passed.
				if(canSpeak && currentQuestion<sayingsCount)
				{
					// clearCommand drops the previous phrase first, so only the current phrase is
					// registered for this recording.
					recognizer.clearCommand();
					recognizer.addCommand(sayings[currentQuestion]);
					try
					{
						// Cleared before recording starts so that taps during a recording are
						// ignored. Each recognizer callback sets it back to true, and so does a
						// recording that could not start.
						canSpeak=false;
						recognizer.startRecord(new SpeechRecognizerEvent()
						{
							@Override
							public void onRecognitionComplete(SpeechResult result)
							{
								// only a confident match moves on to the next phrase
								if(result!=null && result.getConfidence()>0.7)
								{
									currentQuestion++;
									// After the last phrase, currentQuestion equals sayingsCount,
									// so the else branch closes the activity.
									if(currentQuestion<sayingsCount)
									{
										Toast.makeText(context, "Great!", Toast.LENGTH_LONG).show();
										toSay.setText("\""+sayings[currentQuestion]+"\"");
										progress.setText((currentQuestion+1)+" out of "+sayingsCount);
									}
									else if(currentQuestion>=sayingsCount)
									{
										Toast.makeText(context, "Great! You're done!", Toast.LENGTH_LONG).show();
										toSay.setText("You're done!");
										TrainSpeakActivity.this.finish();
									}
								}
								else if(result!=null)
								{
									Toast.makeText(context, "Please try speaking more clearly.", Toast.LENGTH_LONG).show();
								}
								else
								{
									Toast.makeText(context, "Please try speaking more clearly.", Toast.LENGTH_LONG).show();
								}
								// Every recognition result, confident or not, lets the speak
								// button start a new recording.
								canSpeak=true;
							}

							@Override
							public void onRecordingCancelled()
							{
								canSpeak=true;
							}

							@Override
							public void onError(Exception e)
							{
								Log.d("Train", "ERROR: "+e.getMessage());
								e.printStackTrace();
								canSpeak=true;
							}
						});
					}
					catch(BusyException be)
					{
						Log.d("Train", "BusyException");
						be.printStackTrace();
						canSpeak=true;
					}
					catch(NoNetworkException nne)
					{
						Log.d("Train", "NoNetworkException");
						nne.printStackTrace();
						canSpeak=true;
					}
				}
			}
		});
	}
    
    // initialize the ispeech api
    private void prepareRecognizer()
    {
		try
		{
			recognizer=SpeechRecognizer.getInstance(context);
			recognizer.setLocale(locale);
			recognizer.setStreaming(true);
			recognizer.setSilenceDetection(true);
			recognizer.setFreeForm(FreeformType.FREEFORM_DISABLED);
			recognizer.addOptionalCommand("calibration", "android");
			// intendedLanguage is the code picked in TrainStartActivity, which can differ from
			// locale.
			recognizer.addOptionalCommand("IntendedLanguage", intendedLanguage);
		}
		catch (InvalidApiKeyException e)
		{
			e.printStackTrace();
		}
	}
}
