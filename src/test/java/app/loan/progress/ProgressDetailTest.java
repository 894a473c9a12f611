package app.loan.progress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinoza.business.city.view.customerprogress.CustomerProgressActivity;
import com.brinoza.business.city.view.report.ReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.IdRes;
import app.account.SignedIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProgressDetailTest {

    private StandInServer server;

    @Before
    public void signIn() {
        server = StandInServer.start();
        server.reset();
        SignedIn.as(server, "1001", "13800000001", "abc12345", "1");
    }

    /** A reported customer's progress offers the visit and giving up; giving up makes the report invalid. */
    @Test
    public void aReportOffersTheVisitAndGivingUp() throws Exception {
        // The progressId extra selects which report the screen loads.
        CustomerProgressActivity activity = Robolectric.buildActivity(CustomerProgressActivity.class,
                new Intent().putExtra("progressId", "r4")).setup().get();
        ViewGroup tags = activity.findViewById(IdRes.tag_layout);
        // The tags come from an asynchronous load, so the test polls until all three are present.
        SignedIn.until(() -> tags.getChildCount() == 3);
        assertEquals("陈静", ((TextView) activity.findViewById(IdRes.customer_name_text)).getText().toString());
        assertEquals("到访", ((TextView) tags.getChildAt(0)).getText().toString());

        // The first tag is the visit action.
        tags.getChildAt(0).performClick();
        // The visit activity must receive the same progress id and the report's project name.
        Intent visit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("r4", visit.getStringExtra("progressId"));
        assertEquals("湖畔花园", visit.getStringExtra("projectName"));

        // The third tag is giving up; it opens a confirmation dialog, and its left button
        // confirms.
        tags.getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdRes.bt_dialog_left).performClick();
        // The activity finishes only after the server has answered the give-up request.
        SignedIn.until(activity::isFinishing);
        assertEquals("invalid", server.items("reports").stream().filter(r -> "r4".equals(r.get("id").getAsString())).findFirst().get().get("status").getAsString());

        // the invalid report is offered 重新报备: the report form opens for the customer and project, and takes the report again
        org.robolectric.android.controller.ActivityController<CustomerProgressActivity> invalid = Robolectric.buildActivity(CustomerProgressActivity.class,
                new Intent().putExtra("progressId", "r4")).setup();
        ProgressDetailFragment fragment = (ProgressDetailFragment) invalid.get().mFragment;
        // The warning text is filled in asynchronously, so the test waits for its invalid-report
        // prefix.
        SignedIn.until(() -> fragment.warningText.getText().toString().startsWith("失效:经纪人申请失效"));
        Spanned text = (Spanned) fragment.warningText.getText();
        // The re-report link is the first clickable span in the warning; its onClick is called
        // directly, with the warning view as the clicked widget.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(fragment.warningText);
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The report intent is taken off the queue first; it carries the customer's phone number.
        assertEquals("13911112222", report.getStringExtra("phone"));
        fragment.presenter.handleFirstAction();
        // The presenter's first action starts another activity, which carries the project id.
        assertEquals("p1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("projectId"));
        // The form is built from the captured report intent, so it opens with that customer's
        // details.
        ReportActivity form = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        // Submitting is only attempted once the check group's items have loaded.
        SignedIn.until(() -> ((com.brinoza.feature.widget.SmartCheckBoxGroup) form.findViewById(IdRes.check_group_1)).items != null);
        form.findViewById(IdRes.btn_submit_survey).performClick();
        SignedIn.until(form::isFinishing);
        assertEquals("报备成功", ShadowToast.getTextOfLatestToast());
        // The second screen is torn down so it does not stay alive after the test.
        invalid.pause().stop().destroy();
    }
}
