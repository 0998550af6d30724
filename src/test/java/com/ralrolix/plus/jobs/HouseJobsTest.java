/*
 * Robolectric tests, run by AppTestRunner, that drive the house tab and the screens it leads to
 * against the test server's seeded records: new, second-hand and rental lists, city choice,
 * search, project detail with floor plans, news and hot shops, sharing, maps, reports and photo
 * albums. The static helpers project and secondHandHouse log in, open one fixed listing and wait
 * until its screen shows a known name or number. Tests start from those loaded screens rather than
 * from half-filled views. Each test follows a chain of screens: it taps a view, picks up the
 * activity that tap started, then waits on adapters or text, because data reaches the views
 * asynchronously. Tests that alter a seeded record restore it in a finally block; others work on
 * records they insert themselves.
 */
package com.ralrolix.plus.jobs;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.ActivityHouseShare;
import com.ralrolix.plus.activity.ErshouHouseActivity;
import com.ralrolix.plus.activity.ErshouloupanMapActivity;
import com.ralrolix.plus.activity.ErshoumaiActivity;
import com.ralrolix.plus.activity.FujianphotoActivity;
import com.ralrolix.plus.activity.HotHouseDetailActivity;
import com.ralrolix.plus.activity.HousePhotoActivity;
import com.ralrolix.plus.activity.HouseSearchActivity;
import com.ralrolix.plus.activity.HuxingActivity;
import com.ralrolix.plus.activity.HuxingphotoActivity;
import com.ralrolix.plus.activity.LocationCityActivity;
import com.ralrolix.plus.activity.LoupanMapActivity;
import com.ralrolix.plus.activity.LoupanPhotoActivity;
import com.ralrolix.plus.activity.MapPeripheryActivity;
import com.ralrolix.plus.activity.NewDynamicActivity;
import com.ralrolix.plus.activity.NewhouseActivity;
import com.ralrolix.plus.activity.NewhouseDetailsActivity;
import com.ralrolix.plus.activity.NewlouMoreActivity;
import com.ralrolix.plus.activity.hotShop.HotShopActivity;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.activity.v22.EstatePageActivity;
import com.ralrolix.plus.activity.v22.HousePageActivity;
import com.ralrolix.plus.activity.v22.HousePageDetailActivity;
import com.ralrolix.plus.activity.v22.ImagesBrowseListActivity;
import com.ralrolix.plus.activity.v22.report.ReportDetailActivity;
import com.ralrolix.plus.activity.v22.report.ReportHistoryActivity;
import com.ralrolix.plus.activity.v22.report.TipOffActivity;
import com.ralrolix.plus.been.Buildingbeen;
import com.ralrolix.plus.been.DynamicBean;
import com.ralrolix.plus.been.ErHouseBeen;
import com.ralrolix.plus.been.ErshouLoupanMapBeen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Houses and projects. */
@RunWith(AppTestRunner.class)
public class HouseJobsTest {

    /** From the 房源 tab's new-house list, opens the first project; answers its detail screen once loaded. */
    public static NewhouseDetailsActivity project() {
        MainActivity main = login(PHONE, PASSWORD);
        ListView list = tab(main, "house").findViewById(R.id.lv_list);
        // The list fills asynchronously, so tapping before it has items would click an empty
        // adapter.
        waitFor(() -> adapter(list).getCount() > 0);
        // Position 1, not 0, is tapped. The screen that opens is 湖滨国际中心, which
        // browsesNewSecondHandAndRentalHouses finds as adapter item 0.
        list.performItemClick(null, 1, 0);
        NewhouseDetailsActivity detail = next(main);
        // The project's name is the sign that the detail has loaded; returning earlier would hand
        // callers empty views.
        waitFor(() -> "湖滨国际中心".equals(text(detail, R.id.tv_name)));
        return detail;
    }

    /** From the 房源 tab's second-hand list, opens 湖滨商业街1号铺; answers its page once loaded. */
    public static HousePageActivity secondHandHouse() {
        MainActivity main = login(PHONE, PASSWORD);
        View tab = tab(main, "house");
        ListView list = tab.findViewById(R.id.lv_list);
        // Tab index 1 of rv_tab switches the shared list to second-hand houses.
        click(tab.findViewById(R.id.rv_tab), 1);
        // A count above zero alone would also pass on the new-house items still in the list, so
        // the item type is checked too.
        waitFor(() -> adapter(list).getCount() > 0 && adapter(list).getItem(0) instanceof ErHouseBeen.ResultBean);
        list.performItemClick(null, 1, 0);
        HousePageActivity house = next(main);
        // The house number text only appears once the page has loaded this house.
        waitFor(() -> "房源编号： HB-0001".equals(text(house, R.id.sd_t_c_2)));
        return house;
    }

    @Test
    public void browsesNewSecondHandAndRentalHouses() {
        MainActivity main = login(PHONE, PASSWORD);
        View tab = tab(main, "house");
        ListView list = tab.findViewById(R.id.lv_list);
        waitFor(() -> adapter(list).getCount() > 0);
        // Without a tab click the list holds projects, whose first seeded entry is 湖滨国际中心.
        assertEquals("湖滨国际中心", ((Buildingbeen.DatasBean) adapter(list).getItem(0)).getHouseName());

        click(tab.findViewById(R.id.rv_tab), 1);
        waitFor(() -> adapter(list).getCount() > 0 && adapter(list).getItem(0) instanceof ErHouseBeen.ResultBean);
        assertEquals("湖滨商业街1号铺", ((ErHouseBeen.ResultBean) adapter(list).getItem(0)).getHouseFullName());

        // Tab index 2 shows rentals.
        click(tab.findViewById(R.id.rv_tab), 2);
        // Rentals use the same ErHouseBeen.ResultBean as second-hand houses, so only the name can
        // tell the switch has happened.
        waitFor(() -> "学府大厦1205室".equals(((ErHouseBeen.ResultBean) adapter(list).getItem(0)).getHouseFullName()));
    }

    @Test
    public void choosesACityAndTheHouseTabFollowsIt() {
        MainActivity main = login(PHONE, PASSWORD);
        View tab = tab(main, "house");
        LocationCityActivity city = open(main, tab.findViewById(R.id.tv_city));
        GridView cities = city.findViewById(R.id.gv_city);
        // The seeded city list has exactly two entries; waiting for both keeps position 1 valid.
        waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2);
        // Position 1 is the second city, 河西, which the tab later shows.
        cities.performItemClick(null, 1, 1);
        // Picking a city finishes the picker at once.
        assertTrue(city.isFinishing());
        resume(main); // back on the tab
        assertEquals("河西", text(tab, R.id.tv_city));
        // The tab reloads its list for the new city and shows its empty view.
        waitFor(() -> tab.findViewById(R.id.ll_house_null).getVisibility() == View.VISIBLE); // 河西 has no projects
    }

    @Test
    public void searchesProjectsAndSecondHandHouses() {
        MainActivity main = login(PHONE, PASSWORD);
        View tab = tab(main, "house");
        HouseSearchActivity search = open(main, tab.findViewById(R.id.ll_sou));
        // Typing the keyword starts the search; both result lists are filled from its answers.
        type(search, R.id.et_sou, "湖滨");
        ListView sale = search.findViewById(R.id.lv_shou);
        ListView projects = search.findViewById(R.id.lv_new);
        // The project list's adapter is null until its results arrive, so it is checked before its
        // count.
        waitFor(() -> sale.getAdapter().getCount() > 0 && projects.getAdapter() != null && projects.getAdapter().getCount() > 0);
        // Both "more" links are tapped on the same search screen, and next(search) takes each
        // screen as it is started.
        search.findViewById(R.id.tv_ermore).performClick(); // more second-hand houses for sale
        ErshoumaiActivity more = next(search);
        ListView list = more.findViewById(R.id.lv_list);
        waitFor(() -> adapter(list).getCount() > 0);
        assertEquals("湖滨商业街1号铺", ((ErHouseBeen.ResultBean) adapter(list).getItem(0)).getHouseFullName());
        search.findViewById(R.id.tv_newmore).performClick(); // more projects
        NewhouseActivity moreProjects = next(search);
        ListView projectList = moreProjects.findViewById(R.id.lv_list);
        waitFor(() -> adapter(projectList).getCount() > 0);
        assertEquals("湖滨国际中心", ((Buildingbeen.DatasBean) adapter(projectList).getItem(0)).getHouseName());
    }

    @Test
    public void narrowsTheMoreSecondHandHousesToADistrict() {
        MainActivity main = login(PHONE, PASSWORD);
        HouseSearchActivity search = open(main, tab(main, "house").findViewById(R.id.ll_sou));
        type(search, R.id.et_sou, "湖滨");
        ListView sale = search.findViewById(R.id.lv_shou);
        waitFor(() -> sale.getAdapter().getCount() > 0);
        // This open variant takes the view id on the search screen instead of a view.
        ErshoumaiActivity more = open(search, R.id.tv_ermore);
        ListView list = more.findViewById(R.id.lv_list);
        // Clearing the keyword widens the list to both seeded houses for sale, which the district
        // filter then narrows.
        more.findViewById(R.id.iv_clean).performClick(); // every house for sale
        waitFor(() -> adapter(list).getCount() == 2);
        more.findViewById(R.id.ll_quyu).performClick();
        View pop = popup().getContentView();
        ListView districts = pop.findViewById(R.id.lv_list1);
        // The district popup lists three entries once loaded.
        waitFor(() -> districts.getAdapter().getCount() == 3);
        districts.performItemClick(null, 2, 2); // 西山区
        // The filter only applies on tv_ok, not on the district tap alone.
        pop.findViewById(R.id.tv_ok).performClick();
        // Only one seeded house lies in 西山区.
        waitFor(() -> adapter(list).getCount() == 1);
        assertEquals("西山中心A座801", ((ErHouseBeen.ResultBean) adapter(list).getItem(0)).getHouseFullName());
    }

    @Test
    public void viewsAProjectWithItsMoreInfoFloorPlansAndNews() {
        NewhouseDetailsActivity detail = project();
        // The unread count 2条 matches the two seeded news items checked at the end of this test.
        waitFor(() -> "2条".equals(text(detail, R.id.tv_news_unread)));

        NewlouMoreActivity more = open(detail, R.id.tv_more);
        // The property company's name is the sign that the more-info screen has loaded.
        waitFor(() -> "湖滨物业".equals(text(more, R.id.tv_wuye_company)));
        HuxingActivity plans = open(more, R.id.ll_huxing);
        ListView planList = plans.findViewById(R.id.lv_list);
        waitFor(() -> adapter(planList).getCount() == 2);
        // Rows take their own click listener, so the row view is built and clicked instead of
        // calling performItemClick; index 1 is the second plan, B户型.
        adapter(planList).getView(1, null, planList).performClick();
        HuxingphotoActivity photos = next(plans);
        // The photo screen shows the chosen plan's name and area, here 120㎡.
        waitFor(() -> "B户型".equals(text(photos, R.id.tv_huxing)));
        assertEquals("120㎡", text(photos, R.id.tv_area));

        NewDynamicActivity news = open(detail, R.id.rl_dt);
        ListView newsList = news.findViewById(R.id.xlv_dynamic);
        waitFor(() -> adapter(newsList).getCount() == 2);
        // The first news item holds this content.
        assertEquals("一期商铺交付在即。", ((DynamicBean.DatasBean) adapter(newsList).getItem(0)).content);
    }

    @Test
    public void browsesAProjectsHotShopsAndAShopDetail() {
        NewhouseDetailsActivity detail = project();
        RecyclerView hot = detail.findViewById(R.id.rec_huxing); // the project's hot-sale shops
        // Exactly one hot-sale shop is seeded for this project.
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 1);
        // Item 0 is shop 1-101, whose detail opens next.
        click(hot, 0);
        HotHouseDetailActivity hotShop = next(detail);
        waitFor(() -> "1-101".equals(text(hotShop, R.id.tv_name)));

        HotShopActivity shops = open(detail, R.id.rl_huxing_more);
        ListView list = shops.findViewById(R.id.lv_list);
        // Both seeded shops are listed before filtering, and the count view shows 1.
        waitFor(() -> adapter(list).getCount() == 2 && "1".equals(text(shops, R.id.count)));
        ((RadioButton) shops.findViewById(R.id.radio4)).setChecked(true); // 已售
        // The sold filter leaves one shop, 1-102.
        waitFor(() -> adapter(list).getCount() == 1);
        adapter(list).getView(0, null, list).performClick();
        HotHouseDetailActivity shop = next(shops);
        waitFor(() -> "1-102".equals(text(shop, R.id.tv_name)));
        // tv_anchang opens a popup listing the shop's contacts; one is seeded.
        shop.findViewById(R.id.tv_anchang).performClick();
        waitFor(() -> popup() != null);
        RecyclerView contacts = popup().getContentView().findViewById(R.id.recycler_ac_contact);
        assertEquals(1, contacts.getAdapter().getItemCount());
    }

    @Test
    public void sharesAProjectAHouseAnEstateAndAShopCard() {
        NewhouseDetailsActivity detail = project();
        // Counting before sharing lets the test pass even when earlier tests have already shared
        // this property.
        int before = records("premisesShare", "propertyId", "6001").size();
        detail.findViewById(R.id.iv_right).performClick();
        popup().getContentView().findViewById(R.id.iv_plat_wx).performClick();
        // Sharing the project to the wx platform stores one more premisesShare record for property
        // 6001.
        waitFor(() -> records("premisesShare", "propertyId", "6001").size() == before + 1);

        // startTo opens house 2001 straight from the project screen; its estate is 3001.
        HousePageActivity.startTo(detail, 2001); // a second-hand house, and its estate
        HousePageActivity house = next(detail);
        // Any house number text means the page has loaded.
        waitFor(() -> !text(house, R.id.sd_t_c_2).isEmpty());
        house.findViewById(R.id.img_shop_detail_share).performClick();
        popup().getContentView().findViewById(R.id.iv_plat_wxf).performClick();
        // The share popup closes once the share has gone out.
        waitFor(() -> !popup().isShowing()); // shared
        // House links use shStore with estateFlag=0; the estate link below uses shEstate with
        // estateFlag=1 and id 3001.
        assertTrue(ShareSDK.lastShare().get("url").toString().endsWith("/#/shStore?shareUser=李明&id=2001&estateFlag=0"));
        EstatePageActivity estate = open(house, R.id.tv_check_group_more);
        waitFor(() -> !text(estate, R.id.sd_t_c_2).isEmpty());
        estate.findViewById(R.id.img_shop_detail_share).performClick();
        popup().getContentView().findViewById(R.id.iv_plat_wx).performClick();
        waitFor(() -> !popup().isShowing());
        assertTrue(ShareSDK.lastShare().get("url").toString().endsWith("/#/shEstate?shareUser=李明&id=3001&estateFlag=1"));

        HotShopActivity shops = open(detail, R.id.rl_huxing_more);
        ListView list = shops.findViewById(R.id.lv_list);
        waitFor(() -> adapter(list).getCount() == 2);
        adapter(list).getView(0, null, list).performClick();
        HotHouseDetailActivity shop = next(shops);
        waitFor(() -> "1-101".equals(text(shop, R.id.tv_name)));
        // The share card of shop 1-101 opens from the detail's right icon.
        ActivityHouseShare card = open(shop, R.id.iv_right);
        assertEquals("1-101", text(card, R.id.tv_share_house_name));
        // The link mode has to be chosen before copying, so the clipboard then holds the shtStore
        // link with accId acc1001 and houseId 7001.
        card.findViewById(R.id.share_img3).performClick(); // share as a link
        card.findViewById(R.id.share_img2).performClick(); // copy it
        ClipboardManager clip = (ClipboardManager) card.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString().endsWith("/#/shtStore?accId=acc1001&houseId=7001"));
    }

    @Test
    public void viewsASecondHandHouseAndCallsItsLandlordThroughAVirtualNumber() {
        HousePageActivity house = secondHandHouse();
        // Counted first, so the check below holds however many binds earlier tests made.
        int before = records("callBind", "calledNo", "13700000009").size();
        ((ViewGroup) house.findViewById(R.id.ll_bottom_contact)).getChildAt(2).performClick();
        // The call only starts its dial intent after the virtual number has come back.
        waitFor(() -> shadowOf(house).peekNextStartedActivity() != null);
        Intent dial = shadowOf(house).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The landlord's own number, 13700000009, is never dialled; it is stored instead as
        // calledNo on one new callBind record.
        assertEquals("tel:17000000001", dial.getDataString()); // the agent's virtual number
        assertEquals(before + 1, records("callBind", "calledNo", "13700000009").size());

        HousePageDetailActivity more = open(house, R.id.more_details);
        RecyclerView rows = more.findViewById(R.id.recycler_house_detail);
        // The detail rows fill asynchronously, so the test only waits until there is at least one.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
    }

    @Test
    public void viewsAnEstateAndItsListingsForSale() {
        HousePageActivity house = secondHandHouse();
        EstatePageActivity estate = open(house, R.id.tv_check_group_more);
        // The estate's address is the sign that its page has loaded.
        waitFor(() -> "东湖区湖滨路".equals(text(estate, R.id.sd_t_c_2)));
        // This block opens the estate's listings for sale.
        ErshouHouseActivity listings = open(estate, R.id.child_ll_shop_simple_detail1);
        ListView list = listings.findViewById(R.id.lv_list);
        waitFor(() -> adapter(list).getCount() > 0);
        // The first listing is house 2001, the one the test came from.
        assertEquals(2001, ((ErHouseBeen.ResultBean) adapter(list).getItem(0)).getId());
    }

    /** An estate with a video and no photos shows the video, also after a look at the (empty) photo side. */
    @Test
    public void showsAnEstatesVideoWhenItHasNoPhotos() {
        // Gives estate 3001 one video served by the test server; the finally block puts back an
        // empty url list so other tests see the estate without a video.
        change("estate", find("estate", "id", "3001"), "{videoList:{name:'视频',urls:['" + AppTestRunner.SERVER.url() + "/v/3001.mp4']}}");
        try {
            EstatePageActivity estate = open(secondHandHouse(), R.id.tv_check_group_more);
            waitFor(() -> "东湖区湖滨路".equals(text(estate, R.id.sd_t_c_2)));
            // The top holder shows the video even though the estate has no photos.
            assertEquals(View.VISIBLE, estate.findViewById(R.id.image_top_holder).getVisibility());
            // Switching to the empty photo side and back must bring the video back and keep the
            // empty-photo placeholder hidden.
            estate.findViewById(R.id.btn_image_select).performClick();
            estate.findViewById(R.id.btn_video_select).performClick();
            assertEquals(View.VISIBLE, estate.findViewById(R.id.image_top_holder).getVisibility());
            assertEquals(View.GONE, estate.findViewById(R.id.img_pic_empty_default).getVisibility());
        } finally {
            change("estate", find("estate", "id", "3001"), "{videoList:{name:'视频',urls:[]}}");
        }
    }

    @Test
    public void showsTheCitysDistrictsOnTheMap() {
        MainActivity main = login(PHONE, PASSWORD);
        View tab = tab(main, "house");
        ErshouloupanMapActivity map = open(main, tab.findViewById(R.id.ll_map));
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.id_b_mapView)).getMap();
        // The bounds run from 30,120 to 30.5,120.5 and take in every seeded district marker.
        LatLngBounds city = new LatLngBounds.Builder().include(new LatLng(30, 120)).include(new LatLng(30.5, 120.5)).build();
        // Two district markers are drawn once the map data has arrived.
        waitFor(() -> baiduMap.getMarkersInBounds(city).size() == 2);
        // Each marker carries its district record as the serializable extra "mapCity"; marker 0 is
        // 东湖区.
        ErshouLoupanMapBeen.ResultBean east = (ErshouLoupanMapBeen.ResultBean) baiduMap.getMarkersInBounds(city).get(0)
                .getExtraInfo().getSerializable("mapCity");
        assertEquals("东湖区", east.getDistrictName());
        assertEquals(2, east.getEstateCount());
    }

    @Test
    public void showsAHouseOnTheMapItsSurroundingsAndOffersNavigation() {
        HousePageActivity house = secondHandHouse();
        LoupanMapActivity map = open(house, R.id.tv_address_district);
        map.findViewById(R.id.bmapView).performClick(); // the house's marker, in the middle
        // Under Robolectric no Baidu Maps app is installed, so navigation answers with a toast
        // instead of starting it.
        popup().getContentView().findViewById(R.id.btn_baidu).performClick();
        assertEquals("没有安装百度地图", ShadowToast.getTextOfLatestToast());

        MapPeripheryActivity around = open(house, R.id.tv1);
        // Gives the surroundings search a second before the default kind is checked.
        idle(1000);
        RadioGroup kinds = around.findViewById(R.id.rg_map_periphery_options);
        // The first kind is checked when the screen opens.
        assertTrue(((RadioButton) kinds.getChildAt(0)).isChecked());
        kinds.getChildAt(3).performClick(); // 学校
        // A second pause lets the school search answer before its results are read.
        idle(1000);
        RecyclerView found = around.findViewById(R.id.recycler_periphery);
        assertEquals("湖滨小学", ((PoiInfo) ((BaseQuickAdapter<?, ?>) found.getAdapter()).getItem(0)).name); // the nearest school
    }

    @Test
    public void reportsAListingAndFindsTheReportInTheHistory() {
        HousePageActivity house = secondHandHouse();
        TipOffActivity tipOff = open(house, R.id.img_shop_detail_report);
        // The picker is tapped on each poll because it only opens once the report types have
        // arrived.
        waitFor(() -> { // the type picker opens once the report types have arrived
            tipOff.findViewById(R.id.type_tv).performClick();
            return popup() != null && popup().isShowing();
        });
        // A short pause before the popup's confirm, which takes the first type, 房源已售.
        idle(100);
        popup().getContentView().findViewById(R.id.btn_update).performClick();
        assertEquals("房源已售", text(tipOff, R.id.type_tv));
        // The nanoTime suffix makes the text unique, so the detail at the end can only match this
        // run's report.
        String info = "已售出仍在挂牌 " + System.nanoTime();
        type(tipOff, R.id.editText, info);
        tipOff.findViewById(R.id.btn_update).performClick();
        // Submitting asks for confirmation in an AlertDialog; the positive button sends the
        // report.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running pending work lets the submit finish and start the history screen.
        idle(0);

        ReportHistoryActivity history = next(tipOff);
        idle(1000); // the list's automatic refresh
        RecyclerView rows = history.findViewById(R.id.recycler_report_history);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // Row 0 is opened, and its detail has to contain this run's text.
        click(rows, 0);
        ReportDetailActivity detail = next(history);
        waitFor(() -> text(detail, R.id.tv_content_in_detail_2).contains(info));
    }

    @Test
    public void browsesPhotoAlbums() {
        NewhouseDetailsActivity detail = project();
        ViewPager2 top = detail.findViewById(R.id.image_top_holder);
        // The project's top pager holds two photo groups.
        waitFor(() -> top.getAdapter() != null && top.getAdapter().getItemCount() == 2);
        // Child 0 of a ViewPager2 is its inner RecyclerView; item 0 opens the 施工进度图 album.
        click((RecyclerView) top.getChildAt(0), 0);
        LoupanPhotoActivity album = next(detail);
        waitFor(() -> "施工进度图".equals(text(album, R.id.tv_title)));

        HousePageActivity.startTo(detail, 2001);
        HousePageActivity house = next(detail);
        ViewPager2 photos = house.findViewById(R.id.image_top_holder);
        // House 2001 has one photo group, so its pager holds one page.
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 1);
        click((RecyclerView) photos.getChildAt(0), 0);
        ImagesBrowseListActivity browser = next(house);
        RecyclerView groups = browser.findViewById(R.id.recycler_browse_list);
        // The browser lists one group, 外景, with its photo count in brackets.
        assertEquals(Collections.singletonList("外景(1)"), ((BaseQuickAdapter<?, ?>) groups.getAdapter()).getData());

        // The house album has no caller in the app; it opens with a house id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HousePhotoActivity.class).putExtra("houseId", "2001");
        // Built straight from the intent, because only a house id is needed.
        HousePhotoActivity houseAlbum = Robolectric.buildActivity(HousePhotoActivity.class, intent).setup().get();
        GridView grid = houseAlbum.findViewById(R.id.gv_list);
        // House 2001's album shows one photo.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        FujianphotoActivity one = next(houseAlbum);
        // Tapping a photo opens FujianphotoActivity, titled 附件.
        assertEquals("附件", text(one, R.id.tv_title));
    }

    @Test
    public void anEmptyPhotoGroupEmptiesTheHouseAlbumGrid() {
        // Logs in so the album's requests run as the agent; the returned screen is not needed.
        login(PHONE, PASSWORD);
        // Inserts a house with one photo in 外景 and none in 室内; its id comes from the inserted
        // record.
        int id = insert("house", "{photoCollect:[{name:'外景',urls:['/img/house-a.jpg']},{name:'室内',urls:[]}]}").get("id").getAsInt();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HousePhotoActivity.class).putExtra("houseId", String.valueOf(id));
        HousePhotoActivity album = Robolectric.buildActivity(HousePhotoActivity.class, intent).setup().get();
        GridView grid = album.findViewById(R.id.gv_list);
        // The grid first shows the first group's single photo.
        waitFor(() -> grid.getCount() == 1);
        click((RecyclerView) album.findViewById(R.id.rv_tab), 1); // 室内
        // The empty 室内 group leaves the grid with no items instead of keeping 外景's photo.
        assertEquals(0, grid.getCount());
    }
}
