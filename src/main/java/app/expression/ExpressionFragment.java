/*
 * Shows a list of saved common phrases to pick one from, with links to screens that add or edit
 * phrases. onCreateView builds the list and hands this view to an ExpressionListPresenter. The
 * presenter's start() loads the phrases and pushes them back through showExpressions into the
 * adapter. Picking a phrase returns its text to the calling activity as a result. The add and edit
 * links open other routes and close the host activity in both cases.
 */
package app.expression;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import app.R;
import app.data.model.CommonLanguages;
import app.dialog.ui.BaseDialogFragment;
import app.broker.source.BrokerSourceImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import router.request.PostcardRequest;

/**
 * 常用语界面
 */
public class ExpressionFragment extends BaseDialogFragment implements ExpressionView {

    /**
     * Created in onCreateView; showExpressions writes into it, so it must exist before the
     * presenter starts.
     */
    public ExpressionAdapter expressionAdapter;
    public ExpressionPresenter expressionPresenter;

    public static ExpressionFragment newInstance() {
        Bundle args = new Bundle();
        ExpressionFragment fragment = new ExpressionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the edit route with request code 113, then finishes the host activity right away
     * instead of waiting for a result.
     */
    private void onEditClicked(View v) {
        DefaultUriRequest postcardRequest = new PostcardRequest(ExpressionFragment.this, "/start_useful_expressions_edit");
        postcardRequest.activityRequestCode(113);
        Router.startUri(postcardRequest);
        getActivity().finish();
    }

    private void onAddClicked(View v) {
        DefaultUriRequest postcardRequest = new PostcardRequest(ExpressionFragment.this, "/start_useful_expressions");
        Router.startUri(postcardRequest);
        getActivity().finish();
    }

    private void onExpressionClicked(BaseQuickAdapter adapter, View v, int position) {
        expressionAdapter.getData().get(position).getContent();

        // The tapped row's content is sent back under the "content" extra with RESULT_OK, so the
        // activity that opened this screen gets the chosen text when it finishes.
        Intent data = new Intent();
        data.putExtra("content", expressionAdapter.getData().get(position).getContent());
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_expression, container, false);

        root.findViewById(R.id.text_edit).setOnClickListener(this::onEditClicked);
        root.findViewById(R.id.text_add).setOnClickListener(this::onAddClicked);

        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        expressionAdapter = new ExpressionAdapter();
        expressionAdapter.setOnItemClickListener(this::onExpressionClicked);
        recyclerView.setAdapter(expressionAdapter);

        // Started only after the adapter is attached, since the presenter's result lands in
        // showExpressions.
        expressionPresenter = new ExpressionListPresenter(this, new BrokerSourceImpl());
        expressionPresenter.start();

        return root;
    }

    @Override
    public void showExpressions(List<CommonLanguages.CommonLanguage> data) {
        // Replaces the whole list with the loaded data rather than appending to it.
        expressionAdapter.setNewInstance(data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the presenter's tie to this view once the layout it fills is gone.
        expressionPresenter.detach();
    }

    public static class ExpressionAdapter extends BaseQuickAdapter<CommonLanguages.CommonLanguage, BaseViewHolder> {
        public ExpressionAdapter() {
            super(R.layout.item_expression);
        }

        @Override
        public void convert(BaseViewHolder holder, CommonLanguages.CommonLanguage item) {
            holder.setText(R.id.text_content, item.getContent());
        }

    }

    /**
     * Results, including request code 113 from the edit route, are left to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
