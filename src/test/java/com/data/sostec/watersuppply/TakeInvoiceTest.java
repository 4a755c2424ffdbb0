/*
 * Reaches the invoice screen through HomeFrTest.openHome for the stub homes. It checks what the
 * server fills in, and how typing into the reading and minimum fields drives the difference,
 * amount and total. It also covers the save checks and dialogs, the resto carried into the next
 * invoice, and that leaving the screen stops its Volley threads. text and type read and write
 * fields by id; save taps save and then a button of the confirmation dialog.
 */
package com.data.sostec.watersuppply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.CacheDispatcher;
import com.data.sostec.watersuppply.Activities.MainActivity;
import com.data.sostec.watersuppply.Fragments.HomeFr;
import com.data.sostec.watersuppply.Utilities.Constants;
import com.sun.net.httpserver.HttpServer;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.BillingServer;

public class TakeInvoiceTest extends AppTest {
    MainActivity main = main();

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    /** Opens the gauge home KM4-101 (rate 1.5, minimum 5) once its reading and resto have arrived. */
    void openGaugeHome() throws InterruptedException {
        HomeFrTest.openHome(main, "KM4-101");
        // The reading and the resto are filled from server answers, so both are awaited before any
        // field is read.
        waitFor(() -> text(R.id.t_resto).startsWith("$") && !text(R.id.ed_prev).isEmpty());
    }

    /** Taps save, then the given button of the confirmation dialog. */
    void save(int button) {
        main.findViewById(R.id.btn_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void gaugeHomeIsFilledFromTheServer() throws InterruptedException {
        openGaugeHome();
        assertEquals("Hodan Warsame 0615550101 $1.5", text(R.id.tv_client_name) + " " + text(R.id.tv_client_phone)
                + " " + text(R.id.tv_rate));
        assertEquals("120", text(R.id.ed_prev));
        assertEquals("$2.5", text(R.id.t_resto));
        assertEquals("5", text(R.id.ed_min_cost));
        assertEquals(View.VISIBLE, main.findViewById(R.id.curr_container).getVisibility());
    }

    @Test
    public void fixedPriceHomeHidesTheReadingsAndTotalsFixedPlusResto() throws InterruptedException {
        HomeFrTest.openHome(main, "KM4-102");
        waitFor(() -> text(R.id.ed_total).startsWith("$"));
        assertEquals("Abdi Farah Fixed $5.0", text(R.id.tv_client_name) + " " + text(R.id.tv_rate) + " " + text(R.id.t_resto));
        assertEquals("Fixed Amount 10", text(R.id.min_titile) + " " + text(R.id.ed_min_cost));
        // The fixed amount of 10 plus the resto of 5.0 gives 15.0.
        assertEquals("$15.0", text(R.id.ed_total));
        for (int row : new int[] {R.id.prev_container, R.id.curr_container, R.id.diff_container, R.id.amount_container}) {
            assertEquals(View.GONE, main.findViewById(row).getVisibility());
        }
    }

    @Test
    public void readingGivesDifferenceAmountAndTotalWithTheMinimumBelowIt() throws InterruptedException {
        openGaugeHome();
        EditText min = main.findViewById(R.id.ed_min_cost);
        type(R.id.ed_current, "130");
        // Worked case: previous 120 and current 130 give a difference of 10, an amount of 10 × 1.5
        // = 15, and a total of 15 + resto 2.5 = 17.50. Since 15 is above the minimum of 5, the
        // minimum field takes no input.
        assertEquals("10 15 17.50", text(R.id.ed_diff) + " " + text(R.id.ed_amount) + " " + text(R.id.ed_total));
        assertEquals(InputType.TYPE_NULL, min.getInputType());

        type(R.id.ed_current, "122");
        // At 122 the amount is 2 × 1.5 = 3, below the minimum of 5, so the total is 5 + 2.5 = 7.50
        // and the minimum field becomes editable as a decimal.
        assertEquals("2 7.50", text(R.id.ed_diff) + " " + text(R.id.ed_total));
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, min.getInputType());
        type(R.id.ed_min_cost, "6");
        // A typed minimum of 6 takes its place: 6 + 2.5 = 8.50.
        assertEquals("8.50", text(R.id.ed_total));

        type(R.id.ed_min_cost, "-");
        // A minimum that isn't a number leaves the last total in place.
        assertEquals("8.50", text(R.id.ed_total));
        type(R.id.ed_current, ".");
        // A current reading that isn't a number, or an empty one, resets all three values to 0.
        assertEquals("0 0 0", text(R.id.ed_diff) + " " + text(R.id.ed_amount) + " " + text(R.id.ed_total));
        type(R.id.ed_current, "");
        assertEquals("0 0 0", text(R.id.ed_diff) + " " + text(R.id.ed_amount) + " " + text(R.id.ed_total));

        main.findViewById(R.id.ed_month).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument counts from zero, so 0 is January and the field shows 2026-01-05.
        picker.updateDate(2026, 0, 5);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("2026-01-05", text(R.id.ed_month));
    }

    @Test
    public void saveRefusesEmptyFieldsAndAReadingBelowThePrevious() throws InterruptedException {
        openGaugeHome();
        main.findViewById(R.id.btn_save).performClick();
        assertEquals("can't be empty", ((EditText) main.findViewById(R.id.ed_current)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        type(R.id.ed_current, "110");
        main.findViewById(R.id.btn_save).performClick();
        // 110 is below the previous reading of 120, so save stops with a toast before any dialog.
        assertEquals("Invalid current value", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void savedInvoiceShowsSuccessAndASecondOneForTheMonthIsRefused() throws InterruptedException {
        HomeFrTest.openHome(main, "HW-7");
        waitFor(() -> text(R.id.tv_client_name).equals("Sahra Nur"));
        type(R.id.ed_prev, "0");
        type(R.id.ed_current, "4");
        // HW-7's previous reading is set to 0 here; 4 units giving an amount of 8 means a rate of
        // 2.
        assertEquals("4 8 8", text(R.id.ed_diff) + " " + text(R.id.ed_amount) + " " + text(R.id.ed_total));
        // No closes the dialog without saving.
        save(R.id.btn_no);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        save(R.id.btn_yes);
        // The success dialog is recognised by its btn_ok, and OK returns to the home list.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(MainActivity.manager.findFragmentByTag("HOME") instanceof HomeFr);

        HomeFrTest.openHome(main, "HW-7");
        // The saved current reading of 4 becomes the previous one.
        waitFor(() -> text(R.id.ed_prev).equals("4"));
        type(R.id.ed_current, "9");
        Toast before = ShadowToast.getLatestToast();
        save(R.id.btn_yes);
        waitFor(() -> ShadowToast.getLatestToast() != before);
        // The server turns down a second invoice for HW-7 in the same month.
        assertEquals("this customer is already invoiced for this month", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommaLocaleStillLoadsTheRestoAndTotalsWithAPoint() throws InterruptedException {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, yet the resto still reads $2.5 and the
        // total 17.50.
        Locale.setDefault(Locale.GERMANY);
        try {
            openGaugeHome();
            type(R.id.ed_current, "130");
            assertEquals("$2.5 17.50", text(R.id.t_resto) + " " + text(R.id.ed_total));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** Saves, confirms, leaves the success dialog, then opens the home again once its resto is in. */
    void saveAndReopen(String homeNo) throws InterruptedException {
        save(R.id.btn_yes);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        HomeFrTest.openHome(main, homeNo);
        waitFor(() -> text(R.id.t_resto).startsWith("$"));
    }

    @Test
    public void anOwedInvoiceIsNotSavedAsPaidAfterAZeroMinimumIsCorrected() throws Exception {
        // A server of its own, so that these invoices reach no other test.
        HttpServer server = BillingServer.start(0, "stubs/billing.data");
        String api = Constants.main_api;
        // main_api is static, so it is pointed at the private server and restored in finally,
        // where the server is also stopped.
        Constants.main_api = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/api_main.php?";
        try {
            openGaugeHome();
            type(R.id.ed_min_cost, "0");
            type(R.id.ed_current, "130");
            saveAndReopen("KM4-101");
            // With the minimum typed as 0, the amount of 15 plus the resto of 2.5 gives 17.5, and
            // all of it comes back as the next resto, so none of it was recorded as paid.
            assertEquals("$17.5", text(R.id.t_resto));

            main.onBackPressed();
            ShadowLooper.idleMainLooper();
            HomeFrTest.openHome(main, "HW-7");
            waitFor(() -> text(R.id.tv_client_name).equals("Sahra Nur"));
            type(R.id.ed_prev, "0");
            type(R.id.ed_current, "1");
            type(R.id.ed_min_cost, "0");
            type(R.id.ed_min_cost, "6");
            saveAndReopen("HW-7");
            // One unit at rate 2 is below the corrected minimum of 6, and the next resto is $6.0:
            // the corrected minimum, not the zero typed first.
            assertEquals("$6.0", text(R.id.t_resto));
        } finally {
            Constants.main_api = api;
            server.stop(0);
        }
    }

    static long dispatchers() {
        // Counts the live Volley cache dispatcher threads, one for each started request queue.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof CacheDispatcher).count();
    }

    @Test
    public void leavingTheInvoiceScreenStopsItsRequestThreads() throws InterruptedException {
        long before = dispatchers();
        openGaugeHome();
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Stopped threads end a little later, so the count is polled until it falls to the
        // baseline taken before the invoice screen opened.
        waitFor(() -> dispatchers() <= before);
    }
}
