/*
 * Refreshes home-screen widgets with the current forecast. onUpdate passes the location stored by
 * WidgetConfigure to buildUpdate for each widget id. buildUpdate fetches today's weather through
 * WeatherbugAgent, fills the location, high/low and icon views, and attaches a tap action that
 * opens PrinoRaLauncher carrying the same location. A failed fetch only skips the weather views,
 * so the tap action is still installed.
 */
package com.prinora;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.IOException;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

public class WeatherWidget extends AppWidgetProvider {
    private static final String TAG = "WeatherWidget";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d(TAG, "updating appWidgetId=" + appWidgetIds);
        if (WidgetConfigure.getlocdata() == null) {
            Log.i("Location data", "=NULL");
        }
        for (int appWidgetId : appWidgetIds) {
            buildUpdate(context, WidgetConfigure.getlocdata(), appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            Log.d(TAG, "Deleting appWidgetId=" + appWidgetId);
        }
    }

    public static void buildUpdate(Context context, LocationData locdata, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        WeatherData today = null;
        try {
            // Any of the four caught exceptions leaves today null, which skips every weather view
            // update but not the click intent.
            today = WeatherbugAgent.getInstance().getToday(locdata, ConfigSettings.unittype);
            if (today != null) {
                today.cityname = locdata.getCityName();
                today.statename = locdata.getStateName();
            }
        } catch (XmlPullParserException e) {
            Log.e(TAG, "" + e.getMessage());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (today != null) {
            // US locations show city and state, for example "City, ST"; all others show city and
            // country.
            if (locdata.getCountryName().equals("USA")) {
                views.setTextViewText(R.id.location, locdata.getCityName() + ", " + locdata.getStateName());
            } else {
                views.setTextViewText(R.id.location, locdata.getCityName() + ", " + locdata.getCountryName());
            }
            views.setTextViewText(R.id.high_low, WeatherbugUtils.formatHighLow(today.hightemp, today.lowtemp));
            if (today.shortpred != null) {
                Log.i("widget icon made", "icon placed for widget");
                Log.i("TODAY IS", "TODAY PICTURE IS " + today.shortpred);
                // The icon choice also takes the current day/night flag, computed at update time.
                int icon = WeatherbugUtils.getIconForForecast(today.shortpred, WeatherbugUtils.isDaytime());
                views.setImageViewResource(R.id.icon, icon);
            }
        }
        Intent configpref = new Intent(context, PrinoRaLauncher.class);
        if (locdata == null) {
            Log.i("NULL", "THE LOCDATA = NULL!");
        } else {
            Log.i("NULL", "THE LOCDATA != NULL!");
        }
        configpref.putExtra("locationdata", locdata);
        // With request code 0 and FLAG_UPDATE_CURRENT, every widget shares one PendingIntent, and
        // each update replaces its extras with the latest location.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, configpref, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget, pIntent);
        // Pushing the views is the last step, after all text, image and click settings are made.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
