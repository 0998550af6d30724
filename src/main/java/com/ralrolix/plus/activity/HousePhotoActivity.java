/*
 * Shows a house's photo album: a horizontal strip of photo groups as tabs above a grid of the
 * selected group's image urls. initView builds both adapters over the shared tabList and photoList
 * and calls Download. Download posts the user id and houseId, fills tabList, attaches the tab
 * strip, and loads the first group's urls into the grid. Tapping a tab refills photoList from that
 * group, and tapping a grid cell opens the single-image viewer on that url.
 */
package com.ralrolix.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.HousephotoAdapter;
import com.ralrolix.plus.adapter.TabAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.HouseDetailBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HousePhotoActivity extends BaseActivity{



    private ImageView iv_back ;
    private TextView tv_title;
    private RecyclerView rv_tab;
    private GridView gv_list;
    private TabAdapter tabAdapter;
    private HousephotoAdapter housephotoAdapter;
    /**
     * Shared with HousephotoAdapter. It is cleared and refilled in place, then handed back through
     * setList.
     */
    private List<String> photoList = new ArrayList<>();
    /**
     * Shared with TabAdapter and filled only from a successful response.
     */
    private List<HouseDetailBeen.PhotoCollectBean> tabList = new ArrayList<>();
    private String url;
    private HouseDetailBeen houseDetailBeen;
    private String houseId;
    private DisplayMetrics dm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_photo);
        // The houseId is read, and the views and download started, only when a launching intent is
        // present.
        if(getIntent() !=null)
        {
            houseId = getIntent().getStringExtra("houseId");
            initView();
            listener();
        }

    }

    private void initView() {
        dm = new DisplayMetrics();
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("房源相册");
        rv_tab = findViewById(R.id.rv_tab);
        gv_list = findViewById(R.id.gv_list);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The tab strip scrolls horizontally.
        rv_tab.setLayoutManager(linearLayoutManager);
        tabAdapter = new TabAdapter(this,tabList);
        housephotoAdapter = new HousephotoAdapter(this,photoList);
        gv_list.setAdapter(housephotoAdapter);
        // The request starts only after both adapters exist, since its callback fills their shared
        // lists.
        Download();

    }

    private void listener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabAdapter.setItemOnClickListener(new TabAdapter.ItemOnClickListener() {
            @Override
            public void onClick(int position) {
                // The tapped tab is marked as selected before the grid is refilled.
                tabAdapter.setSelectedPosition(position);
                // Switches the grid to the tapped group; a group with no urls empties it.
                String[] photos = tabList.get(position).getUrls().toArray(new String[0]);
                photoList.clear();
                if(photos.length>0)
                {
                    for (int i = 0;i < photos.length;i++){
                        photoList.add(photos[i]);
                    }
                }
                // The same list object is passed back so the grid redraws with the new contents.
                housephotoAdapter.setList(photoList);
            }
        });
        gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Opens the viewer on the tapped url, passed as the "photo" extra that
                // FujianphotoActivity loads. The position indexes photoList directly.
                Intent intent = new Intent(HousePhotoActivity.this,FujianphotoActivity.class);
                intent.putExtra("photo",photoList.get(position));
                intent.putExtra("from","url");
                startActivity(intent);
            }
        });

    }

    /**
     * Posts the current user id from the app's stored settings together with houseId, showing the
     * "加载房源详情..." loading text while the request runs.
     */
    private void Download() {
        url = Api.EswebPath + "/mobile/usedProperty/getHouse";

        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        map.put("houseId", houseId);
        cRequestData.setParameterMap(map);

        HttpNetWork.post(this, url, false, "加载房源详情...", false, false, new ResultCallback<ResponseDatabeen<HouseDetailBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<HouseDetailBeen> data) {
                // The field is first replaced by an empty object and then by the result only when
                // the status is 0.
                houseDetailBeen = new HouseDetailBeen();
                // Only status 0 is handled as success; any other status leaves both lists and the
                // adapters untouched.
                if (data.getStatus() == 0) {
                    houseDetailBeen = data.getResult();
                    if(houseDetailBeen != null)
                    {
                        List<HouseDetailBeen.PhotoCollectBean> photoCollect = houseDetailBeen.getPhotoCollect();
                        // A non-empty group list replaces the tabs; an empty one keeps whatever
                        // tabs were already there.
                        if(photoCollect.size() > 0)
                        {
                            tabList.clear();
                            tabList.addAll(photoCollect);
                        }
                        // The strip gets its adapter only here, after tabList is filled, even when
                        // there are no groups.
                        rv_tab.setAdapter(tabAdapter);
                        if(tabList.size()>0)
                        {
                            // The grid starts with the first group's urls. If that group is empty,
                            // the grid keeps its previous contents.
                            String[] photos = tabList.get(0).getUrls().toArray(new String[0]);
                            if(photos.length>0)
                            {
                                photoList.clear();
                                for (int i = 0;i < photos.length;i++){
                                    photoList.add(photos[i]);
                                }
                                housephotoAdapter.setList(photoList);
                            }
                        }
                    }


                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, cRequestData.getParameterMap());
    }



}
