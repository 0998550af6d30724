package com.ralrolix.plus.activity.start;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralrolix.plus.R;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.fragment.CenterFragment;
import com.ralrolix.plus.fragment.HouseFragment;
import com.ralrolix.plus.fragment.KehuFragment;
import com.ralrolix.plus.fragment.MyFragment;
import com.ralrolix.plus.fragment.NewsFragment;
import com.ralrolix.plus.util.BarTool;
import com.ralrolix.plus.util.PushUtil;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

/**
 * 主页: the five tabs 工作台, 房源, 客户, 消息 and 我的 with a bottom bar. All five fragments are
 * added at once and shown or hidden, so 消息 keeps its unread count up to date (ChangeCount) while
 * another tab shows. Started with from=getui (a push notification), it opens 消息 on its
 * notifications list.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    private static final String KEY_INDEX = "index";
    private static final String[] TAGS = {"center", "house", "kehu", "news", "my"};
    private static final int NEWS = 3;

    /**
     * The running main screen; NewsFragment reads it to update the 消息 badge.
     */
    public static MainActivity mainActivity;

    private Fragment[] fragments = new Fragment[TAGS.length];
    private TextView[] tabs = new TextView[TAGS.length];
    private TextView tv_main_news_count;
    private int index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the fragments are created: NewsFragment reads it in onCreateView.
        mainActivity = this;
        BarTool.transparencyBar(this);
        setContentView(R.layout.activity_main);

        tabs[0] = findViewById(R.id.tv_main_center);
        tabs[1] = findViewById(R.id.tv_main_house);
        tabs[2] = findViewById(R.id.tv_main_kehu);
        tabs[3] = findViewById(R.id.tv_main_news);
        tabs[4] = findViewById(R.id.tv_main_my);
        tv_main_news_count = findViewById(R.id.tv_main_news_count);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }

        boolean isGeTui = "getui".equals(getIntent().getStringExtra("from"));
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            fragments[i] = fm.findFragmentByTag(TAGS[i]);
        }
        // After a recreation the fragment manager has brought the tabs back already.
        if (fragments[0] == null) {
            fragments[0] = new CenterFragment();
            fragments[1] = new HouseFragment();
            fragments[2] = new KehuFragment();
            NewsFragment newsFragment = new NewsFragment();
            if (isGeTui) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isGeTui", true);
                newsFragment.setArguments(bundle);
            }
            fragments[3] = newsFragment;
            fragments[4] = new MyFragment();
            FragmentTransaction transaction = fm.beginTransaction();
            for (int i = 0; i < TAGS.length; i++) {
                transaction.add(R.id.fl_main_content, fragments[i], TAGS[i]);
                transaction.hide(fragments[i]);
            }
            transaction.commitNow();
        }

        int start = isGeTui ? NEWS : 0;
        if (savedInstanceState != null) {
            start = savedInstanceState.getInt(KEY_INDEX, start);
        }
        select(start);

        V2TIMManager.getInstance().addConversationListener(unreadListener);
        loginIM();
    }

    @Override
    protected void onDestroy() {
        V2TIMManager.getInstance().removeConversationListener(unreadListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusBar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_INDEX, index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_main_center:
                select(0);
                break;
            case R.id.tv_main_house:
                select(1);
                break;
            case R.id.tv_main_kehu:
                select(2);
                break;
            case R.id.tv_main_news:
                select(3);
                break;
            case R.id.tv_main_my:
                select(4);
                break;
        }
    }

    /**
     * Shows tab i, hides the others and colours the selected label.
     */
    private void select(int i) {
        if (i == index) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int j = 0; j < fragments.length; j++) {
            if (j == i) {
                transaction.show(fragments[j]);
            } else {
                transaction.hide(fragments[j]);
            }
            tabs[j].setTextColor(getResources().getColor(j == i ? R.color.theme : R.color.main_noselect));
        }
        transaction.commit();
        index = i;
        setStatusBar();
    }

    /**
     * Each tab sets the status bar only when its view is created (all five are created together
     * after onCreate, so the last one would win); it is set again for the tab in front. 工作台 draws
     * under a transparent bar, the others have a white bar with dark icons.
     */
    private void setStatusBar() {
        if (index == 0) {
            BarTool.transparencyBar(this);
        } else {
            BarTool.setStatusBarColor(this, R.color.white);
            BarTool.StatusBarLightMode(this);
        }
    }

    /**
     * Unread count on the 消息 tab (chat and notifications); hidden at 0.
     */
    public void ChangeCount(int count) {
        if (count > 0) {
            tv_main_news_count.setVisibility(View.VISIBLE);
            tv_main_news_count.setText(count > 99 ? "99+" : count + "");
        } else {
            tv_main_news_count.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the number of unread chat messages where NewsFragment reads it (imcount) and has
     * NewsFragment count again, so both 消息 badges follow the chats.
     */
    private final V2TIMConversationListener unreadListener = new V2TIMConversationListener() {
        @Override
        public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
            MyApplication.getInstance().getSpUtil().setImcount((int) totalUnreadCount);
            ((NewsFragment) fragments[NEWS]).GetCount();
        }
    };

    /**
     * Logs in to Tencent IM with the account stored at login; once in, the vendor push token can be
     * handed to IM for offline messages.
     */
    private void loginIM() {
        String account = MyApplication.getInstance().getSpUtil().getAccount();
        String pwd = MyApplication.getInstance().getSpUtil().getPwd();
        TUIKit.login(account, pwd, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                PushUtil.getInstance().setLoginSuccess(true);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e(TAG, "IM login failed: " + module + " " + errCode + " " + errMsg);
            }
        });
    }
}
