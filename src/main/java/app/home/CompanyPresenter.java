/*
 * Drives a home screen: it fetches banners, a scrolling notice marquee, a menu grid and a page of
 * project items from HomeApi and pushes each result into the HomeView. The account role, parsed
 * and normalized by Account.normalizeType, is reread in several methods and decides the extras:
 * role 1 gets the red-packet dialog check, city info, a three-item menu and shake detection, while
 * roles 2 and 3 get a fourth menu entry. refresh fires its requests independently, so results may
 * arrive in any order. A shake flips the hide-gains preference that loadData reads to set each
 * item's expanded state.
 */
package app.home;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ResourceIds;
import app.StringRes;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.data.model.Article;
import app.data.model.IdNamePair;
import app.data.model.PagedResult;
import app.data.model.PartnerCompany;
import app.data.model.ProjectItem;
import app.data.model.RedbagConfig;
import app.data.model.RedbagWithdrawal;
import app.data.model.TitledItem;
import app.home.data2.GainsEvent;
import app.home.data2.HomeApi;
import app.home.data2.ItemClickState;
import app.prefs.CityPrefs;
import app.project.repository.CompanyInfoForm;
import app.service.ServiceLocator;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;
import app.mvp.list.ListPresenter;
import base.sensor.SensorEventObservable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页的业务逻辑处理，继承自列表界面，用于加载项目列表
 */
public class CompanyPresenter extends BaseListPresenter<ProjectItem> implements ListPresenter<ProjectItem> {

    /**
     * Source of every request made here; set once in the constructor.
     */
    public final HomeApi repository;
    /**
     * Filled from outside this class and only read by onCompanySelected, which indexes it with the
     * picker position.
     */
    public List<PartnerCompany> companies;
    /**
     * Scratch slot reused by showItemsFor while building each entry's listener; its last value
     * persists between calls.
     */
    public View.OnClickListener itemClickListener;

    /**
     * 构造函数
     *
     * @param view       界面接口对象，将提供界面相关的回调
     * @param repository 提供数据的Repository
     */
    public CompanyPresenter(HomeView view, HomeApi repository) {
        // The base class stores view; getTargetView casts it to HomeView and the requests cast it
        // to Fragment, so the object passed must be both.
        super(view);
        this.repository = repository;
    }

    /**
     * Maps a notice's type to a tab index for postIndex: "2" goes to 3, "5" to 4, "10" to 0, any
     * other type to 2, and the "-1" placeholder does nothing.
     */
    private void onCodeItemClick(final List<TitledItem> titledItems, int pos, View view) {
        switch (titledItems.get(pos).getType()) {
            case "-1":
                // 空数据占位项，不跳转
                break;
            case "2":
                getTargetView().postIndex(3);
                break;
            case "5":
                getTargetView().postIndex(4);
                break;
            case "10":
                getTargetView().postIndex(0);
                break;
            default:
                getTargetView().postIndex(2);
        }
    }


    @Override
    public void start() {
        super.start();

        // Integer.parseInt throws NumberFormatException if the role string is not numeric, so the
        // account must carry a numeric role before start runs.
        final int type = Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()));
        if (1 == type) {
            loadCompanyInfo();
        }

        // The current city's name is shown through setProjectNum; onCompanySelected later reuses
        // the same setter for the company name.
        final IdNamePair cityName = ServiceLocator.getService().getCurrentCity();
        getTargetView().setProjectNum(cityName.getName());

        refresh();
    }

    @Override
    public void refresh() {
        // The banner, notice and city-info requests are independent, so none waits for another.
        repository.getProjectList()
                .compose(new LoadingTransformer<>())
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<Article>>(view) {
            @Override
            public void accept(List<Article> articles) throws Exception {
                super.accept(articles);
                getTargetView().setBanners(articles);
            }
        }, new ErrorConsumer(view));

        loadMenuItems();

        repository.getNewsList()
                .compose(new LoadingTransformer<>())
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<TitledItem>>(view) {
            @Override
            public void accept(List<TitledItem> titledItems) throws Exception {
                super.accept(titledItems);

                // An empty or null notice list is replaced by a placeholder so the marquee still
                // shows something.
                if (null == titledItems || 0 == titledItems.size()) {
                    // 没有通知，显示空信息
                    if (null == titledItems) {
                        titledItems = new ArrayList<>();
                    }
                    TitledItem dummyItem = new TitledItem();
                    dummyItem.setTitle("暂无数据");
                    dummyItem.setType("-1");
                    // The same placeholder is added twice, giving two entries; since that is under
                    // three, showItemsFor plays them without reordering.
                    titledItems.add(dummyItem);
                    titledItems.add(dummyItem);
                }

                showItemsFor(titledItems);
            }
        }, new ErrorConsumer(view));

        // City info is requested only for role 1; its flag decides whether the notice area is
        // visible.
        final int type = Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()));
        if (1 == type) {
            repository.getCityInfo()
                    .compose(new LoadingTransformer<>())
                    .as(g.t.a.g_2.a((Fragment) view))
                    .b(new ResponseConsumer<RedbagConfig>(view) {
                @Override
                public void accept(RedbagConfig redbagConfig) throws Exception {
                    super.accept(redbagConfig);
                    getTargetView().setNoticeVisible(redbagConfig.getShowRedbag());
                }
            }, new ErrorConsumer(view));
        }

        // Runs after the extra requests have been started so the list load is issued last.
        super.refresh();
    }

    /**
     * Safe only because the constructor accepts a HomeView.
     */
    public HomeView getTargetView() {
        return (HomeView) view;
    }

    /**
     * Builds parallel icon, label and listener arrays, one slot per notice, and hands them to
     * playMarquee.
     */
    public final void showItemsFor(final List<TitledItem> titledItems) {
        final int len = titledItems.size();
        int[] iconIds = new int[len];
        String[] labels = new String[len];
        View.OnClickListener[] clickListeners = new View.OnClickListener[len];

        for (int i = 0; i < len; ++i) {
            final String title = titledItems.get(i).getTitle();
            // The role is reparsed on every iteration; for role 3 the listener field is not
            // reassigned, so this entry takes whatever the field last held.
            final int type = Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()));
            if (3 != type) {
                final int pos = i;
                // pos is copied into a final local so each lambda captures its own index rather
                // than the loop variable.
                itemClickListener = view -> onCodeItemClick(titledItems, pos, view);
            }

            int iconId;
            switch (titledItems.get(i).getType()) {
                case "-1":
                    // 空数据占位项不显示图标
                    iconId = 0;
                    break;
                case "2":
                    iconId = ResourceIds.NOTICE_TYPE_2;
                    break;
                case "5":
                    iconId = ResourceIds.NOTICE_TYPE_5;
                    break;
                case "10":
                    iconId = ResourceIds.NOTICE_TYPE_10;
                    break;
                default:
                    iconId = ResourceIds.NOTICE_DEFAULT;
                    break;
            }

            iconIds[i] = iconId;
            labels[i] = title;
            clickListeners[i] = itemClickListener;
        }

        // With fewer than three entries no reordering is applied.
        if (len < 3) {
            // 元素数量太少，直接显示就可以了
            getTargetView().playMarquee(iconIds, labels, clickListeners);
        } else {
            // 元素数量够了，变换一下内容
            final int tripple = 2 * len;
            int[] changedIconIds = new int[tripple];
            String[] changedLabels = new String[tripple];
            View.OnClickListener[] changedClickListeners = new View.OnClickListener[tripple];

            for (int i = 0; i < tripple; ++i) {
                // For len 3 the loop yields the order 0,1,1,2,2,0: item 0 at both ends and every
                // other item twice in between.
                if (0 == i || (tripple - 1) == i) {
                    // 第一个和最后一个都是第一项
                    changedIconIds[i] = iconIds[0];
                    changedLabels[i] = labels[0];
                    changedClickListeners[i] = clickListeners[0];
                } else if ((tripple - 2) == i) {
                    // 倒数第二个是最后一项
                    int pos = len - 1;
                    changedIconIds[i] = iconIds[pos];
                    changedLabels[i] = labels[pos];
                    changedClickListeners[i] = clickListeners[pos];
                } else {
                    //其他数复制
                    int pos = ((i + 1) - 2) / 2 + 2 - 1;
                    changedIconIds[i] = iconIds[pos];
                    changedLabels[i] = labels[pos];
                    changedClickListeners[i] = clickListeners[pos];
                }
            }

            getTargetView().playMarquee(changedIconIds, changedLabels, changedClickListeners);
        }
    }

    @Override
    public void loadData() {
        // page comes from BaseListPresenter; with getPageSize returning Integer.MAX_VALUE, one
        // request asks for every item at once.
        repository.getTopicPage(page, getPageSize())
                .doOnNext(list -> {
                    // Each item's expanded state is set from the hide-gains preference before the
                    // page reaches onLoadSuccess.
                    for (ProjectItem info : list.getItems()) {
                        // Expanded is the inverse of the hide-gains flag, so a shake that sets the
                        // flag collapses items on the next load.
                        info.setExpanded(!CityPrefs.isHideGains());
                    }
                })
                .compose(new LoadingTransformer<>())
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<PagedResult<ProjectItem>>(view) {
            @Override
            public void accept(PagedResult<ProjectItem> projectInfoPagedResult) throws Exception {
                super.accept(projectInfoPagedResult);
                onLoadSuccess(projectInfoPagedResult);
            }
        }, new ErrorConsumer(view) {
            @Override
            public void accept(Throwable throwable) throws Exception {
                super.accept(throwable);
                // Lets BaseListPresenter reset its loading state after the error has been
                // reported.
                onLoadError();
            }
        });
    }

    @Override
    public boolean isAutoRefresh() {
        return false;
    }

    /**
     * Despite the method name, the result is a RedbagWithdrawal that decides whether a red-packet
     * dialog opens.
     */
    public void loadCompanyInfo() {
        repository.getBannerList()
                .compose(new LoadingTransformer<>(view))
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<RedbagWithdrawal>(view) {
            @Override
            public void accept(RedbagWithdrawal redbagWithdrawal) throws Exception {
                super.accept(redbagWithdrawal);
                // The constant-first equals also handles a null flag, which simply shows no
                // dialog.
                if ("1".equals(redbagWithdrawal.getShowWithdrawal())) {
                    CompanyInfoForm companyInfoForm = new CompanyInfoForm();
                    boolean canSelect = false;
                    // Exactly one red packet pre-fills the form and disables selection; zero or
                    // several leave the form empty and let the user pick.
                    if (redbagWithdrawal.getRedbags().size() == 1) {
                        companyInfoForm.setRedbagUseId(redbagWithdrawal.getRedbags().get(0).getRedbagUseId());
                        companyInfoForm.setRedbagId(redbagWithdrawal.getRedbags().get(0).getRedbagId());
                        companyInfoForm.setRedbagName(redbagWithdrawal.getRedbags().get(0).getRedbagName());
                        companyInfoForm.setActivityType(redbagWithdrawal.getRedbags().get(0).getActivityType());
                        companyInfoForm.setDenomination(redbagWithdrawal.getRedbags().get(0).getDenomination());
                        companyInfoForm.setProjectName(redbagWithdrawal.getRedbags().get(0).getProjectName());
                        companyInfoForm.setRequiredNum(redbagWithdrawal.getRedbags().get(0).getRequiredNum());
                        // Both required fields are taken from getRequiredNum.
                        companyInfoForm.setRequiredCount(redbagWithdrawal.getRedbags().get(0).getRequiredNum());
                        companyInfoForm.setCarveUpDenomination(redbagWithdrawal.getRedbags().get(0).getCarveUpDenomination());
                        canSelect = false;
                    } else {
                        canSelect = true;
                    }

                    getTargetView().showRedPackageDialog(companyInfoForm, canSelect);
                }
            }
        }, new ErrorConsumer(view));
    }

    public void onCompanySelected(int which) {
        // Guards against a missing list or a position past its end; nothing happens in either
        // case.
        if (null != companies && companies.size() > which) {
            IdNamePair mCurrentCompany = new IdNamePair();
            mCurrentCompany.setId(companies.get(which).getId());
            mCurrentCompany.setName(companies.get(which).getName());

            // Stored globally before refresh so the following requests see the new company.
            ServiceLocator.getService().setCurrentCompany(mCurrentCompany);

            getTargetView().setProjectNum(mCurrentCompany.getName());
            getTargetView().dismissPicker();

            refresh();
        }
    }

    @Override
    public int getPageSize() {
        // Makes loadData fetch everything in one page.
        return Integer.MAX_VALUE;
    }

    private void onRefreshClick(View view) {
        getTargetView().openProjectOwner();
    }

    private void onSecondItemClick(View view) {
        getTargetView().openMap(2);
    }

    private void onDisableClick(View view) {
        getTargetView().openProjectSimpleList(false);
    }

    private void onEnableClick(View view) {
        getTargetView().openProjectSimpleList(true);
    }

    private void onThirdItemClick(View view) {
        getTargetView().openMap(3);
    }

    /**
     * Three entries are always added; the fourth depends on the role.
     */
    public final void loadMenuItems() {
        final int userType = Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()));

        List<ItemClickState> gridItems = new ArrayList<>();
        ItemClickState gridItem = new ItemClickState();
        gridItem.setViewType(ResourceIds.MENU_ENABLED_LIST);
        gridItem.setCount(StringRes.MENU_ENABLED_LIST);
        gridItem.setClickListener(view -> onEnableClick(view));
        gridItems.add(gridItem);
        gridItem = new ItemClickState();
        gridItem.setViewType(ResourceIds.MENU_DISABLED_LIST);
        gridItem.setCount(StringRes.MENU_DISABLED_LIST);
        gridItem.setClickListener(view -> onDisableClick(view));
        gridItems.add(gridItem);
        gridItem = new ItemClickState();
        gridItem.setViewType(ResourceIds.MENU_MAP_2);
        gridItem.setCount(StringRes.MENU_MAP_2);
        gridItem.setClickListener(view -> onSecondItemClick(view));
        gridItems.add(gridItem);
        gridItem = new ItemClickState();
        // Only roles 2 and 3 configure the fourth entry; any other role except 1 still appends it
        // blank.
        switch (userType) {
            case 2:
                gridItem.setViewType(ResourceIds.MENU_PROJECT_OWNER);
                gridItem.setCount(StringRes.MENU_PROJECT_OWNER);
                gridItem.setClickListener(view -> onRefreshClick(view));
                break;

            case 3:
                gridItem.setViewType(ResourceIds.MENU_MAP_3);
                gridItem.setCount(StringRes.MENU_MAP_3);
                gridItem.setClickListener(view -> onThirdItemClick(view));
                break;
            default:
                break;
        }
        // 类型为1的用户不显示第四项
        if (userType != 1) {
            gridItems.add(gridItem);
        }

        getTargetView().setGridInfo(gridItems);
    }

    public void listenShakeEvents(final SensorManager sensorManager) {
        final int userType = Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()));
        if (userType == 1) {
            // Only role 1 listens, and the subscription ends with the fragment's lifecycle.
            new SensorEventObservable(sensorManager, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI)
                    .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(g.t.a.g_2.a((Fragment) view))
                    .b(event -> {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    float x = event.values[0];
                    float y = event.values[1];
                    float z = event.values[2];
                    // 任一方向加速度超过阈值视为摇动，切换收益显示状态
                    if (Math.abs(x) > 14 || Math.abs(y) > 14 || Math.abs(z) > 14) {
                        boolean isHiden = !CityPrefs.isHideGains();
                        // The preference is written before the event is posted so listeners and
                        // the next loadData read the new value; throttleFirst lets at most one
                        // toggle through per second.
                        CityPrefs.setHideGains(isHiden);
                        EventBus.getDefault().post(new GainsEvent(isHiden));
                    }
                }
            }, new ErrorConsumer(view));
        }
    }
}
