/*
 * City picker that offers recent cities, the located city and the full server list; picking one
 * stores it as the app's selected city and closes the screen. initView adds a letter overlay to
 * the window manager and starts a location fix. It then requests the city list asynchronously and
 * loads up to three recent cities from the "city_history" preferences. The grid and located-city
 * paths append the pick to that history; the history grid does not. The letter sidebar shows the
 * initial for the touched letter using alphaIndexer and sections, which the grid adapter builds.
 * onDestroy must remove the overlay that initOverlay added.
 */
package com.ralrolix.plus.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.CityAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.CityBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.interfaces.OnLocResultListener;
import com.ralrolix.plus.location.BaiduLocation;
import com.ralrolix.plus.util.NetUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.view.MyGridView;
import com.ralrolix.plus.view.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class LocationCityActivity extends BaseActivity {
    private MyGridView gv_history;
    private ImageView iv_back,iv_agein;
    private TextView tv_address,tv_no_history;
    private CityAdapter cityAdapter;
    /**
     * Built once by History(), newest first, at most three entries; the click handlers also use it
     * to check whether a label is already stored.
     */
    private List<CityBeen.ResultBean> history=new ArrayList<>();
    /**
     * Filled only by a successful getAllCityList response. The grid adapter holds this same list
     * object, so grid positions index it directly.
     */
    private List<CityBeen.ResultBean> alllist=new ArrayList<>();
    private GridView gv_city;
    private MyLetterListView lv_tab;
    /**
     * Static and overwritten each time setLocInfo starts a new fix, so they refer to the most
     * recent BaiduLocation's listener and client.
     */
    public static BDLocationListener myListener;
    public static LocationClient mLocationClient;
    RotateAnimation rotateAnimation;
    /**
     * hiscity and hiscityid keep the comma-joined strings as read at creation. Each click handler
     * appends to these snapshots and then finishes.
     */
    private String url,lngCityName="",hiscity="",hiscityid="";
    private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
    private Handler handler;
    private OverlayThread overlayThread; // 隐藏首字母对话框
    private String[] sections;// 存放存在的汉语拼音首字母
    private TextView overlay;// 对话框首字母textview
    private WindowManager windowManager;
    /**
     * Split copies of hiscity and hiscityid; entry k of one pairs with entry k of the other.
     */
    private String [] hiscitys,hiscityids;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_city);
        initView();
        listener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addView in initOverlay: the overlay belongs to the window manager rather than
        // this layout, so it is not removed along with the activity's views.
        windowManager.removeView(overlay);
    }


    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_address = findViewById(R.id.tv_address);
        iv_agein = findViewById(R.id.iv_agein);
        tv_no_history = findViewById(R.id.tv_no_history);
        gv_history = findViewById(R.id.gv_history);
        gv_city = findViewById(R.id.gv_city);
        lv_tab = findViewById(R.id.lv_tab);

        alphaIndexer = new HashMap<String, Integer>();
        handler = new Handler();
        overlayThread = new OverlayThread();
        // Spins iv_agein indefinitely while a fix is pending; the location callback clears it.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(800);//持续时间
        rotateAnimation.setRepeatMode(Animation.RESTART);//循环重来
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // initOverlay must run first because the sidebar listener writes to overlay.
        // getAllCityList only starts the request, so alllist stays empty until the response
        // arrives.
        initOverlay();
        setLocInfo();
        getAllCityList();
        History();
    }

    //拿到存储的历史城市列表数据进行加载
    private void History() {
        // Reads the history written by the grid and located-city click handlers; both strings are
        // empty on first use.
        SharedPreferences cityhispreferences = getSharedPreferences("city_history", Context.MODE_PRIVATE);
        hiscity = cityhispreferences.getString("hiscity", "");
        hiscityid = cityhispreferences.getString("hiscityid", "");
        // With no stored history nothing changes here, so gv_history and tv_no_history keep their
        // layout visibility.
        if (!StringUtils.isEmpty(hiscity)) {
            hiscitys = hiscity.split(",");
            hiscityids = hiscityid.split(",");
                // A string of only commas splits to an empty array, which takes the else branch.
                // The id string needs at least as many pieces as the label string, because both
                // are indexed from the end. A non-numeric id piece makes Integer.valueOf throw.
                if(hiscitys.length>0){
                 // Takes the last three entries in reverse order. For example, stored "A,B,C,D"
                 // yields history D, C, B. The i==0 branch gives the same result as the general
                 // formula with i = 0.
                 for (int i=0;i<hiscitys.length;i++){
                     if (i<3){
                         if(i==0){
                             CityBeen.ResultBean b=new CityBeen.ResultBean();
                             b.setDictLabel(hiscitys[hiscitys.length-1]);
                             b.setDictValue(Integer.valueOf(hiscityids[hiscityids.length-1]));
                             history.add(b);
                         }else{
                             CityBeen.ResultBean b=new CityBeen.ResultBean();
                             b.setDictLabel(hiscitys[hiscitys.length-1-i]);
                             b.setDictValue(Integer.valueOf(hiscityids[hiscityids.length-1-i]));
                             history.add(b);
                         }
                     }
                 }
                    // The history adapter is created only here, so history shown on screen
                    // reflects the state at creation.
                    cityAdapter=new CityAdapter(LocationCityActivity.this,history);
                    gv_history.setAdapter(cityAdapter);
                    gv_history.setVisibility(View.VISIBLE);
                tv_no_history.setVisibility(View.GONE);
                }else{
                    gv_history.setVisibility(View.GONE);
                    tv_no_history.setVisibility(View.VISIBLE);
                }

        }

    }

    private void listener() {
        //后退键
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        //旋转按钮并重新定位
        iv_agein.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One-shot spin on tap. When the network is connected, setLocInfo then starts the
                // infinite rotateAnimation on the same view.
                RotateAnimation xz = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                xz.setDuration(1000); // 设置动画持续时间
                xz.setFillAfter(true);
                view.startAnimation(xz);
                setLocInfo();

            }
        });
        //城市字母排序侧边栏点击事件
        lv_tab.setOnTouchingLetterChangedListener(new LetterListViewListener());
        // Stores the label, and the id both as a string and as an int. city_history is left alone
        // because the city came from it.
        gv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lngCityName=history.get(position).getDictLabel();
                MyApplication.getInstance().getSpUtil().setSelectedCityTag(lngCityName);
                MyApplication.getInstance().getSpUtil().setSelectedCityID(history.get(position).getDictValue() + "");
                MyApplication.getInstance().getSpUtil().setErshouCityid(history.get(position).getDictValue());
                finish();
            }
        });
        gv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lngCityName=alllist.get(position).getDictLabel();
                MyApplication.getInstance().getSpUtil().setSelectedCityTag(lngCityName);
                MyApplication.getInstance().getSpUtil().setSelectedCityID(alllist.get(position).getDictValue() + "");
                MyApplication.getInstance().getSpUtil().setErshouCityid(alllist.get(position).getDictValue());
                SharedPreferences sharedPreferences = getSharedPreferences("city_history", Context.MODE_PRIVATE);
                // Appends to the strings read in History() when the activity was created, unless
                // a loaded history entry already has this label, so "A,B" plus C
                // becomes "A,B,C". With no loaded history, the value is replaced by the single
                // city.
                if(history.size()>0){
                    // The duplicate check only compares against the up to three loaded entries,
                    // not the whole stored string.
                    boolean exists=false;
                    for (int i=0;i<history.size();i++){
                        if(lngCityName.equals(history.get(i).getDictLabel())) {
                            exists=true;
                        }
                    }
                    if(!exists) {
                            // Two separate synchronous commits, one per key, keep labels and ids
                            // aligned by position.
                            sharedPreferences.edit().putString("hiscity", hiscity + "," + lngCityName).commit();
                            sharedPreferences.edit().putString("hiscityid", hiscityid + "," + alllist.get(position).getDictValue()).commit();
                    }
                }else{
                    sharedPreferences.edit().putString("hiscity", lngCityName).commit();
                    sharedPreferences.edit().putString("hiscityid", alllist.get(position).getDictValue()+"").commit();
                }
                finish();
            }
        });

    }

    /*
 * 初始化一个透明的字符叠加层，覆盖在列表上。
 */
    private void initOverlay() {
        // The overlay starts INVISIBLE and is shown only when a sidebar letter with cities is
        // touched.
        overlay = (TextView) LayoutInflater.from(this).inflate(
                R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        // NOT_TOUCHABLE and NOT_FOCUSABLE let touches and focus pass through the overlay to the
        // grid and sidebar underneath.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }

    private void setLocInfo() {
        // Without a connection no fix is attempted; the address text becomes a tap-to-retry prompt
        // that calls setLocInfo again.
        if (NetUtil.isNetConnected(this)) {
            tv_address.setText("定位中..");
            iv_agein.startAnimation(rotateAnimation);
            BaiduLocation baiduLocation = new BaiduLocation(this, new OnLocResultListener() {
                @Override
                public void onResult() {
                    // The callback takes no arguments, so the located city label is read from the
                    // app preferences, which the location code is expected to have written.
                    tv_address.setText(MyApplication.getInstance().getSpUtil().getBaiduLocTag());
                    iv_agein.clearAnimation();
                    // The listener is attached only after a fix, so tapping the address before
                    // then does nothing.
                    tv_address.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            boolean isexsits = false;
                            // Acts only if the displayed text exactly equals a label in alllist.
                            // If the city list has not arrived yet, or the name differs, the tap
                            // is ignored and the screen stays open.
                            for (int i = 0; i < alllist.size(); i++) {
                                if (alllist.get(i).getDictLabel().equals(tv_address.getText().toString())) {
                                    lngCityName = alllist.get(i).getDictLabel();
                                    MyApplication.getInstance().getSpUtil().setSelectedCityTag(lngCityName);
                                    MyApplication.getInstance().getSpUtil().setSelectedCityID(alllist.get(i).getDictValue() + "");
                                    MyApplication.getInstance().getSpUtil().setErshouCityid(alllist.get(i).getDictValue());
                                    SharedPreferences sharedPreferences = getSharedPreferences("city_history", Context.MODE_PRIVATE);
                                    // Same history update as the grid handler, using the matched
                                    // entry's id.
                                    if (history.size() > 0) {
                                        boolean exists = false;
                                        for (int j = 0; j < history.size(); j++) {
                                            if (lngCityName.equals(history.get(j).getDictLabel())) {
                                                exists = true;
                                            }
                                        }
                                        if (!exists) {
                                            sharedPreferences.edit().putString("hiscity", hiscity + "," + lngCityName).commit();
                                            sharedPreferences.edit().putString("hiscityid", hiscityid + "," + alllist.get(i).getDictValue()).commit();
                                        }
                                    } else {
                                        sharedPreferences.edit().putString("hiscity", lngCityName).commit();
                                        sharedPreferences.edit().putString("hiscityid", alllist.get(i).getDictValue() + "").commit();
                                    }
                                    isexsits = true;
                                    break;
                                }
                            }
                            if (isexsits) {
                                // Only this path sets RESULT_OK; the grid and history paths finish
                                // without setting a result.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
                }
            });
            // Keeps the client and listener reachable through the static fields after this local
            // goes out of scope.
            myListener = baiduLocation.myListener;
            mLocationClient = baiduLocation.mLocationClient;
            baiduLocation.Start();
        } else {
            tv_address.setText("无法定位到当前位置，请重新定位");
            tv_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setLocInfo();
                }
            });
        }
    }

    private void getAllCityList() {
        url = Api.EswebPath + "/mobile/dict/listCity";
        final CRequestData requestData = new CRequestData();

        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        // The only request parameter is the stored user id.
        linkedHashMap.put("userId", MyApplication.getInstance().getSpUtil().getId());

        requestData.setParameterMap(linkedHashMap);
        HttpNetWork.post(this, url, false,   "获取城市...", false,false,new ResultCallback<ResponseDatabeen<List<CityBeen.ResultBean>>>() {

            @Override
            public void onSuccess(ResponseDatabeen<List<CityBeen.ResultBean>> response) {
                // Only status 0 is handled; any other status, or a failure, leaves the grid
                // without an adapter and alllist empty.
                if (0 == response.getStatus()) {
                    List<CityBeen.ResultBean> citiList = response.getResult();
                    // An empty result keeps alllist's previous contents, yet an adapter is still
                    // attached.
                    if (citiList.size() > 0) {
                           alllist.clear();
                            alllist.addAll(citiList);
                    }
                    // The constructor already builds the letter index from alllist; setMyList then
                    // rebuilds it from the same list.
                    MyListAdapter allcityAdapter = new MyListAdapter(LocationCityActivity.this, alllist);
                    gv_city.setAdapter(allcityAdapter);
                    allcityAdapter.setMyList(alllist);

                }
            }
            @Override
            public void onFailure(Exception e) {
            }
        }, requestData.getParameterMap());
    }

    /**
     * Returns the uppercase first pinyin letter of the first non-space character. Only characters
     * in the range 19968–40869 get pinyin; anything else, such as a label starting with a Latin
     * letter, gives "#". A "-" reading gives "&". When a character has several readings, only the
     * first one (temp[0]) is used.
     */
    private String getAlpha(String str) {
        if (str == null) {
            return "#";
        }

        if (str.replace(" ", "").length() == 0) {
            return "#";
        }
        char c = str.trim().substring(0, 1).charAt(0);//去空格
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();//设置汉字拼音的输出样式
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);//英文字母的大小写  大写
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);//设置音标样式：没有
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);//当U使用的时候，使用 v 的样式
        String[] temp = null;
        try {
            if (c >= 19968 && c <= 40869) {//汉字则获取全拼
                temp = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
            }
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            badHanyuPinyinOutputFormatCombination.printStackTrace();
        }
        if (temp == null) {//不是汉字，
            return "#";
        }
        //此时已经拼音完毕
        if (temp[0] == null) {  //拼音字符串是否存在
            return "#";
        } else if (temp[0].equals("-")) {
            return "&";
        }
        String s = temp.toString();
        if (s.trim().length() == 0) {
            return "#";
        }
        char c2 = temp[0].charAt(0);
        Pattern pattern2 = Pattern.compile("^[A-Za-z]+$");
        if (pattern2.matcher(c2 + "").matches()) {  //首字母是字母
            return (c2 + "").toUpperCase();
        } else {
            return "#";
        }
    }

    /**
     * 全部城市列表适配器，同时生成首字母索引
     */
    public class MyListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<CityBeen.ResultBean> list;

        public MyListAdapter(Context context, List<CityBeen.ResultBean> list) {
            this.inflater=LayoutInflater.from(context);
            this.list = list;
            // Replaces the activity's alphaIndexer and sections, which LetterListViewListener
            // reads. sections has one slot per city and is filled only where a run of a new
            // initial starts. For example, initials B, B, C give alphaIndexer {B=0, C=2} and
            // sections [B, null, C]. If an initial reappears after a different one, its later run
            // overwrites the earlier map entry, so the index assumes the list is grouped by
            // initial.
            alphaIndexer = new HashMap<String, Integer>();
            sections = new String[list.size()];
            for (int index = 0; index < list.size(); index++) {
                // 当前汉语拼音首字母
                String currentStr = getAlpha(list.get(index).getDictLabel());

                // 上一个汉语拼音首字母，如果不存在为“ ”
                String previewStr = (index - 1) >= 0 ? getAlpha(list.get(index - 1).getDictLabel()) : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = getAlpha(list.get(index).getDictLabel());
                    alphaIndexer.put(name, index);
                    sections[index] = name;
                }
            }
        }
        /**
         * Swaps in a new list and rebuilds the letter index the same way the constructor does.
         */
        public  void  setMyList(List<CityBeen.ResultBean> list){
            this.list = list;
            alphaIndexer = new HashMap<String, Integer>();
            sections = new String[list.size()];
            for (int index = 0; index < list.size(); index++) {
                // 当前汉语拼音首字母
                String currentStr = getAlpha(list.get(index).getDictLabel());
                // 上一个汉语拼音首字母，如果不存在为“ ”
                String previewStr = (index - 1) >= 0 ? getAlpha(list.get(index - 1).getDictLabel()) : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = getAlpha(list.get(index).getDictLabel());
                    alphaIndexer.put(name, index);
                    sections[index] = name;
                }
            }
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Caches the TextView in the row's tag so that reused rows skip findViewById.
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_city, null);
                holder=new ViewHolder();
                holder.tv_city= view.findViewById(R.id.tv_city);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
                holder.tv_city.setText(list.get(i).getDictLabel());
            return view;
        }
        private class ViewHolder{
            TextView tv_city;
        }
    }

    /**
     * 侧边栏触摸监听事件
     */
    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String s) {
            // Letters with no cities have no map entry and are ignored. The stored position
            // indexes sections, which holds that same letter at that position.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                overlay.setText(sections[position]);
                overlay.setVisibility(View.VISIBLE);
                // Removing the pending hide before posting it again restarts the 1.5 s timer, so
                // the overlay stays up until 1.5 s after the last letter change.
                handler.removeCallbacks(overlayThread);
                handler.postDelayed(overlayThread, 1500);
            }
        }
    }

    /**
     * A Runnable posted on the main-thread handler rather than a separate thread; hiding with GONE
     * has the same visual result as the initial INVISIBLE.
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }
}
