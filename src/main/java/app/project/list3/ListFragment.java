/*
 * Lists login log entries under a description text in which characters 38 to 45 are colored and
 * open the password route when tapped. onCreateView builds the views and adapter, then creates a
 * ListPresenterImpl on a NetworkMomentListSource and subscribes. Results come back through
 * showItems, and onDestroyView unsubscribes.
 */
package app.project.list3;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sankuai.waimai.router.Router;

import app.R;
import app.data.model.LoginLog;
import app.dialog.ui.BaseDialogFragment;
import app.moments.data.NetworkMomentListSource;

import java.util.List;
import router.request.PostcardRequest;

public class ListFragment extends BaseDialogFragment implements ListView {
    public ListPresenter presenter;
    public ItemAdapter adapter;

    /**
     * The argument bundle is empty, and nothing in this class reads from it.
     */
    public static ListFragment newInstance() {
        Bundle args = new Bundle(  );
        ListFragment fragment = new ListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showItems(List<LoginLog> list) {
        // Replaces the adapter's whole data set with this list.
        adapter.setNewInstance(list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting3, container, false);
        View titleBar = root.findViewById(R.id.titleBar);
        titleBar.findViewById(R.id.flBack).setOnClickListener(view -> onBackClick(view));

        TextView tvTitle = (TextView) titleBar.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.login_log);

        TextView tvDesc = (TextView) root.findViewById(R.id.tv_desc);
        // The span covers indices 38 to 45, with the end index 46 exclusive. The layout's
        // description text must therefore be at least 46 characters long, or setSpan throws.
        SpannableString spannableString = new SpannableString(tvDesc.getText().toString());
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#364581")), 38, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same range gets a click handler that opens /start_password through the router.
        // updateDrawState removes the default underline, so only the color marks the link.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Router.startUri(new PostcardRequest(ListFragment.this, "/start_password"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 38, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.setText(spannableString);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.rv_logs);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is assigned before the presenter subscribes, so showItems has an adapter to
        // fill.
        recyclerView.setAdapter(adapter =  new ItemAdapter());

        presenter = new ListPresenterImpl(this, new NetworkMomentListSource());
        presenter.subscribe();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
    }

    private void onBackClick( View view) {
        // Back finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    public static class ItemAdapter extends BaseQuickAdapter<LoginLog, BaseViewHolder> {
        public ItemAdapter() {
            super(R.layout.item_logs);
        }

        @Override
        public void convert(BaseViewHolder helper, LoginLog item) {
            helper.setText(R.id.tv_phone_model, item.getPhoneModel());
            // The login method is wrapped in parentheses, so a value of password displays as
            // (password).
            helper.setText(R.id.tv_login_method, String.format("(%s)", item.getLoginMethod()));
            helper.setText(R.id.tv_create_date, item.getCreateDate());
            helper.setText(R.id.tv_area, item.getLoginRegion());
        }
    }
}
