/*
 * Form for entering a reason for one of three actions, chosen by the indentity argument: reject,
 * chargeback or backToRaise. onCreateView sets the title and hint for that action, wires the
 * submit button and a bottom date picker, then creates ApplyPresenterImpl and calls init and
 * start. The presenter decides whether the date row appears, through showDateLimit, and reports
 * through showResult or showError. A picked date is formatted and pushed to the presenter with
 * setDate.
 */
package app.reason.apply;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinoza.business.city.widget.BottomDatePicker;

import app.R;
import app.dialog.ui.BaseDialogFragment;
import app.reason.data.ReasonRepositoryImpl;
import app.reason.data.ReasonResult;

import org.greenrobot.eventbus.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ApplyFragment extends BaseDialogFragment implements ApplyView {

  public ApplyPresenter presenter;

  public TextView titleText;
  public EditText reasonInput;
  public RelativeLayout dateLayout;
  public TextView hintText;
  public TextView dateText;
  public BottomDatePicker datePicker;

  private void closePage(View view) {
    getActivity().finish();
  }

  private void submitReason(View view) {
    presenter.submitReason(reasonInput.getText().toString());
  }

  private void showDatePicker(View view) {
    datePicker.show();
  }

  /**
   * Formats as yyyy-MM-dd with zero-padded month and day, and the same string is both shown and
   * stored by the presenter.
   */
  private void onDateSelected(Date date) {
    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    dateText.setText(String.format(sdf.format(date)));
    presenter.setDate(sdf.format(date));
  }

  /**
   * Arguments are read back in onCreateView. indentity must be one of the three action keys for a
   * title and hint to be set.
   */
  public static ApplyFragment newInstance(String indentity,String preparationId,String status){
    Bundle bundle = new Bundle();
    bundle.putString("indentity",indentity);
    bundle.putString("preparationId",preparationId);
    bundle.putString("status",status);
    ApplyFragment fragment = new ApplyFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * type is the code of the finished action (0 reject, 3 backToRaise, 5 chargeback, as passed by
   * ApplyPresenterImpl). It is posted in a ReasonResult event before the activity closes.
   */
  @Override public void showResult(String message,int type) {
    showToast(message);
    EventBus.getDefault().post(new ReasonResult(type));
    getActivity().finish();
  }

  /**
   * Receives the action key, not a message. A known key shows that action's hint text as a toast,
   * and any other value is shown as it is.
   */
  @Override public void showError(String indentity) {
    switch (indentity){
      case "reject":
        showToastById(R.string.string_100005);
        break;
      case "chargeback":
        showToastById(R.string.string_100029);
        break;
      case "backToRaise":
        showToastById(R.string.string_100018);
        break;
      default:
        showToast(indentity);
        break;
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_apply_reason, container, false);
    View headLayout = view.findViewById(R.id.include_head_layout);
    headLayout.findViewById(R.id.iv_head_back).setOnClickListener(this::closePage);
    titleText = headLayout.findViewById(R.id.tv_head_title);

    reasonInput = view.findViewById(R.id.edt_reason);
    view.findViewById(R.id.tv_apply_reason_submit).setOnClickListener(this::submitReason);

    // A String switch throws NullPointerException if indentity is missing, and an unknown key
    // keeps the layout's default title and hint.
    switch (getArguments().getString("indentity")){
      case "reject":
        titleText.setText(R.string.string_100001);
        reasonInput.setHint(getString(R.string.string_100005));
        break;
      case "chargeback":
        titleText.setText(R.string.string_100027);
        reasonInput.setHint(getString(R.string.string_100029));
        break;
      case "backToRaise":
        titleText.setText(R.string.string_100013);
        reasonInput.setHint(getString(R.string.string_100018));
        break;
    }

    dateLayout = view.findViewById(R.id.rl_date);
    hintText = view.findViewById(R.id.tv_hint);
    dateText = view.findViewById(R.id.tv_apply_date);
    dateText.setOnClickListener(this::showDatePicker);
    datePicker = new BottomDatePicker(getContext());
    datePicker.setTitleText(getString(R.string.select_time));
    datePicker.setDateListener(this::onDateSelected);

    presenter = new ApplyPresenterImpl(this,new ReasonRepositoryImpl());
    // init runs after dateLayout, hintText and dateText are bound because it may call
    // showDateLimit straight away.
    presenter.init(getArguments().getString("indentity"),getArguments().getString("preparationId"),getArguments().getString("status"));
    presenter.start();
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    presenter.detach();
  }

  /**
   * Called by the presenter only for chargeback and backToRaise; both arguments are string
   * resource ids.
   */
  @Override public void showDateLimit(int labelId,int hintId) {
    dateLayout.setVisibility(View.VISIBLE);
    hintText.setText(labelId);
    dateText.setHint(hintId);
  }
}
