/*
 * Covers the media and info screens that project details opens: school list, album, price trend,
 * location map, buildings, house type detail, image preview, gallery and video player. Each screen
 * is built with Robolectric from an intent. The tests that fetch data start and reset a
 * StandInServer and log in account 1001 through ProjectInfoPagesTest.logIn; the others carry all
 * their input on the intent, as parcelable lists or extras. Each one waits for the page's adapter
 * or chart to fill, then checks texts, counts and the intents its taps start. The location test
 * counts map markers by reading AMap's private markers list through reflection.
 */
package app.project.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoza.business.city.view.building.BuildingActivity;
import com.brinoza.business.city.view.housetypedetails.HouseTypeDetailsActivity;
import com.brinoza.business.city.view.projectalbum.ProjectAlbumActivity;
import com.brinoza.business.city.view.projectgallery.ProjectGalleryActivity;
import com.brinoza.feature.preview.view.PreviewActivity;
import com.amap.api.maps.AMap;
import com.brinoza.business.city.view.projectlocation.ProjectLocationActivity;
import com.brinoza.business.city.view.projectschool.ProjectSchoolActivity;
import com.brinoza.business.city.view.projecttrend.ProjectTrendActivity;
import com.brinoza.business.city.view.videoplayer.VideoPlayerActivity;
import com.brinoza.business.city.widget.SmartJzvdStd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.IdRes;
import app.account.SignedIn;
import app.clockin.detail.ClockInDetailFragment;
import app.data.model.HouseDetail2;
import app.preview.res.ids.PreviewIds;
import app.preview.ui.ImagePreviewFragment;
import app.preview.ui.PreviewPagerFragment;
import app.map.MapFragment;
import app.project.data3.SummaryItem;
import app.project.detail.ProjectInfoPagesTest;
import g.i.a.b.q.gallery.GalleryFragment;
import house.detail.ui.HouseDetailFragment;
import standin.StandInServer;

/** The project's media screens the detail page opens. */
@RunWith(RobolectricTestRunner.class)
public class ProjectMediaTest {

    @Test
    public void schoolListShowsEachSchoolDistrictThePageIsGiven() {
        // The school list travels as a parcelable extra, so the page shows exactly these two
        // entries.
        ArrayList<HouseDetail2.SchoolDistrict> schools = new Gson().fromJson(
                "[{\"schoolName\":\"湖畔实验小学\",\"remarks\":\"对口学区，步行800米\"},{\"schoolName\":\"浦东第二中学\",\"remarks\":\"划片招生\"}]",
                new TypeToken<ArrayList<HouseDetail2.SchoolDistrict>>() { }.getType());
        Intent intent = new Intent().putParcelableArrayListExtra("schoolList", schools);
        ProjectSchoolActivity activity = Robolectric.buildActivity(ProjectSchoolActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(IdRes.school_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("浦东第二中学", ((TextView) list.getChildAt(1).findViewById(IdRes.txt_title)).getText().toString());
        // Looked up on the activity, txt_title is the page's title; inside a row the same id holds
        // the school name.
        assertEquals("学区信息", ((TextView) activity.findViewById(IdRes.txt_title)).getText().toString());
    }

    @Test
    public void albumGroupsTheProjectsPicturesAndOpensAVideoInThePlayer() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        ProjectInfoPagesTest.logIn(server, "1001");
        ProjectAlbumActivity activity = Robolectric.buildActivity(ProjectAlbumActivity.class,
                new Intent().putExtra("projectId", "p1")).setup().get();
        GalleryFragment fragment = (GalleryFragment) activity.mFragment;
        // The album adapter holds seven items once loaded; item 3 is the 样板间 group.
        SignedIn.until(() -> fragment.adapter.getItemCount() == 7);
        assertEquals("样板间", fragment.adapter.getItem(3).getLabel());
        assertEquals(3, fragment.adapter.getItem(3).getRate());

        RecyclerView grid = activity.findViewById(IdRes.recycler_view);
        // Position 6 is the video; the player gets the server base joined with the file's path.
        grid.findViewHolderForAdapterPosition(6).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(server.base + "files/p1-flight.mp4", started.getStringExtra("videoUrl"));
    }

    @Test
    public void priceTrendChartsEachProductTypesMonthlyPricesAndComparesTheLastMonth() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        ProjectInfoPagesTest.logIn(server, "1001");
        ProjectTrendActivity activity = Robolectric.buildActivity(ProjectTrendActivity.class,
                new Intent().putExtra("projectId", "p1")).setup().get();
        // Named in full, since another ProjectDetailFragment exists in app.project.detail.
        app.project.detail4.ProjectDetailFragment fragment = (app.project.detail4.ProjectDetailFragment) activity.mFragment;
        SignedIn.until(() -> fragment.adapter.getItemCount() == 2);
        assertEquals("湖畔花园", fragment.titleView.getText().toString());
        // Product type 1 rose 0.7% on the month before, flagged as up.
        assertEquals("0.7%", fragment.adapter.getItem(1).getCompareLastMonth());
        assertEquals("up", fragment.adapter.getItem(1).getUpLow());

        fragment.tabLayout.getTabAt(1).select();
        // After tab 1 is chosen, entry 5 of the first data set is that product type's sixth
        // monthly price, 41800; the delta of 0f demands an exact match.
        assertEquals(41800f, fragment.chart.getData().lineData.dataSets.get(0).entries.get(5).y, 0f);
    }

    @Test
    public void locationMarksTheTabsNearbyPlacesAndOffersTheInstalledMapApps() throws Exception {
        // index 3 picks the tab whose nearby places get marked around these coordinates.
        Intent intent = new Intent().putExtra("latitude", 31.2317).putExtra("longitude", 121.4752).putExtra("index", 3);
        ProjectLocationActivity activity = Robolectric.buildActivity(ProjectLocationActivity.class, intent).setup().get();
        MapFragment fragment = (MapFragment) activity.mFragment;
        // markers is private to AMap, so reflection opens it for the count below.
        java.lang.reflect.Field markers = AMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        // the project and the two shopping places within 3 km
        SignedIn.until(() -> fragment.selectedIndex == 3 && sizeOf(markers, fragment.aMap) == 3);

        // With no map app installed, the navigate tap only shows a toast.
        activity.findViewById(IdRes.navigate).performClick();
        assertEquals("未安装地图应用", ShadowToast.getTextOfLatestToast());
        // Installing the package through the shadow package manager makes the next tap find
        // exactly one map app, listed by its display name.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(activity.getPackageManager()).installPackage(amap);
        activity.findViewById(IdRes.navigate).performClick();
        assertEquals(java.util.List.of("高德地图"), fragment.mapAppNames);
    }

    /**
     * Reads the reflected list's size and turns an access failure into an AssertionError, so the
     * polling lambda needs no checked exception.
     */
    private static int sizeOf(java.lang.reflect.Field field, Object owner) {
        try {
            return ((java.util.List<?>) field.get(owner)).size();
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void buildingTabsShowEachBuildingAndItsHouseTypesByGroup() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        ProjectInfoPagesTest.logIn(server, "1001");
        BuildingActivity activity = Robolectric.buildActivity(BuildingActivity.class,
                new Intent().putExtra("projectId", "p1")).setup().get();
        app.project.detail2.ProjectFragment fragment = (app.project.detail2.ProjectFragment) activity.mFragment;
        // Two building pages; child fragment 0 is the page of the first building.
        SignedIn.until(() -> fragment.adapter.getCount() == 2);
        HouseDetailFragment first = (HouseDetailFragment) fragment.getChildFragmentManager().getFragments().get(0);
        SignedIn.until(() -> first.adapter.getData().size() == 2);
        // The count of 3 covers the house types of both tabs: the first lists 2 and the second
        // lists the remaining 1.
        assertEquals("户型（3）", first.countText.getText().toString());
        assertEquals("梯户比例：2梯4户", first.addressText.getText().toString());

        first.tabLayout.getTabAt(1).select();
        SignedIn.until(() -> first.adapter.getData().size() == 1);
        assertEquals("C户型 四室两厅", first.adapter.getData().get(0).getModel());
    }

    @Test
    public void houseTypeDetailShowsItsFiguresAndPaymentSplitAndOpensItsLocation() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        ProjectInfoPagesTest.logIn(server, "1001");
        HouseTypeDetailsActivity activity = Robolectric.buildActivity(HouseTypeDetailsActivity.class,
                new Intent().putExtra("id", "h1")).setup().get();
        ClockInDetailFragment fragment = (ClockInDetailFragment) activity.mFragment;
        // The payment chart's data being set marks the detail as loaded.
        SignedIn.until(() -> fragment.statusChart.getData() != null);
        assertEquals("3室2厅1卫", fragment.summaryText.getText().toString());
        assertEquals("首付金额：156万（30%）", fragment.lateText.getText().toString());
        // The payment split chart has three slices in its first data set.
        assertEquals(3, fragment.statusChart.getData().dataSets.get(0).slices().size());

        // share_text opens the location page with the house type's coordinates.
        activity.findViewById(IdRes.share_text).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectLocationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(31.2317, started.getDoubleExtra("latitude", 0), 0);
    }

    @Test
    public void previewPagesThroughThePicturesAndSavesOneToTheDevice() throws Exception {
        StandInServer server = StandInServer.start();
        // putFile returns the URL each byte array is served under; b.png is two bytes long, the
        // size checked after saving.
        ArrayList<String> pictures = new ArrayList<>(java.util.List.of(
                server.putFile("a.png", new byte[]{1, 2, 3}), server.putFile("b.png", new byte[]{4, 5})));
        // Position 1 opens on the second picture, so the counter reads 2/2.
        Intent intent = new Intent().putExtra("position", 1).putStringArrayListExtra("list", pictures);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertEquals("查看大图", ((TextView) activity.findViewById(IdRes.title)).getText().toString());
        assertEquals("2/2", ((TextView) activity.findViewById(IdRes.counterText)).getText().toString());

        PreviewPagerFragment pager = (PreviewPagerFragment) activity.mFragment;
        // The page is found by its url argument rather than by its position among the pager's
        // fragments.
        ImagePreviewFragment page = (ImagePreviewFragment) pager.getChildFragmentManager().getFragments().stream()
                .filter(f -> pictures.get(1).equals(f.getArguments().getString("url"))).findFirst().get();
        // A long press opens the save dialog, and its save button writes the picture.
        page.imageView.performLongClick();
        page.saveDialog.findViewById(PreviewIds.save).performClick();
        SignedIn.until(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // The preview folder under the app's external files holds exactly one file, two bytes
        // long, the bytes of b.png.
        java.io.File[] saved = activity.getExternalFilesDir("preview").listFiles();
        assertEquals(1, saved.length);
        assertEquals(2, saved[0].length());
    }

    @Test
    public void galleryShowsTheChosenPictureWithItsGroupAndSwitchesGroupsByTab() {
        ArrayList<SummaryItem> items = new ArrayList<>();
        // Two 效果图 images and one 视频 video; only the video gets a video path.
        for (String[] media : new String[][]{{"效果图", "1"}, {"效果图", "1"}, {"视频", "2"}}) {
            SummaryItem item = new SummaryItem();
            item.setLabel(media[0]);
            item.setType(Integer.parseInt(media[1]));
            item.setImgPath("");
            item.setVideoPath("2".equals(media[1]) ? "v.mp4" : "");
            items.add(item);
        }
        // Index 1 opens the second item, so the title reads 2/3 followed by that item's group,
        // 效果图.
        Intent intent = new Intent().putExtra("index", 1).putParcelableArrayListExtra("list", items);
        ProjectGalleryActivity activity = Robolectric.buildActivity(ProjectGalleryActivity.class, intent).setup().get();
        app.gallery.GalleryFragment fragment = (app.gallery.GalleryFragment) activity.mFragment;
        assertEquals("2/3效果图", fragment.titleView.getText().toString());

        // Tab 1 is the video group; clicking it moves the pager to the group's first item, index
        // 2, so the title reads 3/3视频.
        fragment.tabLayout.getTabAt(1).getCustomView().performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, fragment.viewPager.getCurrentItem());
        assertEquals("3/3视频", fragment.titleView.getText().toString());
    }

    @Test
    public void videoPlayerSetsUpTheVideoUnderItsTitle() {
        Intent intent = new Intent().putExtra("title", "湖畔花园航拍").putExtra("coverUrl", "")
                .putExtra("videoUrl", "http://127.0.0.1:9/video/p1.mp4");
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        assertEquals("湖畔花园航拍", ((TextView) activity.findViewById(IdRes.title)).getText().toString());
        SmartJzvdStd player = activity.findViewById(IdRes.player);
        // The player's data source holds the videoUrl extra as it was passed.
        assertEquals("http://127.0.0.1:9/video/p1.mp4", player.jzDataSource.getCurrentUrl().toString());
    }
}
