/*
 * Hosts MainFragment and turns notification intents into navigation. onNewIntent stores each new
 * intent, and onResume passes the current intent to routeNotificationIntent before clearing it, so
 * an intent delivered while the activity is running is handled on the following resume. When the
 * intent carries a messageId, the message detail is requested and the type and subType extras pick
 * a router path. The activity stays registered on the default EventBus from onCreate to onDestroy,
 * so a sticky UpgradeEvent opens the upgrade screen.
 */
package com.brinoza.business.city.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.modules.common.base.activity.BaseActivity;
import app.mvp.ErrorConsumer;
import app.mvp.ResponseConsumer;
import app.home.ui.MainFragment;
import app.net.convert.ApiResponseTransformer;
import app.core.business.upgrade.event.UpgradeEvent;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = MainFragment.newInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering after super.onCreate still delivers an UpgradeEvent posted earlier, because
        // the subscriber is sticky and EventBus hands over the latest sticky event on
        // registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the next onResume routes this new intent instead of the
        // one that launched the activity.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        routeNotificationIntent(getIntent());
        // The intent is consumed so it is not routed again on the next resume
        setIntent(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpgradeEvent(UpgradeEvent event) {
        DefaultUriRequest builder = new DefaultUriRequest(this, "/start_upgrade");
        builder.putExtra("upgradeEvent", event);
        Router.startUri(builder);
        // Removing the sticky event keeps it from being delivered again on a later registration,
        // which would open the upgrade screen a second time.
        EventBus.getDefault().removeStickyEvent(event);
    }

    public final void routeNotificationIntent(Intent intent) {
        // Null after onResume has cleared the intent, so later resumes route nothing.
        if (intent == null) return;
        String messageId = intent.getStringExtra("messageId");
        int type = intent.getIntExtra("type", 0);
        int subType = intent.getIntExtra("subType", 0);
        String commonId = intent.getStringExtra("commonId");
        intent.getStringExtra("state");
        String projectId = intent.getStringExtra("projectId");
        // Nothing is requested or opened unless messageId is non-empty.
        if (!TextUtils.isEmpty(messageId)) {
            String userId = AccountRouter.getService().getAccount().getUserId();
            // Fetches the message detail for the current user with an empty second argument; the
            // outcome goes to the default ResponseConsumer and ErrorConsumer, and the navigation
            // below does not use the response.
            ApiHolder.INSTANCE.getApi().getMessageDetail(userId, "", messageId).map(new ApiResponseTransformer<>()).as(g.t.a.g_2.a(this)).b(new ResponseConsumer<>(), new ErrorConsumer());
            // Type 3 opens the customer record and type 4 opens the notification list with type 4;
            // any other type, including the default 0, defers to subType.
            if (type != 3) {
                if (type != 4) {
                    navigateByMessageType(subType, commonId, projectId);
                } else {
                    DefaultUriRequest builder1 = new DefaultUriRequest(this, "start_notification_list");
                    builder1.putExtra("type", 4);
                    Router.startUri(builder1);
                }
            } else {
                DefaultUriRequest builder2 = new DefaultUriRequest(this, "/start_customer_record");
                Router.startUri(builder2);
            }
        }
    }

    /**
     * Chooses a router path from the given code. Codes 1, 7 and 8 pass commonId as projectId,
     * while the default case passes projectId, so a subType of 0 or any unlisted value opens
     * project details for projectId.
     */
    public void navigateByMessageType(int type, String commonId, String projectId) {
        switch (type) {

            case 1:
            case 7:
            case 8:
                DefaultUriRequest builder1 = new DefaultUriRequest(this, "/start_project_details");
                builder1.putExtra("projectId", commonId);
                Router.startUri(builder1);
                break;
            case 2:
                DefaultUriRequest builder2 = new DefaultUriRequest(this, "/start_building_dynamic");
                Router.startUri(builder2);
                break;
            case 4:
                DefaultUriRequest builder4 = new DefaultUriRequest(this, "/start_customer_progress");
                builder4.putExtra("progressId", commonId);
                Router.startUri(builder4);
                break;
            case 5:
            case 6:
                DefaultUriRequest builder5 = new DefaultUriRequest(this, "/start_red_record");
                builder5.putExtra("position", 1);
                Router.startUri(builder5);
                break;
            case 9:
                DefaultUriRequest builder9 = new DefaultUriRequest(this, "/start_brokerage_dynamic");
                Router.startUri(builder9);
                break;
            default:
                DefaultUriRequest builder = new DefaultUriRequest(this, "/start_project_details");
                builder.putExtra("projectId", projectId);
                Router.startUri(builder);
                break;
        }
    }

}
