/*
 * Shows a fixed list of prebuilt views as pager pages. Each page's key object is the view itself,
 * which is added to the container when the page is created and removed when it is destroyed.
 */
package com.ralrolix.plus.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    private List<View> viewList;
    public MyPagerAdapter(List<View> viewList) {
        // 构造函数
        // 初始化viewpager的时候给的一个页面
        this.viewList = viewList;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 销毁一个页面
        container.removeView((View) object);
    }
    @Override
    public int getCount() {
        // 获得size
        return viewList.size();
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 实例化一个页面
        container.addView(viewList.get(position));
        return viewList.get(position);
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages, so changes to
        // the view list are shown.
        return PagerAdapter.POSITION_NONE;
    }
    // 判断是否由对象生成界面
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
