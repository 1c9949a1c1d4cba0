/*
 * Robolectric tests of setting up the weather widget. Before each test a WeatherWidget is placed
 * through the shadow AppWidgetManager. Each test then drives WidgetConfigure, obtained for that
 * widget id, in one of three ways: typing a place, finding the device's location, or pressing the
 * create-widget preference. It checks the text and icon in the widget's remote views and the
 * result the activity returns. The helpers shown and assertKept read back the widget and the
 * activity result.
 */
package com.prinora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WidgetTest extends AppTestBase {
    AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
    /**
     * Id of the widget placed for the current test; it is reassigned before every test.
     */
    int widgetId;

    @Before
    public void placeTheWidget() {
        // createWidget binds a new widget of this provider with the given layout and returns its
        // id. Each test therefore starts with one fresh, unconfigured widget.
        widgetId = shadowOf(manager).createWidget(WeatherWidget.class, R.layout.widget);
    }

    WidgetConfigure configure() {
        return configureWidget(widgetId);
    }

    String shown(int id) {
        // Reads the text the widget's current views show for a view id. A missing view or a view
        // that is not a TextView makes the test fail with an exception.
        return ((TextView) shadowOf(manager).getViewFor(widgetId).findViewById(id)).getText().toString();
    }

    void assertKept(WidgetConfigure configure) {
        // A configuration activity must end with RESULT_OK and the widget id as an extra, or the
        // host drops the widget. The default of -1 makes a missing extra fail the comparison.
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        assertEquals(widgetId, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    @Test
    public void aTypedPlacePickedFromTheListBuildsTheWidget() throws Exception {
        WidgetConfigure configure = configure();
        typePlace(configure, "Springfield");
        // The search finishes asynchronously, so the matches dialog appears only some time after
        // typing.
        waitFor(() -> configure.listdialog.isShowing());
        ListView list = configure.listdialog.findViewById(android.R.id.list);
        // Position 0 picks the first match in the list.
        list.performItemClick(null, 0, 0);
        assertEquals("Springfield, IL", shown(R.id.location));
        assertEquals("70° / 50°", shown(R.id.high_low));
        // The expected icon depends on the clock, so it is chosen with the same daytime check to
        // pass by day and by night.
        int icon = WeatherbugUtils.isDaytime() ? R.drawable.weather_clear : R.drawable.weather_clear_night;
        assertEquals(icon, resId(((ImageView) shadowOf(manager).getViewFor(widgetId).findViewById(R.id.icon)).getDrawable()));
        assertKept(configure);
    }

    @Test
    public void aSingleMatchShowsItsCountryAndATapOpensItsForecast() throws Exception {
        WidgetConfigure configure = configure();
        typePlace(configure, "toronto");
        // With exactly one match no list is shown, so the test waits for the activity result
        // instead of a dialog.
        waitFor(() -> shadowOf(configure).getResultCode() == Activity.RESULT_OK);
        assertEquals("Toronto, Canada", shown(R.id.location));
        assertEquals("77° / 63°", shown(R.id.high_low));
        assertKept(configure);
        // A widget placed later already shows Toronto, so the chosen place outlives this
        // configuration.
        int another = shadowOf(manager).createWidget(WeatherWidget.class, R.layout.widget);
        assertEquals("Toronto, Canada", ((TextView) shadowOf(manager).getViewFor(another).findViewById(R.id.location)).getText().toString());
        configure.findPreference("createwidget").getOnPreferenceClickListener().onPreferenceClick(null);
        assertTrue(configure.isFinishing());

        View widget = shadowOf(manager).getViewFor(widgetId);
        // Robolectric only records activities that are started, so the tap's intent is read back
        // and built into the forecast screen by hand.
        widget.performClick();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PrinoRaLauncher screen = Robolectric.buildActivity(PrinoRaLauncher.class, tap).setup().get();
        assertEquals("Toronto", screen.currentcity);
        assertEquals("Today \n77 / 63 ", ForecastTest.text(screen, R.id.todaydate));
    }

    @Test
    public void findMyLocationBuildsTheWidgetForTheNearestStation() throws Exception {
        WidgetConfigure configure = configure();
        // With no last known location the lookup fails, and the result stays RESULT_CANCELED, an
        // activity's default.
        forgetLocation();
        configure.onPreferenceClick(configure.findPreference("findlocation"));
        waitFor(() -> "Can not find location.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(configure).getResultCode());

        locateInSpringfield();
        configure.onPreferenceClick(configure.findPreference("findlocation"));
        waitFor(() -> shadowOf(configure).getResultCode() == Activity.RESULT_OK);
        assertEquals("Springfield, IL", shown(R.id.location));
        assertKept(configure);
    }

    @Test
    public void createWidgetNeedsAPlaceAndTakesTheOneChosenInSettings() throws Exception {
        WidgetConfigure configure = configure();
        Preference create = configure.findPreference("createwidget");
        create.getOnPreferenceClickListener().onPreferenceClick(create);
        // Without a chosen place, pressing create only shows this toast and keeps the activity
        // open.
        assertEquals("Please enter or select a location", ShadowToast.getTextOfLatestToast());

        // Setting the place directly, together with the Celsius unit, stands for choosing them in
        // the settings screen. Converted temperatures are rounded by WeatherbugServer.temperature;
        // for example 46°F gives round(14 * 5 / 9f) = round(7.78) = 8.
        ConfigSettings.locdata = place("Paris", "France", "FR0075", 1);
        ((ListPreference) configure.findPreference("changetemp1")).setValue("Celcius");
        create.getOnPreferenceClickListener().onPreferenceClick(create);
        // The forecast is fetched asynchronously, so the test waits until the activity finishes.
        waitFor(configure::isFinishing);
        assertEquals("Paris, France", shown(R.id.location));
        assertEquals("15° / 8°", shown(R.id.high_low));
        assertKept(configure);
    }
}
