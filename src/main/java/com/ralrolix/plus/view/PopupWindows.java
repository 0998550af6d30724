/*
 * A PopupWindow subclass that dims the host Window while shown and can animate in and out. One
 * constructor fixes a pixel width and never turns animation on. The other picks match-parent or
 * wrap-content width and may load bottom push animations. The showAsDropDown overloads that take
 * isBackground can set the window alpha to 0.5 and play the in animation, and the dismiss listener
 * always sets alpha back to 1. With animation on, dismiss first plays the out animation, then a
 * Handler message performs the real dismissal.
 */
package com.ralrolix.plus.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.ralrolix.plus.R;

@SuppressLint("HandlerLeak")
public class PopupWindows extends PopupWindow {

    //动画效果
    private  boolean showAnimation = false;
    //弹窗的内容布局
    private View contentView;
    //out弹出的popwindow动画
    private Animation out ;
    //in进入的popwindow动画
    private Animation in;
    //是否填满父布局宽度
    private boolean fillWidth ;

    //用于设置背景透明度的窗口
    private Window window;

    private Context mContext;
    private int mWidth;

    /**
     * showAnimation is forced to false, so init2 never loads in or out and dismiss always takes
     * the immediate path.
     */
    public PopupWindows(Context mContext,Window window, View contentView,int mWidth) {
        super(mContext);
        this.mContext = mContext;
        this.window = window;
        this.contentView = contentView;
        this.showAnimation = false;

        this.mWidth = mWidth;
        init2();
    }

    public PopupWindows(Context mContext,Window window, View contentView,boolean showAnimation,boolean fillWidth) {
        super(mContext);
        this.mContext = mContext;
        this.window = window;
        this.contentView = contentView;
        this.showAnimation = showAnimation;
        this.fillWidth = fillWidth;
        init();
    }

    @Override
    public void setContentView(View contentView) {
        this.contentView = contentView;
        super.setContentView(contentView);
    }

    private void init2() {
        this.setTouchable(true);
        this.setFocusable(true);
        this.setWidth(mWidth);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // setBackgroundDrawable不为null时只有点击popwindow之外的区域才会消失,否则点击其他任何区域都会消失
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(contentView);
        // Alpha is set back to 1 on every dismissal, whether or not the window was dimmed when
        // shown.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBack(1f);
            }
        });
        // update applies the changed settings to the popup if it is already showing.
        super.update();
        if(showAnimation){
            in = AnimationUtils.loadAnimation(mContext,R.anim.push_bottom_in);
            out = AnimationUtils.loadAnimation(mContext,R.anim.push_bottom_out);
        }
    }


    /**
     * popwindow正常弹窗动画配置
     */
    private void init(){
        this.setTouchable(true);
        this.setFocusable(true);
        // fillWidth true stretches the popup to the parent's width. False sizes it to its content.
        this.setWidth(fillWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // setBackgroundDrawable不为null时只有点击popwindow之外的区域才会消失,否则点击其他任何区域都会消失
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(contentView);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBack(1f);
            }
        });
        super.update();
        if(showAnimation){
            in = AnimationUtils.loadAnimation(mContext,R.anim.push_bottom_in);
            out = AnimationUtils.loadAnimation(mContext,R.anim.push_bottom_out);
        }
    }

    public Animation getOut() {
        return out;
    }

    public void setOut(Animation out) {
        this.out = out;
    }

    public Animation getIn() {
        return in;
    }

    public void setIn(Animation in) {
        this.in = in;
    }


    /**
     * View.setForeground is called only on API 23 (M) and later, and on older versions this does
     * nothing. Passing false clears the overlay.
     */
    public void setTargetViewBack(View target_view,boolean isBackground){
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
            target_view.setForeground(isBackground ? new ColorDrawable(mContext.getColor(R.color.transparent_background)) : null);
        }
    }

    public void setTargetViewBefore(View target_view,boolean isBackground){
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
            target_view.setForeground(isBackground ? new ColorDrawable(mContext.getColor(R.color.transparent)) : null);
        }
    }


    /**
     * 以下拉的方式显示，并且可以设置显示的位置
     *
     * @param parent
     * @param xOff
     * @param yOff
     */
    public void showAsDropDown(View parent, int xOff, int yOff,boolean isBackground) {
        // Dimming happens before the popup appears, and the dismiss listener set in init or init2
        // undoes it.
        if (isBackground){
            //设置背景半透明
            setBack(0.5f);
        }
        showAsDropDown(parent,xOff,yOff);
        if (showAnimation) {
            // in is non-null here only because it is loaded whenever showAnimation is true.
            contentView.startAnimation(in);
        }
        super.update();
    }

    /**
     * 以下拉的方式显示，在View控件的左下角
     *
     * @param parent
     */
    public void showAsDropDown(View parent,boolean isBackground) {
        if (isBackground){
            //设置背景半透明
            setBack(0.5f);
        }
        // This base overload anchors the popup at the anchor view's bottom-left corner.
        showAsDropDown(parent);
        if (showAnimation) {
            contentView.startAnimation(in);
        }
        super.update();
    }


    @Override
    public void dismiss() {
        if (!showAnimation){
            super.dismiss();
        }else {
            //先播放退出动画，结束后再消失
            if (contentView!=null) {
                // The out animation runs on the content view while the popup is still showing, so
                // the exit is visible before the window goes.
                contentView.startAnimation(out);
            }
            // The listener is attached right after startAnimation and still receives the end,
            // because the animation plays over later frames.
            out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Dismissal is posted as a separate message instead of being done inside the
                    // animation callback.
                    handler.sendEmptyMessage(0);
                }
            });
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that built the popup. Message 0
     * calls PopupWindow's own dismiss, which skips this class's override so the out animation is
     * not started again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                PopupWindows.super.dismiss();
            }
        }
    };

    /** 设置背景半透明
     @param f 透明值
     */
    private void setBack(float f){
        WindowManager.LayoutParams lp = window.getAttributes();
        // 0.0-1.0
        lp.alpha = f ;
        // FLAG_DIM_BEHIND is added on every call, including the restore to 1f, and is never
        // cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }
}
