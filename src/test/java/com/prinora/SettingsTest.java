/*
 * Tests the settings screen, ConfigMenu, and the forecast screen's menu. Typed place names are
 * searched off the main thread, so tests wait for a list dialog, a finished menu or a toast. One
 * match is taken at once, several fill a list, and none or a failure shows a toast. Other tests
 * check that the unit title follows the choice and that back copies the preferences into
 * ConfigSettings. Restarting the forecast screen after a settings change stores the three rows and
 * redraws the place or the unit.
 */
package com.prinora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ListView;

import com.prinora.train.TrainStartActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {
    /**
     * Overloads the base typePlace: builds a fresh ConfigMenu, types into it and returns it for
     * waiting.
     */
    static ConfigMenu typePlace(String typed) {
        ConfigMenu menu = Robolectric.buildActivity(ConfigMenu.class).setup().get();
        typePlace(menu, typed);
        return menu;
    }

    @Test
    public void theMenuItemsAndTheStoreButtonOpenTheirScreens() {
        PrinoRaLauncher screen = ForecastTest.open();
        Menu menu = new RoboMenu(screen);
        // The options menu is filled into a RoboMenu and each item is selected directly. Settings
        // opens ConfigMenu, About shows a dialog, and improve opens TrainStartActivity. The image
        // button sends a VIEW intent with a market URI.
        screen.onCreateOptionsMenu(menu);
        screen.onOptionsItemSelected(menu.findItem(R.id.settings));
        assertEquals(ConfigMenu.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.onOptionsItemSelected(menu.findItem(R.id.about));
        assertEquals("About", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        screen.onOptionsItemSelected(menu.findItem(R.id.improve));
        assertEquals(TrainStartActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.imageButton1).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
    }

    @Test
    public void aTypedPlaceWithSeveralMatchesFillsTheListAndTheTappedOneIsTaken() throws Exception {
        ConfigMenu menu = typePlace("springfield");
        // The search finishes on another thread, so the test waits until the list dialog is
        // showing.
        waitFor(() -> menu.listdialog.isShowing());
        ListView list = menu.listdialog.findViewById(android.R.id.list);
        assertEquals("Springfield, IL, USA", list.getAdapter().getItem(0));
        assertEquals("Springfield, MO, USA", list.getAdapter().getItem(1));
        // Tapping position 1 takes Springfield, MO, whose zip is 65801, and closes the menu.
        list.performItemClick(null, 1, 1);
        assertEquals("65801", ConfigSettings.locdata.getZipCode());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aSingleMatchIsTakenAtOnceAndNoMatchIsSaid() throws Exception {
        // Paris has one match, so it is taken without a list.
        ConfigMenu menu = typePlace("Paris");
        waitFor(menu::isFinishing);
        assertEquals("FR0075", ConfigSettings.locdata.getCityCode());

        typePlace("Atlantis");
        waitFor(() -> "Can not find location.".equals(ShadowToast.getTextOfLatestToast()));

        // Atlantis already showed one toast, so a count of 2 means the failed search showed its
        // own toast; the menu stays open.
        loseTheService();
        ConfigMenu offline = typePlace("Paris");
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(offline.isFinishing());
    }

    @Test
    public void findMyLocationTakesTheNearestStation() throws Exception {
        ConfigMenu menu = Robolectric.buildActivity(ConfigMenu.class).setup().get();
        // The location is forgotten after the menu is built. findlocation then shows a toast and
        // keeps the menu open, and once Springfield is located it takes the IL place of type 0.
        forgetLocation();
        menu.onPreferenceClick(menu.findPreference("findlocation"));
        waitFor(() -> "Can not find location.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(menu.isFinishing());

        locateInSpringfield();
        menu.onPreferenceClick(menu.findPreference("findlocation"));
        waitFor(menu::isFinishing);
        assertEquals("IL", ConfigSettings.locdata.getStateName());
        assertEquals(0, ConfigSettings.locdata.getCityType());
    }

    @Test
    public void theUnitTitleFollowsTheChoiceAndBackCopiesTheChoices() {
        ConfigMenu menu = Robolectric.buildActivity(ConfigMenu.class).setup().get();
        ListPreference unit = (ListPreference) menu.findPreference("changetemp1");
        assertEquals("Degress in Fahrenheit", unit.getTitle());
        // Calling the listener retitles the preference; setValue then stores the choice. "Degress"
        // is spelled as in the expected titles.
        unit.getOnPreferenceChangeListener().onPreferenceChange(unit, "Celcius");
        unit.setValue("Celcius");
        assertEquals("Degress in Celcius", unit.getTitle());
        // Voice and autoplay are written straight into the default preferences. Back maps
        // Celcius→1, US Male→1 and true→1, then finishes.
        PreferenceManager.getDefaultSharedPreferences(menu).edit().putString("voicechange", "US Male").putBoolean("autoplay", true).commit();

        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, ConfigSettings.unittype);
        assertEquals(1, ConfigSettings.voicetype);
        assertEquals(1, ConfigSettings.autoplaystart);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void backOnTheForecastStoresTheRowsAndShowsTheNewPlace() {
        ActivityController<PrinoRaLauncher> controller = Robolectric.buildActivity(PrinoRaLauncher.class).setup();
        // The statics are set as ConfigMenu leaves them, and the restart stands for coming back.
        // The rows are stored in order unit, voice, autoplay.
        ConfigSettings.unittype = 1;
        ConfigSettings.autoplaystart = 1;
        ConfigSettings.locdata = place("Paris", "France", "FR0075", 1);
        controller.pause().stop().restart();
        assertEquals("Paris", controller.get().currentcity);
        assertEquals("Today \n15 / 8 ", ForecastTest.text(controller.get(), R.id.todaydate));
        assertEquals(Arrays.asList("1", "0", "1"), new DataHelper(RuntimeEnvironment.getApplication()).selectAll());
    }

    @Test
    public void backInFahrenheitAfterCelsiusConvertsTheDaysOnce() {
        // Boston with Celsius saved, then Fahrenheit chosen. The second restart must give the same
        // today text, so a conversion must not be applied again.
        Hosts.locate(42.36, -71.06);
        saveSettings("1", "0");
        ActivityController<PrinoRaLauncher> controller = Robolectric.buildActivity(PrinoRaLauncher.class).setup();
        ConfigSettings.unittype = 0;
        controller.pause().stop().restart();
        controller.pause().stop().restart();
        assertEquals("Today \n30 / 19 ", ForecastTest.text(controller.get(), R.id.todaydate));
    }

    @Test
    public void backOnTheForecastWithoutANewPlaceRedrawsInTheNewUnit() {
        ActivityController<PrinoRaLauncher> controller = Robolectric.buildActivity(PrinoRaLauncher.class).setup();
        // With no new place, the restart redraws Springfield in Celsius: 70/50 → 21/10 and 68/52 →
        // 20/11.
        ConfigSettings.unittype = 1;
        controller.pause().stop().restart();
        assertEquals("Today \n21 / 10 ", ForecastTest.text(controller.get(), R.id.todaydate));
        assertEquals("  20  /  11 ", ForecastTest.text(controller.get(), R.id.tomorrowweather));
    }
}
