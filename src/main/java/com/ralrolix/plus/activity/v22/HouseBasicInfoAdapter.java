/*
 * Adapter that renders each property info entry as one styled "name: value" line in a single text
 * view. The name is drawn in text_color_999 and the value in text_color_222, both at 14sp
 * converted to pixels, and StyleBuilder.show applies the result to the view.
 */
package com.ralrolix.plus.activity.v22;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.v22.been.RespHouseDetailBeen;

import java.util.List;

import org.liushui.textstyleplus.StyleBuilder;

public class HouseBasicInfoAdapter extends BaseQuickAdapter<RespHouseDetailBeen.HousePropertyInfoBean.InfoListBean, BaseViewHolder> {

    Activity activity;
    public HouseBasicInfoAdapter(Activity activity,@Nullable List<RespHouseDetailBeen.HousePropertyInfoBean.InfoListBean> data) {
        super(R.layout.layout_simple_textview_in_shop_base_info, data);
        this.activity =activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, RespHouseDetailBeen.HousePropertyInfoBean.InfoListBean item) {
        TextView tvBasic = helper.getView(R.id.tv_simple_text);
        // Only the value goes through Utils.formatEmpty, which decides how an empty value looks;
        // the name is concatenated directly, so a null name renders as the text "null".
        new StyleBuilder().addTextStyle(item.getName() + ": ")
                .textColor(activity.getResources().getColor(R.color.text_color_999))
                .textSize(ConvertUtils.sp2px(14))
                .commit()
                .addTextStyle(Utils.formatEmpty(item.getValue())).textSize(ConvertUtils.sp2px(14))
                .textColor(activity.getResources().getColor(R.color.text_color_222)).commit().show(tvBasic);
    }
}
