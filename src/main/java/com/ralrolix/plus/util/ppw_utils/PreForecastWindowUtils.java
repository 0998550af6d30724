/*
 * Builds and shows a full-screen, focusable popup from the ppw_prefore_cast layout, fills in an
 * optional title and message, and reports a confirm tap through one stored callback before closing
 * the popup. The constructor and the setter share the callback field, and each click reads
 * whichever listener is set at that moment.
 */
package com.ralrolix.plus.util.ppw_utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.api.MyApplication;

/**
 * 弹出窗
 */
public class PreForecastWindowUtils {

    private OnBtnOkClicklinsiner clicklinsiner;

    public PreForecastWindowUtils(OnBtnOkClicklinsiner linsiner){
        setOnBtnOkClicklinsiner(linsiner);
    }

    public void showPpw(View view,String tittle,String msg){
        View contentView= LayoutInflater.from(MyApplication.getInstance())
                .inflate(R.layout.ppw_prefore_cast, null,false);

        Button btn_confirm=contentView.findViewById(R.id.bt_iKnow);
        TextView tv_message=contentView.findViewById(R.id.tv_news_phone_call_numb);
        TextView tv_tittle=contentView.findViewById(R.id.tv_ppw_tittle);

        // An empty or null title hides the title view entirely rather than leaving a blank row.
        if(!TextUtils.isEmpty(tittle)){
            tv_tittle.setText(tittle);
            tv_tittle.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.black_typeface));
            tv_tittle.setVisibility(View.VISIBLE);
        }else {
            tv_tittle.setVisibility(View.GONE);
        }
        // An empty or null message leaves whatever text the layout already defines.
        if(!TextUtils.isEmpty(msg)){
            tv_message.setText(msg);
        }

        // Each call inflates a fresh view and popup, so calling showPpw twice stacks two popups.
        PopupWindow popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismissal, so it still sees the popup on screen.
                if(clicklinsiner!=null){
                    clicklinsiner.onBtnOk();
                }
                if(popupWindow!=null
                        &&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.showAtLocation(view, Gravity.CENTER,0,0);
    }



    public void setOnBtnOkClicklinsiner(OnBtnOkClicklinsiner linsiner){
        this.clicklinsiner=linsiner;
    }

    public interface OnBtnOkClicklinsiner{
        void onBtnOk();
    }
}
