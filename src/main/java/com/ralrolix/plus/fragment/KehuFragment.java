/*
 * Builds the customer screen: a non-swipeable pager of sub-lists with a tab strip above it, plus
 * search and add buttons in the header. The gaojing preference read from MyApplication picks the
 * layout: when it is 0 there are four tabs and the add menu is shown; otherwise there are three
 * management tabs and the add button is hidden. Tab clicks are the only place the selected index
 * is stored in type, and the search button reads type to choose a search screen. The add button
 * toggles a drop-down, rebuilt on each show, whose entries open the matching add screens.
 */
package com.ralrolix.plus.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.kehu.KehuAddActivity;
import com.ralrolix.plus.activity.kehu.KehusearchActivity;
import com.ralrolix.plus.activity.shanghu.ShanghuAddActivity;
import com.ralrolix.plus.activity.shanghu.ShanghuSearchActivity;
import com.ralrolix.plus.activity.yezhu.FangdongsearchActivity;
import com.ralrolix.plus.activity.yezhu.YezhuAddActivity;
import com.ralrolix.plus.adapter.KehuPagerAdapter;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.fragment.keyuan.GongkechiFragment;
import com.ralrolix.plus.fragment.keyuan.GongkefenquFragment;
import com.ralrolix.plus.fragment.keyuan.ShopFragment;
import com.ralrolix.plus.fragment.keyuan.SikeFragment;
import com.ralrolix.plus.fragment.keyuan.SikegaojingFragment;
import com.ralrolix.plus.fragment.keyuan.YezGaojingFragment;
import com.ralrolix.plus.fragment.keyuan.YezhuFragment;
import com.ralrolix.plus.util.BarTool;
import com.ralrolix.plus.view.NoScrollViewPager;
import com.ralrolix.plus.view.tablayout.CommonNavigator;
import com.ralrolix.plus.view.tablayout.MagicIndicator;
import com.ralrolix.plus.view.tablayout.ViewPagerHelper;
import com.ralrolix.plus.view.tablayout.abs.CommonNavigatorAdapter;
import com.ralrolix.plus.view.tablayout.abs.IPagerIndicator;
import com.ralrolix.plus.view.tablayout.abs.IPagerTitleView;
import com.ralrolix.plus.view.tablayout.indicators.LinePagerIndicator;
import com.ralrolix.plus.view.tablayout.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户 Fragment
 * 客户，业主，商户
 */
public class KehuFragment extends Fragment {

    private ImageView iv_search, iv_add;
    private NoScrollViewPager view_Pager;
    private LayoutInflater inflater;
    private LinearLayout ll_bg;
    /**
     * fragments and titles are parallel lists; the adapter, the tab navigator and onPageSelected
     * all index both by page position, so they must stay the same length and order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private KehuPagerAdapter kehuPagerAdapter;
    private MagicIndicator tabMode;
    private View mDialogView;
    private PopupWindow popupWindow;

    /**
     * All seven fragments are created up front, but initView adds only the three or four that fit
     * the current gaojing mode.
     */
    private SikeFragment sikeFragment = new SikeFragment();
    private YezhuFragment yezhuFragment = new YezhuFragment();
    private ShopFragment shopFragment = new ShopFragment();
    private GongkechiFragment gongkechiFragment = new GongkechiFragment();
    private SikegaojingFragment sikegaojingFragment = new SikegaojingFragment();
    private YezGaojingFragment yezGaojingFragment = new YezGaojingFragment();
    private GongkefenquFragment gongkefenquFragment = new GongkefenquFragment();

    /**
     * True while the add drop-down is hidden, so the next tap on iv_add shows it. Each menu entry
     * sets it back to true when it dismisses the popup.
     */
    private boolean flag = true;
    /**
     * Index of the last clicked tab, starting at 0 to match the pager's first page. Swipes cannot
     * change the page, so tab clicks keep this in step with the pager.
     */
    private int type = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BarTool.setStatusBarColor(getActivity(), R.color.white);
        // MIUI uses a different call to get dark status-bar icons on the white bar.
        if (BarTool.isMIUI()) {
            BarTool.StatusBarLightMode(getActivity(), 1);
        } else {
            BarTool.StatusBarLightMode(getActivity());
        }
        View view = inflater.inflate(R.layout.fragment_kehu, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ll_bg = view.findViewById(R.id.ll_bg);
        // The top padding equals the status bar height, so the header sits below the status bar.
        ll_bg.setPadding(0, BarTool.getStatusBarHeight(getActivity()), 0, 0);
        inflater = LayoutInflater.from(getActivity());
        iv_search = view.findViewById(R.id.iv_search);
        iv_add = view.findViewById(R.id.iv_add);
        tabMode = view.findViewById(R.id.tabMode);
        view_Pager = view.findViewById(R.id.view_Pager);

        // Only listeners are attached here. popupWindow stays null until the first add tap builds
        // it, in loadDataForSpinner.
        listener();

        // Mode 0 gives four tabs: private customers, owners, shops and the public customer pool.
        // Any other value gives three management tabs with different fragments.
        if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
            titles.add("私客");
            titles.add("业主");
            titles.add("商户");
            titles.add("公客池");
            fragments.add(sikeFragment);
            fragments.add(yezhuFragment);
            fragments.add(shopFragment);
            fragments.add(gongkechiFragment);
        } else {
            titles.add("客户管理");
            titles.add("业主管理");
            titles.add("商户管理");
            fragments.add(sikegaojingFragment);
            fragments.add(yezGaojingFragment);
            fragments.add(gongkefenquFragment);
        }
        // Swiping is off, so pages change only through the tab click handler below, which also
        // records type.
        view_Pager.setScrollable(false);
        //设置adapter
        kehuPagerAdapter = new KehuPagerAdapter(getActivity().getSupportFragmentManager(), fragments, titles);
        view_Pager.setAdapter(kehuPagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from titles, so the tab strip shows exactly as many tabs as
                // pages were added.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(getActivity().getResources().getColor(R.color.main_noselect));
                simplePagerTitleView.setSelectedColor(getActivity().getResources().getColor(R.color.theme));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // type is updated before the pager moves, so a search tap right after a
                        // tab click routes by the new index.
                        type = index;
                        view_Pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The indicator line and the selected title share the theme color; unselected
                // titles use main_noselect.
                linePagerIndicator.setColors(getActivity().getResources().getColor(R.color.theme));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setRoundRadius(3);
                return linePagerIndicator;
            }
        });
        view_Pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Calls the selected page's onResume directly, so that page runs its resume logic
                // each time it becomes current.
                fragments.get(position).onResume();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabMode.setNavigator(commonNavigator);
        // Binding lets the indicator follow the pager's page and scroll state.
        ViewPagerHelper.bind(tabMode, view_Pager);
        // The add button shows only in mode 0, which matches the three entries in the pop_addkehu
        // menu.
        if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
            iv_add.setVisibility(View.VISIBLE);
        } else {
            iv_add.setVisibility(View.GONE);
        }

    }


    private void listener() {

        // 搜索
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 opens the customer search in both modes, passing "0" or "1" as the type
                // extra to tell the modes apart. Index 1 opens owner search and index 2 opens shop
                // search, but only in mode 0. A tap on any other index, or on index 1 or 2 in the
                // other mode, does nothing.
                if (type == 0) {
                    if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
                        Intent i = new Intent(getActivity(), KehusearchActivity.class);
                        i.putExtra("type", "0");
                        startActivity(i);
                    } else {
                        Intent i = new Intent(getActivity(), KehusearchActivity.class);
                        i.putExtra("type", "1");
                        startActivity(i);
                    }
                } else if (type == 1) {
                    if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
                        startActivity(new Intent(getActivity(), FangdongsearchActivity.class));
                    }
                }
                if (type == 2) { // 商户
                    if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
                        startActivity(new Intent(getActivity(), ShanghuSearchActivity.class));
                    }
                }
            }
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alternate taps show and hide the menu. A new PopupWindow is built before every
                // show, so the one dismissed on the next tap is always the one last shown.
                if (flag) {
                    flag = false;
                    loadDataForSpinner();
                    // Anchored under iv_add, shifted 10 px right and 2 px up.
                    popupWindow.showAsDropDown(iv_add, 10, -2);
                } else {
                    flag = true;
                    popupWindow.dismiss();
                }
            }
        });
    }

    private void loadDataForSpinner() {
        mDialogView = inflater.inflate(R.layout.pop_addkehu, null);
        // Not focusable, so touches can still reach iv_add while the menu is open and run the
        // toggle that closes it.
        popupWindow = new PopupWindow(mDialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);

        TextView tv_sike = mDialogView.findViewById(R.id.tv_sike);
        TextView tv_yezhu = mDialogView.findViewById(R.id.tv_yezhu);
        TextView tv_shop = mDialogView.findViewById(R.id.tv_shop);
        tv_sike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), KehuAddActivity.class);
                intent.putExtra("from", "kehu");
                // An id of -1 is passed to the add screen along with from="kehu". The owner and
                // shop entries below pass the same -1 id.
                intent.putExtra("id", -1);
                startActivity(intent);
                // flag is reset alongside the dismiss so the next iv_add tap reopens the menu
                // instead of trying to close it again.
                flag = true;
                popupWindow.dismiss();
            }
        });
        tv_yezhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), YezhuAddActivity.class);
                intent.putExtra("id", -1);
                startActivity(intent);
                flag = true;
                popupWindow.dismiss();
            }
        });
        tv_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShanghuAddActivity.class);
                intent.putExtra("id", -1);
                startActivity(intent);
                flag = true;
                popupWindow.dismiss();
            }
        });
    }

}
