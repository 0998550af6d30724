/*
 * Lets the user pick one agent, either by walking a department tree or by searching by name, and
 * hands the choice back to the calling screen. Getbumen loads the agents and sub-departments under
 * depid into two lists. Tapping a department goes one level down and the back button climbs up
 * through parentIdStack; depth, depid and the stack are rolled back if a load fails. Typing
 * switches to Getjingjiren, a paged name search that fills a third list and loads further pages on
 * scroll. Tapping an agent in either agent list rejects a userId that is already chosen, otherwise
 * records it and finishes with a result that depends on type.
 */
package com.ralrolix.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.BumenAdapter;
import com.ralrolix.plus.adapter.JingjirenAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.BumenBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.view.MyListView;
import com.ralrolix.plus.view.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ChooseJingjirenActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener{
    private ImageView iv_back, iv_delete;
    private TextView tv_close;
    private MyListView lv_list_1, lv_list_2;
    private XListView lv_list_search;
    private EditText et_sou;
    //设置listview加载更多
    private ProgressBar pb_loadMore;
    private TextView tv_loadMore;

    private LayoutInflater inflater;//用于加载底部加载更多布局
    private View moreView;
    private JingjirenAdapter jingjirenAdapter, jingjirenAdapter2;
    private BumenAdapter bumenAdapter;
    private List<BumenBeen.AgentlistBean> jjList = new ArrayList<>();
    private List<BumenBeen.DeptListBean> depList = new ArrayList<>();
    private List<BumenBeen.AgentlistBean> searchList = new ArrayList<>();
    private BumenBeen bumenBeen = new BumenBeen();//部门经纪人
    /**
     * Page number sent with the search request, starting at 1. It is reset to 1 on every text
     * change and refresh, raised by one for each load-more, and lowered again if that load-more
     * fails.
     */
    private int start = 1;
    /**
     * isRefresh and isLoadingMore block a second search request while one is pending.
     * isCanLoadMore is cleared when a page is requested or when every result is in, and set again
     * once a response shows that more remain.
     */
    private boolean isRefresh = false;
    private boolean isLoadingMore = false;//是否在加载更多
    private boolean isCanLoadMore = true;//是否可以加载更多
    /**
     * depid is sent as parentId in the department request; parentIdStack holds where each back
     * returns to.
     */
    private String url, depid = "", parentId = "";
    /**
     * Pushed on each descent and popped on each back, so after every successful load its size
     * equals depth.
     */
    private List<String> parentIdStack = new ArrayList<>();
    private String shownDepid = "";//当前显示的部门
    private int shownDepth = 0;
    private int depth = 0;//部门层级深度
    private String type = "";
    private String sou = "";
    /**
     * Total match count the server reports for the current query; it is compared with searchList's
     * size to decide whether another page exists.
     */
    private int totalAccount;
    /**
     * Seeded from the caller's extras for hezuo and peikan, so earlier picks are kept and repeat
     * picks can be caught.
     */
    private List<BumenBeen.AgentlistBean> chooselist=new ArrayList<>();//已选中人员列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_jingjiren);
        // type picks which extra preloads chooselist and, later, which result is sent back; any
        // other type starts with an empty selection.
        if (getIntent() != null){
             type=getIntent().getStringExtra("type");
             if (type.equals("hezuo")){
                 chooselist= (List<BumenBeen.AgentlistBean>) getIntent().getSerializableExtra("addHezuo");
             }else if (type.equals("peikan")){
                 chooselist= (List<BumenBeen.AgentlistBean>) getIntent().getSerializableExtra("addPeikan");
             }
        }
        initView();
        listener();
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        iv_back = findViewById(R.id.iv_back);
        tv_close = findViewById(R.id.tv_close);
        et_sou = findViewById(R.id.et_sou);
        iv_delete = findViewById(R.id.iv_delete);
        lv_list_1 = findViewById(R.id.lv_list_1);
        lv_list_2 = findViewById(R.id.lv_list_2);
        lv_list_search = findViewById(R.id.lv_list_search);
        //设置上滑加载更多控件
        moreView = inflater.inflate(R.layout.list_load_more, null);
        tv_loadMore = moreView.findViewById(R.id.tv_loadmore);
        pb_loadMore = moreView.findViewById(R.id.pb_loadmore);
        //lv_list_search的脚布局（加载更多视图）
        lv_list_search.addFooterView(moreView);
        //禁用上滑加载更多
        lv_list_search.setPullLoadEnable(false);
        // Paging is driven by this scroll listener instead of XListView's own pull-to-load, which
        // is turned off just above.
        lv_list_search.setOnScrollListener(this);

        et_sou.setEnabled(true);
        // The three adapters share the activity's lists: jjList holds the agents of the current
        // department, depList its sub-departments and searchList the name search results. The
        // network callbacks fill these lists and pass them back through setList.
        jingjirenAdapter = new JingjirenAdapter(ChooseJingjirenActivity.this, jjList);
        lv_list_1.setAdapter(jingjirenAdapter);
        bumenAdapter = new BumenAdapter(ChooseJingjirenActivity.this, depList);
        lv_list_2.setAdapter(bumenAdapter);
        jingjirenAdapter2 = new JingjirenAdapter(ChooseJingjirenActivity.this, searchList);
        lv_list_search.setAdapter(jingjirenAdapter2);
        // The first load asks for the departments under the starting depid, at depth 0.
        Getbumen();//获取部门
    }

    private void listener() {
        iv_back.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        //输入监听
        et_sou.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a fresh query at page 1. Clearing the text hides the results
                // and reloads the department view at the current depid. Because depth has not
                // changed, a failure there leaves parentIdStack as it was.
                sou = String.valueOf(s);
                start = 1;
                if (StringUtils.isEmpty(sou)) {
                    lv_list_search.setVisibility(View.GONE);
                    Getbumen();
                } else {
                    Getjingjiren();
                }
            }
        });
        //经纪人列表点击
        lv_list_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                BumenBeen.AgentlistBean AgentlistBean = jjList.get(i);
                // Duplicates are found by comparing getUserId with every entry already chosen. A
                // match shows a toast and keeps the screen open without changing the selection.
                if (chooselist.size()>0){
                    for (int k=0;k<chooselist.size();k++){
                        if (AgentlistBean.getUserId()==chooselist.get(k).getUserId()){
                            ToastTool.showToast("请勿重复选择");
                            return;
                        }
                    }
                }
                // The pick is appended and the screen closes. hezuo returns the whole accumulated
                // list with code 300 and peikan with code 400. baobei returns only the tapped
                // agent's name, phone and gonghao with code 101. Any other type finishes without
                // setting a result.
                chooselist.add(AgentlistBean);
                Intent intent=new Intent();
                if (type.equals("hezuo")){
                    intent.putExtra("hezuo",(Serializable) chooselist);
                    setResult(300,intent);
                }else if (type.equals("peikan")){
                    intent.putExtra("peikan",(Serializable) chooselist);
                    setResult(400,intent);
                }else if (type.equals("baobei")){
                    intent.putExtra("name",jjList.get(i).getUserName());
                    intent.putExtra("phone",jjList.get(i).getPhonenumber());
                    intent.putExtra("gonghao",jjList.get(i).getLoginName());
                    setResult(101,intent);
                }
                finish();
            }
        });
        //搜索到的经纪人列表点击
        lv_list_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of searchList indices, so position p reads item
                // p-1. With 10 results, a tap at position 11 gives 10 < 10, which is false, so
                // taps past the last item are ignored.
                if (position-1 < searchList.size()) {
                    BumenBeen.AgentlistBean AgentlistBean = searchList.get(position-1);
                    if (chooselist.size()>0){
                        for (int k=0;k<chooselist.size();k++){
                            if (AgentlistBean.getUserId()==chooselist.get(k).getUserId()){
                                ToastTool.showToast("请勿重复选择");
                                return;
                            }
                        }
                    }
                    // Same duplicate check and return path as the department agent list above.
                    chooselist.add(AgentlistBean);
                    Intent intent=new Intent();
                    if (type.equals("hezuo")){
                        intent.putExtra("hezuo",(Serializable) chooselist);
                        setResult(300,intent);
                    }else if (type.equals("peikan")){
                        intent.putExtra("peikan",(Serializable) chooselist);
                        setResult(400,intent);
                    }else if (type.equals("baobei")){
                        intent.putExtra("name",searchList.get(position-1).getUserName());
                        intent.putExtra("phone",searchList.get(position-1).getPhonenumber());
                        intent.putExtra("gonghao",searchList.get(position-1).getLoginName());
                        setResult(101,intent);
                    }
                    finish();
                }
            }
        });
        //部门列表点击
        lv_list_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Steps one level down. depth counts the levels so back can step up instead of
                // closing, and parentId is kept for that step.
                depth++;
                // The clicked department's parent id is pushed so that back can reload the level
                // shown now, and its own deptId becomes the next parentId sent. Both ids are
                // turned into Strings by concatenation.
                parentId = depList.get(i).getParentId() + "";
                parentIdStack.add(parentId);
                depid = depList.get(i).getDeptId() + "";
                // If this load fails, Getbumen's onFailure undoes the depth, stack and depid
                // changes made here.
                Getbumen();
            }
        });
        //刷新
        lv_list_search.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 only when no refresh or load-more is running; the
                // response clears the flags.
                if (!isRefresh && !isLoadingMore) {
                    start = 1;
                    isRefresh = true;
                    Getjingjiren();
                }

            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // At the top level back closes the screen. Deeper, it reloads the departments
                // under the last stored parentId and lowers the depth by one.
                if (depth == 0) {
                    finish();
                } else {
                    depth = depth - 1;
                    // Popping sets depid to the stored parent; if the reload fails, onFailure
                    // pushes that id back.
                    depid = parentIdStack.remove(parentIdStack.size() - 1);
                    Getbumen();
                }

                break;
            case R.id.iv_delete:
                // Clearing the field fires the TextWatcher, which hides the search results and
                // reloads the departments.
                sou = "";
                et_sou.setText("");
                break;
            case R.id.tv_close:
                finish();
                break;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Load-more fires only when the list comes to rest with its last visible position exactly
        // three past the last adapter item, no request is running and more pages remain. For
        // example, with 10 results it triggers when getLastVisiblePosition() returns 12. Any other
        // state change resets the footer to show its text.
        int itemsLastIndex = jingjirenAdapter2.getCount();
        if ((absListView.getLastVisiblePosition() - 3 == itemsLastIndex - 1) && scrollState == SCROLL_STATE_IDLE && !isRefresh && !isLoadingMore && isCanLoadMore) {
            //判断滚动到底部
            isLoadingMore = true;
            isCanLoadMore = false;
            // start is raised before the request is sent; onFailure lowers it again if the request
            // fails.
            start++;
            tv_loadMore.setVisibility(View.GONE);
            pb_loadMore.setVisibility(View.VISIBLE);
            Getjingjiren();
        } else {
            tv_loadMore.setVisibility(View.VISIBLE);
            pb_loadMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * 获取部门列表（含经纪人列表）
     */
    private void Getbumen() {
        url = Api.EswebPath + "/mobile/dict/listDeptAndAgent";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("userId", MyApplication.getInstance().getSpUtil().getId());
        param.put("cityId", "");
        param.put("parentId", depid);
        param.put("userName", "");
        cRequestData.setParameterMap(param);
        HttpNetWork.post(this, url, false, "加载报备列表", false,false,new ResultCallback<ResponseDatabeen<BumenBeen>>() {

            @Override
            public void onSuccess(ResponseDatabeen<BumenBeen> data) {
                // The new level is recorded as shown as soon as any response arrives, before the
                // status check. A non-zero status therefore still leaves depid and depth at the
                // new level.
                shownDepid = depid;
                shownDepth = depth;
                if (data.getStatus() == 0) {
                    if (data.getResult() != null) {
                        bumenBeen = data.getResult();
                        // Each list is replaced and shown only when the response has entries for
                        // it; otherwise its view is hidden.
                        if (bumenBeen.getAgentlist() != null && bumenBeen.getAgentlist().size() > 0) {
                            jjList.clear();
                            jjList.addAll(bumenBeen.getAgentlist());
                            jingjirenAdapter.setList(jjList);
                            lv_list_1.setVisibility(View.VISIBLE);
                        } else {
                            lv_list_1.setVisibility(View.GONE);
                        }
                        if (bumenBeen.getDeptList() != null && bumenBeen.getDeptList().size() > 0) {
                            depList.clear();
                            depList.addAll(bumenBeen.getDeptList());
                            bumenAdapter.setList(depList);
                            lv_list_2.setVisibility(View.VISIBLE);
                        } else {
                            lv_list_2.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Moves navigation back to the last level shown. A failed descent (depth above
                // shownDepth) pops the id it pushed, and a failed back (depth below shownDepth)
                // pushes the popped id again. Example: while depth 1 is shown, a department tap
                // pushes an id and sets depth 2; on failure the pop and the reset return to depth
                // 1 with the stack unchanged.
                if (depth > shownDepth) {
                    parentIdStack.remove(parentIdStack.size() - 1);
                } else if (depth < shownDepth) {
                    parentIdStack.add(depid);
                }
                depid = shownDepid;
                depth = shownDepth;
                ToastTool.showToast("加载失败");
            }
        }, cRequestData.getParameterMap());
    }

    /**
     * 按姓名搜索经纪人
     */
    private void Getjingjiren() {
        url = Api.EswebPath + "/mobile/user/getAgentList";
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("userId", MyApplication.getInstance().getSpUtil().getId());
        param.put("name", sou);
        param.put("page", start);
        // The page number is captured so each callback can tell whether start has moved since this
        // request was sent. Responses for any other page are dropped.
        final int requestPage = start;
        param.put("size", "10");
        cRequestData.setParameterMap(param);
        HttpNetWork.post(this, url, false, "获取公客列表", false,false,new ResultCallback<ResponseDatabeen<List<BumenBeen.AgentlistBean>>>() {

            @Override
            public void onSuccess(ResponseDatabeen<List<BumenBeen.AgentlistBean>> data) {
                if (requestPage != start) return;
                // Any response that is kept ends the pending refresh or load-more and restores the
                // footer text.
                lv_list_search.stopRefresh();
                lv_list_search.stopLoadMore();
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
                if (data.getStatus() == 0) {
                    // Page 1 replaces the results and later pages append. Example: with 25 matches
                    // and a size of 10, pages 1 and 2 give 10 and 20 results (below 25, so more
                    // are allowed); page 3 gives 25 and marks loading complete.
                    if (start == 1) {
                        searchList.clear();
                    }
                    List<BumenBeen.AgentlistBean> datas = data.getResult();
                    // Both branches show the search list and hide the department lists; an empty
                    // result set is hidden again below.
                    if (datas.size() > 0) {
                        searchList.addAll(datas);
                        lv_list_1.setVisibility(View.GONE);
                        lv_list_2.setVisibility(View.GONE);
                        lv_list_search.setVisibility(View.VISIBLE);
                    } else {
                        lv_list_1.setVisibility(View.GONE);
                        lv_list_2.setVisibility(View.GONE);
                        lv_list_search.setVisibility(View.VISIBLE);
                    }
                    totalAccount = data.getTotalElements();
                    jingjirenAdapter2.setList(searchList);
                    if (searchList.size() >= totalAccount) {
                        isCanLoadMore = false;
                        tv_loadMore.setText("数据加载完毕");
                    } else {
                        isCanLoadMore = true;
                        tv_loadMore.setText("上滑加载更多");
                    }
                    // When nothing has matched on any page, the search list and its footer are
                    // hidden.
                    if (searchList.size() <= 0) {
                        lv_list_search.setVisibility(View.GONE);
                        isCanLoadMore = false;
                        tv_loadMore.setText("无匹配数据");
                        tv_loadMore.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (requestPage != start) return;
                lv_list_search.stopRefresh();
                lv_list_search.stopLoadMore();
                // Only a failed load-more moves start back, so the next scroll to the bottom asks
                // for the same page again. A failed refresh leaves start at 1.
                if (isLoadingMore) {
                    start--;
                }
                isLoadingMore = false;
                isCanLoadMore = true;
                isRefresh = false;
                tv_loadMore.setVisibility(View.VISIBLE);
                pb_loadMore.setVisibility(View.GONE);
            }
        }, cRequestData.getParameterMap());
    }
}
