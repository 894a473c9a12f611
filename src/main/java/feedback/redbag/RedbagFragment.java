/*
 * Shows a dialog of red packets and routes the user onward depending on how many there are.
 * onCreateView binds the close button and the list and wires the item-button clicks. It then
 * creates and starts a presenter that loads through NetworkAccountSource and calls showRedbags
 * with the product list. With no packets the dialog shows a toast and closes. With one packet it
 * opens that project directly, and with several it lists them for the user to choose from. Every
 * exit, including close, finishes the host activity rather than only the dialog.
 */
package feedback.redbag;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.data.model.ProductListResponse;
import app.dialog.ui.BaseDialogFragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import app.account.source.NetworkAccountSource;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import router.request.PostcardRequest;

public class RedbagFragment extends BaseDialogFragment implements RedbagView {

    public RedbagPresenter presenter;
    public RedbagAdapter redbagAdapter;
    public RecyclerView recyclerView;
    public RelativeLayout multiRedbagLayout;

    public static RedbagFragment newInstance() {
        Bundle args = new Bundle();
        RedbagFragment fragment = new RedbagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onCloseClicked(View v) {
        getActivity().finish();
    }

    /**
     * Only clicks on the registered item button arrive here. A "redbag" item opens project details
     * with its projectId, and an "activity" item opens the cash route. An empty or other type
     * routes nowhere, and in every case the activity is finished afterwards.
     */
    private void onItemClicked(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        String type = redbagAdapter.getData().get(position).getType();
        if (!TextUtils.isEmpty(type)) {
            if ("redbag".equals(type)) {
                DefaultUriRequest request = new PostcardRequest(this, "/start_project_details");
                request.putExtra("projectId", redbagAdapter.getData().get(position).getProjectId());
                Router.startUri(request);
            } else if ("activity".equals(type)) {
                Router.startUri(new PostcardRequest(this, "/start_red_envelope_cash"));
            }
        }
        getActivity().finish();
    }

    @Override
    public void showRedbags(List<ProductListResponse.ProductItem> list) {
        if (list.size() == 0) {
            showToast("\u7ea2\u5305\u5df2\u7ed3\u675f");
            // Finishing right after the toast means an empty result never shows the list.
            getActivity().finish();
        } else if (list.size() > 1) {
            multiRedbagLayout.setVisibility(View.VISIBLE);
            // From three items upward the list height is set to 327 dp, which is 654 pixels at a
            // density of 2.0; with exactly two items the layout's own height stays.
            if (list.size() >= 3) {
                ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                params.height = (int) (getResources().getDisplayMetrics().density * 327);
            }
            // setNewInstance replaces the adapter's data with this list.
            redbagAdapter.setNewInstance(list);
        } else {
            // A single red packet opens its project directly
            DefaultUriRequest request = new PostcardRequest(this, "/start_project_details");
            request.putExtra("projectId", list.get(0).getProjectId());
            Router.startUri(request);
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_redbag, container, false);
        view.findViewById(IdRes.close_button).setOnClickListener(v -> onCloseClicked(v));
        multiRedbagLayout = view.findViewById(IdRes.multi_redbag_layout);
        recyclerView = view.findViewById(IdRes.redbag_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds 8 dp below each item, 24 pixels at a density of 3.0, and the last item gets the gap
        // too.
        recyclerView.addItemDecoration(new RedbagSpacingDecoration((int) (getResources().getDisplayMetrics().density * 8)));
        redbagAdapter = new RedbagAdapter();
        // The child-click listener below only fires for view ids registered here, so item clicks
        // outside this button do nothing.
        redbagAdapter.addChildClickViewIds(IdRes.redbag_item_button);
        redbagAdapter.setOnItemChildClickListener((adapter, view1, position) -> onItemClicked(adapter, view1, position));
        recyclerView.setAdapter(redbagAdapter);
        // Started only after the list, layout and adapter are bound, because showRedbags writes
        // into all three.
        presenter = new RedbagPresenterImpl(this, new NetworkAccountSource());
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    /**
     * Gives every item the same bottom gap, given in pixels at construction, and leaves the other
     * sides unchanged.
     */
    public static class RedbagSpacingDecoration extends RecyclerView.ItemDecoration {
        public final int offset;

        public RedbagSpacingDecoration(int offset) {
            this.offset = offset;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.bottom = offset;
        }
    }

    /**
     * Binds each product item to the item_redbag layout; the project name is always set, the
     * feature text only when the product has features.
     */
    public static class RedbagAdapter extends BaseQuickAdapter<ProductListResponse.ProductItem, BaseViewHolder> {

        public RedbagAdapter() {
            super(LayoutRes.item_redbag);
        }

        @Override
        public void convert(BaseViewHolder helper, ProductListResponse.ProductItem item) {
            helper.setText(IdRes.project_name_text, item.getProjectName());
            if (!TextUtils.isEmpty(item.getProductFeature())) {
                // For example "a,b,c,d,e" shows a, b, c and d, each followed by the separator
                // string, so the separator also trails the last one.
                String[] fixedFeature = item.getProductFeature().split(",");
                StringBuilder productFeatures = new StringBuilder();
                // Shows at most four features
                for (int i = 0; i < fixedFeature.length && i < 4; i++) {
                    productFeatures.append(fixedFeature[i]);
                    productFeatures.append(getContext().getResources().getString(StringRes.feature_separator));
                }
                helper.setText(IdRes.product_feature_text, productFeatures.toString());
            }
        }
    }
}
