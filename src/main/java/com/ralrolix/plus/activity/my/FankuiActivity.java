/*
 * Collects a problem description, up to three screenshots and a contact-me choice, then uploads
 * each screenshot and posts the feedback. picList backs the grid through GrideAdapter, and an
 * empty string in it is the add tile that opens the multi-image selector. On submit, each
 * remaining picture is uploaded on its own, and its returned path goes into addList. Once addList
 * holds as many paths as there were pictures, Updata joins them and posts the form. With no
 * pictures, Updata is called straight away with an empty attachment. canCall, toggled by the check
 * icon, is sent as contactMe.
 */
package com.ralrolix.plus.activity.my;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralrolix.plus.R;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.ToppicBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.inter.UploadFileHttpNetWork;
import com.ralrolix.plus.multi_image_selector.MultiImageSelectorActivity;
import com.ralrolix.plus.roundedimageview.RoundedImageView;
import com.ralrolix.plus.util.PermissionUtils;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FankuiActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back, iv_check;
    private TextView tv_title, tv_num, tv_picnum;
    private EditText et_content;
    private MyGridView gv_list;
    private Button bt_ok;
    private String url;
    /**
     * can mirrors the check icon and canCall is the value posted; both start as checked and 1.
     */
    private boolean can = true;
    private Integer canCall = 1;
    /**
     * Picture paths shown in the grid, holding at most three real paths plus, below that count,
     * one trailing "" add tile.
     */
    private List<String> picList=new ArrayList<>();
    /**
     * Server paths returned by the uploads for the current submit, collected until their count
     * reaches the number of pictures.
     */
    private List<String> addList = new ArrayList<>();
    private GrideAdapter adapter;
    /**
     * Shared by the upload callbacks, which store the latest result here, and by Updata, which
     * rebuilds it from addList before posting.
     */
    private String path = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui);
        initView();
        listener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("产品问题反馈");
        et_content = findViewById(R.id.et_content);
        tv_num = findViewById(R.id.tv_num);
        tv_picnum = findViewById(R.id.tv_picnum);
        gv_list = findViewById(R.id.gv_list);
        iv_check = findViewById(R.id.iv_check);
        bt_ok = findViewById(R.id.bt_ok);
        // Starts the grid with just the add tile.
        picList.add("");
            adapter = new GrideAdapter();
        gv_list.setAdapter(adapter);
    }

    private void listener() {
        iv_back.setOnClickListener(this);
        iv_check.setOnClickListener(this);
        bt_ok.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // The text must have more than 10 characters, untrimmed, so exactly 10 characters
                // only shows the toast.
                if(et_content.getText().toString().length()>10){
                    // Clearing first keeps paths from an earlier submit out of the count that
                    // triggers Updata.
                    addList.clear();
                    for (int i = 0; i < picList.size(); i++) {
                        // Drops the add tile so it is not sent as a file to upload.
                        if (StringUtils.isEmpty(picList.get(i))) {
                            picList.remove(i);
                        }
                    }
                    if(picList.size()>0){
                        for (int i = 0; i < picList.size(); i++) {
                            // Every upload gets the same total, so whichever callback brings
                            // addList to that size posts the form. For example, with two pictures
                            // the second successful response calls Updata.
                            UpdateIconAsync(picList.get(i),picList.size());
                        }
                    }else{
                        Updata();
                    }
                    // Put the add tile back so the grid stays usable if the submit does not finish.
                    if(picList.size()<3){
                        picList.add("");
                        adapter.notifyDataSetChanged();
                    }

                }else{
                    ToastUtils.showShort("请填写问题描述");
                }
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 200, for example "57/200" after 57 characters.
                tv_num.setText(et_content.getText().length() + "/200");
            }
        });
        gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(FankuiActivity.this,FankuiphotoActivity.class);
                // Tapping the add tile passes "" as the photo.
                intent.putExtra("photo",picList.get(position));
                startActivity(intent);
            }
        });
    }

    private void openImageSeletor() {
        Intent intent = new Intent();
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI); // 选择模式
        intent.putExtra("max_select_count", 3); // 最多选择张数
        intent.setClass(this, MultiImageSelectorActivity.class);
        // Request code 900 is the one onActivityResult checks for the selection.
        startActivityForResult(intent, 900);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A selection closed without result data leaves the list as it was.
        if (data == null) {
            return;
        }
        if (requestCode == 900) {
            Bundle bundle = data.getExtras();
            ArrayList<String> resultPath = bundle.getStringArrayList("select_result");
            // 多选图片返回的数据  集合 包含选择图片的地址
                // 去掉末尾的添加占位项
                if (picList.size()>0&&"".equals(picList.get(picList.size()-1))) {
                    picList.remove(picList.size()-1);
                }
                // Stops once three pictures are held, so with two already chosen and three
                // selected, only the first new one is added.
                for (int i = 0; i < resultPath.size() && picList.size() < 3; i++) {
                    picList.add(resultPath.get(i));
                }
                // The count is set before the add tile is put back, so it counts only pictures.
                tv_picnum.setText("截图(" + picList.size() + "/3)");
                // The add tile returns only while there is room, so a full grid shows three
                // pictures and no tile.
                if(picList.size()<3){
                    picList.add("");
                }
                adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_check:
                // Each tap flips the flag; unchecked sends contactMe 0 and checked sends 1.
                if (can) {
                    can = false;
                    iv_check.setImageResource(R.drawable.isnotcheck);
                    canCall = 0;
                } else {
                    can = true;
                    iv_check.setImageResource(R.drawable.ischeck);
                    canCall = 1;
                }
                break;
        }
    }
/**
 * Draws one cell per picList entry: a blank entry becomes the add tile and a path becomes a
 * thumbnail with a delete button.
 */
private class GrideAdapter extends BaseAdapter{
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=View.inflate(FankuiActivity.this,R.layout.item_fankuipic,null);
        RoundedImageView riv_pic=view.findViewById(R.id.riv_pic);
        ImageView iv_delete=view.findViewById(R.id.iv_delete);
        // A null or empty entry is the add tile. Tapping it opens the selector only if the camera
        // permission check with request code 1 passes.
        if(picList.get(position)==null||"".equals(picList.get(position))){
            iv_delete.setVisibility(View.INVISIBLE);
            riv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PermissionUtils.checkPermissionSecond(FankuiActivity.this, 1, new String[]{Manifest.permission.CAMERA})) {
                        openImageSeletor();
                    }
                }
            });
        }else{
            iv_delete.setVisibility(View.VISIBLE);
            Glide.with(FankuiActivity.this).load(picList.get(position)).into(riv_pic);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the tapped picture by the position captured when the cell was drawn.
                    picList.remove(position);
                    // The tile is left out of the count. For example, deleting b from [a,b,c]
                    // gives [a,c] and "截图(2/3)".
                    tv_picnum.setText("截图(" + (picList.contains("") ? picList.size() - 1 : picList.size()) + "/3)");
                    // When the last entry is a picture, there was no tile, because the list was
                    // full. The tile is appended, so [a,c] becomes [a,c,""].
                    if(picList.size()<3&&!"".equals(picList.get(picList.size()-1))){
                        picList.add("");
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
        return view;
    }
}
    /**
     * Joins the uploaded paths with commas, for example [p1,p2] gives "p1,p2" and an empty addList
     * gives "". It posts the trimmed text, the attachment string and canCall under "data", next to
     * the user id. Status 0 shows a toast and closes the screen; other statuses and failures leave
     * it open.
     */
    private void Updata() {
        //反馈
        if(addList.size()>0){
            for(int i=0;i<addList.size();i++){
                if (i <= 0) {
                    path=addList.get(i);
                } else {
                    path=path+","+addList.get(i);
                }
            }
        }else{
            path="";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("remark",et_content.getText().toString().trim());
        map.put("attachment",path);
        map.put("contactMe",canCall);
        url = Api.EswebPath + "/mobile/user/feedback";
        CRequestData data=new CRequestData();
        LinkedHashMap<String, Object> paramer = new LinkedHashMap<>();
        paramer.put("userId", MyApplication.getInstance().getSpUtil().getId());
        paramer.put("data", map);
        data.setParameterMap(paramer);
        HttpNetWork.post(this,url,true,"反馈提交...",false,false,new ResultCallback<ResponseDatabeen<String>>(){
            @Override
            public void onSuccess(ResponseDatabeen<String> databeen) {
                if(databeen.getStatus()==0){
                    ToastTool.showToast("提交成功");
                    finish();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        },data.getParameterMap());
    }
    /**
     * Uploads one picture with the user id. A path with no existing file is not added to the file
     * list. On status 0 the returned path joins addList, and reaching count triggers the post. Any
     * other status shows the server message, so addList stays short and the form is not posted for
     * that submit.
     */
    private void UpdateIconAsync(String fileName, int count) {
        url = Api.EswebPath + "/mobile/user/upload";
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        List<String> filePath = new ArrayList<>();
        File file = new File(fileName);
        if (file.exists()) {
            filePath.add(file.getPath());
        }
        UploadFileHttpNetWork.uploadManyFileWithmsg(url,FankuiActivity.this,filePath,paramsMap, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                ToppicBeen topicBeen=new Gson().fromJson(response,ToppicBeen.class);
                if(topicBeen.getStatus()==0){
                   path=topicBeen.getResult();
                    addList.add(path);
                    // Uses the count captured when the upload started, for example count 2: the
                    // first success leaves size 1 and the second reaches 2.
                    if(addList.size()>=count){
                        Updata();
                    }
                }else{
                    ToastTool.showToast(topicBeen.getMessage());
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }
}
