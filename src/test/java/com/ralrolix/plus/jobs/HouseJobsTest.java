package com.ralrolix.plus.jobs;

import static com.ralrolix.plus.AppFlows.next;
import static com.ralrolix.plus.AppFlows.waitFor;
import static com.ralrolix.plus.jobs.HouseFlows.adapter;
import static com.ralrolix.plus.jobs.HouseFlows.clickRow;
import static com.ralrolix.plus.jobs.HouseFlows.houseTab;
import static com.ralrolix.plus.jobs.HouseFlows.idle;
import static com.ralrolix.plus.jobs.HouseFlows.latestPopup;
import static com.ralrolix.plus.jobs.HouseFlows.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.map.BaiduMap;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.ActivityHouseShare;
import com.ralrolix.plus.activity.ErshouHouseActivity;
import com.ralrolix.plus.activity.ErshoumaiActivity;
import com.ralrolix.plus.activity.ErshouloupanMapActivity;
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

/** Jobs 58-69: houses and projects. */
@RunWith(AppTestRunner.class)
public class HouseJobsTest {

    /** From the 房源 tab's new-house list, opens the first project; answers its detail screen once loaded. */
    static NewhouseDetailsActivity project() {
        View tab = houseTab();
        ListView list = tab.findViewById(R.id.lv_list);
        waitFor(() -> adapter(list).getCount() > 0);
        list.performItemClick(null, 1, 0);
        NewhouseDetailsActivity detail = next(HouseFlows.mainScreen.get());
        waitFor(() -> "湖滨国际中心".contentEquals(((TextView) detail.findViewById(R.id.tv_name)).getText()));
        return detail;
    }

    /** From the 房源 tab's second-hand list, opens 湖滨商业街1号铺; answers its page once loaded. */
    static HousePageActivity secondHandHouse() {
        View tab = houseTab();
        ListView list = tab.findViewById(R.id.lv_list);
        clickRow(tab.findViewById(R.id.rv_tab), 1);
        waitFor(() -> adapter(list).getCount() > 0 && adapter(list).getItem(0) instanceof ErHouseBeen.ResultBean);
        list.performItemClick(null, 1, 0);
        HousePageActivity house = next(HouseFlows.mainScreen.get());
        waitFor(() -> "房源编号： HB-0001".contentEquals(((TextView) house.findViewById(R.id.sd_t_c_2)).getText()));
        return house;
    }

    @Test
    public void job58_browsesNewSecondHandAndRentalHouses() {
        View tab = houseTab();
        ListView list = tab.findViewById(R.id.lv_list);
        waitFor(() -> adapter(list).getCount() > 0);
        assertEquals("湖滨国际中心", ((Buildingbeen.DatasBean) adapter(list).getItem(0)).getHouseName());

        clickRow(tab.findViewById(R.id.rv_tab), 1);
        waitFor(() -> adapter(list).getCount() > 0 && adapter(list).getItem(0) instanceof ErHouseBeen.ResultBean);
        assertEquals("湖滨商业街1号铺", ((ErHouseBeen.ResultBean) adapter(list).getItem(0)).getHouseFullName());

        clickRow(tab.findViewById(R.id.rv_tab), 2);
        waitFor(() -> "学府大厦1205室".equals(((ErHouseBeen.ResultBean) adapter(list).getItem(0)).getHouseFullName()));
    }

    @Test
    public void job59_choosesACityAndTheHouseTabFollowsIt() {
        View tab = houseTab();
        tab.findViewById(R.id.tv_city).performClick();
        LocationCityActivity city = next(HouseFlows.mainScreen.get());
        GridView cities = city.findViewById(R.id.gv_city);
        waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2);
        cities.performItemClick(null, 1, 1);
        assertTrue(city.isFinishing());
        HouseFlows.mainScreen.pause().resume(); // back on the tab
        assertEquals("河西", ((TextView) tab.findViewById(R.id.tv_city)).getText().toString());
        waitFor(() -> tab.findViewById(R.id.ll_house_null).getVisibility() == View.VISIBLE); // 河西 has no projects
    }

    @Test
    public void job60_searchesProjectsAndSecondHandHouses() {
        View tab = houseTab();
        tab.findViewById(R.id.ll_sou).performClick();
        HouseSearchActivity search = next(HouseFlows.mainScreen.get());
        ((EditText) search.findViewById(R.id.et_sou)).setText("湖滨");
        ListView sale = search.findViewById(R.id.lv_shou);
        ListView projects = search.findViewById(R.id.lv_new);
        waitFor(() -> sale.getAdapter().getCount() > 0 && projects.getAdapter() != null && projects.getAdapter().getCount() > 0);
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
    public void job61_viewsAProjectWithItsMoreInfoFloorPlansAndNews() {
        NewhouseDetailsActivity detail = project();
        waitFor(() -> "2条".contentEquals(((TextView) detail.findViewById(R.id.tv_news_unread)).getText()));

        detail.findViewById(R.id.tv_more).performClick();
        NewlouMoreActivity more = next(detail);
        waitFor(() -> "湖滨物业".contentEquals(((TextView) more.findViewById(R.id.tv_wuye_company)).getText()));
        more.findViewById(R.id.ll_huxing).performClick();
        HuxingActivity plans = next(more);
        ListView planList = plans.findViewById(R.id.lv_list);
        waitFor(() -> adapter(planList).getCount() == 2);
        adapter(planList).getView(1, null, planList).performClick();
        HuxingphotoActivity photos = next(plans);
        waitFor(() -> "B户型".contentEquals(((TextView) photos.findViewById(R.id.tv_huxing)).getText()));
        assertEquals("120㎡", ((TextView) photos.findViewById(R.id.tv_area)).getText().toString());

        detail.findViewById(R.id.rl_dt).performClick();
        NewDynamicActivity news = next(detail);
        ListView newsList = news.findViewById(R.id.xlv_dynamic);
        waitFor(() -> adapter(newsList).getCount() == 2);
        assertEquals("一期商铺交付在即。", ((DynamicBean.DatasBean) adapter(newsList).getItem(0)).content);
    }

    @Test
    public void job62_browsesAProjectsHotShopsAndAShopDetail() {
        NewhouseDetailsActivity detail = project();
        RecyclerView hot = detail.findViewById(R.id.rec_huxing); // the project's hot-sale shops
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 1);
        clickRow(hot, 0);
        HotHouseDetailActivity hotShop = next(detail);
        waitFor(() -> "1-101".contentEquals(((TextView) hotShop.findViewById(R.id.tv_name)).getText()));

        detail.findViewById(R.id.rl_huxing_more).performClick();
        HotShopActivity shops = next(detail);
        ListView list = shops.findViewById(R.id.lv_list);
        waitFor(() -> adapter(list).getCount() == 2 && "1".contentEquals(((TextView) shops.findViewById(R.id.count)).getText()));
        ((RadioButton) shops.findViewById(R.id.radio4)).setChecked(true); // 已售
        waitFor(() -> adapter(list).getCount() == 1);
        adapter(list).getView(0, null, list).performClick();
        HotHouseDetailActivity shop = next(shops);
        waitFor(() -> "1-102".contentEquals(((TextView) shop.findViewById(R.id.tv_name)).getText()));
        shop.findViewById(R.id.tv_anchang).performClick();
        waitFor(() -> latestPopup() != null);
        RecyclerView contacts = latestPopup().getContentView().findViewById(R.id.recycler_ac_contact);
        assertEquals(1, contacts.getAdapter().getItemCount());
    }

    @Test
    public void job63_sharesAProjectAHouseAnEstateAndAShopCard() {
        NewhouseDetailsActivity detail = project();
        long before = saved("premisesShare", "propertyId", "6001");
        detail.findViewById(R.id.iv_right).performClick();
        latestPopup().getContentView().findViewById(R.id.iv_plat_wx).performClick();
        waitFor(() -> saved("premisesShare", "propertyId", "6001") == before + 1);

        HousePageActivity.startTo(detail, 2001); // a second-hand house, and its estate
        HousePageActivity house = next(detail);
        waitFor(() -> ((TextView) house.findViewById(R.id.sd_t_c_2)).getText().length() > 0);
        house.findViewById(R.id.img_shop_detail_share).performClick();
        latestPopup().getContentView().findViewById(R.id.iv_plat_wxf).performClick();
        waitFor(() -> !latestPopup().isShowing()); // shared
        assertTrue(ShareSDK.lastShare().get("url").toString().endsWith("/#/shStore?shareUser=李明&id=2001&estateFlag=0"));
        house.findViewById(R.id.tv_check_group_more).performClick();
        EstatePageActivity estate = next(house);
        waitFor(() -> ((TextView) estate.findViewById(R.id.sd_t_c_2)).getText().length() > 0);
        estate.findViewById(R.id.img_shop_detail_share).performClick();
        latestPopup().getContentView().findViewById(R.id.iv_plat_wx).performClick();
        waitFor(() -> !latestPopup().isShowing());
        assertTrue(ShareSDK.lastShare().get("url").toString().endsWith("/#/shEstate?shareUser=李明&id=3001&estateFlag=1"));

        detail.findViewById(R.id.rl_huxing_more).performClick();
        HotShopActivity shops = next(detail);
        ListView list = shops.findViewById(R.id.lv_list);
        waitFor(() -> adapter(list).getCount() == 2);
        adapter(list).getView(0, null, list).performClick();
        HotHouseDetailActivity shop = next(shops);
        waitFor(() -> "1-101".contentEquals(((TextView) shop.findViewById(R.id.tv_name)).getText()));
        shop.findViewById(R.id.iv_right).performClick();
        ActivityHouseShare card = next(shop);
        assertEquals("1-101", ((TextView) card.findViewById(R.id.tv_share_house_name)).getText().toString());
        card.findViewById(R.id.share_img3).performClick(); // share as a link
        card.findViewById(R.id.share_img2).performClick(); // copy it
        ClipboardManager clip = (ClipboardManager) card.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString().endsWith("/#/shtStore?accId=acc1001&houseId=7001"));
    }

    @Test
    public void job64_viewsASecondHandHouseAndCallsItsLandlordThroughAVirtualNumber() {
        HousePageActivity house = secondHandHouse();
        long before = saved("callBind", "calledNo", "13700000009");
        ((ViewGroup) house.findViewById(R.id.ll_bottom_contact)).getChildAt(2).performClick();
        waitFor(() -> shadowOf(house).peekNextStartedActivity() != null);
        Intent dial = shadowOf(house).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:17000000001", dial.getDataString()); // the agent's virtual number
        assertEquals(before + 1, saved("callBind", "calledNo", "13700000009"));

        house.findViewById(R.id.more_details).performClick();
        HousePageDetailActivity more = next(house);
        RecyclerView rows = more.findViewById(R.id.recycler_house_detail);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
    }

    @Test
    public void job65_viewsAnEstateAndItsListingsForSale() {
        HousePageActivity house = secondHandHouse();
        house.findViewById(R.id.tv_check_group_more).performClick();
        EstatePageActivity estate = next(house);
        waitFor(() -> "东湖区湖滨路".contentEquals(((TextView) estate.findViewById(R.id.sd_t_c_2)).getText()));
        estate.findViewById(R.id.child_ll_shop_simple_detail1).performClick();
        ErshouHouseActivity listings = next(estate);
        ListView list = listings.findViewById(R.id.lv_list);
        waitFor(() -> adapter(list).getCount() > 0);
        assertEquals(2001, ((ErHouseBeen.ResultBean) adapter(list).getItem(0)).getId());
    }

    @Test
    public void job66_showsTheCitysDistrictsOnTheMap() {
        View tab = houseTab();
        tab.findViewById(R.id.ll_map).performClick();
        ErshouloupanMapActivity map = next(HouseFlows.mainScreen.get());
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.id_b_mapView)).getMap();
        LatLngBounds city = new LatLngBounds.Builder().include(new LatLng(30, 120)).include(new LatLng(30.5, 120.5)).build();
        waitFor(() -> baiduMap.getMarkersInBounds(city).size() == 2);
        ErshouLoupanMapBeen.ResultBean east = (ErshouLoupanMapBeen.ResultBean) baiduMap.getMarkersInBounds(city).get(0)
                .getExtraInfo().getSerializable("mapCity");
        assertEquals("东湖区", east.getDistrictName());
        assertEquals(2, east.getEstateCount());
    }

    @Test
    public void job67_showsAHouseOnTheMapItsSurroundingsAndOffersNavigation() {
        HousePageActivity house = secondHandHouse();
        house.findViewById(R.id.tv_address_district).performClick();
        LoupanMapActivity map = next(house);
        map.findViewById(R.id.bmapView).performClick(); // the house's marker, in the middle
        latestPopup().getContentView().findViewById(R.id.btn_baidu).performClick();
        assertEquals("没有安装百度地图", ShadowToast.getTextOfLatestToast());

        house.findViewById(R.id.tv1).performClick();
        MapPeripheryActivity around = next(house);
        idle(1000);
        assertTrue(((RadioButton) ((RadioGroup) around.findViewById(R.id.rg_map_periphery_options)).getChildAt(0)).isChecked());
        assertEquals("该位置暂无合适数据推荐", ShadowToast.getTextOfLatestToast()); // the map search finds nothing here
    }

    @Test
    public void job68_reportsAListingAndFindsTheReportInTheHistory() {
        HousePageActivity house = secondHandHouse();
        house.findViewById(R.id.img_shop_detail_report).performClick();
        TipOffActivity tipOff = next(house);
        waitFor(() -> { // the type picker opens once the report types have arrived
            tipOff.findViewById(R.id.type_tv).performClick();
            return latestPopup() != null && latestPopup().isShowing();
        });
        idle(100);
        latestPopup().getContentView().findViewById(R.id.btn_update).performClick();
        assertEquals("房源已售", ((TextView) tipOff.findViewById(R.id.type_tv)).getText().toString());
        String info = "已售出仍在挂牌 " + System.nanoTime();
        ((EditText) tipOff.findViewById(R.id.editText)).setText(info);
        tipOff.findViewById(R.id.btn_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);

        ReportHistoryActivity history = next(tipOff);
        idle(1000); // the list's automatic refresh
        RecyclerView rows = history.findViewById(R.id.recycler_report_history);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        clickRow(rows, 0);
        ReportDetailActivity detail = next(history);
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_content_in_detail_2)).getText().toString().contains(info));
    }

    @Test
    public void job69_browsesPhotoAlbums() {
        NewhouseDetailsActivity detail = project();
        ViewPager2 top = detail.findViewById(R.id.image_top_holder);
        waitFor(() -> top.getAdapter() != null && top.getAdapter().getItemCount() == 2);
        clickRow((RecyclerView) top.getChildAt(0), 0);
        LoupanPhotoActivity album = next(detail);
        waitFor(() -> "施工进度图".contentEquals(((TextView) album.findViewById(R.id.tv_title)).getText()));

        HousePageActivity.startTo(detail, 2001);
        HousePageActivity house = next(detail);
        ViewPager2 photos = house.findViewById(R.id.image_top_holder);
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 1);
        clickRow((RecyclerView) photos.getChildAt(0), 0);
        ImagesBrowseListActivity browser = next(house);
        RecyclerView groups = browser.findViewById(R.id.recycler_browse_list);
        assertEquals(Collections.singletonList("外景(1)"), ((BaseQuickAdapter<?, ?>) groups.getAdapter()).getData());

        // The house album has no caller in the app; it opens with a house id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HousePhotoActivity.class).putExtra("houseId", "2001");
        HousePhotoActivity houseAlbum = Robolectric.buildActivity(HousePhotoActivity.class, intent).setup().get();
        GridView grid = houseAlbum.findViewById(R.id.gv_list);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        FujianphotoActivity one = next(houseAlbum);
        assertEquals("附件", ((TextView) one.findViewById(R.id.tv_title)).getText().toString());
    }
}
