/*
 * Drives the red envelope use-history screen against a StandInServer that is reset and signed in
 * as account 1001. It first adds one use claimed today, then reads each tab's list by customer
 * name while changing the keyword filter and then the time filter. The screen's root fragment is a
 * CityPickerFragment, and its child fragments are the tab lists, told apart by their position
 * argument. names() pulls the loaded rows from one of those lists. Every check polls with until(),
 * because the lists fill after their requests return.
 */
package app.redenvelope;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static app.account.SignedIn.until;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.brinoza.business.city.view.redenvelopehistory.RedEnvelopeHistoryActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import app.IdRes;
import app.account.SeededLogin;
import app.city.picker.CityPickerFragment;
import app.data.model.RedBagUseRecord;
import app.redenvelope.history.RedEnvelopeHistoryFragment;
import standin.StandInServer;

/** The uses of zhangwei's red envelopes, by kind (tabs), time and customer name. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeHistoryTest {

    /**
     * Assigned inside the test and torn down in close(), so every test must assign it before it
     * ends or close() has nothing to destroy.
     */
    private ActivityController<RedEnvelopeHistoryActivity> screen;

    @After
    public void close() {
        screen.pause().stop().destroy();
    }

    /**
     * Picks the child fragment whose position argument equals page and maps its adapter rows to
     * customer names. If no child matches, list stays null and the last line throws.
     */
    private static List<String> names(CityPickerFragment picker, int page) {
        RedEnvelopeHistoryFragment list = null;
        for (Fragment fragment : picker.getChildFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("position") == page) list = (RedEnvelopeHistoryFragment) fragment;
        }
        return list.adapter.getData().stream().map(RedBagUseRecord::getCustomerName).collect(Collectors.toList());
    }

    @Test
    public void searchesTheUsesOfMyEnvelopesByKindTimeAndName() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        SeededLogin.as(server, "1001");
        // Copies the first seeded use so the new record keeps its other fields, and dates it today
        // at 08:00 so it still falls inside the last-7-days range chosen later.
        JsonObject today = server.items("redbagUses").get(0).deepCopy();
        today.addProperty("customerName", "Zhou Xin");
        today.addProperty("claimDate", LocalDate.now() + " 08:00");
        server.items("redbagUses").add(today);
        screen = Robolectric.buildActivity(RedEnvelopeHistoryActivity.class).setup();
        CityPickerFragment picker = (CityPickerFragment) screen.get().mFragment;
        // Both tabs must be loaded before anything is read: one row in tab 0 and four in tab 1,
        // the added copy among them.
        until(() -> names(picker, 0).size() == 1 && names(picker, 1).size() == 4);
        assertEquals("[Sun Li]", names(picker, 0).toString());

        EditText keywords = picker.getView().findViewById(IdRes.keywords_edit);
        keywords.setText("zhou");
        // Fires the search action as the keyboard would. The keyword then narrows both tabs,
        // emptying tab 0 and leaving three matches in tab 1.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> names(picker, 1).size() == 3 && names(picker, 0).isEmpty());
        assertEquals("[Zhou Lan, Zhou Ming, Zhou Xin]", names(picker, 1).toString());

        // the last 7 days
        picker.cityText.performClick();
        // Index 1 of the first wheel is the option that the confirm button turns into the label
        // checked on the next line.
        picker.cityPicker.firstWheel.setCurrentItem(1);
        picker.cityPicker.findViewById(IdRes.tv_option_confirm).performClick();
        assertEquals("近7天", picker.cityText.getText().toString());
        // Waits for the older match to drop out of range. The record dated today stays and ends up
        // as the last row.
        until(() -> !names(picker, 1).contains("Zhou Ming"));
        assertEquals("Zhou Xin", names(picker, 1).get(names(picker, 1).size() - 1));
    }
}
