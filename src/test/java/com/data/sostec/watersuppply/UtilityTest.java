/*
 * Robolectric unit tests for the values Utility keeps per installation and for SearchAdapter's
 * home-number search, run against one Activity built for each test instance. The random-number
 * test reads the stored value before and after each generation, and the employee test points the
 * lookup API at a missing script and expects the earlier user's fields to be cleared. Filter
 * results arrive asynchronously, so adapter counts are checked through waitFor rather than
 * asserted right after filter().
 */
package com.data.sostec.watersuppply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Filter;

import com.data.sostec.watersuppply.Adapters.SearchAdapter;
import com.data.sostec.watersuppply.Model.HomeModel;
import com.data.sostec.watersuppply.Utilities.Constants;
import com.data.sostec.watersuppply.Utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UtilityTest extends AppTest {
    /**
     * setup() drives the activity through create, start and resume. JUnit makes a new test
     * instance per method, so each test gets its own activity.
     */
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void getMonthIsOneBased() {
        // The month number is 1-based: 1 gives January, not February.
        assertEquals("January", Utility.getMonth(1));
        assertEquals("December", Utility.getMonth(12));
    }

    @Test
    public void randomNumberHasFourDigitsBelowNineWithANonZeroLeadAndIsStored() {
        // Before any number has been generated, the stored value reads as 0.
        assertEquals(0, Utility.getRandonNumber(activity));
        for (int i = 0; i < 200; i++) {
            int number = Utility.generateRandomNumber(activity);
            // Each digit must be 0 to 8 and the first must not be 0, so 1000 to 8888 with no 9
            // anywhere; 200 rounds give a wrong digit many chances to show up.
            assertTrue(String.valueOf(number), String.valueOf(number).matches("[1-8][0-8]{3}"));
            // Every generation replaces the stored number with the new one.
            assertEquals(number, Utility.getRandonNumber(activity));
        }
    }

    @Test
    public void storedFieldsAreEmptyUntilSet() {
        // The joined string is "" only if all six getters return empty strings; a null would add
        // the text "null".
        assertEquals("", Utility.getInstallationID(activity) + Utility.getEmail(activity) + Utility.getUserID(activity)
                + Utility.getName(activity) + Utility.getTell(activity) + Utility.getOfficeID(activity));
        Utility.setInstallationID("install-1", activity);
        // Reading through the application context shows the value is not bound to the activity.
        assertEquals("install-1", Utility.getInstallationID(activity.getApplicationContext()));
    }

    @Test
    public void aFailedEmployeeLookupLeavesNoEarlierUsersFields() throws InterruptedException {
        Utility.setUserID("7", activity);
        Utility.setName("Amina Yusuf", activity);
        Utility.setTell("0612345678", activity);
        Utility.setOfficeID("3", activity);
        String api = Constants.userInfo_api;
        // The swap makes the lookup fail. It is undone in finally, so later tests get the real URL
        // even when waitFor fails.
        Constants.userInfo_api = Constants.apis + "missing.php?";
        try {
            Utility.setEmail("omar", activity);
            // Passes only once all four fields set above have been cleared.
            waitFor(() -> (Utility.getUserID(activity) + Utility.getName(activity) + Utility.getTell(activity)
                    + Utility.getOfficeID(activity)).isEmpty());
        } finally {
            Constants.userInfo_api = api;
        }
    }

    static HomeModel home(String homeNo) {
        HomeModel home = new HomeModel();
        home.setHomeNo(homeNo);
        return home;
    }

    @Test
    public void searchFiltersByHomeNumberIgnoringCaseAndFilterListKeepsTheOriginals() throws InterruptedException {
        ArrayList<HomeModel> homes = new ArrayList<>(List.of(home("KM4-101"), home("km4-102"), home("HW-7")));
        SearchAdapter adapter = new SearchAdapter(activity, homes, "");
        Filter filter = adapter.getFilter();
        filter.filter("Km4");
        // "Km4" matches KM4-101 and km4-102 whatever their case, so 2 of 3 homes.
        waitFor(() -> adapter.getCount() == 2);
        filter.filter("");
        waitFor(() -> adapter.getCount() == 3);

        // filterList shows only HW-7.
        adapter.filterList(new ArrayList<>(List.of(homes.get(2))));
        assertEquals(1, adapter.getCount());
        filter.filter("km4-1");
        // "km4-1" again finds both KM4 homes, so the filter still searches the three homes given
        // to the constructor, not the list set by filterList.
        waitFor(() -> adapter.getCount() == 2);
    }
}
