/*
 * Shows a searchable, paged list of visitor records under a header of today, week and all counts.
 * onCreateView binds the header views, the list and the adapter, then creates a
 * ProjectListPresenter over CommentRepositoryImpl and starts it. The presenter reports back
 * through ProjectListView: showSummary fills the header, and the inherited list methods feed the
 * adapter. A keyboard search hands the typed text to the presenter, which reloads. Taps on a row's
 * agent or contact button open a mini program page, route to project details, or start a chat with
 * the visitor.
 */
package app.project.list2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.api.NimUIKit;

import com.app.main.client.R;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import app.account.api.AccountRouter;
import app.mvp.list.PagedList;
import app.comment.repository.CommentRepositoryImpl;
import app.data.model.CountResponse;
import app.data.model.VisitorRecord;
import app.dialog.ui.BaseDialogHost;
import app.launcher.MiniProgramLauncher;
import router.request.PostcardRequest;

public class ProjectListFragment extends BaseDialogHost<VisitorRecord> implements ProjectListView {


    public TextView titleText;
    public TextView subtitleText;
    public TextView footerText;

    /**
     * Finishes the whole host activity, not only this fragment.
     */
    private void onBackClicked(View v) {
        getActivity().finish();
    }

    /**
     * Only the search IME action is consumed (returns true) and passed to the presenter as the
     * keyword. Any other action returns false, so the EditText keeps its default handling. An
     * empty field still triggers a reload, with an empty keyword.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            getPresenter().setKeyword(v.getText().toString());
            return true;
        }
        return false;
    }

    /**
     * Both buttons read the record at the tapped position from the adapter's data. For tv_agent, a
     * visitorPosition of 1 opens a mini program page for the signed-in account's id. Any other
     * value routes to the project details screen, passing the record's projectId as the
     * "projectId" extra.
     */
    private void onItemChildClicked(BaseQuickAdapter quickAdapter, View view, int position) {
        if (view.getId() == R.id.tv_agent) {
            if (adapter.getData().get(position).getVisitorPosition() == 1) {
                MiniProgramLauncher.openMiniProgramPage(AccountRouter.getService().getAccount().getId());
            } else {
                DefaultUriRequest request = new PostcardRequest(this, "/start_project_details");
                request.putExtra("projectId", adapter.getData().get(position).getProjectId());
                Router.startUri(request);
            }

        } else if (view.getId() == R.id.tv_contact) {
            // tv_contact opens a one-to-one chat keyed by the record's customerId, with the
            // visitor name passed alongside.
            NimUIKit.startSendMessage("");
            NimUIKit.startP2PSession(getContext()
                    , adapter.getData().get(position).getCustomerId()
                    , adapter.getData().get(position).getVisitorName());
        }

    }


    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static ProjectListFragment newInstance() {
        Bundle args = new Bundle();
        ProjectListFragment fragment = new ProjectListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts the inherited presenter field, which holds the instance created in onCreateView. Calls
     * made before that point see whatever the base class left in the field.
     */
    public ProjectListPresenter getPresenter() {
        return (ProjectListPresenter) presenter;
    }

    @Override
    public void showEmpty() {
        // The library adapter shows this layout in place of rows while its data is empty.
        adapter.setEmptyView(R.layout.view_empty_left);
    }

    @Override
    public void showSummary(CountResponse summary) {
        // The summary's three counts fill the header in a fixed order: today in the title, week in
        // the subtitle, all in the footer.
        titleText.setText(summary.getListData().getToday());
        subtitleText.setText(summary.getListData().getWeek());
        footerText.setText(summary.getListData().getAll());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root and the framework attaches
        // it.
        View root = inflater.inflate(R.layout.fragment_project_list_2, container, false);
        root.findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        ((EditText) root.findViewById(R.id.et_search)).setOnEditorActionListener(this::onSearchAction);

        titleText = root.findViewById(R.id.tv_title);
        subtitleText = root.findViewById(R.id.tv_subtitle);
        footerText = root.findViewById(R.id.tv_footer);

        // refreshLayout, recyclerView and adapter are inherited fields that initAdapter and the
        // base list logic use, so all three are set before initAdapter runs.
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerDecoration(getResources().getDisplayMetrics().density));

        adapter = new ProjectListAdapter();
        // Only these two child ids reach onItemChildClicked; taps elsewhere in a row are not
        // handled here.
        adapter.addChildClickViewIds(R.id.tv_agent, R.id.tv_contact);
        adapter.setOnItemChildClickListener(this::onItemChildClicked);
        initAdapter();

        // The presenter is created last because start() triggers loads whose results write into
        // the header views and the adapter bound above.
        presenter = new ProjectListPresenter(this, new CommentRepositoryImpl());
        presenter.start();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the view is torn down; the next onCreateView creates and starts a fresh
        // presenter.
        presenter.detach();
    }

    /**
     * Draws a 1 dp light grey line along the bottom edge of each row, inset 14 dp from the left.
     * density converts these dp values to pixels.
     */
    public static class DividerDecoration extends RecyclerView.ItemDecoration {
        public final Paint paint;
        public final float density;

        public DividerDecoration(float density) {
            this.density = density;
            this.paint = new Paint();
            paint.setColor(Color.parseColor("#EEEEEE"));
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Drawing in onDraw paints the lines before the item views, so row content covers them
            // where the two overlap.
            super.onDraw(c, parent, state);
            int childCount = parent.getChildCount();
            // Draw a divider under every child except the last one
            for (int i = 0; i < childCount - 1; i++) {
                View view = parent.getChildAt(i);
                // Example: at density 3, a row spanning 0 to 1080 px with its bottom at 300 gives
                // a rect from (42, 297) to (1080, 300). With zero or one child, the loop draws
                // nothing.
                c.drawRect(
                        view.getLeft() + density * 14f,
                        view.getBottom() - density * 1f,
                        view.getRight(),
                        view.getBottom(),
                        paint);
            }

        }
    }

    /**
     * Binds one VisitorRecord per row. Several parts of the row depend on the signed-in account,
     * which is looked up again on every bind.
     */
    public static class ProjectListAdapter extends PagedList.ItemAdapter<VisitorRecord> {

        public ProjectListAdapter() {
            super(R.layout.item_project_list);
        }

        @Override
        public void convert(BaseViewHolder helper, VisitorRecord item) {
            // The contact button is hidden for this one account
            helper.setGone(R.id.tv_contact, "b56772e9bf444296b6cda73249057b38".equals(
                    AccountRouter.getService().getAccount().getId()
            ));
            SimpleDraweeView imageView = helper.findView(R.id.sdv_avatar);
            imageView.setImageURI(item.getCustomerImg());
            TextView nameView = helper.findView(R.id.tv_name);
            // Falls back to the no_name string when the visitor name is null or empty.
            nameView.setText(!TextUtils.isEmpty(item.getVisitorName()) ? item.getVisitorName()
                    : getContext().getString(R.string.no_name));
            // Gender is compared against the localized male and female strings. A null gender or
            // any other value hides the icon.
            String male_gender = getContext().getResources().getString(R.string.male_gender);
            String girl_gender = getContext().getResources().getString(R.string.girl_gender);
            ImageView gender = helper.findView(R.id.iv_gender);
            if (male_gender.equals(item.getGender())) {
                gender.setVisibility(View.VISIBLE);
                gender.setImageResource(R.drawable.ic_male);
            } else if (girl_gender.equals(item.getGender())) {
                gender.setVisibility(View.VISIBLE);
                gender.setImageResource(R.drawable.ic_female);
            } else {
                gender.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_origin, item.getVisitorAddress());
            // Only browse modes 1 to 3 set the channel text. Any other value leaves
            // tv_channel_type with whatever text it already had.
            switch (item.getBrowseMode()) {
                case 1:
                    helper.setText(R.id.tv_channel_type, getContext().getString(R.string.channel__1));
                    break;
                case 2:
                    helper.setText(R.id.tv_channel_type, getContext().getString(R.string.channel__2));
                    break;
                case 3:
                    helper.setText(R.id.tv_channel_type, getContext().getString(R.string.channel__3));
                    break;
            }
            SimpleDraweeView mainPicView = helper.findView(R.id.sdv_main);
            // A record with a projectId shows its estate image and project name. Without one, the
            // row uses the account's logo and the project_all text filled with the account name.
            if (!TextUtils.isEmpty(item.getProjectId())) {
                mainPicView.setImageURI(item.getEstateImg());
                helper.setText(R.id.tv_project, item.getProjectName());
            } else {
                mainPicView.setImageURI(AccountRouter.getService().getAccount().getLogo());
                helper.setText(R.id.tv_project, String.format(getContext().getString(R.string.project_all),
                        AccountRouter.getService().getAccount().getName()));
            }

            // A visitorPosition of 1 selects channel__true and every other value selects
            // channel__false. The same test decides where a tv_agent tap goes.
            String visitorType = item.getVisitorPosition() == 1
                    ? getContext().getString(R.string.channel__true) :
                    getContext().getString(R.string.channel__false);

            String topText = String.format(getContext().getString(R.string.visit_desc_top),
                    item.getVisitorStart(),
                    item.getVisitorDuration(),
                    item.getNetworkType(),
                    item.getVisitTimes(),
                    visitorType);
            // The end line is appended only when visitorEnd is non-empty; otherwise the visit text
            // is the top part alone.
            String bottomText =
                    !TextUtils.isEmpty(item.getVisitorEnd()) ? String.format(getContext().getString(R.string.visit_desc_bottom),
                    item.getVisitorEnd()) : "";
            helper.setText(R.id.tv_visit, topText + bottomText);


            // Leave room (in dp) for the address text and the fixed-size views beside the name
            int maxWith = (int) (getContext().getResources().getDisplayMetrics().widthPixels -
                    (98 + 8 + 20 + 14 + item.getVisitorAddress().length() * 12) * getContext().getResources().getDisplayMetrics().density);
            // Example: a 1080 px wide screen at density 3 with a 5-character address reserves
            // (98+8+20+14+60) = 200 dp = 600 px, leaving a 480 px cap on the name. Each extra
            // address character reserves 12 dp more.
            nameView.setMaxWidth(maxWith);
        }
    }
}
