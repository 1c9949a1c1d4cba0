package com.prinora;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Starts the host's part before each test, with the device in Springfield, IL, and the app's statics as at a process start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Before
    public void startHost() throws Exception {
        Hosts.start();
        locateInSpringfield();
        DataHolder.startup = true;
        ConfigSettings.unittype = 0;
        ConfigSettings.voicetype = 0;
        ConfigSettings.autoplaystart = 0;
        ConfigSettings.locdata = null;
        ConfigSettings.iswidgetcelcius = false;
        ConfigSettings.ismenuopen = false;
        WidgetConfigure.widgetlocation = null;
        ReflectionHelpers.setStaticField(WeatherbugAgent.class, "instance", null);
    }

    /** Gives the app a WeatherBug agent whose address on this machine nobody answers, as when the network fails. */
    static void loseTheService() throws Exception {
        String url = System.getProperty("prinora.weatherbug.url");
        System.setProperty("prinora.weatherbug.url", "http://127.0.0.1:1");
        ReflectionHelpers.setStaticField(WeatherbugAgent.class, "instance", new WeatherbugAgent());
        System.setProperty("prinora.weatherbug.url", url);
    }

    /** The device's last known network location is in Springfield, IL. */
    static void locateInSpringfield() {
        Hosts.locate(39.78, -89.60);
    }

    /** The device has no last known network location. */
    static void forgetLocation() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
    }

    /** Runs the main looper until the condition holds, as AsyncTasks finish on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Saves the three settings rows as PrinoRaLauncher reads them: unit, voice (US Female), autoplay. */
    static void saveSettings(String unit, String autoplay) {
        DataHelper rows = new DataHelper(RuntimeEnvironment.getApplication());
        rows.insert(unit);
        rows.insert("0");
        rows.insert(autoplay);
    }

    /** Types a place into a settings screen's "typelocation" preference. */
    static void typePlace(PreferenceActivity screen, String typed) {
        Preference place = screen.findPreference("typelocation");
        place.getOnPreferenceChangeListener().onPreferenceChange(place, typed);
    }

    /** Opens the widget's configuration screen as the home screen does for a placed widget. */
    static WidgetConfigure configureWidget(int widgetId) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WidgetConfigure.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return Robolectric.buildActivity(WidgetConfigure.class, start).setup().get();
    }

    /** Places a home-screen widget and configures it for the one place that the typed name matches. */
    static void buildWidget(String typed) throws InterruptedException {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        WidgetConfigure configure = configureWidget(shadowOf(manager).createWidget(WeatherWidget.class, R.layout.widget));
        typePlace(configure, typed);
        waitFor(() -> shadowOf(configure).getResultCode() == Activity.RESULT_OK);
    }

    static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    static LocationData place(String city, String country, String cityCode, int cityType) {
        LocationData data = new LocationData();
        data.setCityName(city);
        data.setCountryName(country);
        data.setCityCode(cityCode);
        data.setCityType(cityType);
        return data;
    }
}
