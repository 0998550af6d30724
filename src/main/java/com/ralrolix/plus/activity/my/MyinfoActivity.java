/*
 * Shows the signed-in user's profile, lets the user change the avatar, service years and
 * self-introduction, and saves the changes to the server. onCreate binds the views, and the
 * binding step starts Getperson, which fetches the profile by the stored user id. Its reply fills
 * the labels and sets the head, age and jieshao fields. Taps on the age and introduction rows open
 * child screens, whose replies update age and jieshao in onActivityResult; an image path returned
 * there is uploaded and replaces head. Save then posts age and jieshao, stores the returned avatar
 * and name locally and closes the screen.
 */
package com.ralrolix.plus.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.FujianphotoActivity;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.MineBeen;
import com.ralrolix.plus.been.ToppicBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.inter.UploadFileHttpNetWork;
import com.ralrolix.plus.roundedimageview.RoundedImageView;
import com.ralrolix.plus.util.ActivityTool;
import com.ralrolix.plus.util.BarTool;
import com.ralrolix.plus.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyinfoActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private RoundedImageView rv_pic;
    private TextView tv_name;
    private TextView tv_branch;
    private TextView tv_store;
    private TextView tv_work;
    private TextView tv_type;
    private TextView tv_phone;
    private TextView tv_age;
    private TextView tv_myself;
    private TextView tv_save;

    /**
     * Endpoint of the latest request. Each request method overwrites it just before posting, so it
     * carries nothing from one call to the next.
     */
    private String url;

    private MineBeen mineBeen;
    /**
     * Avatar path exactly as the server returns it: either an absolute http URL or a path relative
     * to Api.EswebPath. It starts empty, so tapping the picture before the profile loads sends
     * Api.EswebPath alone to the viewer.
     */
    private String head="";

    /**
     * The self-introduction and service years that Save sends. They are seeded by the profile
     * reply and replaced by the child screens' replies. If neither arrives, Save sends an empty
     * text and 0.
     */
    private String jieshao="";
    private int age=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarTool.transparencyBar(this);
        setContentView(R.layout.activity_myinfo);

        ActivityTool.addActivity(this);

        // initView has to run before listener, because listener attaches handlers to the views
        // that initView binds.
        initView();
        listener();

    }
    private  void initView(){

        iv_back=findViewById(R.id.iv_back);
        rv_pic=findViewById(R.id.rv_pic);
        tv_name=findViewById(R.id.tv_name);
        tv_branch=findViewById(R.id.tv_branch);
        tv_store=findViewById(R.id.tv_store);
        tv_work=findViewById(R.id.tv_work);
        tv_type=findViewById(R.id.tv_type);
        tv_phone=findViewById(R.id.tv_phone);
        tv_age=findViewById(R.id.tv_age);
        tv_myself=findViewById(R.id.tv_myself);
        tv_save=findViewById(R.id.tv_save);

        // Called after every findViewById, so the request callback finds all labels already bound.
        Getperson();

    }

    private void Getperson(){

        url= Api.EswebPath+"/mobile/user/myinfo";
        CRequestData crequestdata = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The user id is read from the app's stored preferences, so the screen loads whichever
        // user is saved there.
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());
        crequestdata.setParameterMap(map);
        HttpNetWork.post(this, url, false, "获取个人信息...", false, false, new ResultCallback<ResponseDatabeen<MineBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<MineBeen> data) {
                mineBeen =new MineBeen();
                // Only status 0 counts as success. Any other status leaves every label as the
                // layout defines it.
                if(data.getStatus()==0){
                    mineBeen = data.getResult();
                    if(mineBeen!=null){
                        // The placeholder and error images both follow the stored sex value: "0"
                        // picks R.mipmap.nan and any other value picks R.mipmap.nv.
                        head = mineBeen.getAvatar();
                        if (head.startsWith("http")) {// 如果返回的是  .../head/picture.png   样式
                            Glide.with(MyinfoActivity.this).load(head).placeholder(MyApplication.getInstance().getSpUtil().getSex().equals("0")?R.mipmap.nan:R.mipmap.nv).error(!MyApplication.getInstance().getSpUtil().getSex().equals("0")?R.mipmap.nv:R.mipmap.nan).into(rv_pic);
                        } else {// 返回的是  /headasf.png   样式
                            Glide.with(MyinfoActivity.this).load(Api.EswebPath+head).placeholder(MyApplication.getInstance().getSpUtil().getSex().equals("0")?R.mipmap.nan:R.mipmap.nv).error(!MyApplication.getInstance().getSpUtil().getSex().equals("0")?R.mipmap.nv:R.mipmap.nan).into(rv_pic);
                        }
                    }
                    // A null result leaves the labels unfilled, age at 0 and jieshao empty.
                    if (mineBeen == null) return;
                    tv_name.setText(mineBeen.getUserName());
                    tv_branch.setText(mineBeen.getDeptName());
                    tv_store.setText(mineBeen.getCompanyName());
                    tv_work.setText(mineBeen.getPostName());
                    tv_type.setText("");
                    tv_phone.setText(mineBeen.getPhonenumber());
                    // Kept in fields so that Save resends the loaded values when the user edits
                    // nothing.
                    age=mineBeen.getServiceYear();
                    jieshao=mineBeen.getMyProfile();
                    // Service years are shown with the 年 suffix, so 3 becomes "3年".
                    // onActivityResult writes the label in the same format.
                    tv_age.setText(mineBeen.getServiceYear()+"年");
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, crequestdata.getParameterMap());
    }

    private void listener(){

        iv_back.setOnClickListener(this);
        rv_pic.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        tv_age.setOnClickListener(this);
        tv_myself.setOnClickListener(this);
        tv_save.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rv_pic:
                // Opens the viewer with a full URL, resolved the same way as in Getperson, and
                // marks the source as "url".
                Intent intent=new Intent(MyinfoActivity.this, FujianphotoActivity.class);
                if (head.startsWith("http")) {// 如果返回的是  .../head/picture.png   样式
                    intent.putExtra("photo", head);
                } else {// 返回的是  /headasf.png   样式
                    intent.putExtra("photo", Api.EswebPath+head);
                }
                intent.putExtra("from","url");
                startActivity(intent);
                break;
            case R.id.tv_age:
                // onActivityResult routes this reply by result code, not by request code, so
                // MyserviceageActivity must finish with result code 10.
                startActivityForResult(new Intent(MyinfoActivity.this,MyserviceageActivity.class),10);
                break;
            case R.id.tv_myself:
                Intent intent1=new Intent(MyinfoActivity.this,MyselfActivity.class);
                // Passes the current introduction so MyselfActivity can start from it. That screen
                // must finish with result code 11 and a "jieshao" extra.
                intent1.putExtra("jieshao",jieshao);
                startActivityForResult(intent1,11);
                break;
            case R.id.tv_save:
                Save();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this branch is keyed on the request code. The returned image path is uploaded at
        // once.
        if (requestCode == 1) {// 收到图片
            // Returning here ends the whole method, so a null Intent also skips the age and
            // introduction branches below.
            if (data == null) {
                return;
            } else {
                UpdateIconAsync(data.getStringExtra("image_Path"));
            }
        }
        // Keyed on resultCode, so any child screen that finishes with 10 is read as an age reply.
        if(resultCode==10){// 收到年龄
            if (data == null) {
                return;
            } else {
                // The extra must be a decimal integer string: "5" gives age 5 and the label "5年".
                // Any other value makes Integer.valueOf throw.
                age=Integer.valueOf(data.getStringExtra("age"));
                tv_age.setText(age+"年");
            }
        }
        if(resultCode==11){// 收到介绍
            if (data == null) {
                return;
            } else {
                // Only the field changes; no label is updated here. The new text reaches the
                // server when Save runs.
                jieshao=data.getStringExtra("jieshao");
            }
        }
    }

    private void UpdateIconAsync(String path) {

        url= Api.EswebPath+"/mobile/user/uploadoss";

        Map<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.getInstance().getSpUtil().getId());

        //我们上传的文件本地路径
        List<String> list = new ArrayList<>();
        // An empty or null path sends the upload with no file, only the user id.
        if (!StringUtils.isEmpty(path)) {
            list.add(path);
        }

        UploadFileHttpNetWork.uploadManyFileWithmsg(url, this, list, map, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {

                // The raw response text is parsed here with Gson into ToppicBeen. The other
                // requests instead receive typed data in their callbacks.
                ToppicBeen toppicBeen=new Gson().fromJson(response,ToppicBeen.class);
                if(toppicBeen.getStatus()==0){
                    // The returned result replaces head and is loaded as-is, without the
                    // Api.EswebPath prefix that Getperson adds. A later tap on the picture still
                    // adds that prefix when the value does not start with http.
                    head= toppicBeen.getResult();
                    Glide.with(MyinfoActivity.this).load(head).into(rv_pic);
                }

            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(MyinfoActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
            }

        });
    }

    private void Save(){

        // The edits are nested under "data" next to userId, giving {userId, data:{serviceYear,
        // myProfile}}. The avatar is not part of this request; it changes only through the upload.
        Map<String,Object> map=new HashMap<>();
        map.put("serviceYear",age);
        map.put("myProfile",jieshao);

        url= Api.EswebPath+"/mobile/user/updateMe";
        CRequestData crequestdata = new CRequestData();
        LinkedHashMap<String, Object> m = new LinkedHashMap<>();
        m.put("userId", MyApplication.getInstance().getSpUtil().getId());
        m.put("data",map);
        crequestdata.setParameterMap(m);
        HttpNetWork.post(this, url, true, "保存个人信息...", false, false, new ResultCallback<ResponseDatabeen<MineBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<MineBeen> data) {
                // Only status 0 stores the values and closes the screen. Any other status keeps
                // the screen open without a message.
                if(data.getStatus()==0){
                    MineBeen mineBeen = data.getResult();
                    // Stores the server's avatar and name in the same preferences this screen
                    // reads the user id from.
                    MyApplication.getInstance().getSpUtil().setToupic(mineBeen.getAvatar());
                    MyApplication.getInstance().getSpUtil().setName(mineBeen.getUserName());
                    finish();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(MyinfoActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        }, crequestdata.getParameterMap());

    }
}
