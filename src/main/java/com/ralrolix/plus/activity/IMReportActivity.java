/*
 * Lets the user pick one or more report reasons from a fixed list and then confirms the
 * submission. onCreate builds one unchecked item per reason string and shows them through an inner
 * adapter that writes checkbox changes back into each item. The submit button checks those items.
 * With nothing checked it shows a toast. Otherwise it shows a loading dialog, waits 600 ms, and
 * shows a non-cancelable dialog whose OK button closes the screen.
 */
package com.ralrolix.plus.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrolix.plus.R;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.IMReportItemData;
import com.ralrolix.plus.util.LoadDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IMReportActivity extends BaseActivity {

    /**
     * Builds an explicit Intent with no extras, so callers pass only a Context.
     */
    public static void start(Context context){
        Intent starter = new Intent(context, IMReportActivity.class);
        context.startActivity(starter);
    }

    RecyclerView reasonRcv;
    ImageView ivBack;
    Button conBtn;

    /**
     * One entry per reason, in the same order as reasons. Each entry's checked flag is the only
     * selection state the submit button reads.
     */
    List<IMReportItemData> mList = new ArrayList<>();
    /**
     * A fixed-size list, so it is read but never added to.
     */
    List<String> reasons  = Arrays.asList("内容不适合造成骚扰","欺诈骗钱行为","恶意操作行为","其他");

    IMReportAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imreport);
        reasonRcv = findViewById(R.id.reason_rcv);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        conBtn = findViewById(R.id.con_btn);
        // Every item starts unchecked, so submitting without touching a checkbox always shows the
        // "select a reason" toast.
        for (int i = 0; i < reasons.size(); i++) {
            IMReportItemData data = new IMReportItemData();
            data.setChecked(false);
            data.setText(reasons.get(i));
            mList.add(data);
        }
        reasonRcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IMReportAdapter(mList);
        reasonRcv.setAdapter(adapter);
        conBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes as soon as any one item is checked. Several reasons may be checked at
                // once.
                if (Stream.of(mList).anyMatch(new Predicate<IMReportItemData>() {
                    @Override
                    public boolean test(IMReportItemData data) {
                        return  data.isChecked();
                    }
                })) {
                    LoadDialog.showDialog(mContext, "提交中...", false);
                    // Posting on the clicked view delays the result by 600 ms while the loading
                    // dialog stays up.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoadDialog.dismissDialog();

                            // setCancelable(false) means back and outside taps don't dismiss it,
                            // so the OK button, which finishes the activity, is the only way out.
                            AlertDialog alertDialog1 = new AlertDialog.Builder(IMReportActivity.this)
                                            .setTitle("提示")//标题
                                            .setMessage("举报提交成功，我们会尽快处理")//内容
                                    .setCancelable(false)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {//设置确定按钮
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //点击“确认”后的操作
                                            finish();
                                        }

                                    })
                                    .create();
                            alertDialog1.show();
                        }
                    }, 600);

                } else {
                    Toast.makeText(mContext, "请选择举报原因", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * An inner class so it sits next to the list it edits. It keeps no state of its own beyond the
     * items it binds.
     */
    class IMReportAdapter extends BaseQuickAdapter<IMReportItemData, BaseViewHolder> {

        public IMReportAdapter(@Nullable List<IMReportItemData> data) {
            super(R.layout.adapter_im_report_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, IMReportItemData item) {
           // The listener is cleared before setChecked because views are recycled. Otherwise the
           // previous item's listener would copy this item's state into the old item.
           holder.setText(R.id.name_tv, item.getText());
           ((CheckBox)holder.getView(R.id.chk_btn)).setOnCheckedChangeListener(null);
           ((CheckBox)holder.findView(R.id.chk_btn)).setChecked(item.isChecked()); // 按数据显示勾选状态
           ((CheckBox)holder.getView(R.id.chk_btn)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
               @Override
               public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                   // Writes straight into the bound item, which is the same object held in mList,
                   // so the submit check sees the change.
                   item.setChecked(isChecked);
               }
           });
        }
    }
}
