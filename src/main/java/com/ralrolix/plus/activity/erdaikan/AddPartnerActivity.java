package com.ralrolix.plus.activity.erdaikan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.PartnerAdapter;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.HezuoBeen;
import com.ralrolix.plus.util.ToastTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加合作人: edits the partners (name and job number) of a pre-registration. Gets the current
 * list as extra "addHezuo" and answers result 301 with the edited list as "Hezuo".
 */
public class AddPartnerActivity extends BaseActivity implements View.OnClickListener, PartnerAdapter.DeleteItem {
    private LinearLayout ll_partner;
    private List<HezuoBeen> list = new ArrayList<>();
    /**
     * True while the rows are rebuilt: a removed row that had focus reports its text once more
     * with its old position, which is ignored (its text came in with each edit already).
     */
    private boolean rebuilding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_partner);
        ll_partner = findViewById(R.id.ll_partner);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_add_partner).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);

        List<HezuoBeen> chosen = (List<HezuoBeen>) getIntent().getSerializableExtra("addHezuo");
        if (chosen != null) {
            list.addAll(chosen);
        }
        // An empty list starts with one row to fill in.
        if (list.isEmpty()) {
            list.add(new HezuoBeen());
        }
        showList();
    }

    /**
     * The rows are few, so they are laid out in a plain LinearLayout with fresh views each time,
     * which keeps every row's text listeners on its own position.
     */
    private void showList() {
        rebuilding = true;
        ll_partner.removeAllViews();
        rebuilding = false;
        PartnerAdapter adapter = new PartnerAdapter(this, list);
        adapter.setDeleteItem(this);
        for (int i = 0; i < adapter.getCount(); i++) {
            ll_partner.addView(adapter.getView(i, null, ll_partner));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_partner:
                list.add(new HezuoBeen());
                showList();
                break;
            case R.id.tv_sure:
                List<HezuoBeen> result = new ArrayList<>();
                for (HezuoBeen hezuoBeen : list) {
                    boolean noName = TextUtils.isEmpty(hezuoBeen.name);
                    boolean noCard = TextUtils.isEmpty(hezuoBeen.card);
                    // Rows left blank are dropped.
                    if (noName && noCard) {
                        continue;
                    }
                    if (noName || noCard) {
                        ToastTool.showToast("请填写合作人姓名和工号");
                        return;
                    }
                    result.add(hezuoBeen);
                }
                Intent intent = new Intent();
                intent.putExtra("Hezuo", (Serializable) result);
                setResult(301, intent);
                finish();
                break;
        }
    }

    @Override
    public void delete(HezuoBeen hezuoBeen) {
        list.remove(hezuoBeen);
        showList();
    }

    @Override
    public void nameChange(int position, String name) {
        if (!rebuilding) {
            list.get(position).name = name;
        }
    }

    @Override
    public void phoneNumchange(int position, String number) {
        if (!rebuilding) {
            list.get(position).card = number;
        }
    }
}
