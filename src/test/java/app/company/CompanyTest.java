/*
 * Exercises the company and store screens through Ui, which owns a server and opens activities;
 * SeededLogin logs in account 1003 before each test and Ui is closed after. The tests fill and
 * submit the company and store forms and reopen them for editing, pick a city company to log in,
 * and link a company by its code. Others search the store list's two tabs and read the company,
 * store and statistics pages, whose counts, money and chart follow the dates picked. company and
 * cityReports read the server's items directly, so expectations come from the same data the
 * screens load. rows and values flatten list and data-layout contents for comparison.
 */
package app.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.brinoza.business.city.view.citycompanyselection.CityCompanySelectionActivity;
import com.brinoza.business.city.view.companyadd.CompanyAddActivity;
import com.brinoza.business.city.view.companydetails.CompanyDetailsActivity;
import com.brinoza.business.city.view.mainadd.MainAddActivity;
import com.brinoza.business.city.view.companystorelist.CompanyStoreListActivity;
import com.brinoza.business.city.view.relevancecompany.RelevanceCompanyActivity;
import com.brinoza.business.city.view.storeadd.StoreAddActivity;
import com.brinoza.business.city.view.storedetails.StoreDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.IdRes;
import app.account.SeededLogin;
import app.account.api.AccountRouter;
import app.company.apply.CompanyFragment;
import app.login.ui.Ui;
import app.service.ServiceLocator;

/** The companies screens, logged in as the commissioner lina (1003), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest {

    private Ui ui;

    @Before
    public void setUp() {
        ui = new Ui();
        SeededLogin.as(ui.server, "1003");
    }

    @After
    public void tearDown() {
        ui.close();
    }

    private JsonObject company(String name) {
        // Gives null when no company has that name.
        return ui.server.items("mapCompanies").stream().filter(c -> name.equals(c.get("name").getAsString())).findFirst().orElse(null);
    }

    @Test
    public void aCompanyNeedsItsFieldsIsAddedAndLoadsBackForEditing() {
        CompanyAddActivity activity = ui.open(CompanyAddActivity.class);
        CompanyFragment form = (CompanyFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // A form opened without a companyId is in add mode.
        assertEquals("添加公司", form.titleText.getText().toString());
        form.nameInput.setText("静安置业");
        activity.findViewById(IdRes.tv_apply_reason_submit).performClick();
        // With only the name filled, submit is refused with the complete-the-info toast and the
        // activity stays open.
        assertEquals("请填写完整的公司信息", ShadowToast.getTextOfLatestToast());

        // the place picked on the location screen fills the area and address
        PoiItem place = new PoiItem("x1", new LatLonPoint(31.2304, 121.4737), "人民广场", "黄浦区人民大道");
        place.setProvinceName("上海市");
        place.setCityName("上海市");
        place.setAdName("黄浦区");
        // Request code 117 delivers the picked PoiItem, and the saved area joins province, city
        // and district, as in "上海市上海市黄浦区".
        form.onActivityResult(117, Activity.RESULT_OK, new Intent().putExtra("poiItem", place));
        form.phoneInput.setText("陈刚");
        form.contactInput.setText("13900000011");
        // typeExecute checked is what the saved flag "2" records.
        form.typeExecute.setChecked(true);
        activity.findViewById(IdRes.tv_apply_reason_submit).performClick();
        assertTrue(ui.waitFor(activity::isFinishing));
        JsonObject added = company("静安置业");
        assertEquals("上海市上海市黄浦区", added.get("area").getAsString());
        assertEquals("2", added.get("flag").getAsString());

        // Reopened with the new company's id, the form loads it back in edit mode.
        CompanyAddActivity edit = ui.open(CompanyAddActivity.class, new Intent().putExtra("companyId", added.get("id").getAsString()));
        CompanyFragment again = (CompanyFragment) edit.getSupportFragmentManager().getFragments().get(0);
        assertTrue(ui.waitFor(() -> "静安置业".equals(again.nameInput.getText().toString())));
        assertEquals("编辑公司", again.titleText.getText().toString());
        // The address is rebuilt as the PoiItem's snippet followed by its title: "黄浦区人民大道" then
        // "人民广场".
        assertEquals("黄浦区人民大道人民广场", again.addressInput.getText().toString());
        assertTrue(again.typeExecute.isChecked());
    }

    @Test
    public void pickingACityCompanyLogsInThereAndOpensTheMainScreen() {
        CityCompanySelectionActivity activity = ui.open(CityCompanySelectionActivity.class);
        app.city.company.ui.CompanyListFragment list = (app.city.company.ui.CompanyListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The city company list loads its two entries before any account is logged in.
        assertTrue(ui.waitFor(() -> list.adapter.getData().size() == 2));
        assertEquals("Shanghai", list.adapter.getData().get(0).getName());
        assertEquals("3", list.adapter.getData().get(0).getCooperationCount());
        assertEquals(false, AccountRouter.getService().isLogin());
        // Measuring and laying out the RecyclerView by hand creates its view holders, which
        // findViewHolderForAdapterPosition needs.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 480, 800);
        // Picking the second company sets the current city to 440300, logs in and starts the main
        // screen.
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(IdRes.item_empty).performClick();
        assertEquals("440300", ServiceLocator.getService().getCurrentCity().getId());
        assertTrue(AccountRouter.getService().isLogin());
        assertTrue(ui.waitStarted(Ui.MAIN) != null);
    }

    @Test
    public void aRelatedCompanyIsLookedUpByItsCodeAndLinkedToTheAccount() {
        RelevanceCompanyActivity activity = ui.open(RelevanceCompanyActivity.class);
        TextView search = activity.findViewById(IdRes.searchInput);
        search.setText("999");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Code 999 matches no company: a not-found toast and the error image.
        assertTrue(ui.waitFor(() -> "未查询到该公司".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.errorImage).getVisibility());

        search.setText("202");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView name = activity.findViewById(IdRes.companyNameText);
        assertTrue(ui.waitFor(() -> "和润置业".equals(name.getText().toString())));
        // With no manager, the user name shows the none-yet placeholder.
        assertEquals("暂无", ((TextView) activity.findViewById(IdRes.userNameText)).getText().toString());
        activity.findViewById(IdRes.actionButton).performClick();
        assertTrue(ui.waitFor(activity::isFinishing));
        JsonObject lina = SeededLogin.HomeSeed.find(ui.server, "accounts", "id", "1003");
        // Linking saves the company as companyManage on account 1003 in the server's accounts.
        assertEquals("202", lina.getAsJsonObject("companyManage").get("id").getAsString());
    }

    /** The names of the rows the page-th list of the store list shows once it holds count rows. */
    private java.util.List<String> rows(CompanyStoreListActivity activity, int page, int count) {
        app.shop.tabs.ShopTabFragment tabs = (app.shop.tabs.ShopTabFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // A one-element array lets the lambda keep the match. The tab's child fragments are
        // scanned on every poll; the one whose index argument is page and whose adapter holds
        // exactly count rows is kept.
        app.company.list.CompanyListFragment[] list = new app.company.list.CompanyListFragment[1];
        assertTrue(ui.waitFor(() -> {
            for (androidx.fragment.app.Fragment child : tabs.getChildFragmentManager().getFragments()) {
                app.company.list.CompanyListFragment candidate = (app.company.list.CompanyListFragment) child;
                if (candidate.getArguments().getInt("index") == page && candidate.adapter.getData().size() == count) list[0] = candidate;
            }
            return list[0] != null;
        }));
        // Store rows read as store name plus broker count, as in "浦东旗舰店1"; company rows are the
        // company name alone.
        return list[0].adapter.getData().stream().map(row -> page == 0 ? row.getStoreName() + row.getAgentNum() : row.getCompanyName()).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void theStoreListSearchesStoresAndCompaniesOfTheCityAndOpensTheirDetails() {
        CompanyStoreListActivity activity = ui.open(CompanyStoreListActivity.class, new Intent().putExtra("companyId", "201"));
        // each store with its brokers (zhangwei works at 浦东旗舰店)
        assertTrue(rows(activity, 0, 4).containsAll(java.util.List.of("徐家汇店0", "浦东旗舰店1")));
        // Waiting for the companies page to hold its one row lets its first load finish before the
        // search, so that answer can't land on top of the search result.
        rows(activity, 1, 1);
        TextView search = activity.findViewById(IdRes.search_edittext);
        search.setText("陆家嘴");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search narrows the stores page to the one matching store, which has no brokers.
        assertEquals(java.util.List.of("陆家嘴店0"), rows(activity, 0, 1));
        // the companies tab searches too; its answer comes before the next search's
        rows(activity, 1, 0);

        app.shop.tabs.ShopTabFragment tabs = (app.shop.tabs.ShopTabFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // With the companies tab selected, an empty search lists the city's one company.
        tabs.tabLayout.getTabAt(1).select();
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(java.util.List.of("旭日地产"), rows(activity, 1, 1));
        app.company.list.CompanyListFragment companies = (app.company.list.CompanyListFragment) tabs.getChildFragmentManager().getFragments().get(1);
        // onItemClick is called on the presenter directly; position 0 opens the details of company
        // 201.
        companies.presenter.onItemClick(0);
        assertEquals("201", ui.started("com.brinoza.business.city.view.companydetails.CompanyDetailsActivity").getStringExtra("companyId"));
        activity.findViewById(IdRes.add).performClick();
        assertTrue(ui.started("com.brinoza.business.city.view.companyadd.CompanyAddActivity") != null);
    }

    private static java.util.List<String> values(com.brinoza.business.city.widget.AutoDataLayout group) {
        // Flattens an AutoDataLayout's items to the values shown, in order.
        return group.items.stream().map(com.brinoza.business.city.widget.AutoDataLayout.DataItem::getValue).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void companyDetailsShowItsCardCountsAndMoneyWithinTheDatesPicked() {
        CompanyDetailsActivity activity = ui.open(CompanyDetailsActivity.class, new Intent().putExtra("companyId", "201"));
        app.company.ui.CompanyInfoFragment details = (app.company.ui.CompanyInfoFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(ui.waitFor(() -> "旭日地产".equals(details.nameText.getText().toString())));
        assertEquals("负责人：李娜", details.tipText.getText().toString());
        app.home.banner.HomeBannerAdapter banner = (app.home.banner.HomeBannerAdapter) details.bannerView.getAdapter();
        // The banner's second page is the store count that the date range changes below.
        assertEquals(java.util.List.of(1, 4), java.util.List.of(banner.getData(0), banner.getData(1)));
        // The three money values keep first = second + third: 25000 = 12000 + 13000 here, and
        // 13000 = 0 + 13000 after the range.
        assertEquals(java.util.List.of("25000", "12000", "13000"), values(details.groupLayout));

        // a range from December 1st to today: the two unsettled settlements of December
        // (the range first asks for today alone; each answer is awaited, as they may arrive out of order)
        details.presenter.setSummaryType("3");
        assertTrue(ui.waitFor(() -> values(details.groupLayout).equals(java.util.List.of("0", "0", "0"))));
        // Setting the start date on range type 3 brings in the unsettled amount.
        details.presenter.setSummaryStartDate("2026-12-01");
        assertTrue(ui.waitFor(() -> values(details.groupLayout).equals(java.util.List.of("13000", "0", "13000"))));
        // stores opened in that range: the December one
        details.presenter.setType("3");
        // setType sets the store-count range apart from the money summary; the banner's second
        // page drops to 0 before the start date brings back one store.
        assertTrue(ui.waitFor(() -> Integer.valueOf(0).equals(banner.getData(1))));
        details.presenter.setStartDate("2026-12-01");
        assertTrue(ui.waitFor(() -> Integer.valueOf(1).equals(banner.getData(1))));

        details.addButton.performClick();
        // Edit from the details page starts the company form with the same company id.
        assertEquals("201", ui.started("com.brinoza.business.city.view.companyadd.CompanyAddActivity").getStringExtra("companyId"));
    }

    @Test
    public void aStoreNeedsItsCompanyAndPlaceIsAddedToTheListAndLoadsBackForEditing() {
        // the store form sends the login token as the user
        SeededLogin.HomeSeed.find(ui.server, "accounts", "id", "1003").addProperty("token", "t1003");
        // Logging in again after the token is added makes the session carry it.
        SeededLogin.as(ui.server, "1003");
        StoreAddActivity activity = ui.open(StoreAddActivity.class);
        g.i.a.b.q.z3.storeedit.StoreEditFragment form = (g.i.a.b.q.z3.storeedit.StoreEditFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // A job number starting with "MD" marks the new store form as loaded.
        assertTrue(ui.waitFor(() -> form.jobNum.getText().toString().startsWith("MD")));
        form.storeName.setText("静安寺店");
        activity.findViewById(IdRes.store_submit_btn).performClick();
        assertEquals("请填写完整的门店信息", ShadowToast.getTextOfLatestToast());

        // the company picked on the store list, the place on the location screen, the state
        form.onActivityResult(116, Activity.RESULT_OK, new Intent().putExtra("id", "201").putExtra("name", "旭日地产"));
        // Request code 116 has already returned the picked company as id and name; the place
        // follows with code 117, as in the company form.
        PoiItem place = new PoiItem("x2", new LatLonPoint(31.2235, 121.4453), "静安寺", "静安区南京西路");
        place.setProvinceName("上海市");
        place.setCityName("上海市");
        place.setAdName("静安区");
        form.onActivityResult(117, Activity.RESULT_OK, new Intent().putExtra("poiItem", place));
        // The type picker opens on the row tap and its confirm keeps the current option, which the
        // edit form later shows as "筹备中".
        activity.findViewById(IdRes.select_type_item).performClick();
        form.typePicker.findViewById(IdRes.tv_option_confirm).performClick();
        activity.findViewById(IdRes.store_submit_btn).performClick();
        assertTrue(ui.waitFor(activity::isFinishing));
        assertEquals("门店添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject added = ui.server.items("mapStores").stream().filter(store -> "静安寺店".equals(store.get("name").getAsString())).findFirst().get();
        assertEquals("201", added.get("companyId").getAsString());
        // attacheId is the logged-in account, 1003, not a field on the form.
        assertEquals("1003", added.get("attacheId").getAsString());

        StoreAddActivity edit = ui.open(StoreAddActivity.class, new Intent().putExtra("id", added.get("id").getAsString()));
        g.i.a.b.q.z3.storeedit.StoreEditFragment again = (g.i.a.b.q.z3.storeedit.StoreEditFragment) edit.getSupportFragmentManager().getFragments().get(0);
        assertTrue(ui.waitFor(() -> "静安寺店".equals(again.storeName.getText().toString())));
        assertEquals("编辑门店", again.title.getText().toString());
        assertEquals("旭日地产", again.company.getText().toString());
        assertEquals("筹备中", again.tag.getText().toString());
    }

    @Test
    public void aStoreSentForClosingNeedsItsCloseImageAlsoOnTheSecondTry() throws Exception {
        SeededLogin.HomeSeed.find(ui.server, "accounts", "id", "1003").addProperty("token", "t1003");
        SeededLogin.as(ui.server, "1003");
        StoreAddActivity activity = ui.open(StoreAddActivity.class);
        g.i.a.b.q.z3.storeedit.StoreEditFragment form = (g.i.a.b.q.z3.storeedit.StoreEditFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(ui.waitFor(() -> form.jobNum.getText().toString().startsWith("MD")));
        form.storeName.setText("静安寺店");
        form.onActivityResult(116, Activity.RESULT_OK, new Intent().putExtra("id", "201").putExtra("name", "旭日地产"));
        PoiItem place = new PoiItem("x2", new LatLonPoint(31.2235, 121.4453), "静安寺", "静安区南京西路");
        place.setProvinceName("上海市");
        place.setCityName("上海市");
        place.setAdName("静安区");
        form.onActivityResult(117, Activity.RESULT_OK, new Intent().putExtra("poiItem", place));
        activity.findViewById(IdRes.select_type_item).performClick();
        form.typePicker.findViewById(IdRes.tv_option_confirm).performClick();

        // closing asked for without its image is refused, then sent with the image picked
        activity.findViewById(IdRes.txt_print).performClick();
        // With txt_print on, the close image becomes required, so this first submit is refused.
        activity.findViewById(IdRes.store_submit_btn).performClick();
        assertEquals("请填写完整的门店信息", ShadowToast.getTextOfLatestToast());
        java.io.File photo = java.io.File.createTempFile("close", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        activity.findViewById(IdRes.door_img).performClick();
        // Request code 188 brings back the close image picked after tapping door_img.
        form.onActivityResult(188, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        activity.findViewById(IdRes.store_submit_btn).performClick();
        assertTrue(ui.waitFor(activity::isFinishing));
        JsonObject added = ui.server.items("mapStores").stream().filter(store -> "静安寺店".equals(store.get("name").getAsString())).findFirst().get();
        // Sent for closing, the store is saved with closeAuditFlag "0" and its image name.
        assertEquals("0", added.get("closeAuditFlag").getAsString());
        assertTrue(added.get("closeDownImg").getAsString().endsWith(".jpg"));
    }

    @Test
    public void aStoreNotSentForClosingLoadsWithNoCheckedAndTheCloseRowsHidden() {
        SeededLogin.HomeSeed.find(ui.server, "accounts", "id", "1003").addProperty("token", "t1003");
        SeededLogin.as(ui.server, "1003");
        // closeAuditFlag "1" is set on s1 in the server before the form opens it.
        SeededLogin.HomeSeed.find(ui.server, "mapStores", "id", "s1").addProperty("closeAuditFlag", "1");
        StoreAddActivity edit = ui.open(StoreAddActivity.class, new Intent().putExtra("id", "s1"));
        g.i.a.b.q.z3.storeedit.StoreEditFragment form = (g.i.a.b.q.z3.storeedit.StoreEditFragment) edit.getSupportFragmentManager().getFragments().get(0);
        assertTrue(ui.waitFor(() -> "浦东旗舰店".equals(form.storeName.getText().toString())));
        // The form loads with printTxt checked and both close rows GONE.
        assertTrue(form.printTxt.isChecked());
        assertEquals(View.GONE, form.printItem.getVisibility());
        assertEquals(View.GONE, form.reasonItem.getVisibility());
    }

    /** How many of the stand-in's reports on the city's projects fall between the dates (yyyy.MM.dd). */
    private long cityReports(String from, String to) {
        // Projects of city 310100 come first, then the reports on those projects whose yyyy.MM.dd
        // date lies in [from, to] by string comparison; from "" and to "9" bound every such date,
        // which gives the all-time count.
        java.util.Set<String> projects = ui.server.items("projects").stream().filter(p -> "310100".equals(p.get("cityId").getAsString()))
                .map(p -> p.get("projectId").getAsString()).collect(java.util.stream.Collectors.toSet());
        return ui.server.items("reports").stream().filter(r -> projects.contains(r.get("projectId").getAsString())
                && r.get("date").getAsString().compareTo(from) >= 0 && r.get("date").getAsString().compareTo(to) <= 0).count();
    }

    @Test
    public void theStatisticsTabCountsTheDatesPickedAndItsStoreBannerOpensTheStoreList() {
        com.brinoza.business.city.view.main.MainActivity main = ui.open(com.brinoza.business.city.view.main.MainActivity.class);
        main.findViewById(IdRes.tab_business).performClick();
        // The statistics tab is found by the tag the main fragment gives it, "main_tab_" plus
        // TAB_BUSINESS.
        app.home.banner.StatisticsFragment statistics = (app.home.banner.StatisticsFragment) ((app.home.ui.MainFragment) main.mFragment)
                .getChildFragmentManager().findFragmentByTag("main_tab_" + app.home.ui.MainFragment.TAB_BUSINESS);
        String all = String.valueOf(cityReports("", "9"));
        assertTrue(ui.waitFor(() -> statistics.dataLayout.items != null && all.equals(statistics.dataLayout.items.get(0).getValue())));

        // the range row: the reports from December 8th to 9th
        com.brinoza.business.city.widget.AutoRadioGroup range = main.findViewById(IdRes.toolbar_group);
        // The fourth radio, index 3, is the custom range, and it shows the date row.
        range.radioViews.get(3).performClick();
        assertEquals(View.VISIBLE, statistics.dateRow.getVisibility());
        // (each pick sends a query; the test waits for each answer, as they may arrive out of order)
        String today = java.time.LocalDate.now().toString().replace('-', '.');
        // The ISO date with dashes turned to dots gives today in the yyyy.MM.dd form the reports
        // use.
        assertTrue(ui.waitFor(() -> String.valueOf(cityReports(today, today)).equals(statistics.dataLayout.items.get(0).getValue())));
        // showBrokerTitle sets the range's start and showBrokerCompany its end, as the count after
        // each shows.
        statistics.presenter.showBrokerTitle("2026.12.08");
        String sinceThen = String.valueOf(cityReports("2026.12.08", today));
        assertTrue(ui.waitFor(() -> sinceThen.equals(statistics.dataLayout.items.get(0).getValue())));
        statistics.presenter.showBrokerCompany("2026.12.09");
        String picked = String.valueOf(cityReports("2026.12.08", "2026.12.09"));
        assertTrue(ui.waitFor(() -> picked.equals(statistics.dataLayout.items.get(0).getValue())));

        // the banner's store page opens the company's stores
        app.home.banner.HomeBannerAdapter banner = (app.home.banner.HomeBannerAdapter) statistics.banner.getAdapter();
        // A holder is created and bound by hand at position 1, the store page, so its icon can be
        // clicked.
        app.home.banner.HomeBannerAdapter.BannerHolder store = banner.onCreateHolder(statistics.banner, 0);
        banner.onBindView(store, banner.getData(1), 1, banner.getRealCount());
        store.icon.performClick();
        assertTrue(ui.started("com.brinoza.business.city.view.companystorelist.CompanyStoreListActivity") != null);
    }

    @Test
    public void theAddMenuShowsTheInviteCodeAsAQrCodeCopiesItAndOpensTheAddScreens() {
        MainAddActivity activity = ui.open(MainAddActivity.class);
        app.invite.InviteFragment invite = (app.invite.InviteFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Once the invite code arrives, its QR bitmap must be more than a quarter black pixels, a
        // loose check that a code was drawn.
        assertTrue(ui.waitFor(() -> "CITY1003".equals(invite.inviteCode)));
        android.graphics.Bitmap code = ((android.graphics.drawable.BitmapDrawable) invite.qrImage.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertTrue(java.util.Arrays.stream(pixels).filter(pixel -> pixel == android.graphics.Color.BLACK).count() > pixels.length / 4);
        activity.findViewById(IdRes.btn_copy).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("CITY1003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // btn2 starts the store form and finishes the menu.
        activity.findViewById(IdRes.btn2).performClick();
        assertTrue(ui.started("com.brinoza.business.city.view.storeadd.StoreAddActivity") != null);
        assertTrue(activity.isFinishing());
    }

    /** Picks the date on the picker the date view opens, as a user turns its wheels and confirms. */
    private void pickDate(Activity activity, int dateView, int year, int month, int day) {
        activity.findViewById(dateView).performClick();
        com.brinoza.business.city.widget.BottomDatePicker picker = (com.brinoza.business.city.widget.BottomDatePicker) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // setupWheels takes a zero-based month, hence month - 1; the two zeros fill the remaining
        // wheels.
        picker.setupWheels(year, month - 1, day, 0, 0);
        picker.findViewById(IdRes.tv_confirm).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private StoreDetailsActivity storeDetails(String id, boolean nationalLogo) {
        StoreDetailsActivity activity = ui.open(StoreDetailsActivity.class, new Intent().putExtra("id", id).putExtra("nationalLogo", nationalLogo));
        // A non-empty tv_status marks the details as loaded.
        assertTrue(ui.waitFor(() -> !text(activity, IdRes.tv_status).isEmpty()));
        return activity;
    }

    @Test
    public void storeDetailsShowItsCardCountsMoneyAndChartWithinTheDatesPicked() {
        StoreDetailsActivity activity = storeDetails("s1", false);
        assertEquals("浦东旗舰店", text(activity, IdRes.tv_status));
        assertEquals("旭日地产·浦东旗舰店", text(activity, IdRes.first));
        assertEquals("店长：张伟", text(activity, IdRes.rank_label));
        // lina is the store's attache: her own row is hidden
        assertEquals(View.GONE, activity.findViewById(IdRes.layout_phone1).getVisibility());
        com.brinoza.business.city.widget.AutoDataLayout counts = activity.findViewById(IdRes.layout_status);
        com.brinoza.business.city.widget.AutoDataLayout money = activity.findViewById(IdRes.layout_address);
        // Six counts, then money kept as total = two parts: 20000 = 12000 + 8000.
        assertEquals(java.util.List.of("2", "6", "3", "2", "1", "1"), values(counts));
        assertEquals(java.util.List.of("20000", "12000", "8000"), values(money));
        com.github.mikephil.charting.charts.CombinedChart chart = activity.findViewById(IdRes.report);
        assertEquals(java.util.List.of(2f, 4f), chart.getData().barData.dataSets.get(0).entries.stream().map(entry -> entry.y).collect(java.util.stream.Collectors.toList()));
        // The x-axis formatter labels position 1 as "12".
        assertEquals("12", chart.getXAxis().valueFormatter.getFormattedValue(1));

        // customers from December 1st to 10th (the range first asks for today alone; each answer is
        // awaited, as they may arrive out of order); money from then to the 14th
        ((com.brinoza.business.city.widget.AutoRadioGroup) activity.findViewById(IdRes.group)).radioViews.get(3).performClick();
        // The custom range shows the first date row.
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.type_filter_layout1).getVisibility());
        assertTrue(ui.waitFor(() -> values(counts).equals(java.util.List.of("0", "0", "0", "0", "0", "0"))));
        pickDate(activity, IdRes.start_date1, 2026, 12, 1);
        assertTrue(ui.waitFor(() -> values(counts).equals(java.util.List.of("2", "4", "1", "0", "0", "1"))));
        pickDate(activity, IdRes.end_date1, 2026, 12, 10);
        // The end date label reads "-yyyy.MM.dd>".
        assertEquals("-2026.12.10>", text(activity, IdRes.end_date1));
        // Bringing the end back drops the second count from 4 to 3.
        assertTrue(ui.waitFor(() -> values(counts).equals(java.util.List.of("2", "3", "1", "0", "0", "1"))));
        ((com.brinoza.business.city.widget.AutoRadioGroup) activity.findViewById(IdRes.group1)).radioViews.get(3).performClick();
        // The money group's range works on its own; it also starts from today alone.
        assertTrue(ui.waitFor(() -> values(money).equals(java.util.List.of("0", "0", "0"))));
        pickDate(activity, IdRes.end_date2, 2026, 12, 14);
        // Money from the start date to the 14th: 8000 = 0 + 8000.
        assertTrue(ui.waitFor(() -> values(money).equals(java.util.List.of("8000", "0", "8000"))));

        activity.findViewById(IdRes.tv_account_number).performClick();
        assertEquals("s1", ui.started("com.brinoza.business.city.view.storeadd.StoreAddActivity").getStringExtra("id"));
        activity.findViewById(IdRes.layout_time).performClick();
        Intent clockIn = ui.started("com.brinoza.business.city.view.clockin.ClockInActivity");
        // The clock-in screen is given the store's location as longitude,latitude with six
        // decimals.
        assertEquals("121.507000,31.236000", clockIn.getStringExtra("location"));
        activity.findViewById(IdRes.call).performClick();
        // The call starts a tel: intent with the owner's number.
        assertEquals("tel:13800000001", org.robolectric.Shadows.shadowOf(activity.getApplication()).getNextStartedActivity().getData().toString());
    }

    @Test
    public void aStoreCountOpensTheBrokersOrThoseCustomersOnlyOnTheCustomersTab() {
        StoreDetailsActivity activity = storeDetails("s1", false);
        com.brinoza.business.city.widget.AutoDataLayout counts = activity.findViewById(IdRes.layout_status);
        // All six count views are awaited; their parents are the tappable cells.
        assertTrue(ui.waitFor(() -> counts.valueViews.size() == 6));
        ((View) counts.valueViews.get(0).getParent()).performClick();
        Intent brokers = ui.started("com.brinoza.business.city.view.brokerlist.BrokerListActivity");
        assertEquals("s1", brokers.getStringExtra("id"));
        ((View) counts.valueViews.get(2).getParent()).performClick();
        Intent visits = ui.started("com.brinoza.business.city.view.customerlist.CustomerListActivity");
        // The third count opens the customer list at position 1 in store mode.
        assertEquals(1, visits.getIntExtra("position", -1));
        assertEquals("store", visits.getStringExtra("indentity"));

        ((com.google.android.material.tabs.TabLayout) activity.findViewById(IdRes.tab)).getTabAt(1).select();
        ((View) counts.valueViews.get(2).getParent()).performClick();
        // On the second tab the same cell starts nothing, so ui.started returns null.
        assertEquals(null, ui.started("com.brinoza.business.city.view.customerlist.CustomerListActivity"));
    }

    @Test
    public void aStoreWithoutOwnerSeenByAnotherAccountOrUnderTheNationalLogo() {
        SeededLogin.as(ui.server, "1001");
        StoreDetailsActivity activity = storeDetails("s2", false);
        // Seen by account 1001 instead of the attache, the second phone row is hidden and the city
        // commissioner line shows.
        assertEquals(View.GONE, activity.findViewById(IdRes.layout_second_phone).getVisibility());
        assertEquals("城市专员：Li Na", text(activity, IdRes.tv_phone1));
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.tv_account_number).getVisibility());
        // no owner phone to call
        activity.findViewById(IdRes.call).performClick();
        assertEquals("门店添加成功", ShadowToast.getTextOfLatestToast());

        StoreDetailsActivity national = storeDetails("s2", true);
        // Under the national logo the edit entry and the broker info are hidden.
        assertEquals(View.GONE, national.findViewById(IdRes.tv_account_number).getVisibility());
        assertEquals(View.GONE, national.findViewById(IdRes.broker_info_layout).getVisibility());
        // a closed store (status 3) offers no edit
        assertEquals(View.GONE, storeDetails("s4", false).findViewById(IdRes.tv_account_number).getVisibility());
    }
}
