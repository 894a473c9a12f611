/*
 * Drives the home screen: a refreshable project list whose header holds a sized image banner, a
 * grid of up to four shortcut TextViews and a marquee, plus a red-envelope button and a bottom
 * project picker. onCreateView builds every view first, then creates a CompanyPresenter over a
 * HomeRepository, starts its shake listening and calls refresh. The presenter fills the screen
 * back through the HomeView methods, and navigation goes through Router with PostcardRequest
 * paths. Between onCreateView and onDestroyView the fragment is registered on the default
 * EventBus, where it receives GainsEvent on the main thread and posts IndexHolder and
 * ProjectNumEvent.
 */
package app.home;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bumptech.glide.Glide;
import com.brinoza.business.city.widget.BottomPicker;
import com.brinoza.business.city.widget.MarqueeView;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import app.R;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.data.model.Article;
import app.data.model.ProjectItem;
import app.dialog.ui.BaseListControllerFragment;
import app.home.data2.GainsEvent;
import app.home.data2.HomeRepository;
import app.home.data2.IndexHolder;
import app.home.data2.ItemClickState;
import app.home.data2.ProjectNumEvent;
import app.project.repository.CompanyInfoForm;

import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import router.request.PostcardRequest;

public class HomeFragment extends BaseListControllerFragment<ProjectItem> implements HomeView {

    /**
     * Header TextView found as tv_addr in onCreateView; setProjectNum writes to it.
     */
    public TextView projectNumView;
    public Banner<Article, HomeBannerAdapter> banner;
    public MarqueeView marquee;
    /**
     * Created in onCreateView; a selection passes its first value to the presenter's
     * onCompanySelected, and both dismissPicker and onDestroyView close it.
     */
    public BottomPicker <String> projectPicker;

    /**
     * Becomes the red-envelope button's listener only when setNoticeVisible receives "1".
     */
    private void onRedPackageClick(View v) {
        Router.startUri(new PostcardRequest(this, "/start_red_envelope_list"));
    }

    /**
     * Wired to buttonNewAdd; it opens the same project-list route as openMoreProjectList, which
     * serves layout_more.
     */
    private void project_list(View v) {
        Router.startUri(new PostcardRequest(this, "/start_project_list"));
    }

    private void openMoreProjectList(View view) {
        Router.startUri(new PostcardRequest(this, "/start_project_list"));
    }

    /**
     * Reads the projectId of the clicked ProjectItem from the adapter's data at the given position
     * and sends it as the extra of the project-details route.
     */
    private void onProjectItemClick(BaseQuickAdapter adapter, View view, int position) {
        DefaultUriRequest builder = new PostcardRequest(this, "/start_project_details");
        builder.putExtra("projectId",
                ((ProjectItem) adapter.getData().get(position)).getProjectId());
        Router.startUri(builder);
    }

    /**
     * Binds each banner Article to a home_banner_item view showing its cover image and title; it
     * starts with null data in createHeaderView, and setBanners supplies the list later.
     */
    public static class HomeBannerAdapter extends BannerAdapter<Article, BannerViewHolder> {
        public final Context context;

        public HomeBannerAdapter(Context context, List<Article> data) {
            super(data);
            this.context = context;
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.home_banner_item, parent, false);
            return new BannerViewHolder(itemView);
        }

        @Override
        public void onBindView(BannerViewHolder holder, Article data, int position, int size) {
            holder.setImage(data.getCoverImg());
            holder.setTitle3(data.getTitle());
        }
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView imageView;
        public final TextView titleView;

        /**
         * Looks up the image and title views once, so onBindView only sets values.
         */
        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.tv_banner_title);
        }

        public void setTitle3(String data) {
            titleView.setText(data);
        }

        public void setImage(String coverImg) {
            imageView.setImageURI(coverImg);
        }
    }

    /**
     * Obtained in onCreateView and used only by onGainsEvent for a 500 ms vibration.
     */
    public Vibrator mVibrator;

    /**
     * The banner hands back the clicked item as Object; it is cast to Article, and its id becomes
     * the "id" extra of the news-details route.
     */
    private void look_detail_news(Object data, int position) {
        DefaultUriRequest builder = new PostcardRequest(this, "/start_new_details");
        builder.putExtra("id", ((Article) data).getId());
        Router.startUri(builder);
    }

    /**
     * Grid shortcuts filled by setGridInfo. createHeaderView sizes the array to four, but for
     * owner accounts the fourth slot stays null because its view is hidden.
     */
    public TextView[] gridViews;

    /**
     * Attaches an empty argument Bundle.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void openMap(int viewType) {
        // viewType is forwarded unchanged as the "type" extra of the map route.
        DefaultUriRequest builder = new PostcardRequest(this, "/start_map");
        builder.putExtra("type", viewType);
        Router.startUri(builder);
    }

    @Override
    public void dismissPicker() {
        projectPicker.dismiss();
    }

    @Override
    public void openProjectOwner() {
        Router.startUri(new PostcardRequest(this, "/start_project_owner"));
    }

    @Override
    public void setBanners(List<Article> top) {
        // Replaces the banner data, which has been null since createHeaderView.
        banner.setDatas(top);
    }

    @Override
    public void playMarquee(int[] resids, String[] texts, View.OnClickListener[] onClickListeners) {
        marquee.setMixFlippingNum(2);
        marquee.setItems(resids, texts, onClickListeners);
        marquee.startFlipping();
    }

    /**
     * Inflates home_top and assigns banner, gridViews and marquee, so it must run before any
     * presenter callback that touches them; onCreateView calls it before it creates the presenter.
     */
    public final View createHeaderView(RecyclerView recyclerView) {
        View headerView = getLayoutInflater().inflate(R.layout.home_top, recyclerView, false);
        float density = getResources().getDisplayMetrics().density;
        banner = headerView.findViewById(R.id.banner);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Keeps the banner at a 375:180 width-to-height ratio of the screen width. For example,
        // 1080 px wide gives 180 * 1080 / 375 = 518.4, truncated to 518 px.
        int height = (int) (((180.0f * displayMetrics.widthPixels) / 375.0f));
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) banner.getLayoutParams();
        lp.height = height;
        banner.setLayoutParams(lp);
        banner.addBannerLifecycleObserver(this);
        banner.setAdapter(new HomeBannerAdapter(getContext(), null));
        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
        // The indicator sits 14 dp from the right and 11.5 dp from the bottom; at density 3 that
        // is 42 px and 34 px after truncation.
        banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, (int) (14.0f * density), (int) (density * 11.5)));
        banner.setIndicatorNormalColor(Color.parseColor("#B3B1B1"));
        banner.setIndicatorNormalWidth((int) (7.0f * density));
        banner.setIndicatorSelectedColor(Color.parseColor("#FFFFFF"));
        banner.setIndicatorSelectedWidth((int) (7.0f * density));
        banner.setIndicatorSpace((int) (9.0f * density));
        banner.setOnBannerListener((data, position) -> look_detail_news(data, position));
        gridViews = new TextView[4];
        gridViews[0] = headerView.findViewById(R.id.view_map);
        gridViews[1] = headerView.findViewById(R.id.view_grid_two);
        gridViews[2] = headerView.findViewById(R.id.ReviewDate);
        // The role string is parsed as an int, so a non-numeric role throws NumberFormatException.
        // A normalized type of 1 is the owner case here, in onCreateView and in ProjectAdapter.
        boolean isOwnerLogin = (Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole())) == 1);
        // Owner accounts lose the fourth grid cell, so only three grid slots are filled.
        if (isOwnerLogin) {
            headerView.findViewById(R.id.view_grid_four).setVisibility(View.GONE);
        } else {
            gridViews[3] = headerView.findViewById(R.id.view_grid_four);
        }
        marquee = headerView.findViewById(R.id.marquee_view);
        return headerView;
    }

    /**
     * Valid only after onCreateView assigns mPresenter; the cast holds because that is where the
     * CompanyPresenter is created.
     */
    public CompanyPresenter getPresenter() {
        return (CompanyPresenter) mPresenter;
    }

    @Override
    public void setGridInfo(List<ItemClickState> data) {
        // The i-th state sets the top icon, text and click listener of the i-th grid view, so data
        // is matched to gridViews by index.
        for (int i = 0; i < data.size(); i++) {
            gridViews[i].setCompoundDrawablesRelativeWithIntrinsicBounds(0, data.get(i).getViewType(), 0, 0);
            gridViews[i].setText(data.get(i).getCount());
            gridViews[i].setOnClickListener(data.get(i).getClickListener());
        }
    }


    @Override
    public void initEmptyView() {
        // Because onCreateView enables header-with-empty, the header stays visible above this
        // empty layout.
        adapter.setEmptyView(R.layout.layout_empty);
    }

    @Override
    public void showRedPackageDialog(CompanyInfoForm rpInfo, boolean fromHome) {
        // Opens the red-envelope dialog for a result with request code 119, which onActivityResult
        // checks. projectId is sent empty and homePage is always true, while fromHome travels as
        // "more".
        DefaultUriRequest builder = new PostcardRequest(this, "/start_red_dialog");
        builder.putExtra("redData", rpInfo);
        builder.putExtra("projectId", "");
        builder.putExtra("homePage", true);
        builder.putExtra("more", fromHome);
        builder.activityRequestCode(119);
        Router.startUri(builder);
    }


    @Override
    public void setNoticeVisible(String flag) {
        // Only the flag "1" shows the button and attaches its click listener. Any other value
        // hides it with INVISIBLE, which keeps its space, and a null flag makes the String switch
        // throw NullPointerException.
        switch (flag) {
            case "1":
                redEnvelopeButton.setVisibility(View.VISIBLE);
                redEnvelopeButton.setOnClickListener(v -> onRedPackageClick(v));
                break;
            default:
                redEnvelopeButton.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void postIndex(int index) {
        EventBus.getDefault().post(new IndexHolder(index));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Company info is reloaded only when the dialog started with code 119 returns RESULT_OK
        // and its result carries "success" under "click".
        if (requestCode == 119 && resultCode == Activity.RESULT_OK
                && "success".equals(data.getStringExtra("click"))) {
            getPresenter().loadCompanyInfo();
        }
    }

    @Override
    public void openProjectSimpleList(boolean isLocal) {
        DefaultUriRequest builder = new PostcardRequest(this, "/start_project_simple_list");
        builder.putExtra("isLocal", isLocal);
        Router.startUri(builder);
    }

    @Override
    public void setProjectNum(String projectNum) {
        projectNumView.setText(projectNum);
        // Every project-count update is followed by a ProjectNumEvent on the default EventBus.
        EventBus.getDefault().post(new ProjectNumEvent());
    }

    public ImageView redEnvelopeButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        projectNumView = view.findViewById(R.id.tv_addr);
        view.findViewById(R.id.buttonNewAdd).setOnClickListener(v -> project_list(v));
        view.findViewById(R.id.layout_more).setOnClickListener(v -> openMoreProjectList(v));
        FrameLayout layout_company = view.findViewById(R.id.layout_shop);
        FrameLayout layout_store = view.findViewById(R.id.layout_store);
        // Same owner check as in the header: owners see layout_shop, and all other roles see
        // layout_store.
        boolean isOwnerLogin = (Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole())) == 1);
        if (isOwnerLogin) {
            layout_company.setVisibility(View.VISIBLE);
        } else {
            layout_store.setVisibility(View.VISIBLE);
        }
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProjectAdapter();
        // The header is added before header-with-empty is enabled, so the banner and grid remain
        // when the project list is empty.
        adapter.addHeaderView(createHeaderView(recyclerView));
        adapter.setHeaderWithEmptyEnable(true);
        adapter.setOnItemClickListener(this::onProjectItemClick);
        // The spacing is 15 dp, for example 45 px at density 3. includeTop is true, so the first
        // project row under the header gets no top gap.
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) (getResources().getDisplayMetrics().density * 15.0F), true, (ProjectAdapter) adapter));
        initAdapter();
        redEnvelopeButton = view.findViewById(R.id.home_head_envelope);
        Glide.with(this).asBitmap().load(R.drawable.red_envelope).into(redEnvelopeButton);
        projectPicker = new BottomPicker<>(getContext());
        projectPicker.setTitle(R.string.choice_project);
        // Only the first selected value is forwarded; the other two are ignored.
        projectPicker.setOnSelectListener((one, two, three) -> getPresenter().onCompanySelected(one));
        SensorManager manager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // The presenter is created only after all views exist. It then subscribes to shake events
        // through the SensorManager, and refresh loads the data.
        mPresenter = new CompanyPresenter(this, new HomeRepository());
        getPresenter().listenShakeEvents(manager);
        mPresenter.refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops presenter work when the view goes away, then closes the picker and leaves EventBus
        // so that no further GainsEvent reaches a destroyed view.
        mPresenter.destroy();
        if (projectPicker != null) {
            projectPicker.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets the expanded flag of every loaded row to the opposite of gains. ProjectAdapter hides
     * the commission view for rows that are not expanded, so gains true hides commission in every
     * row. The method then vibrates for 500 ms, rebinds all rows with notifyDataSetChanged and
     * shows the matching toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGainsEvent(GainsEvent event) {
        boolean gains = event.getGains();
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setExpanded(!gains);
        }
        mVibrator.vibrate(500);
        adapter.notifyDataSetChanged();
        if (gains) {
            showToastById(R.string.openGains);
        } else {
            showToastById(R.string.closeGains);
        }
    }
}
