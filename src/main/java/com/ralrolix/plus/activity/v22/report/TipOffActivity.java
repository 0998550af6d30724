/*
 * Screen for reporting a listing or an estate, where the item is named by a type and a business id
 * passed in the launching intent. onCreate finds the views, wires the listeners and the photo
 * grid, and then requests the report categories. Only when that request succeeds does a bottom
 * picker popup replace the placeholder click handler on the type field. The user picks a category,
 * types a description of up to 500 characters and attaches up to nine photos, and the grid keeps
 * an "add" tile at its end while there is room. Submitting checks the category and the text,
 * uploads the fields with the photo files that exist, and on status 0 opens the report history and
 * closes.
 */
package com.ralrolix.plus.activity.v22.report;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.v22.ImagesBrowseListActivity;
import com.ralrolix.plus.activity.v22.Utils;
import com.ralrolix.plus.activity.v22.been.PhotoSubBeen;
import com.ralrolix.plus.activity.v22.been.ReqHouseDetailBeen;
import com.ralrolix.plus.activity.v22.been.TipOffBeen;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.ToppicBeen;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.inter.UploadFileHttpNetWork;
import com.ralrolix.plus.util.ToastTool;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房源举报
 */
public class TipOffActivity extends BaseActivity {
    /**
     * Values of the type extra, sent to the server unchanged as bugType; onCreate falls back to
     * TYPE_HOSUE when the extra is absent.
     */
    public static final int TYPE_HOSUE = 0; //在售
    public static final int TYPE_ESTATE = 1; //小区


    /**
     * Intent extra keys for the report type and the business id, written by startTo and read back
     * in onCreate.
     */
    private static String KEY = "t";
    private static String KEY2 = "t1";

    /**
     * Callers pass one of the TYPE_ constants and the id of the reported item; onCreate reads them
     * back with defaults TYPE_HOSUE and -1.
     */
    public static void startTo(Activity context, int type, int businessId) {
        Intent intent = new Intent(context, TipOffActivity.class);
        intent.putExtra(KEY, type);
        intent.putExtra(KEY2, businessId);
        context.startActivity(intent);
    }


    private ImageButton btnShopBack;
    private TextView tvStoreDetailTitleName;
    private TextView typeTv;
    private TextView descTv;
    private EditText editText;
    private TextView tipTv;
    private TextView countTv;
    private RecyclerView recyclerImages;
    private Button btnUpdate;

    /**
     * Maximum description length; the text watcher cuts input beyond it and the counter shows
     * len/total.
     */
    int total = 500;

    private int type;
    private int businessId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_off);
        type = getIntent().getIntExtra(KEY, TYPE_HOSUE);
        businessId = getIntent().getIntExtra(KEY2, -1);
        // Order matters: initView fills the fields that setup uses. setup runs before getTags, so
        // its placeholder handler on typeTv stays in place until the label request succeeds and
        // initTags overwrites it.
        initView();
        setup();
        getTags();
    }

    /**
     * Posts the current user id to the label endpoint. Status 0 with a non-null list builds the
     * picker. Any other response disables the submit button. A network failure only shows the
     * error and leaves typeTv on its placeholder handler.
     */
    private void getTags() {

        String url = Api.EswebPath + "/mobile/houseReport/getHouseReportLable";
        ReqHouseDetailBeen been = new ReqHouseDetailBeen();
        been.setUserId(MyApplication.getInstance().getSpUtil().getId());
        HttpNetWork.post(this, url, false, "", false, true, new ResultCallback<ResponseDatabeen<List<TipOffBeen>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<TipOffBeen>> listResponseDatabeen) {
                if (listResponseDatabeen.getStatus() == 0 && listResponseDatabeen.getResult() != null) {
                    initTags(listResponseDatabeen.getResult());
                } else {
                    ToastUtils.showShort("无法获取举报类型(size zero)");
                    btnUpdate.setEnabled(false);
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtils.showShort(e.getMessage());
            }
        }, been);

    }

    /**
     * Created only in initTags, so it stays null until the labels load; typeTv opens it only after
     * that point.
     */
    TipOffPop popupWindow;

    /**
     * Popup is full screen width and one third of the screen height plus 100 px, e.g. a 2400 px
     * screen gives 900 px. A selection closes it, and only a non-null choice is stored in selected
     * and shown in typeTv.
     */
    private void initTags(List<TipOffBeen> results) {
        TipOffPop.Builder builder = new TipOffPop.Builder(this)
                .setContentView(R.layout.layout_pop_of_report)
                .setwidth(ScreenUtils.getScreenWidth())
                .setheight(ScreenUtils.getScreenHeight() / 3 + 100)
                .loadData(results);
        popupWindow = builder.build();
        popupWindow.setOnSelectedListener(new TipOffPop.OnSelectListener() {
            @Override
            public void result(TipOffBeen select) {
                popupWindow.dismiss();
                if (select != null) {
                    selected = select;
                    typeTv.setText(select.getDictLabel());
                }
            }
        });

        typeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown at the bottom of the decor view; TipOffPop dims this window while it is
                // open.
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });


        editText.setFilters(new InputFilter[]{Utils.getInputFilter()});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pasting 510 characters gives len 510, so the text is cut to the first 500 and
                // the counter reads 500/500. That setText fires this watcher again, but len then
                // equals total, so no further cut happens.
                int len = editText.getText().toString().length();
                tipTv.setText(len + "/" + total);
                if (len > total) {
                    editText.setText(editText.getText().toString().substring(0, total));
                    tipTv.setText(total + "/" + total);
                }
            }
        });
    }

    private void setup() {

        btnShopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Placeholder for when the labels have not loaded; initTags replaces it with the handler
        // that opens the popup.
        typeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("获取标签数据失败，请重进");
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submitting needs a selected category with a non-empty value and a non-empty
                // description; photos are optional.
                if (selected == null || TextUtils.isEmpty(selected.getDictValue())) {
                    ToastUtils.showShort("请选择举报类型");
                } else if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtils.showShort("请输入举报说明");
                } else {
                    uploadFiles();
                }
            }
        });


        // Three-column photo grid backed by imagesList. An item named "add" is the tile that opens
        // the picker. It starts as the only item and stays last whenever fewer than nine photos
        // are attached.
        recyclerImages.setLayoutManager(new GridLayoutManager(this, 3));
        imagesList = new ArrayList<>();
        imagesList.add(new PhotoSubBeen("add", ""));
        adapter = new BaseQuickAdapter<PhotoSubBeen, BaseViewHolder>(R.layout.layout_item_images_in_report, imagesList) {

            @Override
            protected void convert(BaseViewHolder helper, PhotoSubBeen item) {

                // Real photo tiles load from the local path with disk and memory caching off. The
                // delete button shows only when a path is present.
                if (!item.getName().equals("add")) {
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.video_error_normal)
                            .placeholder(R.drawable.picture_send_button_default_bg)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true);
                    Glide.with(TipOffActivity.this).load(item.getUrls()).apply(options).into((ImageView) helper.getView(R.id.image_content));
                    helper.getView(R.id.image_delete).setVisibility(TextUtils.isEmpty(item.getUrls()) ? View.GONE : View.VISIBLE);
                    helper.getView(R.id.image_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Counted when delete is tapped, before anything is removed. With 9
                            // photos the grid has no add tile, so the tile is appended again after
                            // the removal; with fewer photos the tile is already there.
                            int num = (int) Stream.of(adapter.getData()).filter(it -> !it.getName().equals("add")).count();
                            new AlertDialog.Builder(TipOffActivity.this)
                                    .setTitle("提示")
                                    .setMessage("删除图片吗?")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            adapter.remove(helper.getAdapterPosition());
                                            if (num == 9) {
                                                adapter.addData(new PhotoSubBeen("add", ""));
                                            }
                                            countPicNum();
                                        }
                                    })
                                    .setNegativeButton("取消", null).create().show();
                        }
                    });

                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityOptions activityOptions = ActivityOptions.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 20, 20);
                            Intent intent = new Intent(TipOffActivity.this, ImagesBrowseListActivity.class);
                            // The add tile is only ever at the end, so a photo's adapter position
                            // equals its index in the filtered list sent as IMAGE_LIST.
                            intent.putExtra(ImagesBrowseListActivity.IMAGE_INDEX, helper.getAdapterPosition());
                            intent.putExtra(ImagesBrowseListActivity.IMAGE_LIST, (Serializable) Stream.of(adapter.getData()).filter(e -> !e.getName().equals("add")).collect(Collectors.toList()));
                            startActivity(intent, activityOptions.toBundle());
                        }
                    });
                } else {
                    // The add tile hides delete and clears any image left in this recycled holder,
                    // and a tap opens the picker.
                    helper.getView(R.id.image_delete).setVisibility(View.INVISIBLE);
                    ((ImageView) helper.getView(R.id.image_content)).setImageDrawable(null);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initPicker();
                        }
                    });
                }
            }
        };
        recyclerImages.setAdapter(adapter);
    }

    List<PhotoSubBeen> imagesList;

    BaseQuickAdapter<PhotoSubBeen, BaseViewHolder> adapter;


    private void initPicker() {
        // The picker limit is what is left of nine, e.g. 4 attached photos allow 5 more.
        int num = (int) Stream.of(adapter.getData()).filter(item -> !item.getName().equals("add")).count();
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9 - num)
                .isEnableCrop(false)
                .withAspectRatio(90, 160)
                .showCropGrid(false)
                .showCropFrame(true)
                .isPageStrategy(true, 50, true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        List<PhotoSubBeen> data = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            // A label other than "add" makes every count and filter treat the item
                            // as a real photo; the path is the picked file's real path.
                            data.add(new PhotoSubBeen("举报证明", result.get(i).getRealPath()));
                        }

                        // Removes the trailing add tile, appends the picks, and adds the tile back
                        // unless the total reaches nine. With 7 attached and 2 picked, 7+2=9, so
                        // there is no tile; with 3 and 2, the tile follows the five photos. When
                        // curLen is 0, setNewData replaces the list.
                        int curLen = (int) Stream.of(adapter.getData()).filter(e -> !e.getName().equals("add")).count();
                        if (curLen < 9) {
                            // 图片总数没超出上限，替换末尾的添加按钮，未满时再补回
                            adapter.remove(adapter.getData().size() - 1);
                            if (data.size() + curLen != 9) {
                                data.add(new PhotoSubBeen("add", ""));
                            }

                            if (curLen == 0) {
                                adapter.setNewData(data);
                            } else {
                                adapter.addData(data);
                            }

                        }
                        countPicNum();
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }


    /**
     * Counts the items not named "add" and formats that number into the counter; it is called
     * after each add and delete.
     */
    private void countPicNum() {
        int num = (int) Stream.of(adapter.getData()).filter(it -> !it.getName().equals("add")).count();
        countTv.setText(String.format(getString(R.string.sss), num));
    }

    /**
     * Shows a spinner, builds the form fields and uploads them with the photo files in one
     * request; the spinner is dismissed on both success and failure.
     */
    private void uploadFiles() {
        String reportUrl = Api.EswebPath + "/mobile/houseReport/saveHouseReport";
        ProgressDialog mDlg = new ProgressDialog(this);
        mDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDlg.setMessage("提交中...");
        mDlg.setIndeterminate(false);
        mDlg.show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", MyApplication.getInstance().getSpUtil().getId());
        // selected is non-null here, since the submit handler calls uploadFiles only after
        // checking it.
        params.put("reportType", selected.getDictValue());
        params.put("businessId", String.valueOf(businessId));

        // bugType carries the type extra and businessId carries the intent id, which is -1 when
        // none was passed.
        params.put("bugType", String.valueOf(type));
        params.put("bugInfo", editText.getText().toString());


        List<String> files = new ArrayList<>();
        // Only paths that exist on disk are sent, so a photo whose file has gone is left out of
        // the upload.
        List<PhotoSubBeen> photos = Stream.of(adapter.getData()).filter(it -> !it.getName().equals("add")).collect(Collectors.toList());

        for (int i = 0; i < photos.size(); i++) {
            File file = new File(photos.get(i).getUrls()); //第i个文件路径
            if (file.exists()) {
                files.add(file.getPath());
            }
        }

        UploadFileHttpNetWork.uploadManyFileWithmsg(reportUrl, this, files, params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {

                if (mDlg.isShowing()) {
                    mDlg.dismiss();
                }

                // The raw response is parsed as ToppicBeen. Status 0 shows a non-cancelable dialog
                // whose button opens the report history and finishes this screen; other statuses
                // toast the server message.
                ToppicBeen statusBeen = new Gson().fromJson(response, ToppicBeen.class);
                if (statusBeen.getStatus() == 0) {
                    new AlertDialog.Builder(TipOffActivity.this)
                            .setMessage("提交成功")
                            .setCancelable(false)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ReportHistoryActivity.startTo(TipOffActivity.this);
                                    finish();
                                }
                            }).create().show();
                } else {
                    ToastTool.showToast(statusBeen.getMessage());
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (mDlg.isShowing()) {
                    mDlg.dismiss();
                }
                ToastUtils.showShort(e.getMessage());
            }
        });
    }


    /**
     * Category chosen in the popup; null until the first selection, and read by the submit check
     * and by uploadFiles.
     */
    TipOffBeen selected;

    private void initView() {
        btnShopBack = findViewById(R.id.btn_shop_back);
        tvStoreDetailTitleName = findViewById(R.id.tv_store_detail_title_name);
        typeTv = findViewById(R.id.type_tv);
        descTv = findViewById(R.id.desc_tv);
        editText = findViewById(R.id.editText);
        tipTv = findViewById(R.id.tip_tv);
        countTv = findViewById(R.id.count_tv);
        recyclerImages = findViewById(R.id.recycler_images);
        btnUpdate = findViewById(R.id.btn_update);
    }

}
