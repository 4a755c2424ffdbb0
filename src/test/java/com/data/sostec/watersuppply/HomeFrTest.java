/*
 * Checks the home list against the stub billing server: rows arrive in server order, typing
 * narrows them, and a tap opens the invoice screen with the expected arguments. openHome is shared
 * with TakeInvoiceTest to reach a given home's invoice.
 */
package com.data.sostec.watersuppply;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.data.sostec.watersuppply.Activities.MainActivity;
import com.data.sostec.watersuppply.Utilities.Constants;
import com.data.sostec.watersuppply.Utilities.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class HomeFrTest extends AppTest {

    static List<String> shown(ListView list) {
        List<String> homeNos = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built by getView with no recycled view, so the adapter's current
            // filtered items are read even if the ListView has laid out no children.
            homeNos.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.search_name)).getText().toString());
        }
        return homeNos;
    }

    /** Waits for the home list, then taps the home with that number; returns the invoice screen. */
    static Fragment openHome(MainActivity main, String homeNo) throws InterruptedException {
        ListView list = main.findViewById(R.id.list_homes);
        // The list fills only once the server answers, so the helper polls until the number
        // appears.
        waitFor(() -> shown(list).contains(homeNo));
        // The click goes to the row's search_container view, the view whose tap reaches
        // onSearchItemClicked.
        list.getAdapter().getView(shown(list).indexOf(homeNo), null, list).findViewById(R.id.search_container).performClick();
        // The fragment transaction commits later on the looper, so the looper must run before the
        // container is queried.
        ShadowLooper.idleMainLooper();
        return MainActivity.manager.findFragmentById(R.id.fragment_container);
    }

    @Test
    public void listShowsTheHomesSearchNarrowsItAndATapOpensTheInvoice() throws InterruptedException {
        MainActivity main = main();
        ListView list = main.findViewById(R.id.list_homes);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(List.of("KM4-101", "KM4-102", "HW-7"), shown(list));

        ((EditText) main.findViewById(R.id.ed_search)).setText("km4");
        // Filtering completes later on the looper, so the count is polled; lowercase km4 matching
        // KM4-101 and KM4-102 shows that the filter ignores case.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(List.of("KM4-101", "KM4-102"), shown(list));

        Fragment invoice = openHome(main, "KM4-102");
        assertEquals(Constants.InvoiceTAG, invoice.getTag());
        Bundle arguments = invoice.getArguments();
        Calendar today = Calendar.getInstance();
        assertEquals("2 KM4-102 2 10 0 false", arguments.getString("homeID") + " " + arguments.getString("homeNo") + " "
                + arguments.getString("zoneID") + " " + arguments.getString("fixed") + " " + arguments.getString("min")
                + " " + arguments.getBoolean("hasGuage"));
        assertEquals(new SimpleDateFormat("yyyy-MM").format(today.getTime()), arguments.getString("theMonth"));
        assertEquals(Utility.getMonth(today.get(Calendar.MONTH) + 1) + " " + today.get(Calendar.YEAR),
                arguments.getString("billing_moth"));
    }
}
