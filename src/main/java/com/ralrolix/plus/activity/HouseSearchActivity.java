/*
 * Runs a house search screen that queries new-building projects and second-hand sale and rental
 * listings from one text box and a row of property-type chips. onCreate wires the views, listeners
 * and saved history, then shows the history panel if it has entries. Typing, the keyboard search
 * action, tapping a history entry or tapping a chip all lead into search(). That method records
 * the text in history, fires two independent POST requests and swaps the history panel for the
 * result scroll. The fields sou and wuye hold the current text and property type, and both
 * requests and the three "more" buttons read them.
 */
package com.ralrolix.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.v22.HousePageActivity;
import com.ralrolix.plus.adapter.HouseWuyeAdapter2;
import com.ralrolix.plus.adapter.NewhouseAdapter;
import com.ralrolix.plus.adapter.Search2Adapter;
import com.ralrolix.plus.adapter.SearchErmaiAdapter;
import com.ralrolix.plus.adapter.SearchErzuAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.Buildingbeen;
import com.ralrolix.plus.been.SearcherHouseBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.EnumData;
import com.ralrolix.plus.util.FilterDataSource;
import com.ralrolix.plus.util.SharePreferenceUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.view.CenterLinearLayoutManager;
import com.ralrolix.plus.view.MyGridView;
import com.ralrolix.plus.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼盘二手房搜索功能
 */
public class HouseSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Endpoint of the most recent request; each loader overwrites it before posting, so it only
     * reflects the last call.
     */
    private String url;
    /**
     * Coordinate string read once from SharePreferenceUtil in initView and sent as the cooord
     * parameter of the new-building query.
     */
    private String cooord;
    private EditText et_sou;
    private TextView tv_cancle;
    private RecyclerView rlc_wuye;
    private CenterLinearLayoutManager linearLayoutManager;
    /**
     * Chip labels copied from FilterDataSource.createPropertyItems(); a tapped label becomes wuye.
     */
    private List<String> wuyelist = new ArrayList<>();
    private HouseWuyeAdapter2 housewuyeAdapter;//物业分类
    private ScrollView scroll_layout;//内容列表
    private TextView tv_newmore, tv_ermore, tv_zumore;//跟多搜索
    private MyListView lv_new, lv_shou, lv_erzu;
    //空数据UI
    private TextView tv_no_new, tv_no_shou, tv_no_zu;
    private LinearLayout ll_history;//是否隐藏历史
    private TextView tv_clean;//清除历史
    private MyGridView gv_list;//历史搜索列表
    private Search2Adapter search2Adapter;//历史搜索
    /**
     * Search history, most recent first; loaded from and written back to SharedPreferences as one
     * comma-joined string.
     */
    private List<String> hisList = new ArrayList<>();//历史
    /**
     * Key under which the history string is stored in the Search2Adapter.SEARCH_HouseHISTORY_DB
     * preferences file.
     */
    private String SEARCH_HISTORY_TABLE = "my_house_history";
    private NewhouseAdapter newadapter;
    private SearchErmaiAdapter shouAdapter;//二手买
    private SearchErzuAdapter zuAdapter;//二手租
    private List<SearcherHouseBeen.SellHouseListBean> shouList = new ArrayList<>();
    private List<SearcherHouseBeen.RentHouseListBean> zuList = new ArrayList<>();
    /**
     * Rows of the new-building list; refilled only from a non-empty result, and a fresh
     * NewhouseAdapter is built over it on every successful reply.
     */
    private List<Buildingbeen.DatasBean> newList = new ArrayList<>();
    /**
     * Empty until a chip is tapped; EnumData converts it into the property parameter of both
     * requests.
     */
    private String wuye = "";//物业性质
    private String sou = "";//搜索内容

    /**
     * Zero means every edit triggers a search at once; once nonzero, afterTextChanged only
     * searches when more than 1500 ms have passed since this time.
     */
    private long lastInputTime = 0;//上次输入时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_house_search);
        // Order matters: initView creates housewuyeAdapter and the list views that listener()
        // attaches to, and initSearchBox builds search2Adapter and fills hisList before
        // showHistory reads them.
        initView();
        listener();
        initSearchBox();
        showHistory();
    }


    private void initView() {
        cooord = new SharePreferenceUtil(HouseSearchActivity.this).getBaiduGpsTag();
        et_sou = findViewById(R.id.et_sou);
        tv_cancle = findViewById(R.id.tv_cancle);
        rlc_wuye = findViewById(R.id.rlc_wuye);
        linearLayoutManager = new CenterLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlc_wuye.setLayoutManager(linearLayoutManager);
        for (int i = 0; i < FilterDataSource.createPropertyItems().length; i++) {
            wuyelist.add(FilterDataSource.createPropertyItems()[i]);
        }
        housewuyeAdapter = new HouseWuyeAdapter2(HouseSearchActivity.this, wuyelist);
        rlc_wuye.setAdapter(housewuyeAdapter);

        scroll_layout = findViewById(R.id.scroll_layout);
        tv_newmore = findViewById(R.id.tv_newmore);
        tv_ermore = findViewById(R.id.tv_ermore);
        tv_zumore = findViewById(R.id.tv_zumore);
        lv_new = findViewById(R.id.lv_new);
        lv_shou = findViewById(R.id.lv_shou);
        lv_erzu = findViewById(R.id.lv_erzu);
        tv_no_new = findViewById(R.id.tv_no_new);
        tv_no_shou = findViewById(R.id.tv_no_shou);
        tv_no_zu = findViewById(R.id.tv_no_zu);
        ll_history = findViewById(R.id.ll_history);
        tv_clean = findViewById(R.id.tv_clean);
        gv_list = findViewById(R.id.gv_list);
        // The sale and rent adapters are bound to shouList and zuList here; lv_new gets its
        // adapter only when the first new-building reply arrives.
        shouAdapter = new SearchErmaiAdapter(HouseSearchActivity.this, HouseSearchActivity.this, shouList);
        lv_shou.setAdapter(shouAdapter);
        zuAdapter = new SearchErzuAdapter(HouseSearchActivity.this, HouseSearchActivity.this, zuList);
        lv_erzu.setAdapter(zuAdapter);


    }

    private void listener() {
        tv_cancle.setOnClickListener(this);
        tv_clean.setOnClickListener(this);
        tv_ermore.setOnClickListener(this);
        tv_newmore.setOnClickListener(this);
        tv_zumore.setOnClickListener(this);
        housewuyeAdapter.setItemOnClickListener(new HouseWuyeAdapter2.ItemOnClickListener() {
            @Override
            public void onClick(int position) {
                // Selecting a chip updates wuye, highlights it, scrolls it toward the centre and
                // reruns the search with the current text.
                wuye = wuyelist.get(position);
                housewuyeAdapter.setSelectedPosition(position);
                linearLayoutManager.smoothScrollToPosition(rlc_wuye, new RecyclerView.State(), position);
                search();
            }
        });
        lv_shou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sale and rental rows both open HousePageActivity with the row id; the position
                // indexes shouList directly because that list backs the adapter.
                HousePageActivity.startTo(HouseSearchActivity.this, shouList.get(position).getId());
            }
        });
        lv_new.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the new-building detail with a from tag, the premises id as loupanid, the
                // property id, and the main type as propertyType.
                Intent intent = new Intent(HouseSearchActivity.this, NewhouseDetailsActivity.class);
                Buildingbeen.DatasBean bean = newList.get(position);
                intent.putExtra("from", "NewhouseActivity");
                intent.putExtra("loupanid", bean.getPremisesId());
                intent.putExtra("propertyId", bean.getPropertyId());
                intent.putExtra("propertyType", bean.getMainType());
                startActivity(intent);
            }
        });
        lv_erzu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HousePageActivity.startTo(HouseSearchActivity.this, zuList.get(position).getId());
            }
        });
    }

    /**
     * 标签搜索框
     */
    private void initSearchBox() {
        //默认加载历史记录
        String data = getSharedPreferences(Search2Adapter.SEARCH_HouseHISTORY_DB, MODE_PRIVATE).getString(SEARCH_HISTORY_TABLE, "");
        // String.split drops trailing empty strings, so a stored "b,a," yields ["b","a"]; an empty
        // stored value yields one empty string, which the isEmpty check skips.
        String[] hisArrays = data.split(",");
        if (hisArrays.length > 0) {
            for (int i = 0; i < hisArrays.length; i++) {
                if (!StringUtils.isEmpty(hisArrays[i])) {
                    hisList.add(hisArrays[i]);
                }
            }
        }
        //历史搜索记录
        search2Adapter = new Search2Adapter(HouseSearchActivity.this, hisList);
        gv_list.setAdapter(search2Adapter);
        // With no saved entries the history panel starts hidden.
        if (hisList.size() == 0) {
            ll_history.setVisibility(View.GONE);
        }
        gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText also runs the TextWatcher, whose afterTextChanged may call search()
                // before the explicit call below.
                sou = (String) search2Adapter.getItem(position);
                et_sou.setText(sou);
                search();
            }
        });
        // 监听软键盘回车键
        et_sou.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME search action or an Enter key event; event may be null,
                // hence the null check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // 监听输入框
        et_sou.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A word typed on from the one the last edit saved takes its place in the history,
                // so the prefixes typed on the way are not kept.
                if (hisList.size() > 0 && hisList.get(0).equals(sou.trim()) && s.toString().trim().startsWith(sou.trim())) {
                    // For example, with "ab" at the head and sou "ab", typing "abc" removes "ab"
                    // here, and the search that follows stores "abc" in its place.
                    hisList.remove(0);
                }
                // sou keeps the untrimmed text; saveSearchHistory trims the box text itself.
                sou = s.toString();
                // With lastInputTime at 0 the else branch searches on every edit; the timed branch
                // applies only after lastInputTime has been set.
                if (lastInputTime != 0) {
                    if ((System.currentTimeMillis() - lastInputTime) > 1500) {
                        lastInputTime = System.currentTimeMillis();
                        search();
                    }
                } else {
                    search();
                }
            }
        });
    }


    private void search() {
        // History is saved only for non-empty text, but both queries run even with an empty box,
        // for example after tapping a chip before typing.
        if (!StringUtils.isEmpty(sou)) {
            saveSearchHistory();
        }
        loadBuildingListData();
        Ersearch();
        // Results replace the history panel; the two requests complete independently and each
        // fills only its own section.
        scroll_layout.setVisibility(View.VISIBLE);
        ll_history.setVisibility(View.GONE);

    }

    private void showHistory() {
        // Called once from onCreate, so the screen opens on the history panel (if any) with
        // results hidden.
        if (hisList.size() > 0) {
            scroll_layout.setVisibility(View.GONE);
            ll_history.setVisibility(View.VISIBLE);
            search2Adapter.notifyDataSetChanged();
        } else {
            scroll_layout.setVisibility(View.GONE);
            ll_history.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏输入法
     */

    private void hideInputMethod() {
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(et_sou.getWindowToken(), 0);
    }

    /**
     * 清楚搜索记录
     */
    private void clearSearchHistory() {
        // commit() writes synchronously; the in-memory list is then cleared and the grid
        // refreshed, while ll_history keeps its current visibility.
        getSharedPreferences(Search2Adapter.SEARCH_HouseHISTORY_DB, MODE_PRIVATE).edit().putString(SEARCH_HISTORY_TABLE, "").commit();
        hisList.clear();
        search2Adapter.notifyDataSetChanged();
    }

    /**
     * 保存搜索历史
     */
    private void saveSearchHistory() {
        // Reads the box rather than sou, trimmed, so whitespace-only text is not stored.
        String text = et_sou.getText().toString().trim();
        if (text.length() < 1) {
            return;
        }
        SharedPreferences sp = getSharedPreferences(Search2Adapter.SEARCH_HouseHISTORY_DB, MODE_PRIVATE);
        boolean needBreak = false;
        if (hisList.size() > 0) {
            // Removes the first equal entry and stops, so a repeated term moves to the front
            // instead of appearing twice; e.g. [a,b,c] searching b gives [b,a,c].
            for (int i = 0; i < hisList.size(); i++) {
                if (text.equals(hisList.get(i))) {
                    hisList.remove(i);
                    needBreak = true;
                }
                if (needBreak)
                    break;
            }
            hisList.add(0, text);
        } else {
            hisList.add(text);
        }
        if (hisList.size() > 0) {
            StringBuilder hisBuffer = new StringBuilder();
            // Each entry is followed by a comma, so [b,a] is stored as "b,a,", the form
            // initSearchBox splits on load.
            for (int i = 0; i < hisList.size(); i++) {
                hisBuffer.append(hisList.get(i) + ",");
            }
            sp.edit().putString(SEARCH_HISTORY_TABLE, hisBuffer.toString()).commit();
        } else {
            sp.edit().putString(SEARCH_HISTORY_TABLE, text + ",").commit();
        }

        search2Adapter.notifyDataSetChanged();
    }

    // 查看更多
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle://取消
                finish();
                break;
            case R.id.tv_clean://清除历史
                // Resetting lastInputTime makes the next edit search immediately again.
                lastInputTime = 0;
                clearSearchHistory();
                break;
            case R.id.tv_ermore:
                // 查看二手房更多
                Intent intent = new Intent(this, ErshoumaiActivity.class);
                // The sale section's more button passes type 1 and the rental one type 0 to the
                // same ErshoumaiActivity, each with the current sou and wuye so the full list
                // matches this search.
                intent.putExtra("type", 1);
                intent.putExtra("sou", sou);
                intent.putExtra("wuye", wuye);
                startActivity(intent);
                break;
            case R.id.tv_newmore:
                // 查看新房更多
                Intent intent2 = new Intent(this, NewhouseActivity.class);
                intent2.putExtra("sou", sou);
                intent2.putExtra("wuye", wuye);
                startActivity(intent2);
                break;
            case R.id.tv_zumore:
                // 查看二手租更多
                Intent intent1 = new Intent(this, ErshoumaiActivity.class);
                intent1.putExtra("type", 0);
                intent1.putExtra("sou", sou);
                intent1.putExtra("wuye", wuye);
                startActivity(intent1);
                break;
        }
    }


    //新房楼盘搜索
    private void loadBuildingListData() {
        // Asks for only the first page of 3 projects in the current city whose name matches sou;
        // area, price and feature filters are sent empty.
        url = Api.NewwebPath + "/premises/V2/getPremisesListToSomHe";
        CRequestData crequest = new CRequestData();
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("acc_id", MyApplication.getInstance().getSpUtil().getAccId());
        params.put("areaOfCity", "");
        params.put("cityId", "" + MyApplication.getInstance().getSpUtil().getErshouCityid());
        params.put("pid", "");
        params.put("property", "" + EnumData.ConvertPropertyType(wuye));
        params.put("price", "");
        params.put("feature", "");
        params.put("cooord", cooord);
        params.put("page", 1);
        params.put("pageSize", "3");// 一次加载3条
        params.put("type", "1");
        params.put("name", sou);
        crequest.setParameterMap(params);

        HttpNetWork.post(HouseSearchActivity.this, url, true, "楼盘列表加载中...", false, false, new ResultCallback<ResponseDatabeen<Buildingbeen>>() {

            @Override
            public void onSuccess(ResponseDatabeen<Buildingbeen> response) {
                // Only status 0 touches the UI; other statuses and failures leave the previous
                // results shown.
                if (response.getStatus() == 0) {
                    List<Buildingbeen.DatasBean> list = response.getResult().getDatas();
                    // An empty result hides the list and its more button but leaves newList
                    // holding the previous rows.
                    if (list.size() > 0) {
                        newList.clear();
                        newList.addAll(list);
                        lv_new.setVisibility(View.VISIBLE);
                        tv_no_new.setVisibility(View.GONE);
                        tv_newmore.setVisibility(View.VISIBLE);
                    } else {
                        lv_new.setVisibility(View.GONE);
                        tv_no_new.setVisibility(View.VISIBLE);
                        tv_newmore.setVisibility(View.GONE);
                    }
                    newadapter = new NewhouseAdapter(HouseSearchActivity.this, HouseSearchActivity.this, newList);
                    lv_new.setAdapter(newadapter);
                }

            }

            @Override
            public void onFailure(Exception e) {
            }
        }, crequest.getParameterMap());
    }

    /**
     * 二手房搜索
     */
    private void Ersearch() {
        //二手房数据处理
        Map<String, Object> extraParams = new HashMap<String, Object>();
        // The second-hand endpoint takes these filters nested under data, next to the user id.
        extraParams.put("searchName", sou);
        // Uses EnumData.ConverterPropertyType, a different method from the ConvertPropertyType
        // used for the new-building query.
        extraParams.put("propertyType", EnumData.ConverterPropertyType(wuye));
        extraParams.put("cityId", MyApplication.getInstance().getSpUtil().getErshouCityid());
        //二手房网络请求
        url = Api.EswebPath + "/mobile/secondHouse/searchSecondList";
        CRequestData crequest = new CRequestData();
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("userId", MyApplication.getInstance().getSpUtil().getId());
        params.put("data", extraParams);
        crequest.setParameterMap(params);
        HttpNetWork.post(HouseSearchActivity.this, url, true, "获取房源列表", false, false, new ResultCallback<ResponseDatabeen<SearcherHouseBeen>>() {

            @Override
            public void onSuccess(ResponseDatabeen<SearcherHouseBeen> response) {
                if (response.getStatus() == 0) {
                    // Both lists are cleared first; a section whose total is positive but whose
                    // list is empty ends with a cleared list and unchanged visibility.
                    shouList.clear();
                    zuList.clear();
                    // Visibility follows the reported total rather than the list size: a sellTotal
                    // of 0 shows the empty-state text and hides the more button.
                    if (response.getResult().getSellTotal() > 0) {
                        List<SearcherHouseBeen.SellHouseListBean> list = response.getResult().getSellHouseList();
                        if (list.size() > 0) {
                            shouList.addAll(list);
                            lv_shou.setVisibility(View.VISIBLE);
                            tv_no_shou.setVisibility(View.GONE);
                            tv_ermore.setVisibility(View.VISIBLE);//更多
                            shouAdapter.setList(shouList);
                        }
                    } else {
                        lv_shou.setVisibility(View.GONE);
                        tv_no_shou.setVisibility(View.VISIBLE);
                        tv_ermore.setVisibility(View.GONE);//更多
                    }
                    if (response.getResult().getRentTotal() > 0) {
                        List<SearcherHouseBeen.RentHouseListBean> rentlist = response.getResult().getRentHouseList();
                        if (rentlist.size() > 0) {
                            zuList.addAll(rentlist);
                            lv_erzu.setVisibility(View.VISIBLE);
                            tv_no_zu.setVisibility(View.GONE);
                            zuAdapter.setList(zuList);
                            tv_zumore.setVisibility(View.VISIBLE);//更多
                        }
                    } else {
                        lv_erzu.setVisibility(View.GONE);
                        tv_no_zu.setVisibility(View.VISIBLE);
                        tv_zumore.setVisibility(View.GONE);//更多
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, crequest.getParameterMap());
    }

}
