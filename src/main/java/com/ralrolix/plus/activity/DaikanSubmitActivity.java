/*
 * Collects and submits one record form for a customer. The screen opens in one of three modes
 * chosen by the "from" extra: "daikan" and "baobei" fill the form from the passed entity, while
 * "daikanbohui" loads the saved detail from the server and downloads its pictures and video to
 * local files. The user picks a grade from A to D, a date from yesterday up to now, two people
 * lists, up to nine photos and one short video that is recorded or picked and then compressed.
 * photoList and videopath are the shared state read at submit time. photoList holds local picture
 * paths plus a trailing empty string shown as the add tile, and videopath holds the local video
 * path or "". Tapping tv_ok validates the form, joins the people lists into strings and uploads
 * everything as one multipart request.
 */
package com.ralrolix.plus.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.kehu.KehuAddActivity;
import com.ralrolix.plus.activity.zhaopu.ZhaopubaActivity;
import com.ralrolix.plus.adapter.DaikanhezuoShowAdapter;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.BumenBeen;
import com.ralrolix.plus.been.DaikanxqBeen;
import com.ralrolix.plus.been.DiakanjilluBeen;
import com.ralrolix.plus.been.KeHuBaoBeiBean;
import com.ralrolix.plus.been.ManagerBean;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.HttpNetWork2;
import com.ralrolix.plus.inter.JsonUtils;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.inter.UploadFileHttpNetWork;
import com.ralrolix.plus.multi_image_selector.MultiImageSelectorActivity;
import com.ralrolix.plus.pictureselector.ImageUtils;
import com.ralrolix.plus.roundedimageview.RoundedImageView;
import com.ralrolix.plus.util.FileTool;
import com.ralrolix.plus.util.LogTool;
import com.ralrolix.plus.util.NetUtil;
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
import java.io.OutputStream;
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
 * All tappable views in the layout share this activity as their click listener, and onClick
 * dispatches on the view id.
 */
public class DaikanSubmitActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back, iv_bianji,iv_yes,iv_no,iv_delete,iv_bofang;
    private RoundedImageView iv_video;
    private TextView tv_title, tv_name,tv_yjdk,tv_loupan,tv_show,tv_line,tv_reasonNum,tv_remarkNum,tv_gjname,tv_gjgh,
            tv_bumen,tv_pknum,tv_hezuonum,tv_videonum,tv_fujiannum,tv_ok,tv_a,tv_b,tv_c,tv_d,tv_dktime,tv_ptr,tv_bbdk,
    tv_bhtime,tvVideoProgress;
    private LinearLayout ll_yes,ll_no,ll_yougj,ll_nogj,ll_addpeikan,ll_addhezuo,ll_line,ll_zhan;
    private EditText et_reson,et_remark;
    private RelativeLayout rl_video;
    private MyListView lv_pklist,lv_hzlist;

    private DaikanhezuoShowAdapter peikanChickShowAdapter, hezuoChickShowAdapter;
    /**
     * Local picture paths for the attachment grid. While fewer than nine real paths are held, one
     * "" entry sits at the end and is drawn as the add tile. Each step that edits the list strips
     * that entry first and re-appends it afterwards so it stays last.
     */
    private List<String> photoList = new ArrayList<>();
    /**
     * People picked for the form, shown by the two list adapters. At submit time each list is
     * flattened into the pkr and hzr strings.
     */
    private List<BumenBeen.AgentlistBean> peikanList = new ArrayList<>(), hezuoList = new ArrayList<>();
    /**
     * Detail returned by loadQrData in "daikanbohui" mode. It is read only by initBeen.
     */
    private DaikanxqBeen daikanxqBeen = new DaikanxqBeen();
    /**
     * Remote picture entries from the loaded detail. The background runnable downloads them into
     * local files.
     */
    private List<DaikanxqBeen.TpurlBean> piclist = new ArrayList<>();

    /**
     * Rebuilt by initTimePicker on every tap of the date field. The picker's own Ok and Cancel
     * buttons refer to it.
     */
    private TimePickerView pvTime;
    TextView tv_date;
    private GrideAdapter grideAdapter;
    //gridview
    private MyGridView gv_list;

    /**
     * Hand-off between the picture runnable and saveFile: photo holds the decoded bitmap, and
     * imgFile receives the path of the JPEG that saveFile wrote.
     */
    private Bitmap photo=null;
    private File imgFile;
    private String takePhoName;
    /**
     * video is the raw source path of a recorded or picked clip before compression. videopath is
     * the local file that gets uploaded and is "" when there is none. finalUrl is the absolute URL
     * of a previously saved video.
     */
    private String video,finalUrl,videopath="";
    /**
     * ispeikan is "1" or "0" and decides which of the two sections is shown and which fields
     * validation requires. line holds the grade letter. pkr and hezuoren are rebuilt on each
     * submit.
     */
    private String ispeikan="1",line="",cusId="",dbid="",hisid="",pkr="",hezuoren="",url;
    /**
     * Read from the stored user preferences. The hfr, hfrbh and hfrdh fields are sent from these
     * values, while the labels filled by getManager come from the server response.
     */
    private String gjName="",gjgonghao="",gjPhone="",gjBumen="";

    private DiakanjilluBeen.ResultBean daikanBeen;
    private KeHuBaoBeiBean.ResultBean entityInfo;
    /**
     * The launch mode from the "from" extra. It decides which entity field is set, how initView
     * fills the form and whether a follow-up screen opens after a successful submit.
     */
    private String from = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daikan_submit);
        if (getIntent()!=null){
            // The mode must be known before initView runs, because initView reads either
            // daikanBeen or entityInfo according to it.
            from = getIntent().getStringExtra("from");
            if (from.equals("daikan")) {
                daikanBeen = (DiakanjilluBeen.ResultBean) getIntent().getSerializableExtra("entity");
            }else if (from.equals("daikanbohui")){
                daikanBeen = (DiakanjilluBeen.ResultBean) getIntent().getSerializableExtra("entity");
            }else if (from.equals("baobei")){
                entityInfo = (KeHuBaoBeiBean.ResultBean) getIntent().getSerializableExtra("entity");
            }
        }
        // Views are bound before getManager, because its callback writes into tv_gjname, tv_gjgh
        // and tv_bumen.
        initView();

        //获取默认管家
        getManager();
        listener();
    }

    /**
     * Fetches the default manager for the logged-in token with a GET request and shows name, login
     * name and department. On failure each label falls back to its placeholder text. Only the
     * labels change here; the submitted values come from the gj fields.
     */
    private void getManager() {
        String url = Api.EswebPath+"/mobile/user/getManagerInfo";
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> hashmap = new LinkedHashMap<>();
        hashmap.put("token", MyApplication.getInstance().getSpUtil().getId());
        data.setParameterMap(hashmap);
        HttpNetWork2.get(this, url ,new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Gson maps the raw response into ManagerBean. The three labels read the nested
                // result and dept objects.
                ManagerBean managerBean = new Gson ().fromJson(response, ManagerBean.class);
                tv_gjname.setText("姓名："+managerBean.result.userName);
                tv_gjgh.setText("工号："+managerBean.result.loginName);
                tv_bumen.setText("分部："+managerBean.result.dept.deptName);
            }
            @Override
            public void onFailure(Exception e) {
                tv_gjname.setText("姓名：暂无");
                tv_gjgh.setText("工号：暂无");
                tv_bumen.setText("分部：暂无");

            }
        }, data.getParameterMap());
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("带看提交");

        tv_name = findViewById(R.id.tv_name);
        iv_bianji = findViewById(R.id.iv_bianji);
        tv_show = findViewById(R.id.tv_show);
        tv_loupan = findViewById(R.id.tv_loupan);
        tv_yjdk = findViewById(R.id.tv_yjdk);


        ll_zhan = findViewById(R.id.ll_zhan);
        tv_ptr = findViewById(R.id.tv_ptr);
        tv_bbdk = findViewById(R.id.tv_bbdk);
        tv_bhtime = findViewById(R.id.tv_bhtime);

        tv_line = findViewById(R.id.tv_line);
        ll_line = findViewById(R.id.ll_line);
        tv_a = findViewById(R.id.tv_a);
        tv_b = findViewById(R.id.tv_b);
        tv_c = findViewById(R.id.tv_c);
        tv_d = findViewById(R.id.tv_d);
        tv_dktime = findViewById(R.id.tv_dktime);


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
        tv_pknum = findViewById(R.id.tv_pknum);
        ll_addpeikan = findViewById(R.id.ll_addpeikan);
        lv_pklist = findViewById(R.id.lv_pklist);


        tv_hezuonum = findViewById(R.id.tv_hezuonum);
        ll_addhezuo = findViewById(R.id.ll_addhezuo);
        lv_hzlist = findViewById(R.id.lv_hzlist);


        et_remark = findViewById(R.id.et_remark);
        tv_remarkNum = findViewById(R.id.tv_remarkNum);


        tv_videonum = findViewById(R.id.tv_videonum);
        rl_video = findViewById(R.id.rl_video);
        iv_delete = findViewById(R.id.iv_delete);
        iv_video = findViewById(R.id.iv_video);
        tvVideoProgress = findViewById(R.id.tv_video_progress);
        iv_bofang = findViewById(R.id.iv_bofang);


        tv_fujiannum = findViewById(R.id.tv_fujiannum);
        gv_list = findViewById(R.id.gv_list);
        tv_ok = findViewById(R.id.tv_ok);



        // 陪看人、合作人数据
        peikanChickShowAdapter = new DaikanhezuoShowAdapter(this, peikanList);
        lv_pklist.setAdapter(peikanChickShowAdapter);

        hezuoChickShowAdapter = new DaikanhezuoShowAdapter(this, hezuoList);
        lv_hzlist.setAdapter(hezuoChickShowAdapter);

        grideAdapter = new GrideAdapter();
        gv_list.setAdapter(grideAdapter);

        // Pre-fills the date with the current time so a user who never opens the picker can still
        // submit. LookQrAsyncTask parses this text with the pattern "yyyy-MM-dd HH:mm".
        tv_dktime.setText(TimeTool.getTime4(System.currentTimeMillis()));

        // The form starts in the "1" state, with the manager section visible, to match the default
        // value of ispeikan.
        iv_yes.setSelected(true);
        iv_no.setSelected(false);
        ll_yougj.setVisibility(View.VISIBLE);

        gjName = MyApplication.getInstance().getSpUtil().getGaojingName();
        gjgonghao = MyApplication.getInstance().getSpUtil().getGaojingGonghao();
        gjPhone = MyApplication.getInstance().getSpUtil().getGaojingPhone();
        gjBumen = MyApplication.getInstance().getSpUtil().getGaojingManage();

        // In "daikan" and "baobei" modes the fields are filled at once and hisid stays "". The
        // grid starts with only the add tile.
        if (from.equals("daikan")){
            cusId = daikanBeen.getShkhid();
            dbid = daikanBeen.getDbid();
            hisid = "";
            line = daikanBeen.getKhdj();
            tv_line.setText(line);
            tv_name.setText(daikanBeen.getKhxm());
            tv_loupan.setText(daikanBeen.getDklp());
            tv_yjdk.setText(daikanBeen.getYjdk());
            tv_bbdk.setText(daikanBeen.getBrkname());
            tv_bhtime.setText(daikanBeen.getBbbhsj());
            photoList.add("");
        }else if (from.equals("daikanbohui")){
            // In "daikanbohui" mode the form stays mostly empty until the detail request returns
            // and initBeen fills it.
            loadQrData();
        }else if (from.equals("baobei")){
            dbid = entityInfo.getDbid();
            hisid = "";
            line = entityInfo.getKhdj();
            tv_line.setText(line);
            cusId = entityInfo.getShkhid();
            tv_name.setText(entityInfo.getKhxm());
            tv_loupan.setText(entityInfo.getLp());
            tv_yjdk.setText(entityInfo.getYjdk());
            tv_ptr.setText(entityInfo.getPkr());
            tv_bbdk.setText(entityInfo.getBrkname());
            tv_bhtime.setText(entityInfo.getBbbhsj());

            photoList.add("");
        }


        // Highlights the grade button that matches the initial letter. Any other value, including
        // "" while the detail is still loading, leaves all four buttons unhighlighted.
        if (line.equals("A")){
            tv_a.setTextColor(getResources().getColor(R.color.black_typeface));
            tv_a.setBackground(getResources().getDrawable(R.drawable.bg_blackkuang));
        }else if (line.equals("B")){
            tv_b.setTextColor(getResources().getColor(R.color.black_typeface));
            tv_b.setBackground(getResources().getDrawable(R.drawable.bg_blackkuang));
        }else if (line.equals("C")){
            tv_c.setTextColor(getResources().getColor(R.color.black_typeface));
            tv_c.setBackground(getResources().getDrawable(R.drawable.bg_blackkuang));
        }else if (line.equals("D")){
            tv_d.setTextColor(getResources().getColor(R.color.black_typeface));
            tv_d.setBackground(getResources().getDrawable(R.drawable.bg_blackkuang));
        }


    }

    /**
     * Called after initView, because every listener here is attached to views bound there.
     */
    private void listener() {
        iv_back.setOnClickListener(this);
        iv_bianji.setOnClickListener(this);
        tv_show.setOnClickListener(this);

        tv_line.setOnClickListener(this);
        tv_a.setOnClickListener(this);
        tv_b.setOnClickListener(this);
        tv_c.setOnClickListener(this);
        tv_d.setOnClickListener(this);
        tv_dktime.setOnClickListener(this);

        ll_addpeikan.setOnClickListener(this);
        ll_addhezuo.setOnClickListener(this);
        ll_yes.setOnClickListener(this);
        ll_no.setOnClickListener(this);

        rl_video.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        iv_bofang.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

        et_reson.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 50, for example "12/50". The text
                // itself is not truncated here.
                tv_reasonNum.setText(et_reson.getText().toString().length()+"/50");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_remarkNum.setText(et_remark.getText().toString().length()+"/50");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //item的点击事件
        lv_pklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a row removes that person at once, then refreshes the count label and
                // the adapter.
                peikanList.remove(i);
                if (peikanList.size() > 0){
                    tv_pknum.setText("其他陪看人("+peikanList.size()+")");
                }else {
                    tv_pknum.setText("其他陪看人(0)");
                }
                peikanChickShowAdapter.setList(peikanList);
            }
        });

        lv_hzlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                hezuoList.remove(i);
                if (hezuoList.size() > 0){
                    tv_hezuonum.setText("合作人("+hezuoList.size()+")");
                }else {
                    tv_hezuonum.setText("合作人(0)");
                }
                hezuoChickShowAdapter.setList(hezuoList);
            }
        });

        //点击查看附件图片
        gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the full-size view for the tapped grid entry. The path is passed as the
                // "photo" extra.
                Intent intent = new Intent(DaikanSubmitActivity.this, DaikanFujianphotoActivity.class);
                intent.putExtra("photo",photoList.get(i));
                intent.putExtra("from","tijaio");
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The ids 100, 300 and 400 used as request codes below must match the result codes handled
        // in onActivityResult.
        switch (view.getId()){
            case R.id.tv_ok:

                // Validation runs in a fixed order and stops at the first failure with a toast.
                // The order is: stored manager phone, date, reason when ispeikan is "0", remark,
                // video when ispeikan is "1", then at least one non-empty photo path.
                if (StringUtils.isEmpty(gjPhone)){
                    ToastTool.showToast("未找到高级经理，请联系人事部添加后再提交带看！");
                    return;
                }
                if (tv_dktime.getText().toString().trim().isEmpty()){
                    ToastTool.showToast("请选择带看日期");
                    return;
                }
                if (ispeikan.equals("0")){
                    if (StringUtils.isEmpty(et_reson.getText().toString())){
                        ToastTool.showToast("请填写不陪看理由");
                        return;
                    }
                }
                if (StringUtils.isEmpty(et_remark.getText().toString())){
                    ToastTool.showToast("请填写备注");
                    return;
                }
                if (ispeikan.equals("1")){
                    if (StringUtils.isEmpty(videopath)){
                        ToastTool.showToast("请录入视频");
                        return;
                    }
                }

                // Counts only real paths. A list holding just the "" add tile gives 0 and blocks
                // the submit.
                int picCount = (int) Stream.of(photoList).filter(s -> !TextUtils.isEmpty(s)).count();
                if (picCount == 0) {
                    ToastTool.showToast("请选择图片");
                    return;
                }
                // Drops the "" add tile before upload so only real file paths are sent. The
                // failure callback of the upload puts it back.
                for (int i = 0; i < photoList.size(); i++) {
                    if (StringUtils.isEmpty(photoList.get(i))){
                        photoList.remove(i);
                    }
                }

                // Each person becomes "userName&phonenumber&deptName&loginName", and people are
                // joined with commas. For example, two people give "n1&p1&d1&l1,n2&p2&d2&l2". An
                // empty list leaves pkr as "".
                pkr = "";
                for (int i = 0; i < peikanList.size(); i++) {
                    if (i<1){
                        pkr = peikanList.get(i).getUserName()+"&"+peikanList.get(i).getPhonenumber()+"&"+ peikanList.get(i).getDeptName()+"&"+peikanList.get(i).getLoginName();
                    }else {
                        pkr = pkr +","+peikanList.get(i).getUserName()+"&"+peikanList.get(i).getPhonenumber()+"&"+ peikanList.get(i).getDeptName()+"&"+peikanList.get(i).getLoginName();
                    }
                }

                // Same joining rule as pkr, applied to hezuoList to build the hzr field.
                hezuoren = "";
                for (int i = 0; i < hezuoList.size(); i++) {
                    if (i<1){
                        hezuoren = hezuoList.get(i).getUserName()+"&"+hezuoList.get(i).getPhonenumber()+"&"+ hezuoList.get(i).getDeptName()+"&"+hezuoList.get(i).getLoginName();
                    }else {
                        hezuoren = hezuoren +","+hezuoList.get(i).getUserName()+"&"+hezuoList.get(i).getPhonenumber()+"&"+ hezuoList.get(i).getDeptName()+"&"+hezuoList.get(i).getLoginName();
                    }
                }

                // The upload starts only when NetUtil reports a connection. Otherwise a toast is
                // shown and nothing is sent.
                if (NetUtil.isNetConnected(this)) {
                    LookQrAsyncTask();
                } else {
                    ToastTool.showToast("无可用网络");
                }
                break;
            case R.id.ll_addpeikan:
                // The current selection is passed so the chooser can start from it. The chooser's
                // result replaces the list in onActivityResult.
                Intent intent1 = new Intent(this,ChooseJingjirenActivity.class);
                intent1.putExtra("type","peikan");
                intent1.putExtra("addPeikan", (Serializable) peikanList);
                startActivityForResult(intent1,400);
                break;
            case R.id.ll_addhezuo:
                Intent intent2 = new Intent(this,ChooseJingjirenActivity.class);
                intent2.putExtra("type","hezuo");
                intent2.putExtra("addHezuo", (Serializable) hezuoList);
                startActivityForResult(intent2,300);
                break;
            case R.id.ll_yes:
                iv_yes.setSelected(true);
                iv_no.setSelected(false);
                ispeikan="1";
                ll_yougj.setVisibility(View.VISIBLE);
                ll_nogj.setVisibility(View.GONE);


                // Switching back to "1" reloads the stored manager values and fetches the manager
                // labels again, because validation needs gjPhone in this state.
                gjName = MyApplication.getInstance().getSpUtil().getGaojingName();
                gjgonghao = MyApplication.getInstance().getSpUtil().getGaojingGonghao();
                gjPhone = MyApplication.getInstance().getSpUtil().getGaojingPhone();
                gjBumen = MyApplication.getInstance().getSpUtil().getGaojingManage();

                getManager();

                break;
            case R.id.ll_no:
                iv_yes.setSelected(false);
                iv_no.setSelected(true);
                // In the "0" state the reason field becomes visible and required, and the video
                // stops being required.
                ispeikan="0";
                ll_yougj.setVisibility(View.GONE);
                ll_nogj.setVisibility(View.VISIBLE);

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_video:
                //选择视频录入方式
                showVideoChoose(view);
                break;
            case R.id.tv_dktime:
                // 时间选择器
                initTimePicker();
                //弹出时间对象
                if (pvTime != null) {
                    pvTime.show(view);
                }
                break;
            case R.id.tv_a:
                // Clear resets all four grade buttons first, so exactly one button stays
                // highlighted after each tap.
                Clear();
                line = "A";
                tv_line.setText(line);
                tv_a.setTextColor(getResources().getColor(R.color.black_typeface));
                tv_a.setBackground(getResources().getDrawable(R.drawable.bg_blackkuang));
                break;
            case R.id.tv_b:
                Clear();
                line = "B";
                tv_line.setText(line);
                tv_b.setTextColor(getResources().getColor(R.color.black_typeface));
                tv_b.setBackground(getResources().getDrawable(R.drawable.bg_blackkuang));
                break;
            case R.id.tv_c:
                Clear();
                line = "C";
                tv_line.setText(line);
                tv_c.setTextColor(getResources().getColor(R.color.black_typeface));
                tv_c.setBackground(getResources().getDrawable(R.drawable.bg_blackkuang));
                break;
            case R.id.tv_d:
                Clear();
                line = "D";
                tv_line.setText(line);
                tv_d.setTextColor(getResources().getColor(R.color.black_typeface));
                tv_d.setBackground(getResources().getDrawable(R.drawable.bg_blackkuang));
                break;
            case R.id.tv_line:
                // Toggles the grade button row open or closed.
                if (ll_line.getVisibility()==View.VISIBLE) {
                    ll_line.setVisibility(View.GONE);

                } else {
                    ll_line.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_show:
                // Expands or collapses the ll_zhan section, and swaps the label and arrow icon to
                // match the new state.
                if (ll_zhan.getVisibility()==View.VISIBLE) {
                    ll_zhan.setVisibility(View.GONE);
                    tv_show.setText("展开");
                    tv_show.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.zhankai), null);
                } else {
                    ll_zhan.setVisibility(View.VISIBLE);
                    tv_show.setText("收起");
                    tv_show.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shouqi), null);
                }
                break;
            case R.id.iv_bianji:
                // Opens the customer editor for the current customer id under request 100. The
                // returned "name" extra updates tv_name.
                Intent intent = new Intent(this, KehuAddActivity.class);
                intent.putExtra("from", "kehu2");
                if (from.equals("daikan")){
                    intent.putExtra("id", daikanBeen.getShkhid());
                }else if (from.equals("daikanbohui")){
                    intent.putExtra("id", daikanBeen.getShkhid());
                }else if (from.equals("baobei")){
                    intent.putExtra("id", entityInfo.getShkhid());
                }

                startActivityForResult(intent, 100);
                break;
            case R.id.iv_video:
            case R.id.iv_bofang:
                // Plays the current local video path. After a delete, this path is "".
                Intent videoIntent = new Intent(this, VideoActivity.class);
                videoIntent.putExtra("path", videopath);
                startActivity(videoIntent);
                break;
            case R.id.iv_delete:
                // Clears the video path so validation in the "1" state asks for a new video, and
                // hides the preview, play and delete icons.
                videopath = "";
                iv_video.setVisibility(View.GONE);
                iv_bofang.setVisibility(View.GONE);
                iv_delete.setVisibility(View.GONE);
                tv_videonum.setText("陪看视频(0/1)");
                break;
        }
    }

    /**
     * The selectable range runs from the start of yesterday's calendar date up to the current
     * time. The selection is shown with hours and minutes but no seconds. Confirming writes the
     * formatted value into tv_dktime, and the header label follows the wheels as they move.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();

        int mYear = selectedDate.get(Calendar.YEAR);
        int mMonth = selectedDate.get(Calendar.MONTH);
        int mDay = selectedDate.get(Calendar.DAY_OF_MONTH);
        Calendar startDate = Calendar.getInstance();//起始时间
        // On the first day of a month, day 0 is passed to the lenient Calendar. It rolls back to
        // the previous month's last day, for example a day-1 value in March becomes the end of
        // February. In January the code sets December 31 of the previous year directly.
        if (mDay<=1){
            if (mMonth<1){
                startDate.set(mYear - 1, Calendar.DECEMBER, 31);
            }else {
                startDate.set(mYear, mMonth, 0);
            }
        }else {
            startDate.set(mYear, mMonth, mDay-1);
        }
        Calendar endDate = Calendar.getInstance();//终止时间
        // Only year, month and day are replaced, so the end keeps the current hour and minute and
        // the picker cannot go past now.
        endDate.set(mYear, mMonth, mDay);

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only the formatted selection is used here. It becomes the text of tv_dktime,
                // which LookQrAsyncTask later parses back into milliseconds.
                String dat = getTime(date);
                String valueTime = TimeTool.getTime4(System.currentTimeMillis());
                long valueTimeMillis = TimeTool.convertFormatTimeToTimeMillis(valueTime, "yyyy-MM-dd HH:mm");

                long inputTimeMillis = TimeTool.convertFormatTimeToTimeMillis(dat, "yyyy-MM-dd HH:mm");


                tv_dktime.setText(getTime(date));
                tv_dktime.setVisibility(View.VISIBLE);
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {

                        // tv_date is kept as a field because the change listener below updates it
                        // while the wheels move. Tapping it shows or hides the wheel container.
                        tv_date = v.findViewById(R.id.tv_date);
                        final LinearLayout timepicker = v.findViewById(R.id.timepicker);
                        TextView tvTitle = v.findViewById(R.id.tv_pop_title);
                        TextView tvCancle = v.findViewById(R.id.tv_cancle);
                        TextView tvOk = v.findViewById(R.id.tv_ok);

                        tvTitle.setText("带看日期");

                        tv_date.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                                // returnData delivers the current wheel value to onTimeSelect
                                // before the dialog closes.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        //实时获取时间
                        tv_date.setText(getTime(date));
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setDividerColor(getResources().getColor(R.color.transparent))
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setLineSpacingMultiplier(2.0f)
                .build();
        // When the picker runs as a dialog, its container is stretched to full width and the
        // window is anchored to the bottom with a slide animation.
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
    //格式化时间
    private String getTime(Date date) {
        // Uses the same "yyyy-MM-dd HH:mm" pattern that LookQrAsyncTask uses to parse the date
        // field back.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Puts all four grade buttons back into the unselected color and background.
     */
    private void Clear(){
        tv_a.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_b.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_c.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_d.setTextColor(getResources().getColor(R.color.main_noselect));
        tv_a.setBackground(getResources().getDrawable(R.drawable.bg_listkehu));
        tv_b.setBackground(getResources().getDrawable(R.drawable.bg_listkehu));
        tv_c.setBackground(getResources().getDrawable(R.drawable.bg_listkehu));
        tv_d.setBackground(getResources().getDrawable(R.drawable.bg_listkehu));
    }

    //选择录入视频方式
    public void showVideoChoose(View v) {
        // Shows a full-screen popup with three actions: record, pick or cancel. Tapping the
        // background also dismisses it.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View vPopupWindow = inflater.inflate(R.layout.pop_video, null, false);//引入弹窗布局
        final PopupWindow popupWindow = new PopupWindow(vPopupWindow, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        RelativeLayout rlBg = vPopupWindow.findViewById(R.id.rl_bg);
        TextView tvLuzhi = vPopupWindow.findViewById(R.id.tv_luzhi);
        TextView tvXuan = vPopupWindow.findViewById(R.id.tv_xuan);
        TextView tvCancel = vPopupWindow.findViewById(R.id.tv_cancel);

        rlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        tvLuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recording starts only when the permission helper reports that camera and storage
                // access are granted. The popup closes in either case.
                if (PermissionUtils.checkPermissionSecond(DaikanSubmitActivity.this, 2,
                        new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE"})) {
                    video();
                }

                popupWindow.dismiss();
            }
        });

        tvXuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectVideo();
                popupWindow.dismiss();
            }
        });
        //取消按钮
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 调用摄像机录制视频
     */
    private void video() {
        // Requests the camera app's high-quality setting with a 15 second cap and a size cap of 35
        // * 1024 * 1024 = 36,700,160 bytes. The result comes back under request code 3.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, (long) (35 * 1024 * 1024));
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        startActivityForResult(intent, 3);
    }

    /**
     * 从手机中选择视频
     */
    private void selectVideo() {
        // The intent is chosen by Build.BRAND and the API level. Every intent started here uses
        // request code 2, so onActivityResult handles them all in one branch.
        if (android.os.Build.BRAND.equals("Huawei")) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 2);
        }
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "video/*");
            startActivityForResult(Intent.createChooser(intent, "选择要导入的视频"), 2);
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
            startActivityForResult(Intent.createChooser(intent, "选择要导入的视频"), 2);
        }
    }


    /**
     * Shows a spinner dialog and sends the form fields, photoList and videopath in one multipart
     * upload. Both callbacks dismiss the dialog before doing anything else.
     */
    private void LookQrAsyncTask() {
        url = Api.NewwebPath + "/customer/submitLookRecord";
        String tijiaoTime = tv_dktime.getText().toString().trim();
        // The date text is sent as epoch milliseconds in lookDate, converted with the pattern that
        // getTime produces.
        long time = TimeTool.convertFormatTimeToTimeMillis(tijiaoTime, "yyyy-MM-dd HH:mm");
        String id = MyApplication.getInstance().getSpUtil().getAccId();
        final ProgressDialog mDlg = new ProgressDialog(this);
        mDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDlg.setMessage("提交中...");
        mDlg.setIndeterminate(false); // 设置进度条是否为不明确
        mDlg.show();

        // The phone1 to phone3 fields are always sent empty. bpkly carries the reason text even
        // when ispeikan is "1".
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("cstid", cusId);
        valueMap.put("dbid", dbid);
        valueMap.put("hisid", hisid);
        valueMap.put("cstgrade", line);
        valueMap.put("lookDate", "" + time);//时间戳
        valueMap.put("pkr", pkr);
        valueMap.put("hzr", hezuoren);
        valueMap.put("hfr", gjName);
        valueMap.put("hfrbh", gjgonghao);
        valueMap.put("hfrdh", gjPhone);
        valueMap.put("sfpk", ispeikan);
        valueMap.put("bpkly", et_reson.getText().toString());
        valueMap.put("phone1", "");
        valueMap.put("phone2", "");
        valueMap.put("phone3", "");
        valueMap.put("remark", et_remark.getText().toString());
        valueMap.put("acc_id",id);
        valueMap.put("shphone",MyApplication.getInstance().getSpUtil().getPhone());
        UploadFileHttpNetWork.uploadManyFileWithmsg2(url, this, photoList, videopath, valueMap, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (mDlg.isShowing())
                    mDlg.dismiss();
                ResponseDatabeen responseDatabeen = JsonUtils.deserialize(result, ResponseDatabeen.class);
                // A status of 0 means success. Any other status shows the server message and keeps
                // the form open for another try.
                if (responseDatabeen.getStatus() == 0) {
                    // The uploaded local video is deleted only after a successful submit.
                    FileTool.deleteFile(videopath);
                    ToastTool.showToast("提交成功!");
                    // After a successful submit in any mode other than "daikanbohui", a follow-up
                    // screen opens with dbid and the new record id from the response result.
                    if (!from.equals("daikanbohui")){
                        Intent intent = new Intent(DaikanSubmitActivity.this, ZhaopubaActivity.class);
                        intent.putExtra("from", "pingjia");
                        intent.putExtra("id", dbid);
                        intent.putExtra("lookid",String.valueOf(responseDatabeen.getResult()));
                        startActivity(intent);
                    }

                    finish();
                } else {
                    ToastTool.showToast(responseDatabeen.getMessage());
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (mDlg.isShowing())
                    mDlg.dismiss();
                ToastTool.showToast("提交失败，请重试");
                // The add tile is restored because the submit step removed it. Without it, the
                // grid would have no tile to add more photos.
                if (photoList.size() < 9) {//不足9张图片再加一张
                    photoList.add("");
                }
                grideAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 获取详情
     */
    private void loadQrData() {
        // Posts dbid and hisid from the passed entity and refills the form only when the response
        // status is 0. A failed request leaves the form empty.
        url = Api.NewwebPath + "/customer/queryLookRecordDetail";
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> hashmap = new LinkedHashMap<>();
        hashmap.put("dbid", daikanBeen.getDbid());
        hashmap.put("hisid", daikanBeen.getHisid());
        data.setParameterMap(hashmap);
        HttpNetWork.post(this, url, false, "带看确认加载", false, false, new ResultCallback<ResponseDatabeen<DaikanxqBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<DaikanxqBeen> json) {
                if (json.getStatus() == 0) {
                    daikanxqBeen = json.getResult();
                    initBeen();
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, data.getParameterMap());
    }

    /**
     * Fields that cannot be edited come from daikanBeen, which was passed in the intent. Editable
     * fields and media come from the loaded daikanxqBeen.
     */
    private void initBeen() {
        //不可修改数据
        cusId = daikanBeen.getShkhid();
        dbid = daikanBeen.getDbid();
        hisid = daikanBeen.getHisid();
        line = daikanBeen.getKhdj();
        tv_yjdk.setText(daikanBeen.getYjdk());//预计带看
        tv_line.setText(line);
        tv_name.setText(daikanBeen.getKhxm());
        tv_loupan.setText(daikanBeen.getDklp());
        tv_bbdk.setText(daikanxqBeen.getDkr());

        //可修改数据
        tv_bhtime.setText(daikanxqBeen.getBbbhsj());//报备时间
        et_remark.setText(daikanxqBeen.getBz());//备注
        // The numeric flag becomes "0" or "1" text, so the same string checks used by onClick and
        // validation apply. Any value other than 0 selects the "1" state.
        ispeikan = String.valueOf(daikanxqBeen.getIspk());//是否陪看
        if (ispeikan.equals("0")) {
            iv_yes.setSelected(false);
            iv_no.setSelected(true);
            ll_yougj.setVisibility(View.GONE);
            ll_nogj.setVisibility(View.VISIBLE);
            et_reson.setText(daikanxqBeen.getPknr());//不陪看原因
        } else {
            iv_yes.setSelected(true);
            iv_no.setSelected(false);
        }

        // 陪看人
        if (daikanxqBeen.getPkr()!=null&&daikanxqBeen.getPkr().size()>0){
            for (int i = 0; i < daikanxqBeen.getPkr().size(); i++) {
                BumenBeen.AgentlistBean bean = new BumenBeen.AgentlistBean();
                bean.setUserName(daikanxqBeen.getPkr().get(i).getName());
                bean.setDeptName(daikanxqBeen.getPkr().get(i).getDep());
                bean.setPhonenumber(daikanxqBeen.getPkr().get(i).getTel());
                bean.setLoginName(daikanxqBeen.getPkr().get(i).getJobnum());
                peikanList.add(bean);
            }
            tv_pknum.setText("其他陪看人("+peikanList.size()+")");
            peikanChickShowAdapter.setList(peikanList);
        }

        // 合作人员
        if (daikanxqBeen.getHzr()!=null&&daikanxqBeen.getHzr().size()>0){
            for (int i = 0; i < daikanxqBeen.getHzr().size(); i++) {
                BumenBeen.AgentlistBean bean = new BumenBeen.AgentlistBean();
                bean.setUserName(daikanxqBeen.getHzr().get(i).getName());
                bean.setDeptName(daikanxqBeen.getHzr().get(i).getDep());
                bean.setPhonenumber(daikanxqBeen.getHzr().get(i).getPhone());
                bean.setLoginName(daikanxqBeen.getHzr().get(i).getJobnum());
                hezuoList.add(bean);
            }
            tv_hezuonum.setText("合作人("+hezuoList.size()+")");
            hezuoChickShowAdapter.setList(hezuoList);
        }

        //图片
        if (daikanxqBeen.getTpurl() != null){
            piclist.addAll(daikanxqBeen.getTpurl());
        }

        // With remote pictures, the add tile is appended only after the background download
        // finishes. With none, the tile is added at once so the grid is usable.
        if (piclist.size() > 0) {
            new Thread(runnable).start();
        }else {
            photoList.add("");
            grideAdapter.notifyDataSetChanged();
        }

        //视频
        if (StringUtils.isEmpty(daikanxqBeen.getVideourl())) {
            iv_delete.setVisibility(View.GONE);
            iv_video.setVisibility(View.GONE);
            iv_bofang.setVisibility(View.GONE);
            tv_videonum.setText("陪看视频(0/1)");
        } else {
            tv_videonum.setText("陪看视频(1/1)");
            iv_delete.setVisibility(View.VISIBLE);
            iv_video.setVisibility(View.VISIBLE);
            iv_bofang.setVisibility(View.VISIBLE);
            String url = daikanxqBeen.getVideourl();
            finalUrl = !daikanxqBeen.getVideourl().split(":")[0].matches("https?") ? Api.NewwebPath + daikanxqBeen.getVideourl() : url;

            // Two background threads run here: one builds a thumbnail from the remote URL and
            // posts it to iv_video on the UI thread, and runnable2 copies the video to a local
            // file so it can be uploaded again.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = ImageUtils.createVideoThumbnail(finalUrl, MediaStore.Images.Thumbnails.MINI_KIND);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv_video.setImageBitmap(bitmap);
                        }
                    });
                }
            }).start();
            //将网络视频下载到本地缓存
            new Thread(runnable2).start();
        }
    }


    //图片文件获取
    Runnable runnable = new Runnable() {
        // Runs off the UI thread. Each remote picture is fetched, written to a local JPEG and its
        // path collected. Only when the loop ends is the list merged into photoList on the UI
        // thread, so the adapter never sees a partly built list.
        @Override
        public void run() {
            final List<String> paths = new ArrayList<>();
            for (int i = 0; i < piclist.size(); i++) {
                // Uses the same scheme test as the video URL: a value that does not start with
                // "http:" or "https:" is treated as a path on Api.NewwebPath.
                String url2 = piclist.get(i).getImgurl().split(":")[0].matches("https?") ? piclist.get(i).getImgurl() : Api.NewwebPath + piclist.get(i).getImgurl();
                // A picture that fails to decode to a bitmap is skipped, so the final count can be
                // lower than piclist.size().
                photo = PicUtil.getbitmapAndwrite(url2);
                if (photo != null) {
                    try {
                        saveFile(photo);
                        paths.add(imgFile.getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The count label is set before the add tile is appended, so it counts only
                    // real photos. For example, 3 downloads give "(3/9)" and a grid of 4 cells.
                    photoList.addAll(paths);
                    tv_fujiannum.setText("陪看附件(" + photoList.size() + "/9)");
                    if (photoList.size() < 9) {//不足9张图片再加一张
                        photoList.add("");
                    }
                    grideAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    //保存文件
    public void saveFile(Bitmap bm) throws IOException {
        // Creates only the root directory if it is missing. The JPEG goes under DCIM/Camera
        // beneath that root and is named by the current millisecond.
        File dirFile = new File(FileTool.getRootPath().getPath());
        if (!dirFile.exists()) {//如果文件不存在
            dirFile.mkdir();//创建文件夹
        }
        takePhoName = System.currentTimeMillis() + ".jpg";
        imgFile = new File(FileTool.getRootPath().getPath() + "/DCIM/Camera/" + takePhoName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imgFile));
        //保存图片
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);

        bos.flush();
        bos.close();
        //保存图片后发送广播通知更新数据库
        Uri uri = Uri.fromFile(imgFile);
        // The media-scanner broadcast makes the new JPEG visible to other apps that read the media
        // store.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        sendBroadcast(intent);
    }



    //缓存视频
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            // videopath is set before the download starts. The file-existence check below clears
            // it if the copy did not produce a file.
            videopath = FileTool.getRootPath().getPath() + "/DCIM/Camera/" + System.currentTimeMillis() + ".mp4";
            String path = videopath;

            downloadFile(finalUrl, path);
            // The equality check leaves videopath alone if it changed during the download, for
            // example after a newly compressed clip replaced it. Only this runnable's own failed
            // path is cleared.
            if (!new File(path).exists() && path.equals(videopath)) {
                videopath = "";
            }
        }
    };

    /**
     * 根据URL将视频下载到本地存储
     */
    public void downloadFile(String filUrl, String path) {
        // Copies the stream in 1024-byte chunks. Try-with-resources closes both streams.
        try {
            URL url = new URL(filUrl);
            try (InputStream is = url.openStream();
                 OutputStream os = new FileOutputStream(path)) {
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                    os.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            // Any failure deletes the partial file. runnable2 then sees no file and clears
            // videopath.
            new File(path).delete();
            LogTool.e("视频加载出错", e.toString());
        }
    }

    //图片适配器
    private class GrideAdapter extends BaseAdapter {
        /**
         * Grid adapter over photoList. Real paths show a Glide-loaded image with a delete icon,
         * and the "" entry shows the add tile.
         */
        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public Object getItem(int position) {
            return photoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so listeners captured for one position never
            // leak into a recycled row.
            View view = View.inflate(DaikanSubmitActivity.this, R.layout.item_daikanpic, null);
            final RoundedImageView iv = view.findViewById(R.id.riv_pic);
            ImageView ivDel = view.findViewById(R.id.iv_delete);

            // Both null and "" count as the add tile. Every other value is loaded by Glide as a
            // path.
            if (photoList.get(position) != null && !"".equals(photoList.get(position))) {
                ivDel.setVisibility(View.VISIBLE);
                Glide.with(DaikanSubmitActivity.this).load(photoList.get(position)).into(iv);
                ivDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // After removing the tapped photo, the "" tile is stripped and then
                        // re-added while fewer than nine photos remain. This keeps it as the
                        // single last entry.
                        photoList.remove(position);
                        for (int i = 0; i < photoList.size(); i++) {
                            if (StringUtils.isEmpty(photoList.get(i))){
                                photoList.remove(i);
                            }
                        }
                        tv_fujiannum.setText("陪看附件(" + photoList.size() + "/9)");
                        if (photoList.size() < 9) {//不足9张图片再加一张
                            photoList.add("");
                        }
                        notifyDataSetChanged();
                    }
                });

            } else {
                // INVISIBLE rather than GONE keeps the tile the same size as photo cells. The
                // delete icon is only hidden.
                ivDel.setVisibility(View.INVISIBLE);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The image selector opens only when the permission helper reports camera
                        // and storage access, under its request code 1.
                        if (PermissionUtils.checkPermissionSecond(DaikanSubmitActivity.this, 1,
                                new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                                        "android.permission.READ_EXTERNAL_STORAGE"})) {
                            openImageSeletor();
                        }
                    }
                });
            }
            return view;
        }
    }


    //打开相册
    private void openImageSeletor() {
        Intent intent = new Intent();
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
        // photoList still includes the add tile here, so 10 minus its size leaves room for exactly
        // nine photos. For example, 3 photos plus the tile is 4 entries, giving 6 more.
        intent.putExtra("max_select_count", 10 - photoList.size());
        intent.setClass(this, MultiImageSelectorActivity.class);
        startActivityForResult(intent, 900);
    }




    //返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Branches on the result code set by the returning screen. 100, 300 and 400 match the
        // request codes used for the customer editor and the two people choosers.
        switch (resultCode) {
            case 100:
                tv_name.setText(data.getStringExtra("name"));
                break;
            case 300:
                if (data == null) return;
                // Replaces hezuoList with the returned list instead of adding to it. A null or
                // empty result returns before the count label and adapter are touched.
                hezuoList = (List<BumenBeen.AgentlistBean>) data.getSerializableExtra("hezuo");
                if (hezuoList == null || hezuoList.size() <= 0) return;
                tv_hezuonum.setText("合作人(" + hezuoList.size() + ")");
                hezuoChickShowAdapter.setList(hezuoList);

                break;
            case 400:
                if (data == null) return;
                peikanList = (List<BumenBeen.AgentlistBean>) data.getSerializableExtra("peikan");
                if (peikanList == null || peikanList.size() <= 0) return;
                tv_pknum.setText("其他陪看人("+peikanList.size()+")");
                peikanChickShowAdapter.setList(peikanList);

                break;

        }

        //选择附件图片
        if (requestCode == 900 && data != null) {
            // Strips the "" tile, appends the selected paths, updates the label from the real
            // count and then re-adds the tile if fewer than nine photos are present.
            ArrayList<String> files = data.getExtras().getStringArrayList("select_result");
            for (int i = 0; i < photoList.size(); i++) {
                if (StringUtils.isEmpty(photoList.get(i))){
                    photoList.remove(i);
                }
            }

            photoList.addAll(files);//添加上所选的图片
            tv_fujiannum.setText("陪看附件(" + photoList.size() + "/9)");
            if (photoList.size() < 9) {//不足9张图片再加一张
                photoList.add("");
            }
            grideAdapter.notifyDataSetChanged();
        }



        // A recorded clip comes back as a content URI. The media-store row supplies the file path
        // and duration, and a micro thumbnail of the file is used as the preview.
        if (resultCode == RESULT_OK && data != null && requestCode == 3) {
            //刚录上的视频
            Uri uri = data.getData();
            Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {


                    int video_id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));

                    String video_title = cursor.getString(cursor.getColumnIndexOrThrow("title"));

                    video = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    int duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
                    long video_size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));

                    String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    int videoId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                    final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);

                    // The check allows up to 17000 ms even though recording asked for 15 seconds.
                    // Longer clips are rejected with a toast, and the cursor is closed before
                    // returning.
                    if (duration > 17 * 1000) {
                        Toast.makeText(getApplicationContext(), "视频时长已超过15秒，请重新录制", Toast.LENGTH_SHORT).show();
                        cursor.close();
                        return;
                    }
                    // A null thumbnail is treated as an unreadable video and nothing is
                    // compressed.
                    if (bitmap != null) {
                        videoCompress(bitmap);
                    } else {
                        ToastUtils.showShort("获取视频失败");
                    }
                }
                cursor.close();
            }
        } else if (resultCode == RESULT_OK && data != null && requestCode == 2) {
            // A picked clip is resolved from its URI to a file path. It must be at most 30 * 1024
            // * 1024 = 31,457,280 bytes and at most 16000 ms long.
            Uri videoSelect = data.getData();
            video = FileTool.getPathFromUri(this, videoSelect);
            File file2 = new File(video);

            /**
             * 判断视频大小
             */
            long size = file2.length();
            if (size > 30 * 1024 * 1024) {
                Toast.makeText(getApplicationContext(), "文件大于30M，请重新选择", Toast.LENGTH_SHORT).show();
                return;
            }
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(file2.getAbsolutePath());
            Bitmap bitmap = media.getFrameAtTime();
            // The metadata duration is a millisecond count in text form, so parseInt turns it into
            // milliseconds for the 16000 ms check below.
            int dura = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            try {
                media.release();
            } catch (IOException e) {
                e.printStackTrace();
            }

            /**
             * 判断视频时长
             */
            if (dura > 16 * 1000) {
                Toast.makeText(getApplicationContext(), "视频时长已超过15秒，请重新选择", Toast.LENGTH_SHORT).show();
                return;
            }

            // The first frame from the retriever becomes the preview for the compressed clip.
            videoCompress(bitmap);
        }


    }

    /**
     * Compresses video into a new millisecond-named file under DCIM/Camera. videopath points to
     * that file only once compression succeeds, so a failed or running compression never counts
     * toward submit validation.
     */
    private void videoCompress(final Bitmap bitmap) {
        final String destPath = FileTool.getRootPath().getPath() + "/DCIM/Camera/" + System.currentTimeMillis() + ".mp4";
        VideoCompress.compressVideoLow(video, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                LogTool.i("---onStart");
                // A half-transparent background and the percent label show that compression is
                // running. Both are reset on success or failure.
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
                // On failure the previous videopath and preview are left unchanged, and the user
                // is asked to try again.
                rl_video.setBackgroundResource(R.drawable.bg_camer);
                tvVideoProgress.setVisibility(View.GONE);
                LogTool.i("---onFail");
                ToastUtils.showShort("视频压缩失败,请重试");
            }

            @Override
            public void onProgress(float percent) {
                // The percent float is formatted through the update_percent string resource.
                tvVideoProgress.setText(String.format(getResources().getString(R.string.update_percent), percent));
            }
        });
    }
}
