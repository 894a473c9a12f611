/*
 * Hosts the red envelope creation form and forwards every user action to a
 * RedEnvelopeCreatePresenter, which calls back through the RedEnvelopeCreateView methods to update
 * the title, hints, totals and pay result dialog. Amount and count edits recompute the total live,
 * and submit passes the three fields on. The project row opens a picker whose result returns
 * through onActivityResult. The payment outcome arrives as a WeChatPayEvent on the EventBus, so
 * the fragment stays registered while its view exists and routes the event to the presenter.
 */
package app.redenvelope.create;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.dialog.ui.BaseDialogFragment;
import app.feedback.remote.RemoteSourceImpl;
import app.wechat.WeChatPayEvent;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import org.greenrobot.eventbus.ThreadMode;

public class RedEnvelopeCreateFragment extends BaseDialogFragment implements RedEnvelopeCreateView {

    /**
     * Created at the end of onCreateView and destroyed in onDestroyView; the view callbacks rely
     * on it being set.
     */
    public RedEnvelopeCreatePresenter presenter;

    public TextView titleView;
    public EditText amountInput;
    public EditText countInput;
    public EditText noteInput;
    public RelativeLayout modeLayout;
    public TextView projectNameView;
    public TextView totalView;
    public TextView hintView;
    public TextView subHintView;
    public TextView limitView;

    /**
     * The last pay result dialog shown, kept so that onDestroyView can dismiss it along with the
     * view.
     */
    public RedEnvelopeCreateDialog dialog;

    public static RedEnvelopeCreateFragment newInstance() {

        Bundle args = new Bundle();

        RedEnvelopeCreateFragment fragment = new RedEnvelopeCreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its view is alive.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(LayoutRes.fragment_red_envelope_create, container, false);
        view.findViewById(IdRes.back).setOnClickListener(v -> onBackClick(v));
        titleView = (TextView) view.findViewById(IdRes.title);
        view.findViewById(IdRes.red_record).setOnClickListener(v -> onRedRecordClick(v));
        amountInput = (EditText) view.findViewById(IdRes.amount_input);
        // Turns a leading "." into "0." and rejects further decimals once two are present
        amountInput.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            if (source.equals(".") && dest.toString().length() == 0) {
                return "0.";
            }
            // Example: dest "12.34" gives ".34", length 3, so a character typed after the point
            // is dropped; digits before the point are still accepted.
            if (dest.toString().contains(".")) {
                int index = dest.toString().indexOf(".");
                int mlength = dest.toString().substring(index).length();
                if (mlength == 3 && dstart > index) {
                    return "";
                }
            }
            return null;
        }});
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // countInput is assigned a few lines below, but this callback only runs on a later
                // text change, so it is set by then; both inputs feed the same presenter method.
                RedEnvelopeCreateFragment.this.presenter.onAmountChanged(s.toString(), countInput.getText().toString());
            }
        });
        countInput = (EditText) view.findViewById(IdRes.count_input);
        countInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                RedEnvelopeCreateFragment.this.presenter.onAmountChanged(amountInput.getText().toString(), s.toString());
            }
        });
        noteInput = (EditText) view.findViewById(IdRes.note_input);
        modeLayout = (RelativeLayout) view.findViewById(IdRes.project_select);
        modeLayout.setOnClickListener(v -> onProjectClick(v));
        hintView = (TextView) view.findViewById(IdRes.hint);
        projectNameView = (TextView) view.findViewById(IdRes.project_name);
        subHintView = (TextView) view.findViewById(IdRes.sub_hint);
        subHintView.setOnClickListener(v -> onModeClick(v));
        limitView = (TextView) view.findViewById(IdRes.limit);
        totalView = (TextView) view.findViewById(IdRes.total);
        totalView.setOnClickListener(v -> onSubmitClick(v));
        // Built only after every view field is bound, because start immediately calls showTotal on
        // totalView and the presenter casts this view to a Fragment.
        presenter = new RedEnvelopeCreatePresenterImpl(this, new RemoteSourceImpl());
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter's work, then dismisses a result dialog that is still open, without
        // failing if state has already been saved.
        presenter.destroy();
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 112 is the request code set in onProjectClick; a cancelled picker or any other request
        // leaves the project unchanged.
        if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            String projectId = data.getStringExtra("projectId");
            String projectName = data.getStringExtra("projectName");
            this.presenter.setProject(projectId, projectName);
            // The presenter keeps the id and name for submit and sharing, while the row only
            // displays the name.
            this.projectNameView.setText(projectName);
        }
    }

    private void onBackClick(View view) {
        this.getActivity().finish();
    }

    private void onRedRecordClick(View view) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_red_record");
        request.putExtra("index", 1);
        Router.startUri(request);
    }

    private void onModeClick(View view) {
        this.presenter.toggleMode();
    }

    private void onProjectClick(View view) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_shop_select_list");
        // Starts the project picker for a result, which onActivityResult matches by the same code.
        request.activityRequestCode(112);
        Router.startUri(request);
    }

    private void onSubmitClick(View view) {
        String amount = this.amountInput.getText().toString();
        String count = this.countInput.getText().toString();
        // The note field's text travels as the third, code argument of submit.
        String code = this.noteInput.getText().toString();
        this.presenter.submit(amount, count, code);
    }

    private void onDialogConfirm() {
        // Called from the result dialog's action button; the presenter decides between sharing and
        // paying again.
        this.presenter.onConfirm();
    }

    @Override
    public void setInputVisible(boolean visible) {
        // Shows or hides the project selection row; hiding uses GONE, so the layout closes the
        // gap.
        if (visible) {
            this.modeLayout.setVisibility(View.VISIBLE);
        } else {
            this.modeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPayResult(boolean success, String amount) {
        dialog = RedEnvelopeCreateDialog.newInstance(success, amount);
        dialog.setListener(() -> onDialogConfirm());
        // showNow adds the dialog synchronously in the child fragment manager; each call replaces
        // the stored dialog reference.
        dialog.showNow(this.getChildFragmentManager(), "RedEnvelopeCreateDialogFragment");
    }

    @Override
    public void showTotal(String total) {
        this.totalView.setText(String.format(getString(StringRes.total_amount_format), total));
    }

    @Override
    public void setHints(int hint, int sub) {
        this.hintView.setText(hint);
        this.subHintView.setText(sub);
    }

    @Override
    public void openShare(String redEnvelopeId, String projectId, String projectName) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_red_envelope_share");
        request.putExtra("redEnvelopeId", redEnvelopeId);
        request.putExtra("projectId", projectId);
        request.putExtra("projectName", projectName);
        // The shop id extra is always sent empty from here.
        request.putExtra("webshopId", "");
        Router.startUri(request);
    }

    @Override
    public void setTitle(int titleRes) {
        this.titleView.setText(titleRes);
    }

    @Override
    public void showLimit(String limit) {
        this.limitView.setText(limit);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the presenter can update views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatPayEvent(WeChatPayEvent event) {
        // Code 0 leads to asking the server for the order status; any other code is reported as a
        // failed payment without a query.
        if (event.getCode() == 0) {
            presenter.queryPayStatus();
        } else {
            presenter.onPayFailed();
        }
    }
}
