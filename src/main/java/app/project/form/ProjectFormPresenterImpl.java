/*
 * Checks and submits the deal form for a ProjectFormView, which must also be a Fragment because
 * every request is cast to one. onStart fetches two option lists and hands each to the view with
 * its display keys. checkAgent looks up the agent and keeps the returned user id in projectId, and
 * checkCommission later passes that id to the commission chooser. submitDeal checks each field in
 * order, shows the first missing one and re-enables submission. When all are present it fills the
 * shared parameter map and posts it. The fragment blocks repeat taps, so every exit from
 * submitDeal must call setSubmitEnabled(true).
 */
package app.project.form;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.StringRes;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.data.model.ApiResponse2;
import app.data.model.CheckItem;
import app.data.model.MessageResponse2;
import app.remote.repository.RemoteDataSource;

import g.t.a.g_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProjectFormPresenterImpl extends BasePresenter2 implements ProjectFormPresenter {

	/**
	 * Reused for every submit. The same keys are put each time, so each call overwrites every
	 * entry before sending.
	 */
	private HashMap<String, String> requestParams;

	private final ProjectFormView view;
	private final RemoteDataSource repository;

	/**
	 * Set from the agent check response. It is separate from the project id the fragment gets back
	 * from the project selector.
	 */
	private String projectId;

	public ProjectFormPresenterImpl(ProjectFormView view, RemoteDataSource repository) {
		this.view = view;
		this.repository = repository;
		requestParams = new HashMap<>();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Both requests start together, and each result reaches the view whenever it arrives.
		loadApartments();
		loadProductTypes();
	}

	@Override
	public void checkAgent(String name, String phone) {
		// 校验输入
		if (TextUtils.isEmpty(name)) {
			view.showToastById(StringRes.agent_name_empty);
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			view.showToastById(StringRes.agent_phone_empty);
			return;
		}

		repository.fetchStatistics(phone, name)
				.compose(new LoadingTransformer<ApiResponse2>(view))
				.as(g_2.a((Fragment) view))
				.b(new ResponseConsumer<ApiResponse2>(view) {
					@Override
					public void accept(ApiResponse2 data) throws Exception {
						super.accept(data);
						// Stored before the result code is checked, so a failed check also
						// replaces the value kept from an earlier check.
						projectId = data.getData().getUserId();
						// Only code "1" opens the project selector; any other code only shows a
						// toast.
						if (data.getCode().equals("1")) {
							view.openProjectSelector(data.getData());
						} else {
							view.showToastById(StringRes.agent_check_failed);
						}
					}
				}, new ErrorConsumer(view));
	}
	@Override
	public void checkCommission(String project, String projectId) {
		// The first argument is the trade date text from the fragment. An empty date is reported
		// before a missing project.
		if (TextUtils.isEmpty(project)) {
			view.showToastById(StringRes.choose_date_first);
		} else if (TextUtils.isEmpty(projectId)) {
			view.showToastById(StringRes.choose_project_first);
		} else {
			// Opens the chooser with the id stored by checkAgent, not with the argument that was
			// checked.
			view.openCommissionChoose(this.projectId);
		}
	}

	@Override
	public void submitDeal(String agentName, String agentPhone, String projectRecordId, String tradeApartment,
	                       String customerName, String customerSex, String customerPhone, String customerCertNo,
	                       String roomNumber1, String roomNumber2, String roomNumber3,
	                       String apartmentHouse, String tradeArea, String tradePrice,
	                       String tradeTotalPrice, String tradeDesc, String tradeDate,
	                       String commissionId, String oneKeyComment) {
		if (TextUtils.isEmpty(agentName)) {
			view.showToastById(StringRes.agent_name_empty);
			// Without this the fragment's flag would stay false after a rejected form and every
			// later tap would be ignored. Each check below repeats it for the same reason.
			view.setSubmitEnabled(true);
			return;
		}

		if (TextUtils.isEmpty(agentPhone)) {
			view.showToastById(StringRes.agent_phone_empty);
			view.setSubmitEnabled(true);
			return;
		}

		if (TextUtils.isEmpty(projectRecordId)) {
			view.showToastById(StringRes.project_empty);
			view.setSubmitEnabled(true);
			return;
		}
		if (TextUtils.isEmpty(tradeApartment)) {
			view.showToastById(StringRes.product_type_empty);
			view.setSubmitEnabled(true);
			return;
		}

		if (TextUtils.isEmpty(customerName)) {
			view.showToastById(StringRes.full_name_empty);
			view.setSubmitEnabled(true);
			return;
		}
		if (TextUtils.isEmpty(customerSex)) {
			view.showToastById(StringRes.gender_empty);
			view.setSubmitEnabled(true);
			return;
		}
		if (TextUtils.isEmpty(customerPhone)) {
			view.showToastById(StringRes.phone_empty);
			view.setSubmitEnabled(true);
			return;
		}
		if (TextUtils.isEmpty(customerCertNo)) {
			view.showToastById(StringRes.id_number_empty);
			view.setSubmitEnabled(true);
			return;
		}

		// The three room parts are each required, and all three use the same message.
		if (TextUtils.isEmpty(roomNumber1)) {
			view.showToastById(StringRes.room_number_empty);
			view.setSubmitEnabled(true);
			return;
		}
		if (TextUtils.isEmpty(roomNumber2)) {
			view.showToastById(StringRes.room_number_empty);
			view.setSubmitEnabled(true);
			return;
		}
		if (TextUtils.isEmpty(roomNumber3)) {
			view.showToastById(StringRes.room_number_empty);
			view.setSubmitEnabled(true);
			return;
		}
		if (TextUtils.isEmpty(apartmentHouse)) {
			view.showToastById(StringRes.apartment_empty);
			view.setSubmitEnabled(true);
			return;
		}
		if (TextUtils.isEmpty(tradeArea)) {
			view.showToastById(StringRes.area_empty);
			view.setSubmitEnabled(true);
			return;
		}
		if (TextUtils.isEmpty(tradePrice)) {
			view.showToastById(StringRes.price_empty);
			view.setSubmitEnabled(true);
			return;
		}
		if (TextUtils.isEmpty(tradeTotalPrice)) {
			view.showToastById(StringRes.total_price_empty);
			view.setSubmitEnabled(true);
			return;
		}

		if (TextUtils.isEmpty(tradeDesc)) {
			view.showToastById(StringRes.payment_method_empty);
			view.setSubmitEnabled(true);
			return;
		}
		if (TextUtils.isEmpty(tradeDate)) {
			view.showToastById(StringRes.trade_date_empty);
			view.setSubmitEnabled(true);
			return;
		}
		if (TextUtils.isEmpty(commissionId)) {
			view.showToastById(StringRes.commission_empty);
			view.setSubmitEnabled(true);
			return;
		}
		if (TextUtils.isEmpty(oneKeyComment)) {
			view.showToastById(StringRes.comment_empty);
			view.setSubmitEnabled(true);
			return;
		}

		requestParams.put("agentName", agentName);
		requestParams.put("agentPhone", agentPhone);
		requestParams.put("projectId", projectRecordId);
		requestParams.put("procuctType", tradeApartment);
		requestParams.put("fullName", customerName);
		requestParams.put("gender", customerSex);
		requestParams.put("phone", customerPhone);
		requestParams.put("idNumber", customerCertNo);
		// The parts are joined with fixed suffixes: "3", "2" and "1501" become "3栋2单元1501室".
		requestParams.put("roomNumber", roomNumber1 + "栋" + roomNumber2 + "单元" + roomNumber3 + "室");
		requestParams.put("apartment", apartmentHouse);
		requestParams.put("area", tradeArea);
		requestParams.put("price", tradePrice);
		requestParams.put("totalPrice", tradeTotalPrice);
		requestParams.put("paymentMethod", tradeDesc);
		requestParams.put("tradeDateStr", tradeDate);
		requestParams.put("commissionId", commissionId);
		requestParams.put("oneKeyComment", oneKeyComment);

		repository.submitForm(requestParams)
				.compose(new LoadingTransformer<MessageResponse2>(view, false))
				.as(g_2.a((Fragment) view))
				.b(new ResponseConsumer<MessageResponse2>(view) {
					@Override
					public void accept(MessageResponse2 data) throws Exception {
						super.accept(data);
						// Shows the server message, lets the view close its activity, then
						// re-enables submission.
						view.showToast(data.getMessage());
						view.onSubmitSuccess(data);
						view.setSubmitEnabled(true);
					}
				}, new ErrorConsumer(view) {
					@Override
					public void accept(Throwable t) throws Exception {
						// A failed request also re-enables submission, so the user can try again.
						super.accept(t);
						view.setSubmitEnabled(true);
					}
				});
	}

	public final void loadApartments() {
		repository.fetchProjectList("apartment")
				.compose(new LoadingTransformer<List<CheckItem>>())
				.as(g_2.a((Fragment) view))
				.b(new ResponseConsumer<List<CheckItem>>() {
					@Override
					public void accept(List<CheckItem> data) throws Exception {
						super.accept(data);

						// Keys are added in list order, so a picker row index also indexes the
						// CheckItem list handed over with them. An empty response gives an empty
						// picker.
						List<String> adDistrictValues = new ArrayList<>();
						for (int i = 0; i < data.size(); i++) {
							adDistrictValues.add(data.get(i).getKey());
						}

						view.showProductTypes(data, adDistrictValues);
					}
				}, new ErrorConsumer());
	}

	public final void loadProductTypes() {
		// Same flow as loadApartments with a different category string, ending in showApartments.
		repository.fetchProjectList("procuct_type")
				.compose(new LoadingTransformer<List<CheckItem>>())
				.as(g_2.a((Fragment) view))
				.b(new ResponseConsumer<List<CheckItem>>() {
					@Override
					public void accept(List<CheckItem> data) throws Exception {
						super.accept(data);

						List<String> adDistrictValues = new ArrayList<>();
						for (int i = 0; i < data.size(); i++) {
							adDistrictValues.add(data.get(i).getKey());
						}

						view.showApartments(data, adDistrictValues);
					}
				}, new ErrorConsumer());
	}
}
