/*
 * Shows the floor plans of one property as a swipeable pager and updates the layout name,
 * orientation and area text for the page in view. onCreate reads the property name, property id
 * and the starting tab and photo positions from the Intent, then builds the views. If the network
 * is available, GetHuxing posts the property id, fills list with the returned plans and calls
 * addPage once per plan. Each page is a horizontal photo list. The pager's page index is used
 * directly as an index into list, so pages must be added in the same order as list.
 */
package com.ralrolix.plus.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.adapter.MyPagerAdapter;
import com.ralrolix.plus.adapter.PagePhotoAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.been.HuxingBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.ActivityTool;
import com.ralrolix.plus.util.BarTool;
import com.ralrolix.plus.util.NetUtil;
import com.ralrolix.plus.util.ToastTool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HuxingphotoActivity extends AppCompatActivity {
    private ImageView iv_back,iv_close;
    private TextView tv_title;
    private TextView tv_huxing,tv_cx, tv_area;
    private ViewPager view_Pager;
    /**
     * Filled only by the GetHuxing success callback and read by the page-change listener, so page
     * N shows plan N's details.
     */
    private List<HuxingBeen.ResultBean> list = new ArrayList<HuxingBeen.ResultBean>();
    private List<View> viewList = new ArrayList<>();
    private MyPagerAdapter pagerAdapter;

    private String houseName="";
    private String propertyId="";
    private String url;
    /**
     * Set from "tab_position" and defaults to -1 when the extra is absent.
     */
    private int tabnum = 0;//标记tab位置
    /**
     * Set from "pic_position" and defaults to -1. The same value is applied to the photo list of
     * every page.
     */
    private int picnum= 0;//标记tab里图片位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huxingphoto);
        BarTool.setStatusBarColor(HuxingphotoActivity.this,R.color.black_photobg);//设置状态栏颜色
        // Registers this screen with ActivityTool so the close button can go back to the start
        // screen.
        ActivityTool.addActivity(HuxingphotoActivity.this);
        houseName = getIntent().getStringExtra("loupanname");
        propertyId= getIntent().getStringExtra("propertyId");
        tabnum =  getIntent().getIntExtra("tab_position",-1);
        picnum = getIntent().getIntExtra("pic_position",-1);
        initView();
    }

    private void initView(){
        iv_back = findViewById(R.id.iv_back);
        iv_close= findViewById(R.id.iv_close);
        tv_title= findViewById(R.id.tv_title);
        tv_title.setText(houseName);

        tv_huxing= findViewById(R.id.tv_huxing);
        tv_cx=findViewById(R.id.tv_cx);
        tv_area= findViewById(R.id.tv_area);
        view_Pager = findViewById(R.id.view_Pager);

        // The adapter holds the same viewList object that addPage appends to, so
        // notifyDataSetChanged sees new pages without a new adapter.
        pagerAdapter = new MyPagerAdapter(viewList);
        view_Pager.setAdapter(pagerAdapter);
        // Without a connection no request is made, the pager stays empty and only a toast is
        // shown.
        if (NetUtil.isNetConnected(HuxingphotoActivity.this)) {
            GetHuxing();
        } else {
            ToastTool.showToast("无可用的网络");
        }
        //返回上一页
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HuxingphotoActivity.this.finish();//返回上一页
            }
        });
        //关闭全部返回首页
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityTool.skipActivity(HuxingphotoActivity.this, MainActivity.class);

            }
        });

        //切换页面时显示对应户型信息
        view_Pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Relies on page position matching list order. For example, swiping to page 2
                // shows list.get(2); a plan with getHxmj() "89" shows "89㎡".
                tv_huxing.setText(list.get(position).getHx());
                tv_cx.setText(list.get(position).getHxcx());
                tv_area.setText(list.get(position).getHxmj() +"㎡");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    /**
     * @methods 增加Item，并更新数据
     */

    public void addPage(List<String> date) {
        // Inflated with no parent because the pager adapter, not this method, attaches the page
        // view.
        View view = LayoutInflater.from(HuxingphotoActivity.this).inflate(R.layout.item_pager_image, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(HuxingphotoActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The activity is passed twice, once per constructor parameter, along with the photo
        // strings for this plan.
        PagePhotoAdapter adapter = new PagePhotoAdapter(HuxingphotoActivity.this,HuxingphotoActivity.this, date);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(picnum);
        viewList.add(view);
        // Called once per added page, so loading three plans triggers three refreshes.
        pagerAdapter.notifyDataSetChanged();//告诉适配器数据有改变，并及时更新UI
    }

    private void GetHuxing(){
        url= Api.NewwebPath+"/premises/getPremiseLayoutToRalroLix";
        CRequestData mRequestData = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        // Sends the Intent's property id under the key "propreId". The LinkedHashMap keeps
        // parameters in insertion order.
        parameterMap.put("propreId", propertyId);

        mRequestData.setParameterMap(parameterMap);
        HttpNetWork.post(HuxingphotoActivity.this, url, false, "获取户型", false, false, new ResultCallback<ResponseDatabeen<List<HuxingBeen.ResultBean>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<HuxingBeen.ResultBean>> response) {
                // Clears before checking the status, so a non-zero status leaves no plan details
                // available for the listener.
                list.clear();
                // A status of 0 is the only case that builds pages; any other status leaves the
                // pager empty.
                if(response.getStatus()==0){
                    List<HuxingBeen.ResultBean> resultBeans = response.getResult();
                    if(resultBeans.size() > 0){
                        list.addAll(resultBeans);
                    }
                    if(list.size()>0){
                        for(int i=0;i<list.size();i++){
                            addPage(list.get(i).getHxzp());
                        }
                    }
                    // The bounds check covers the -1 default and a tab index beyond the returned
                    // plans. Setting the text here also covers the case where the pager is already
                    // on that index and fires no page-selected event.
                    if (tabnum >= 0 && tabnum < list.size()) {
                        tv_huxing.setText(list.get(tabnum).getHx());
                        tv_cx.setText(list.get(tabnum).getHxcx());
                        tv_area.setText(list.get(tabnum).getHxmj() +"㎡");
                    }

                    // Runs after every page is added so the target index exists. It is called even
                    // when tabnum failed the check above.
                    view_Pager.setCurrentItem(tabnum);//定位到选中的户型
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, mRequestData.getParameterMap());

    }
}
