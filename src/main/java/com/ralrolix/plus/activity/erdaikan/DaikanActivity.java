/*
 * Runs a form screen that gathers houses, customers and their companions, cooperating and
 * assisting agents, a date and time, a yes/no flag with either a video or a written reason, photo
 * attachments and a remark, then posts them all to the /mobile/user/daikan endpoint. The submit
 * button validates the form and uploads the video first when the flag is 1, then calls Daikan.
 * Daikan uploads each photo on its own, and the last upload to succeed calls DaikanSubmit, which
 * sends the request. Opened with from set to "daikan", the screen first loads an existing record
 * by id and fills the form, then downloads its video and photos in background threads. picList,
 * videopath and uploadedVideo are shared by these steps, so the order of calls matters.
 */
package com.ralrolix.plus.activity.erdaikan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.ChooseJingjirenActivity;
import com.ralrolix.plus.activity.DaikanFujianphotoActivity;
import com.ralrolix.plus.activity.InviteZPActivity;
import com.ralrolix.plus.activity.VideoActivity;
import com.ralrolix.plus.adapter.AddpeitongAdapter;
import com.ralrolix.plus.adapter.DaikanhezuoShowAdapter;
import com.ralrolix.plus.adapter.DaikanhouseShowAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.BumenBeen;
import com.ralrolix.plus.been.DaikanSuccessBean;
import com.ralrolix.plus.been.ErdaikanDeatilBeen;
import com.ralrolix.plus.been.HouselistBeen;
import com.ralrolix.plus.been.KehuBeen;
import com.ralrolix.plus.been.ToppicBeen;
import com.ralrolix.plus.been.piliangyudengji.KeHuToServer;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.inter.UploadFileHttpNetWork;
import com.ralrolix.plus.multi_image_selector.MultiImageSelectorActivity;
import com.ralrolix.plus.pictureselector.ImageUtils;
import com.ralrolix.plus.roundedimageview.RoundedImageView;
import com.ralrolix.plus.util.EnumData;
import com.ralrolix.plus.util.FileTool;
import com.ralrolix.plus.util.LogTool;
import com.ralrolix.plus.util.PermissionUtils;
import com.ralrolix.plus.util.PicUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.TimeTool;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.view.MyGridView;
import com.ralrolix.plus.view.MyListView;
import com.vincent.videocompressor.VideoCompress;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 带看
 */

public class DaikanActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout ll_addhouse, ll_addkehu, ll_hz,ll_yes,ll_no,ll_yougj,ll_nogj;

    private MyListView lv_loupan_hasselect,lv_peikan_list,lv_hz_list;

    private TextView tv_hznum,tv_pknum,tv_gjname,tv_gjgh,tv_bumen,tv_videonum,is_gj;
    TextView tv_date;
    private TextView tv_dktime,tv_reasonNum,tv_remarkNum,tv_fujiannum,tv_title;

    private ImageView iv_back,iv_yes,iv_no,iv_video,iv_bofang,iv_delete;

    private EditText et_remark,et_reson;

    private MyGridView gv_list;

    private RecyclerView lv_kehu;

    private Button bt_ok;

    private RelativeLayout rl_video;

    private LinearLayout rl_peikan_item;

    /**
     * Each picker screen returns whole lists, and onActivityResult replaces these references
     * instead of merging into them, so every adapter bound to one of them is rebuilt when its list
     * changes.
     */
    private List<HouselistBeen.ResultBean> houseList = new ArrayList<>();//房源列表
    private List<BumenBeen.AgentlistBean> hezuoList = new ArrayList<>();//合作列表
    private List<BumenBeen.AgentlistBean> peikanList = new ArrayList<>();//陪看列表
    private DaikanhouseShowAdapter houseShowAdapter;
    private DaikanhezuoShowAdapter hezuoChickShowAdapter,peikanChickShowAdapter;
    private PiLiangKeHuChickShowAdapter keHuChickShowAdapter;

    /**
     * videopath holds the local compressed file until UpdateVideo succeeds, then the server path
     * it returns. video holds the source file that videoCompress reads. url is overwritten by each
     * request method just before it is used.
     */
    private String videopath = "", url,video, takePhoName;
    /**
     * Server path of the video already uploaded from this screen.
     */
    private String uploadedVideo = "";
    /**
     * Entries are local image paths. An empty string marks the grid's add slot, which is kept last
     * and only while fewer than 9 real paths are present, so the list holds at most 9 photos.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Filled with server paths as photo uploads succeed, in the order the responses arrive rather
     * than the order of picList. DaikanSubmit runs once its size reaches the number of uploads
     * started.
     */
    private List<String> addList = new ArrayList<>();
    private GrideAdapter grideAdapter;
    /**
     * Request code for the multi-image selector. Video recording uses 3, the video picker uses 2,
     * and the four list pickers use 100 to 400.
     */
    private static final int REQUEST_CODE = 900;
    private String picpath = "";
    /**
     * Full attachment URLs of a loaded record, built by prefixing Api.EswebPath in initdata and
     * read by AttachmentLoader on its worker thread.
     */
    private List<String> ageinlist = new ArrayList<>();

    /**
     * Written by AttachmentLoader for each downloaded image just before saveFile gets it, so it
     * only ever holds the latest image.
     */
    private Bitmap photo = null;
    private File imgFile;
    /**
     * Comma-joined values sent to the server, rebuilt on each submit tap. ids and hoId come from
     * the same houseList loop, so their positions match.
     */
    private String pics = "", ids = "", hoId = "", hezuoId = "",peikanId = "";
    private TimePickerView pvTime;

    /**
     * Set only when from is "house", from the intent extras. A houseId above 0 is needed before
     * initView adds the preset house.
     */
    private int id = -1,houseId = -1;
    private String wuye = "",house = "";
    private String kehuid = "",ptr = "";

    /**
     * 1 means the yes option is chosen and a video is required; 0 means a reason in et_reson is
     * required instead. It is sent as managerAssistFlag.
     */
    private Integer ispeikan = 1;

    private String from = "";

    private KehuBeen.ResultBean kehubeen = new KehuBeen.ResultBean();

    /**
     * Only used for the single preset customer (from "kehu", "kehuxq" or a loaded record) and
     * added to contactInforNewList as that list's entry.
     */
    private KeHuToServer huToServer = new KeHuToServer();
    /**
     * The same list object is handed to PiLiangKeHuChickShowAdapter, so rows deleted through the
     * adapter are gone here too, and the submit loop reads it directly.
     */
    private List<KeHuToServer> contactInforNewList = new ArrayList<>();
    /**
     * Scratch list for the companion strings of one submit; it is cleared before each rebuild so a
     * repeated tap does not send duplicates.
     */
    private List<String> ptList = new ArrayList<>();

    private ErdaikanDeatilBeen daikanBeen = new ErdaikanDeatilBeen();//带看详情

    /**
     * Parallel arrays from splitting the loaded record's comma-separated fields. initdata reads
     * the same index in each array of a group, so the server values must have matching counts.
     */
    String[] fywuye,fynames,fyids,hzgonghaos,hezuos,hezuoids,pks,pkgonghaos,pkids,videos;

    /**
     * Read from SpUtil in initView and again whenever the yes option is tapped. An empty gjPhone
     * blocks submission entirely.
     */
    private String gjName = "";//高级经理名字
    private String gjgonghao = "";
    private String gjPhone = "";
    private String gjBumen = "";

    /**
     * Stays -1 unless the screen was opened with from "daikan"; then it is sent as consultId when
     * loading and as refId on submit.
     */
    private int daikanid = -1;//带看id
    private TextView tvVideoProgress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daikan);

        if(getIntent() != null){
            // Every branch in initView compares from with equals, so it is expected to be set by
            // the caller.
            from = getIntent().getStringExtra("from");
        }

        // initView must run first: it creates the adapters and the time picker that the listeners
        // set in listener() use.
        initView();

        listener();
    }

    private void initView() {

        is_gj = findViewById(R.id.is_gj);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("带看提交");

        ll_addhouse = findViewById(R.id.ll_addhouse);
        lv_loupan_hasselect = findViewById(R.id.lv_loupan_hasselect);
        ll_addkehu = findViewById(R.id.ll_addkehu);
        tv_hznum = findViewById(R.id.tv_hznum);
        rl_peikan_item = findViewById(R.id.rl_peikan_item);
        ll_hz = findViewById(R.id.ll_hz);
        tv_pknum = findViewById(R.id.tv_pknum);
        lv_peikan_list = findViewById(R.id.lv_peikan_list);
        lv_hz_list = findViewById(R.id.lv_hz_list);
        tv_dktime = findViewById(R.id.tv_dktime);
        et_remark = findViewById(R.id.et_remark);
        tv_remarkNum = findViewById(R.id.tv_remarkNum);
        ll_yes = findViewById(R.id.ll_yes);
        ll_no = findViewById(R.id.ll_no);
        iv_yes = findViewById(R.id.iv_yes);
        iv_no = findViewById(R.id.iv_no);
        ll_yougj = findViewById(R.id.ll_yougj);
        tv_gjname = findViewById(R.id.tv_gjname);
        tv_gjgh = findViewById(R.id.tv_gjgh);
        tv_bumen = findViewById(R.id.tv_bumen);
        ll_nogj = findViewById(R.id.ll_nogj);
        et_reson = findViewById(R.id.et_reson);
        tv_reasonNum = findViewById(R.id.tv_reasonNum);
        tv_videonum = findViewById(R.id.tv_videonum);
        rl_video = findViewById(R.id.rl_video);
        iv_video = findViewById(R.id.iv_video);
        iv_bofang = findViewById(R.id.iv_bofang);
        iv_delete = findViewById(R.id.iv_delete);
        tv_fujiannum = findViewById(R.id.tv_fujiannum);
        gv_list = findViewById(R.id.gv_list);
        bt_ok = findViewById(R.id.bt_ok);

        // The time label starts at the current time. Its text is what DaikanSubmit sends, with
        // ":00" appended as seconds.
        tv_dktime.setText(TimeTool.getTime4(System.currentTimeMillis()));
        iv_yes.setSelected(true);
        iv_no.setSelected(false);

        ll_yougj.setVisibility(View.VISIBLE);

        // The values come from SpUtil storage, not from the server, and are shown with fixed label
        // prefixes.
        gjName = MyApplication.getInstance().getSpUtil().getGaojingName();
        gjgonghao = MyApplication.getInstance().getSpUtil().getGaojingGonghao();
        gjPhone = MyApplication.getInstance().getSpUtil().getGaojingPhone();
        gjBumen = MyApplication.getInstance().getSpUtil().getGaojingManage();
        tvVideoProgress = findViewById(R.id.tv_video_progress);
        tv_gjname.setText("姓名：" + gjName);
        tv_gjgh.setText("工号：" + gjgonghao);
        tv_bumen.setText("分部：" + gjBumen);

        initTimePicker();

        // Seeds the add slot so the empty grid shows one tappable tile.
        picList.add("");
        grideAdapter = new GrideAdapter();
        gv_list.setAdapter(grideAdapter);

        lv_kehu = findViewById(R.id.lv_kehu);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置竖向
        lv_kehu.setLayoutManager(linearLayoutManager);

        keHuChickShowAdapter = new PiLiangKeHuChickShowAdapter(this,contactInforNewList);

        lv_kehu.setAdapter(keHuChickShowAdapter);

        // from picks what is preset. "house" fills the fields for one fixed house and hides the
        // add-house row, "kehu" and "kehuxq" preset one customer and hide the add-customer row,
        // and "daikan" loads an existing record over the network.
        if(from.equals("daikanlist")){//从带看列表来的
            ll_addkehu.setVisibility(View.VISIBLE);
        }else if(from.equals("house")){//从找房源来的
            ll_addkehu.setVisibility(View.VISIBLE);
            ll_addhouse.setVisibility(View.GONE);
            wuye = getIntent().getStringExtra("wuye");
            id = getIntent().getIntExtra("id",-1);
            houseId = getIntent().getIntExtra("houseId",-1);
            house = getIntent().getStringExtra("house");
        }else if(from.equals("kehu")){//从客户来的
            ll_addkehu.setVisibility(View.GONE);
            // The serialized customer is copied field by field into huToServer, the shape the
            // submit loop and the customer adapter read.
            kehubeen = (KehuBeen.ResultBean) getIntent().getSerializableExtra("entity");
            huToServer.setName(kehubeen.getCustomerName());
            huToServer.setId(kehubeen.getCustomerId());
            huToServer.setPhone(kehubeen.getPhone());
            contactInforNewList.add(huToServer);
            keHuChickShowAdapter.setList(contactInforNewList);
        }else if(from.equals("kehuxq")){//从新客户列表新增的
            ll_addkehu.setVisibility(View.GONE);
            String name = getIntent().getStringExtra("name");
            int kehuId = getIntent().getIntExtra("kehuid",-1);
            String phone = getIntent().getStringExtra("phone");
            huToServer.setName(name);
            huToServer.setId(kehuId);
            huToServer.setPhone(phone);
            contactInforNewList.add(huToServer);
            keHuChickShowAdapter.setList(contactInforNewList);
        }else if(from.equals("daikan")){//修改之前的带看
            ll_addkehu.setVisibility(View.GONE);
            // The record loads asynchronously; initdata fills the form only when the response
            // arrives, after initView has returned.
            daikanid = getIntent().getIntExtra("id",-1);
            queryDetailInfo();
        }

        // Both a non-empty name and a positive houseId are needed. Example: house "A" with houseId
        // 0 adds nothing and leaves the house list empty.
        if(!StringUtils.isEmpty(house) && houseId > 0){
            HouselistBeen.ResultBean houseBeen = new HouselistBeen.ResultBean();
            houseBeen.setPropertyTypeLabel(wuye);
            houseBeen.setId(id);
            houseBeen.setHouseId(houseId);
            houseBeen.setHouseFullName(house);
            // setBan(true) marks this preset house in the bean before it goes into houseList.
            houseBeen.setBan(true);
            houseList.add(houseBeen);
        }

        // The house adapter is created only when a house exists; otherwise it stays null until a
        // picker result or the loaded record supplies houses.
        if(houseList.size() > 0){
            houseShowAdapter = new DaikanhouseShowAdapter(this,houseList);
            lv_loupan_hasselect.setAdapter(houseShowAdapter);
        }
    }

    private void listener() {
        iv_back.setOnClickListener(this);
        ll_addhouse.setOnClickListener(this);
        ll_addkehu.setOnClickListener(this);
        rl_peikan_item.setOnClickListener(this);
        ll_hz.setOnClickListener(this);
        ll_yes.setOnClickListener(this);
        ll_no.setOnClickListener(this);
        tv_dktime.setOnClickListener(this);
        rl_video.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        iv_bofang.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        // OnDebouncingClickListener ignores rapid repeat taps, which keeps one tap from starting
        // the upload chain twice.
        bt_ok.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if(StringUtils.isEmpty(gjPhone)){
                    ToastTool.showToast("未找到高级经理，请联系人事部添加后再提交带看！");
                    return;
                }

                // Builds the customer id list. Example: customers with ids 12 and 34 give "12,34".
                // Any customer with id -1 stops the submit with a toast before anything is sent.
                kehuid = "";
                if(contactInforNewList.size() > 0){
                    for(int i = 0; i < contactInforNewList.size(); i++){
                        if(contactInforNewList.get(i).getId() == -1){
                            ToastTool.showToast("客户信息有误，请重新添加！");
                            return;
                        }

                        if(i <= 0){
                            kehuid = contactInforNewList.get(i).getId()+"";
                        }else {
                            kehuid = kehuid + "," + contactInforNewList.get(i).getId();
                        }
                    }

                    // Each companion becomes "customerId,name,phone,relation". Example: customer
                    // 12 with companion Li, 13800000000, relation X gives "12,Li,13800000000,X".
                    ptList.clear();
                    for(int i = 0; i < contactInforNewList.size();i++) {
                        for (int j = 0; j < contactInforNewList.get(i).getPtrL().size(); j++) {
                            ptr = contactInforNewList.get(i).getId() + "," + contactInforNewList.get(i).getPtrL().get(j).getName() + ","
                                    + contactInforNewList.get(i).getPtrL().get(j).getPhone() +","+
                                    contactInforNewList.get(i).getPtrL().get(j).getRelatCustomer();

                            ptList.add(ptr);
                        }
                    }
                }

                // Companion strings are joined with ";" because each already contains commas. Two
                // entries give "a,b,c,d;e,f,g,h". With no companions ptr is sent as an empty
                // string.
                ptr = "";
                if(ptList.size() > 0){
                    ptr = "";
                    for(int i = 0; i < ptList.size(); i++){
                        if(i <= 0){
                            ptr = ptList.get(i);
                        }else {
                            ptr = ptr + ";" + ptList.get(i);
                        }
                    }
                }

                // houseId values go to hoId and bean id values to ids, walking the same loop.
                // Example: houses (id 3, houseId 7) and (id 5, houseId 9) give hoId "7,9" and ids
                // "3,5".
                hoId = "";
                ids = "";
                if(houseList.size() > 0){
                    for(int i = 0; i < houseList.size();i++) {
                        if(i <= 0){
                            hoId = houseList.get(i).getHouseId()+"";
                            ids = houseList.get(i).getId()+"";
                        }else {
                            hoId = hoId + ","+houseList.get(i).getHouseId();
                            ids = ids + ","+houseList.get(i).getId();
                        }
                    }
                }

                // Cooperating and assisting agents are joined by userId. Either list may be empty,
                // which sends an empty string.
                hezuoId = "";
                if(hezuoList.size() > 0){
                    for(int i = 0; i < hezuoList.size();i++) {
                        if(i <= 0){
                            hezuoId = hezuoList.get(i).getUserId()+"";
                        }else {
                            hezuoId = hezuoId + ","+hezuoList.get(i).getUserId();
                        }
                    }
                }

                peikanId = "";
                if(peikanList.size() > 0){
                    for(int i = 0; i < peikanList.size();i++) {
                        if(i <= 0){
                            peikanId = peikanList.get(i).getUserId()+"";
                        }else {
                            peikanId = peikanId + ","+peikanList.get(i).getUserId();
                        }
                    }
                }

                // The checks run in a fixed order, and the first failing one shows its toast and
                // stops: customer, then house, then the reason when the flag is 0, then the video
                // when the flag is 1.
                if(StringUtils.isEmpty(kehuid)){
                    ToastTool.showToast("请选择客户");
                    return;
                }

                if(StringUtils.isEmpty(hoId)){
                    ToastTool.showToast("请选择房源");
                    return;
                }

                if(ispeikan == 0 && StringUtils.isEmpty(et_reson.getText().toString())){
                    ToastTool.showToast("请填写不陪看理由");
                    return;
                }

                // When the flag is 1, a videopath equal to uploadedVideo means this video already
                // went up on an earlier tap whose photo step did not finish, so it is not sent
                // again. A new local file is uploaded first, and UpdateVideo calls Daikan on
                // success.
                if (ispeikan == 1) {
                    if(StringUtils.isEmpty(videopath)){
                        ToastTool.showToast("请录入视频");
                        return;
                    }else if(videopath.equals(uploadedVideo)){
                        Daikan();
                    }else {
                        UpdateVideo(videopath);
                    }
                } else {
                    Daikan();
                }
            }
        });

        et_reson.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a counter is shown. The 50 and 200 in these labels are display text, and
                // this listener enforces no limit.
                tv_reasonNum.setText(editable.length() + "/50");
            }
        });
        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_remarkNum.setText(editable.length() + "/200");
            }
        });

        // Tapping a row removes that house. The adapter is rebuilt only while houses remain, and
        // the add row is shown again in every case.
        lv_loupan_hasselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                houseList.remove(i);
                houseShowAdapter.notifyDataSetChanged();

                if(houseList.size() > 0){
                    houseShowAdapter = new DaikanhouseShowAdapter(DaikanActivity.this,houseList);
                    lv_loupan_hasselect.setAdapter(houseShowAdapter);
                }

                ll_addhouse.setVisibility(View.VISIBLE);
                ToastTool.showToast("删除成功");
            }
        });
        lv_peikan_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a row removes that agent and updates the count label. The adapter is
                // rebuilt only while the list is non-empty.
                peikanList.remove(i);
                peikanChickShowAdapter.notifyDataSetChanged();
                if(peikanList.size() <= 0){
                    tv_pknum.setText("其他陪看人(" + 0 + ")");
                }else {
                    tv_pknum.setText("其他陪看人(" + peikanList.size() + ")");
                    peikanChickShowAdapter = new DaikanhezuoShowAdapter(DaikanActivity.this,peikanList);
                    lv_peikan_list.setAdapter(peikanChickShowAdapter);
                }
                ToastTool.showToast("删除成功");
            }
        });
        lv_hz_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                hezuoList.remove(i);
                hezuoChickShowAdapter.notifyDataSetChanged();
                if(hezuoList.size() <= 0){
                    tv_hznum.setText("合作人(" + 0 + ")");
                }else {
                    tv_hznum.setText("合作人(" + hezuoList.size() + ")");
                    hezuoChickShowAdapter = new DaikanhezuoShowAdapter(DaikanActivity.this,hezuoList);
                    lv_hz_list.setAdapter(hezuoChickShowAdapter);
                }
                ToastTool.showToast("删除成功");
            }
        });

        // Tapping any tile, including the add slot's empty path, opens the preview screen with
        // that entry.
        gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(DaikanActivity.this, DaikanFujianphotoActivity.class);
                intent.putExtra("photo", picList.get(i));
                intent.putExtra("from", "tijaio");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each picker gets the current list so it can show what is already chosen. Its result is
        // matched by result code in onActivityResult.
        switch (v.getId()){
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.ll_addhouse://房源
                Intent intentHouse = new Intent(this, AdddiakanHouseActivity.class);
                intentHouse.putExtra("addHouse",(Serializable)houseList);
                intentHouse.putExtra("from","daikan");
                startActivityForResult(intentHouse,100);

                break;
            case R.id.ll_addkehu://客户
                Intent intentKehu = new Intent(this, AdddaikanKehuActivity.class);
                intentKehu.putExtra("entity",(Serializable) contactInforNewList);
                startActivityForResult(intentKehu,200);
                break;
            case R.id.ll_hz://合作人
                Intent intentHezuo = new Intent(this, ChooseJingjirenActivity.class);
                intentHezuo.putExtra("type", "hezuo");
                intentHezuo.putExtra("addHezuo",(Serializable)hezuoList);
                startActivityForResult(intentHezuo,300);
                break;
            case R.id.rl_peikan_item://陪看人
                Intent intentJin = new Intent(this, ChooseJingjirenActivity.class);
                intentJin.putExtra("type","peikan");
                intentJin.putExtra("addPeikan",(Serializable)peikanList);
                startActivityForResult(intentJin,400);
                break;
            // Choosing yes reloads the gj values from SpUtil, so a value changed in storage since
            // onCreate is picked up here and shown.
            case R.id.ll_yes://陪看是
                ispeikan = 1;
                is_gj.setVisibility(View.VISIBLE);
                iv_yes.setSelected(true);
                iv_no.setSelected(false);
                ll_yougj.setVisibility(View.VISIBLE);
                ll_nogj.setVisibility(View.GONE);

                gjName = MyApplication.getInstance().getSpUtil().getGaojingName();
                gjgonghao = MyApplication.getInstance().getSpUtil().getGaojingGonghao();
                gjPhone = MyApplication.getInstance().getSpUtil().getGaojingPhone();
                gjBumen = MyApplication.getInstance().getSpUtil().getGaojingManage();

                tv_gjname.setText("姓名：" + gjName);
                tv_gjgh.setText("工号：" + gjgonghao);
                tv_bumen.setText("分部：" + gjBumen);
                break;
            // Choosing no only hides the gj block and shows the reason field; the gj values stay
            // set and are still sent.
            case R.id.ll_no://陪看否
                ispeikan = 0;
                is_gj.setVisibility(View.GONE);
                iv_yes.setSelected(false);
                iv_no.setSelected(true);
                ll_yougj.setVisibility(View.GONE);
                ll_nogj.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_dktime://陪看时间
                // pvTime is built in initTimePicker during initView, so this check only guards the
                // case where building it failed.
                if (pvTime != null) {
                    pvTime.show(v);
                }
                break;
            case R.id.rl_video://录视频
                showVideoChoose(v);
                break;
            case R.id.iv_video://视频
            case R.id.iv_bofang://视频
                // Both the thumbnail and the play icon open the player with videopath, which can
                // be a local file or the server path after an upload.
                Intent intent = new Intent(this, VideoActivity.class);
                intent.putExtra("path", videopath);
                startActivity(intent);
                break;
            case R.id.iv_delete://删除视频
                // Clearing videopath makes the submit check ask for a video again. uploadedVideo
                // is left as it is, so it no longer matches and a newly chosen file is uploaded.
                videopath = "";
                iv_video.setVisibility(View.GONE);
                iv_bofang.setVisibility(View.GONE);
                iv_delete.setVisibility(View.GONE);
                tv_videonum.setText("陪看视频(0/1)");
                break;
        }
    }

    /**
     * Shows a full-screen popup with record, pick and cancel choices. Tapping the background or
     * cancel only dismisses it, and the two actions start their intents only when
     * PermissionUtils.checkPermissionSecond reports the permissions granted.
     */
    public void showVideoChoose(View v) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //获取布局文件
        View view = inflater.inflate(R.layout.pop_video, null, false);
        //PopupWindow 对象
        PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置背景颜色
        pw.setFocusable(true);
        // A background drawable is set so the popup can be dismissed by touches outside its
        // content.
        pw.setBackgroundDrawable(new BitmapDrawable());
        // 填充控件
        RelativeLayout rlbg = view.findViewById(R.id.rl_bg);
        TextView tvluzhi = view.findViewById(R.id.tv_luzhi);
        TextView tvxuan = view.findViewById(R.id.tv_xuan);
        TextView tvcancel = view.findViewById(R.id.tv_cancel);

        rlbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });

        tvluzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recording needs camera, microphone and storage permissions, picking needs
                // storage only. The popup is dismissed whether or not the check passes.
                if (PermissionUtils.checkPermissionSecond(DaikanActivity.this, 1,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                    video();
                }
                pw.dismiss();
            }
        });

        tvxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PermissionUtils.checkPermissionSecond(DaikanActivity.this, 1,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                    selectVideo();
                }
                pw.dismiss();
            }
        });

        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });

        //展示.
        pw.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 录视频
     */
    private void video() {
        // Starts the system camera for a video, handled in onActivityResult under request code 3.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE); //打开摄像界面录制短视频

        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // 35 * 1024 * 1024 = 36,700,160 bytes and 15 seconds are hints to the camera app.
        // onActivityResult still rejects recordings longer than 17,000 ms.
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 35 * 1024 * 1024L); //35MB
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        startActivityForResult(intent, 3);
    }

    private void selectVideo() {
        if (Build.BRAND.equals("Huawei")) {
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI),
                    2);
        }

        if (Build.BRAND.equals("Xiaomi")) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "video/*");
            startActivityForResult(Intent.createChooser(intent, "选择要导入的视频"),
                    2);
        } else {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
            } else {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("video/*");

            }
            startActivityForResult(Intent.createChooser(intent, "选择要导入的视频"),
                    2);
        }
    }

    /**
     * 开启多图选择界面
     */
    private void openImageSeletor() {
        // The limit counts the add slot. Example: with 3 photos picList has 4 entries, so 10 - 4 =
        // 6 more may be chosen, for a total of 9.
        Intent intent = new Intent();
        /* 选择模式 */
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
        /* 最大图片数 */
        intent.putExtra("max_select_count", 10 - picList.size());
        intent.setClass(this, MultiImageSelectorActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    public void saveFile(Bitmap bm) throws IOException {
        // Makes sure the root folder exists, writes the bitmap as a JPEG at quality 80 to
        // DCIM/Camera/<millis>.jpg under the root, and leaves the file in imgFile for the caller
        // to read.
        File tempFile = new File(FileTool.getRootPath().getPath());
        if (!tempFile.exists()) {
            tempFile.mkdir();
        }
        takePhoName = System.currentTimeMillis() + ".jpg";
        imgFile = new File(FileTool.getRootPath().getPath() + "/DCIM/Camera/" + takePhoName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imgFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();

        //保存图片后发送广播通知更新数据库
        Uri uri = Uri.fromFile(imgFile);
        // The media scanner broadcast adds the new file to the gallery index.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no intent, which ends handling here for every request and
        // result code.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE) {
            //获取选择器返回的数据
            final ArrayList<String> images = data.getExtras().getStringArrayList("select_result");
            // Strips the add slot before adding the new paths, so it can be put back at the end
            // after them.
            for (int i = 0; i < picList.size(); i++) {
                if (StringUtils.isEmpty(picList.get(i))) {
                    picList.remove(i);
                }
            }
            picList.addAll(images);
            // The counter shows real photos only, because it is set before the add slot is
            // appended. Example: 3 picked gives "(3/9)" while picList holds 4 entries.
            tv_fujiannum.setText("陪看附件(" + picList.size() + "/9)");
            if (picList.size() < 9) {
                picList.add("");
            }
            grideAdapter.notifyDataSetChanged();
        }

        // The picker screens report which list they carry through the result code, so this switch
        // is independent of requestCode.
        switch (resultCode){
            case 100:
                if(data == null){
                    return;
                }

                // The returned list replaces houseList. An empty or null result shows the add row
                // again and leaves the old adapter in place.
                houseList = (List<HouselistBeen.ResultBean>) data.getSerializableExtra("checkHouseList");

                if(houseList == null || houseList.size() == 0){
                    ll_addhouse.setVisibility(View.VISIBLE);
                }else {
                    ll_addhouse.setVisibility(View.GONE);
                    houseShowAdapter = new DaikanhouseShowAdapter(this,houseList);
                    lv_loupan_hasselect.setAdapter(houseShowAdapter);
                }
                break;
            case 200:
                if(data == null){
                    ll_addkehu.setVisibility(View.VISIBLE);
                }else {
                    ll_addkehu.setVisibility(View.GONE);
                    // A returned customer is appended, and the add row is hidden.
                    KeHuToServer entity = (KeHuToServer) data.getSerializableExtra("name");
                    contactInforNewList.add(entity);
                    keHuChickShowAdapter.setList(contactInforNewList);
                }
                break;
            case 300:
                if(data == null){
                    return;
                }

                // An empty or null result returns early, leaving the previous list in the adapter
                // but with hezuoList now pointing at the result.
                hezuoList = (List<BumenBeen.AgentlistBean>) data.getSerializableExtra("hezuo");

                if(hezuoList == null || hezuoList.size() == 0){
                    return;
                }else {
                    tv_hznum.setText("合作人(" + hezuoList.size() + ")");
                    hezuoChickShowAdapter = new DaikanhezuoShowAdapter(this,hezuoList);
                    lv_hz_list.setAdapter(hezuoChickShowAdapter);
                }
                break;
            case 400:
                if(data == null){
                    return;
                }

                peikanList = (List<BumenBeen.AgentlistBean>) data.getSerializableExtra("peikan");

                if(peikanList == null || peikanList.size() == 0){
                    return;
                }else {

                    tv_pknum.setText("其他陪看人(" + peikanList.size() + ")");
                    peikanChickShowAdapter = new DaikanhezuoShowAdapter(this,peikanList);
                    lv_peikan_list.setAdapter(peikanChickShowAdapter);
                }

                break;
        }

        // Request 3 is the camera. Its content URI is queried for the DATA column, which also sets
        // video as the source for compression.
        if(resultCode == Activity.RESULT_OK && data != null && requestCode == 3){

            //录制视频的界面
            Uri  uri = data.getData();

            Cursor cursor = this.getContentResolver().query(uri,null,null,null,null);

            if(cursor != null){

                if(cursor.moveToFirst()){

                    String _id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))+"";

                    String title =  cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));

                    String path = video= cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                    int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                    Long fileSize =cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));

                    String fileData = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                    String str = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));

                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(fileData,MediaStore.Images.Thumbnails.MICRO_KIND);

                    // Recordings over 17,000 ms are rejected with a toast. Otherwise a thumbnail
                    // is required before compression starts.
                    if(duration > 17000){
                        Toast.makeText(getApplicationContext(), "视频时长已超过15秒，请重新录制", Toast.LENGTH_SHORT).show();
                    }else {
                        if(bitmap !=null){
                            videoCompress(bitmap);
                        }else {
                            ToastUtils.showShort("获取视频失败");
                        }
                    }
                }
                cursor.close();
            }

        }else if(resultCode == Activity.RESULT_OK && data !=null && requestCode==2 ){

            Uri selectedVideo = data.getData();
            // Request 2 is the picker. Its URI is resolved to a file path by FileTool, and that
            // path becomes video.
            video = FileTool.getPathFromUri(this, selectedVideo);
            File file = new File(video);

            // 30 * 1024 * 1024 = 31,457,280 bytes. Larger files are rejected before any metadata
            // is read.
            if(file.length() > (30 * 1024 * 1024)){
                Toast.makeText(getApplicationContext(), "文件大于30M，请重新选择", Toast.LENGTH_SHORT).show();
            }else {
                // The retriever supplies the thumbnail frame and the duration in milliseconds.
                // Over 16,000 ms is rejected; release failures are only printed.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                retriever.setDataSource(file.getAbsolutePath());

                Bitmap bitmap = retriever.getFrameAtTime();

                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(Integer.parseInt(duration) > 16000){

                    Toast.makeText(getApplicationContext(), "视频时长已超过15秒，请重新选择", Toast.LENGTH_SHORT).show();
                }else {
                    videoCompress(bitmap);
                }
            }
        }
    }

    private void videoCompress(final Bitmap bitmap) {

        // The compressed copy goes to DCIM/Camera/<millis>.mp4 under the root, and the source in
        // video is left in place.
        final String destPath = FileTool.getRootPath().getPath()  + "/DCIM/Camera/" +  System.currentTimeMillis() + ".mp4";

        // The listener callbacks update views directly. videopath is set only in onSuccess, so a
        // failed compression keeps the previous video.
        VideoCompress.compressVideoLow(video, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                LogTool.i("---onStart");
                rl_video.setBackgroundResource(R.color.transparent_half);
                tvVideoProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess() {
                LogTool.i("---onSuccess");
                rl_video.setBackgroundResource(R.drawable.bg_camer);
                tvVideoProgress.setVisibility(View.GONE);
                videopath = destPath;
                tv_videonum.setText("陪看视频(1/1)");
                iv_delete.setVisibility(View.VISIBLE);
                iv_video.setVisibility(View.VISIBLE);
                iv_bofang.setVisibility(View.VISIBLE);
                iv_video.setImageBitmap(bitmap);
            }

            @Override
            public void onFail() {
                rl_video.setBackgroundResource(R.drawable.bg_camer);
                tvVideoProgress.setVisibility(View.GONE);
                LogTool.i("---onFail");
                ToastUtils.showShort("视频压缩失败,请重试");
            }

            @Override
            public void onProgress(float percent) {
                // percent is formatted into the update_percent string resource to show progress on
                // the video tile.
                tvVideoProgress.setText(String.format( getResources().getString(R.string.update_percent), percent));
            }
        });
    }

    private void UpdateVideo(String videoPath) {
        // Uploads the single video with the user id and shows a spinner until the response. A
        // missing file stops here with a toast.
        url = Api.EswebPath + "/mobile/user/upload";
        final ProgressDialog mDlg = new ProgressDialog(this);
        mDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDlg.setMessage("提交中...");
        mDlg.setIndeterminate(false);
        mDlg.show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", MyApplication.getInstance().getSpUtil().getId());
        List<String> files = new ArrayList<>();
        if (FileUtils.isFileExists(videoPath)) {
            files.add(videoPath);
            UploadFileHttpNetWork.uploadManyFileWithmsg(url, DaikanActivity.this, files, params, new ResultCallback<String>() {

                @Override
                public void onSuccess(String s) {
                    if (mDlg.isShowing()) {
                        mDlg.dismiss();
                    }
                    Gson gson = new Gson();
                    ToppicBeen enttity = gson.fromJson(s, ToppicBeen.class);
                    if (enttity.getStatus() == 0) {
                        // The local compressed file is deleted before videopath is overwritten
                        // with the server path, and that path is stored in uploadedVideo so a
                        // retried submit skips this upload.
                        FileTool.deleteFile(videopath);
                        videopath = enttity.getResult();
                        uploadedVideo = videopath;
                        Daikan();
                    } else {
                        ToastTool.showToast(enttity.getMessage());
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    if (mDlg.isShowing()) {
                        mDlg.dismiss();
                    }
                    ToastUtils.showShort("视频上传失败，请重试");
                }
            });
        } else {
            if (mDlg.isShowing()) {
                mDlg.dismiss();
            }
            ToastUtils.showShort("视频文件未找到");

        }
    }


    private void Daikan() {

        // picList holds one empty add-slot entry, always last, while fewer than 9 photos are
        // chosen. An empty first entry means no photo at all, so the submit is refused.
        if(picList.size() <= 0 || StringUtils.isEmpty(picList.get(0))){
            ToastTool.showToast("请选择图片");
            return;
        }

        // The trailing empty add-slot entry is removed here so only real file paths are uploaded.
        // The add slot is appended again once the uploads have been started.
        for(int i = 0; i < picList.size(); i++){
            if(StringUtils.isEmpty(picList.get(i))){
                picList.remove(i);
            }
        }
        addList.clear();
        // One upload starts per photo, each told the total count, so the callback that completes
        // the count triggers the submit.
        for (int i = 0; i < picList.size(); i++) {

            Log.e("上传图片开始=======",picList.get(i));
            UpdateIconAsync(picList.get(i),picList.size());
        }
        if (picList.size() < 9) {
            picList.add("");
        }
        grideAdapter.notifyDataSetChanged();
    }

//    带附加
    private void UpdateIconAsync(String path,int num) {
        // Uploads one photo. If the path no longer exists the file list is empty, but the request
        // is still sent.
        url = Api.EswebPath + "/mobile/user/upload";
        Map<String, String> params = new HashMap<>();
        params.put("userId", MyApplication.getInstance().getSpUtil().getId());
        List<String> files = new ArrayList<>();
        File file=new File(path);
        if(file.exists()){
            files.add(file.getPath());
        }
        UploadFileHttpNetWork.uploadManyFileWithmsg(url, DaikanActivity.this, files, params, new ResultCallback<String>() {

            @Override
            public void onSuccess(String s) {

                Gson gson = new Gson();
                ToppicBeen enttity = gson.fromJson(s, ToppicBeen.class);
                // Each success stores one server path. Example: with 3 photos the third success
                // makes addList.size() reach 3 and calls DaikanSubmit. A failed upload stops that
                // count, so no submit happens until the next tap starts again with an empty
                // addList.
                if (enttity.getStatus() == 0) {
                    picpath = enttity.getResult();
                    addList.add(picpath);
                    if(addList.size() >= num){
                        DaikanSubmit();
                    }
                } else {
                    ToastTool.showToast(enttity.getMessage());
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastTool.showToast("图片上传失败，请重试");
            }
        });
    }

    /**
     * 带看提交
     */
    private void DaikanSubmit() {
        Log.e("上传结束=======",picpath);

        // Joins the uploaded paths with commas, for example "p1,p2". An empty result stops with
        // the same toast as an empty photo list.
        if(addList.size() > 0){
            for(int a =0; a <addList.size();a++){
                if(a <= 0){
                    pics = addList.get(a);
                }else {
                    pics = pics + ","+addList.get(a);
                }
            }
        }else {
            pics = "";
        }

        if(StringUtils.isEmpty(pics)){
            ToastTool.showToast("请选择图片");
            return;
        }

        // Values come from fields filled by the submit tap and the uploads, so DaikanSubmit must
        // only run after that chain.
        Map map=new HashMap<>();//新增
        map.put("businessIds",ids);
        map.put("houseIds",hoId);
        map.put("customerIds",kehuid);
        map.put("customerIdWithCoops",ptr);
        map.put("coopCustomers","");
        // The label holds "yyyy-MM-dd HH:mm"; ":00" adds the seconds. Example: "… 14:30" becomes
        // "… 14:30:00".
        map.put("consultDate",tv_dktime.getText().toString()+":00");
        map.put("managerAssistFlag",ispeikan);
        map.put("managerAbsentReason",et_reson.getText().toString());
        map.put("retVisitUserName",gjName);

        map.put("retVisitDeptName",gjBumen);
        map.put("retVisitUserId",gjgonghao);
        map.put("coopAgentIds",hezuoId);
        map.put("assistAgentIds",peikanId);
        map.put("attachment",pics);
        map.put("videoUrl",videopath);
        map.put("remark",et_remark.getText().toString());
        // refId links the request to the loaded record and is sent only in edit mode.
        if(from.equals("daikan")){
            map.put("refId",daikanid);
        }
        url = Api.EswebPath + "/mobile/user/daikan";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        // The payload nests under "data" next to userId in an ordered map.
        parameterMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        parameterMap.put("data",map);
        requestData.setParameterMap(parameterMap);
        HttpNetWork.post(this, url, true,"带看提交...", false,false, new ResultCallback<ResponseDatabeen<DaikanSuccessBean>>(){
            @Override
            public void onSuccess(ResponseDatabeen<DaikanSuccessBean> databeen) {
                // On status 0 the invite screen gets the three URLs from the result and this
                // screen closes. Other statuses and failures leave the form open without a message
                // here.
                if (databeen.getStatus() == 0) {
                    ToastTool.showToast("提交成功");

                    Intent intent = new Intent(DaikanActivity.this, InviteZPActivity.class);
                    intent.putExtra("lookConfirmJumpUrl", databeen.getResult().getLookConfirmJumpUrl());
                    intent.putExtra("lookConfirmShareUrl",databeen.getResult().getLlookConfirmShareUrl());
                    intent.putExtra("surfacePlotUrl",databeen.getResult().getSurfacePlotUrl());
                    startActivity(intent);

                    finish();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }

        }, requestData.getParameterMap());

    }

    /**
     * 获取带看的详情
     */
    private void queryDetailInfo() {
        // Fetches the record for daikanid and fills the form through initdata. Nothing is shown on
        // failure.
        url = Api.EswebPath + "/mobile/user/getConsultById";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        parameterMap.put("consultId", daikanid);
        requestData.setParameterMap(parameterMap);
        HttpNetWork.post(this, url, false, "获取详情", false,false,new ResultCallback<ResponseDatabeen<ErdaikanDeatilBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<ErdaikanDeatilBeen> databeen) {
                if (databeen.getStatus() == 0) {
                    daikanBeen = databeen.getResult();
                    initdata();
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, requestData.getParameterMap());
    }

    private void initdata() {

        // The record carries one customer, added as the only preset entry.
        huToServer.setName(daikanBeen.getCustomerName());
        huToServer.setId(daikanBeen.getCustId());
        huToServer.setPhone(daikanBeen.getPhone());
        contactInforNewList.add(huToServer);
        keHuChickShowAdapter.setList(contactInforNewList);

        // The flag drives the same visibility as the yes/no taps, without reloading the gj values
        // from SpUtil.
        ispeikan = daikanBeen.getManagerAssistFlag();

        if(ispeikan == 0){
            iv_yes.setSelected(false);
            iv_no.setSelected(true);

            ll_yougj.setVisibility(View.GONE);
            ll_nogj.setVisibility(View.VISIBLE);
        }else {
            iv_yes.setSelected(true);
            iv_no.setSelected(false);

            ll_yougj.setVisibility(View.VISIBLE);
            ll_nogj.setVisibility(View.GONE);
        }

         et_remark.setText(daikanBeen.getRemark());

         // picList is reset to the add slot here and refilled by AttachmentLoader once the
         // downloads finish, including the add slot when fewer than 9 photos remain.
         picList.clear();
         picList.add("");
         grideAdapter.notifyDataSetChanged();

        /***
         * houseIds
         */
        if(!StringUtils.isEmpty(daikanBeen.getHouseIds())){
            fyids = daikanBeen.getHouseIds().split(",");
        }

        /***
         * houseName
         */
        if(!StringUtils.isEmpty(daikanBeen.getHouseName())){
            fynames = daikanBeen.getHouseName().split(",");
        }

        /***
         * propertyType
         */
        if(!StringUtils.isEmpty(daikanBeen.getPropertyType())){
            fywuye = daikanBeen.getPropertyType().split(",");
        }

        // Houses are rebuilt only when the id and name counts match. Example: houseIds "5,9",
        // houseName "A,B" and propertyType "x,y" give two houses, (5, A, x) and (9, B, y).
        if(fynames.length > 0 && fyids.length == fynames.length){
            for(int i = 0; i < fynames.length; i++){
                HouselistBeen.ResultBean been = new HouselistBeen.ResultBean();
                been.setHouseId(Integer.valueOf(fyids[i]));
                been.setHouseFullName(fynames[i]);
                been.setPropertyType(EnumData.ConverterPropertyType(fywuye[i]));
                houseList.add(been);
            }

            houseShowAdapter = new DaikanhouseShowAdapter(this,houseList);
            lv_loupan_hasselect.setAdapter(houseShowAdapter);
        }

        /***
         * 合作人
         */
        if(!StringUtils.isEmpty(daikanBeen.getCoopAgents())){
            hezuos = daikanBeen.getCoopAgents().split(",");
        }

        /***
         * 合作人工号
         */
        if(!StringUtils.isEmpty(daikanBeen.getCoopAgentJobIds())){
            hzgonghaos = daikanBeen.getCoopAgentJobIds().split(",");
        }

        /***
         * 合作人id
         */
        if(!StringUtils.isEmpty(daikanBeen.getCoopAgentIds())){
            hezuoids = daikanBeen.getCoopAgentIds().split(",");
        }

        // Agent names, job ids and ids are read by the same index. Example: "Wang,Li", "J1,J2" and
        // "7,8" give Wang/J1/7 and Li/J2/8.
        if(hezuos != null && hezuos.length >0){
            for(int i = 0; i < hezuos.length; i++){
                BumenBeen.AgentlistBean been = new BumenBeen.AgentlistBean();
                been.setUserId(Integer.valueOf(hezuoids[i]));
                been.setUserName(hezuos[i]);
                been.setLoginName(hzgonghaos[i]);
                hezuoList.add(been);
            }

            tv_hznum.setText("合作人(" + hezuoList.size() + ")");
            hezuoChickShowAdapter = new DaikanhezuoShowAdapter(this,hezuoList);
            lv_hz_list.setAdapter(hezuoChickShowAdapter);
        }

        /***
         * 陪看人
         */
        if(!StringUtils.isEmpty(daikanBeen.getAssistAgents())){
            pks = daikanBeen.getAssistAgents().split(",");
        }

        /***
         * 陪看人工号
         */
        if(!StringUtils.isEmpty(daikanBeen.getAssistAgentJobIds())){
            pkgonghaos = daikanBeen.getAssistAgentJobIds().split(",");
        }

        /***
         * 陪看人id
         */
        if(!StringUtils.isEmpty(daikanBeen.getAssistAgentIds())){
            pkids = daikanBeen.getAssistAgentIds().split(",");
        }

        // Assisting agents follow the same index rule as the cooperating agents above.
        if(pks !=null &&  pks.length >0){
            for(int i = 0; i < pks.length; i++){
                BumenBeen.AgentlistBean been = new BumenBeen.AgentlistBean();
                been.setUserId(Integer.valueOf(pkids[i]));
                been.setUserName(pks[i]);
                been.setLoginName(pkgonghaos[i]);
                peikanList.add(been);
            }

            tv_pknum.setText("其他陪看人(" + peikanList.size() + ")");
            peikanChickShowAdapter = new DaikanhezuoShowAdapter(this,peikanList);
            lv_peikan_list.setAdapter(peikanChickShowAdapter);
        }

        // The flag's layout is applied again here, and the stored reason is filled in only when
        // the flag is not 1.
        if(daikanBeen.getManagerAssistFlag() == 1){
            iv_yes.setSelected(true);
            iv_no.setSelected(false);

            ll_yougj.setVisibility(View.VISIBLE);
            ll_nogj.setVisibility(View.GONE);

        }else {
            iv_yes.setSelected(false);
            iv_no.setSelected(true);

            ll_yougj.setVisibility(View.GONE);
            ll_nogj.setVisibility(View.VISIBLE);

            et_reson.setText(daikanBeen.getManagerAbsentReason());
        }

        if(StringUtils.isEmpty(daikanBeen.getVideoUrl())){
            iv_delete.setVisibility(View.GONE);
            iv_video.setVisibility(View.GONE);
            iv_bofang.setVisibility(View.GONE);
            tv_videonum.setText("陪看视频(0/1)");
        }else {
            // The first part before ":" decides the source. A value starting with "http" is used
            // as the full URL; any other value is treated as a path under Api.EswebPath.
            videos = daikanBeen.getVideoUrl().split(":");

            tv_videonum.setText("陪看视频(1/1)");
            iv_delete.setVisibility(View.VISIBLE);
            iv_video.setVisibility(View.VISIBLE);
            iv_bofang.setVisibility(View.VISIBLE);

            // The thumbnail is built on a worker thread from the absolute URL or from the path
            // prefixed with Api.EswebPath, and set on the UI thread.
            if(videos[0].startsWith("http")){
                new Thread(videoThumbnailLoader).start();
            }else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = ImageUtils.createVideoThumbnail(Api.EswebPath + daikanBeen.getVideoUrl(), MediaStore.Images.Thumbnails.MINI_KIND);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_video.setImageBitmap(bitmap);
                            }
                        });
                    }
                }).start();
            }
            // The download runs in parallel with the thumbnail; until it finishes videopath keeps
            // its earlier value.
            new Thread(videoDownloader).start();
        }

        // Each comma-separated attachment path is prefixed with Api.EswebPath before
        // AttachmentLoader downloads it.
        if(!StringUtils.isEmpty(daikanBeen.getAttachment())){
        String[] attachments = daikanBeen.getAttachment().split(",");
            if(attachments.length > 0){
                for(int i = 0; i < attachments.length; i++){
                    ageinlist.add(Api.EswebPath + attachments[i]);
                }

                if(ageinlist.size() > 0){
                    new Thread(attachmentLoader).start();
                }
            }
        }
    }

    /**
     * Lists the chosen customers, each row holding its own list of companions. A row's companions
     * live in that customer's ptrL, which the submit loop reads.
     */
    public class PiLiangKeHuChickShowAdapter extends RecyclerView.Adapter<PiLiangKeHuChickShowAdapter.ViewHolder> {

        private List<KeHuToServer> list;

        private Context context;

        /**
         * One field for the whole adapter, so the relation chip tapped last in any row is what the
         * next added companion gets. It is reset to empty after each add.
         */
        private String guanxi = "";

        public PiLiangKeHuChickShowAdapter(Context context, List<KeHuToServer> list) {
            this.list = list;
            this.context = context;
        }

        /**
         * Replaces the list reference and redraws. Passing contactInforNewList keeps the adapter
         * and the activity on the same object.
         */
        public void setList(List<KeHuToServer> list) {

            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_addkehu, viewGroup, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // A new companion adapter is made on every bind over the customer's ptrL, so changes
            // through it reach the customer.
            final AddpeitongAdapter addpeitongAdapter = new AddpeitongAdapter(context,list.get(position).getPtrL());
            holder.lv_peikan.setAdapter(addpeitongAdapter);
            holder.tv_name.setText(list.get(position).getName());
            holder.tv_phone.setText(list.get(position).getPhone());

            holder.iv_delete_1.setOnClickListener(new View.OnClickListener() {//删除添加的客户
                @Override
                public void onClick(View view) {
                    // Removes the customer at the bound position and shows the add row again.
                    list.remove(position);
                    ll_addkehu.setVisibility(View.VISIBLE);
                    keHuChickShowAdapter.notifyDataSetChanged();
                }
            });

            // Toggles the relation chips for this row, then redraws the list.
            holder.ll_guanxi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(holder.ll_gxtab.getVisibility() == View.GONE){
                        holder.ll_gxtab.setVisibility(View.VISIBLE);
                    }else {
                        holder.ll_gxtab.setVisibility(View.GONE);
                    }
                    keHuChickShowAdapter.notifyDataSetChanged();
                }
            });

            // Toggles the companion entry form without validating anything.
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(holder.ll_peikanadd.getVisibility() == View.VISIBLE){
                        holder.ll_peikanadd.setVisibility(View.GONE);
                    }else {
                        holder.ll_peikanadd.setVisibility(View.VISIBLE);
                    }
                    keHuChickShowAdapter.notifyDataSetChanged();
                }
            });

            addpeitongAdapter.setScOnClickListener(new AddpeitongAdapter.ScOnClickListener() {
                @Override
                public void onClick(int position) {
                    // Removes a companion from the shared list and hides the nested list once it
                    // is empty.
                    addpeitongAdapter.getList().remove(position);

                    if(addpeitongAdapter.getList().size() <= 0){
                        holder.lv_peikan.setVisibility(View.GONE);
                    }
                    addpeitongAdapter.notifyDataSetChanged();
                    keHuChickShowAdapter.notifyDataSetChanged();
                }
            });


            // Each chip first resets all four through Clear, then highlights itself and stores its
            // relation text in guanxi.
            holder.tv_fq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Clear(holder);
                    guanxi = "夫妻";
                    holder.tv_guanxi.setText(guanxi);

                    holder.tv_fq.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_fq.setBackground(context.getResources().getDrawable(R.drawable.bg_daikan));
                }
            });
            holder.tv_py.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Clear(holder);
                    guanxi = "朋友";
                    holder.tv_guanxi.setText(guanxi);

                    holder.tv_py.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_py.setBackground(context.getResources().getDrawable(R.drawable.bg_daikan));
                }
            });
            holder.tv_zn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Clear(holder);
                    guanxi = "子女";
                    holder.tv_guanxi.setText(guanxi);

                    holder.tv_zn.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_zn.setBackground(context.getResources().getDrawable(R.drawable.bg_daikan));
                }
            });
            holder.tv_qt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Clear(holder);
                    guanxi = "其他";
                    holder.tv_guanxi.setText(guanxi);

                    holder.tv_qt.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_qt.setBackground(context.getResources().getDrawable(R.drawable.bg_daikan));
                }
            });

            // When the form is closed, a tap only opens it. When it is open, the entry is checked
            // and, if it passes, added and the form closed.
            holder.ll_peikan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.ll_peikanadd.getVisibility() == View.VISIBLE) {

                        if(StringUtils.isEmpty(holder.et_ptname.getText().toString())){
                            ToastTool.showToast("请输入陪同人姓名");
                            return;
                        }
                        if(StringUtils.isEmpty(holder.et_ptphone.getText().toString())){
                            ToastTool.showToast("请输入电话");
                            return;
                        }
                        // A phone that fails StringUtils.isPhone stops the add without a toast of
                        // its own here.
                        if(!StringUtils.isPhone(holder.et_ptphone.getText().toString())){
                            return;
                        }
                        // A companion's phone must differ from the customer's phone and from every
                        // companion already in this row.
                        if(holder.et_ptphone.getText().toString().equals(list.get(position).getPhone())){
                            ToastTool.showToast("陪同人的电话不能与客户电话相同");
                            return;
                        }
                        for(int i = 0; i < list.get(position).getPtrL().size(); i ++){
                            if(holder.et_ptphone.getText().toString().equals(list.get(position).getPtrL().get(i).getPhone())){
                                ToastTool.showToast("请勿输入相同电话的陪同人");
                                return;
                            }
                        }

                        KeHuToServer.PeitongBeen en = new KeHuToServer.PeitongBeen();
                        en.setName(holder.et_ptname.getText().toString());
                        en.setPhone(holder.et_ptphone.getText().toString());
                        en.setRelatCustomer(guanxi);
                        addpeitongAdapter.getList().add(en);
                        addpeitongAdapter.notifyDataSetChanged();

                        if(addpeitongAdapter.getList().size() > 0){
                            holder.lv_peikan.setVisibility(View.VISIBLE);
                            // Writes the list back to the customer so submit sees the new
                            // companion.
                            list.get(position).setPtrL(addpeitongAdapter.getList());
                        }

                        holder.et_ptname.setText("");
                        holder.et_ptphone.setText("");


                        // Clears the inputs and the chip highlight so the next companion starts
                        // blank.
                        guanxi = "";
                        holder.tv_guanxi.setText(guanxi);
                        Clear(holder);
                        holder.ll_peikanadd.setVisibility(View.GONE);

                        keHuChickShowAdapter.notifyDataSetChanged();
                    } else {
                        holder.ll_peikanadd.setVisibility(View.VISIBLE);
                        keHuChickShowAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Resets all four chips to the unselected colour and background.
         */
        private void Clear(ViewHolder holder) {
            holder.tv_fq.setTextColor(context.getResources().getColor(R.color.main_noselect));
            holder.tv_py.setTextColor(context.getResources().getColor(R.color.main_noselect));
            holder.tv_zn.setTextColor(context.getResources().getColor(R.color.main_noselect));
            holder.tv_qt.setTextColor(context.getResources().getColor(R.color.main_noselect));

            holder.tv_fq.setBackground(context.getResources().getDrawable(R.drawable.bg_listkehu));
            holder.tv_py.setBackground(context.getResources().getDrawable(R.drawable.bg_listkehu));
            holder.tv_zn.setBackground(context.getResources().getDrawable(R.drawable.bg_listkehu));
            holder.tv_qt.setBackground(context.getResources().getDrawable(R.drawable.bg_listkehu));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name,tv_phone,tv_guanxi,tv_fq,tv_py,tv_zn,tv_qt;
            EditText et_ptname,et_ptphone;
            LinearLayout ll_peikanadd,ll_peikan,ll_guanxi, ll_gxtab;
            MyListView lv_peikan;
            ImageView iv_delete,iv_delete_1;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_phone = itemView.findViewById(R.id.tv_phone);

                iv_delete_1 = itemView.findViewById(R.id.iv_delete_1);
                ll_peikanadd = itemView.findViewById(R.id.ll_peikanadd);
                iv_delete = itemView.findViewById(R.id.iv_delete);
                et_ptname = itemView.findViewById(R.id.et_ptname);
                et_ptphone = itemView.findViewById(R.id.et_ptphone);
                ll_peikan = itemView.findViewById(R.id.ll_peikan);
                lv_peikan = itemView.findViewById(R.id.lv_peikan);

                tv_guanxi = itemView.findViewById(R.id.tv_guanxi);
                ll_guanxi = itemView.findViewById(R.id.ll_guanxi);
                ll_gxtab = itemView.findViewById(R.id.ll_gxtab);
                tv_fq = itemView.findViewById(R.id.tv_fq);
                tv_py = itemView.findViewById(R.id.tv_py);
                tv_zn = itemView.findViewById(R.id.tv_zn);
                tv_qt = itemView.findViewById(R.id.tv_qt);
            }
        }
    }

    /**
     * 图片适配器
     */
    private class GrideAdapter extends BaseAdapter {

        /**
         * Shows every picList entry, the empty add slot included.
         */
        @Override
        public int getCount() {
            return picList.size();
        }

        @Override
        public Object getItem(int position) {
            return picList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The row is inflated anew on each call, so no reused view carries old listeners.
            convertView = View.inflate(DaikanActivity.this, R.layout.item_daikanpic, null);

            ViewHolder holder = new ViewHolder(convertView);

            // Real paths show the image with a delete button; the empty add slot hides that button
            // and opens the picker instead.
            if (picList.get(position) != null && !"".equals(picList.get(position))) {

                holder.iv_delete.setVisibility(View.VISIBLE);

                Glide.with(DaikanActivity.this).load(picList.get(position)).into(holder.riv_pic);

                holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The add slot is stripped before removing by position; because it is
                        // always last, the positions of the real entries stay the same.
                        for(int i = 0; i < picList.size(); i++){
                            if(StringUtils.isEmpty(picList.get(i))){
                                picList.remove(i);
                            }
                        }

                        // Example: 9 photos with no slot, delete one, leaving 8 and "(8/9)", and
                        // the add slot is appended again.
                        picList.remove(position);
                        tv_fujiannum.setText("陪看附件(" + picList.size() + "/9)");
                        if (picList.size() < 9) {
                            picList.add("");
                        }
                        grideAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                holder.iv_delete.setVisibility(View.INVISIBLE);
                holder.riv_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Needs camera and storage permissions before the selector opens.
                        if (PermissionUtils.checkPermissionSecond(DaikanActivity.this, 1, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                            openImageSeletor();
                        }
                    }
                });
            }

            return convertView;
        }

        class ViewHolder {

            ImageView iv_delete;

            RoundedImageView riv_pic;

            ViewHolder(View v) {
                riv_pic = v.findViewById(R.id.riv_pic);
                iv_delete = v.findViewById(R.id.iv_delete);
            }
        }
    }

    /**
     * Downloads the record's video to DCIM/Camera/<millis>.mp4 under the root on a worker thread,
     * using the same absolute-or-prefixed rule as the thumbnail.
     */
    class VideoDownloader implements Runnable {

        @Override
        public void run() {
            // videopath is assigned on the UI thread only after the download has finished.
            final String path = FileTool.getRootPath().getPath() + "/DCIM/Camera/" + System.currentTimeMillis() +".mp4";

            if(videos[0].startsWith("http")){
                downloadFile(daikanBeen.getVideoUrl(), path);
            }else {
                downloadFile(Api.EswebPath + daikanBeen.getVideoUrl(), path);
            }
            // downloadFile deletes a partial file on error, so an existing file here means the
            // download succeeded.
            if(FileUtils.isFileExists(path)){
                runOnUiThread(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        videopath = path;
                    }
                });
            }
        }
    }

    /**
     * Created with the activity and started from initdata only when the record has a video.
     */
    VideoDownloader videoDownloader = new VideoDownloader();

    /**
     * Copies the stream in 1 KB chunks. Errors are logged and the partial file is removed, so the
     * caller can check whether the file exists.
     */
    public void downloadFile(String url,String filePath) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // URL.openStream follows the URL's own protocol. The copy loop writes exactly the
            // count each read returns, up to 1024 bytes.
            URL myUrl = new URL(url);
            inputStream = myUrl.openStream();
            fileOutputStream = new FileOutputStream(filePath);
            int byteread = 0;

            byte[] buffer = new byte[1024];
            while ((byteread = inputStream.read(buffer, 0, 1024)) != -1) {
                fileOutputStream.write(buffer, 0, byteread);
            }

            //关闭资源
            inputStream.close();
            fileOutputStream.close();
        } catch (Exception e) {
            LogTool.e("视频加载出错",e.toString());
            // A failure leaves no file at filePath, which callers test with
            // FileUtils.isFileExists.
            FileTool.deleteFile(filePath);
        } finally {
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException ignored) {
            }
            try {
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Turns the record's attachment URLs into local JPEG files for the photo grid, then rebuilds
     * picList on the UI thread.
     */
    class AttachmentLoader implements java.lang.Runnable {

        @Override
        public void run() {
            // 下载附件图片并保存到本地
            final List<String> loaded = new ArrayList<>();
            // This runs off the UI thread. Each image is downloaded, written as a JPEG by
            // saveFile, and its local path is added to a local list that replaces picList on the
            // UI thread. saveFile sets imgFile, so imgFile must be read right after the call.
            for(int i  = 0; i < ageinlist.size(); i++){
                // Images that PicUtil returns as null are skipped, so the grid can end up with
                // fewer photos than the record listed.
                photo =PicUtil.getbitmapAndwrite(ageinlist.get(i));
                if(photo != null){

                    try {
                        saveFile(photo);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    loaded.add(imgFile.getPath());
                }
            }

            runOnUiThread(new java.lang.Runnable() {
                @Override
                public void run() {

                    // Replacing picList all at once on the UI thread keeps the grid adapter from
                    // reading it while it is being filled.
                    picList.clear();
                    picList.addAll(loaded);
                    tv_fujiannum.setText("陪看附件(" + picList.size() + "/9)");
                    if (picList.size() < 9) {
                        picList.add("");
                    }
                    grideAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Builds a MINI_KIND thumbnail straight from an absolute video URL and shows it on iv_video.
     */
    class VideoThumbnailLoader implements java.lang.Runnable {

        @Override
        public void run() {
            // 获取网络视频的缩略图
            final Bitmap bitmap = ImageUtils.createVideoThumbnail(daikanBeen.getVideoUrl(), MediaStore.Images.Thumbnails.MINI_KIND);
            runOnUiThread(new java.lang.Runnable() {
                @Override
                public void run() {
                    iv_video.setImageBitmap(bitmap);
                }
            });
        }
    }

    /**
     * Both runnables are fields, so each start runs the same instance, which holds no state of its
     * own.
     */
    AttachmentLoader attachmentLoader = new AttachmentLoader();
    VideoThumbnailLoader videoThumbnailLoader = new VideoThumbnailLoader();

    /**
     * Builds the date-time picker shown from tv_dktime: year to minute wheels, no seconds, inside
     * a custom layout whose own buttons confirm or cancel.
     */
    private void initTimePicker() {

        Calendar selectedDate = Calendar.getInstance();
        int mYear = selectedDate.get(Calendar.YEAR);//获取年
        int mMonth = selectedDate.get(Calendar.MONTH);//获取月
        int mDay = selectedDate.get(Calendar.DATE);//获取日
        Calendar startDate = Calendar.getInstance();
        // Calendar is lenient by default, so day minus one on the 1st rolls back to the last day
        // of the previous month. Both bounds keep the current time of day.
        startDate.set(mYear, mMonth, mDay - 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(mYear, mMonth, mDay);

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                long currentTime = System.currentTimeMillis();
                String time = TimeTool.getTime4(currentTime);
                //选中后先比较时间戳，只有选中时间超过当前时间，才允许显示到界面
                long selectTime = TimeTool.convertFormatTimeToTimeMillis(getTime(date), "yyyy-MM-dd HH:mm");
                long nowTime = TimeTool.convertFormatTimeToTimeMillis(time, "yyyy-MM-dd HH:mm");

                // The choice is kept only if it is later than the current minute. Example: at
                // 14:30, 14:30 is refused with a toast and 14:31 is shown.
                if (selectTime > nowTime) {
                    tv_dktime.setText(getTime(date));
                    tv_dktime.setVisibility(View.VISIBLE);
                } else {
                    ToastTool.showToast("请选择当前之后的时间");
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    // tv_date toggles the wheels, cancel only dismisses, and OK calls returnData,
                    // which fires onTimeSelect before dismissing.
                    @Override
                    public void customLayout(View v) {
                        //自定义布局中的控件初始化及事件处理
                        tv_date = v.findViewById(R.id.tv_date);
                        final LinearLayout timepicker = v.findViewById(R.id.timepicker);
                        TextView tvTitle = v.findViewById(R.id.tv_pop_title);

                        TextView tvCancle = v.findViewById(R.id.tv_cancle);

                        TextView tvOk = v.findViewById(R.id.tv_ok);


                        tvTitle.setText("带看日期");

                        tv_date.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                if (timepicker.getVisibility() == View.GONE) {
                                    timepicker.setVisibility(View.VISIBLE);
                                } else {
                                    timepicker.setVisibility(View.GONE);
                                }
                            }
                        });
                        tvCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvTime.dismiss();
                            }
                        });

                        tvOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Shows the wheel's current value in the picker header as it scrolls, in
                        // getTime's format.
                        tv_date.setText(getTime(date));
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("", "", "", "", "", "")
                .setDividerColor(getResources().getColor(R.color.transparent))
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setLineSpacingMultiplier(2.0f)
                .build();

        // Full width with no side margins, shown at the bottom with the slide animation style.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * Formats to "yyyy-MM-dd HH:mm" with a new SimpleDateFormat each call. Example: 9:05 in the
     * morning gives "09:05" for the time part.
     */
    private String getTime(Date date) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }
}
