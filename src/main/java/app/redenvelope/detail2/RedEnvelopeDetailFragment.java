/*
 * Dialog screen that shows a red envelope's owner avatar, name, claim date and styled amount, plus
 * a list of assisting customers. onCreateView binds the views and builds the list adapter. It then
 * creates a presenter with a repository, hands it the id and optional record from the arguments,
 * and starts it. The presenter reports back through showDetail and showList, and it is detached in
 * onDestroyView. Arguments must come from newInstance, because onCreateView reads the
 * "redEnvelopeId" and "data" keys that it writes.
 */
package app.redenvelope.detail2;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import app.R;
import app.data.model.RedBagUseRecord;
import app.dialog.ui.BaseDialogFragment;
import app.redenvelope.detail.repo.RedEnvelopeRepositoryImpl;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class RedEnvelopeDetailFragment extends BaseDialogFragment implements RedEnvelopeDetailView {

    public View emptyView;

    /**
     * Binds each assisting-customer row: the avatar from the customer image URI, the assist name,
     * and the creation date placed in the message slot.
     */
    public static class RedEnvelopeAdapter extends BaseQuickAdapter<RedBagUseRecord.AssistCustomer, BaseViewHolder> {

        public RedEnvelopeAdapter() {
            super(R.layout.item_re_env_sub);
        }

        @Override
        public void convert(BaseViewHolder helper, RedBagUseRecord.AssistCustomer item) {
            SimpleDraweeView avatarView = helper.findView(R.id.avatar);
            avatarView.setImageURI(item.getCustomerImg());
            helper.setText(R.id.name, item.getAssistName());
            helper.setText(R.id.message, item.getCreateDate());
        }
    }

    public RedEnvelopeDetailPresenter presenter;
    public RedEnvelopeAdapter adapter;
    public SimpleDraweeView avatarView;
    public TextView nameView;
    public TextView messageView;
    public TextView amountView;

    /**
     * Finishes the whole host activity rather than only this dialog, so the close button ends the
     * screen.
     */
    private void closeActivity(View any) {
        getActivity().finish();
    }

    /**
     * Either argument may be null. When envelope is null the presenter fetches the record by id,
     * so passing a record skips the network call.
     */
    public static RedEnvelopeDetailFragment newInstance(String redEnvelopeId, RedBagUseRecord envelope) {

        Bundle args = new Bundle();
        args.putString("redEnvelopeId", redEnvelopeId);
        args.putParcelable("data", envelope);
        RedEnvelopeDetailFragment fragment = new RedEnvelopeDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showList(List<RedBagUseRecord.AssistCustomer> list) {
        // Null or empty input reveals the empty view. This method never hides it for a non-empty
        // list, so in that case its visibility is whatever the layout set.
        adapter.setNewInstance(list);
        if (list == null || list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDetail(RedBagUseRecord envelope) {
        avatarView.setImageURI(envelope.getCustomerImg());
        nameView.setText(envelope.getCustomerName());
        messageView.setText(envelope.getClaimDate());

        // The formatted re_env_opened text is expected to hold the denomination starting at index
        // 3, and the three spans below colour, enlarge and bold exactly that range. For example,
        // with denomination "12.50" the range is 3 to 8. If the text is shorter than 3 plus the
        // denomination length, setSpan throws, and a null denomination fails at length().
        String format = String.format(getContext().getString(R.string.re_env_opened), envelope.getDenomination());
        SpannableString spannableString = new SpannableString(format);
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#F4933D")),
                3,
                3 + envelope.getDenomination().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Passing true makes the size 18 density-independent pixels rather than raw pixels.
        spannableString.setSpan(
                new AbsoluteSizeSpan(18, true),
                3,
                3 + envelope.getDenomination().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new StyleSpan(Typeface.BOLD),
                3,
                3 + envelope.getDenomination().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountView.setText(spannableString);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_red_envelope_detail, container, false);

        // The close button and toolbar title are looked up inside the info_holder container rather
        // than the whole view.
        View infoHolder = view.findViewById(R.id.info_holder);

        infoHolder.findViewById(R.id.close).setOnClickListener(this::closeActivity);
        TextView titleView = infoHolder.findViewById(R.id.toolbar_title);
        titleView.setText(R.string.re_env_detail);

        avatarView = view.findViewById(R.id.avatar);
        nameView = view.findViewById(R.id.name);
        messageView = view.findViewById(R.id.message);
        amountView = view.findViewById(R.id.amount);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is stored in its field here so that showList can reach it when the presenter
        // calls back.
        recyclerView.setAdapter(adapter = new RedEnvelopeAdapter());

        emptyView = view.findViewById(R.id.empty_view);

        // All views and the adapter must be bound before start, because start calls showDetail and
        // showList at once when a record was passed in.
        presenter = new RedEnvelopeDetailPresenterImpl(
                this,
                new RedEnvelopeRepositoryImpl());
        presenter.setEnvelope(getArguments().getString("redEnvelopeId"), getArguments().getParcelable("data"));
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView makes a new presenter, so the one created for this view is detached
        // when the view goes away.
        presenter.detach();
    }
}
