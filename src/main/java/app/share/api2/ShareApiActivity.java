/*
 * Base activity for results from the DouYin open SDK. onCreate builds a client and passes it the
 * launching intent, with this activity as the handler, and any response closes the activity;
 * requests and error intents are ignored.
 */
package app.share.api2;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public abstract class ShareApiActivity extends AppCompatActivity implements IApiEventHandler {


    public DouYinOpenApi apiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = DouYinOpenApiFactory.create(this);
        // Hands over the incoming intent so that the SDK can call back onReq, onResp or
        // onErrorIntent.
        apiClient.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }

    @Override
    public void onErrorIntent(Intent intent) {

    }
}
