/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (a video renderer, not available here): a plain
 * view that inflates the subclass's getLayoutId() in its constructor and finds in it the views named
 * by the ids {@code start} (mStartButton), {@code title} (getTitleTextView(), a TextView),
 * {@code back} (getBackButton()) and {@code thumb} (the cover holder, a ViewGroup), where present.
 * setUp keeps the url and title, shows the title and puts the player in the normal state
 * (updateStartImage and the state listener run). Playing does nothing; the state stays normal.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected View mStartButton;
    private TextView mTitleTextView;
    private View mBackButton;
    private ViewGroup mThumbImageViewLayout;
    private View mThumbImageView;
    private String mUrl;
    private String mTitle;
    private boolean mCacheWithPlay;
    private boolean mReleaseWhenLossAudio;
    private GSYStateUiListener mGSYStateUiListener;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            View.inflate(context, layoutId, this);
        }
        mStartButton = findViewByName("start");
        mTitleTextView = (TextView) findViewByName("title");
        mBackButton = findViewByName("back");
        mThumbImageViewLayout = (ViewGroup) findViewByName("thumb");
    }

    private View findViewByName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    /**
     * The player's layout; this stand-in holds no layout of its own, so only subclasses give one.
     */
    public int getLayoutId() {
        return 0;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCacheWithPlay = cacheWithPlay;
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setThumbImageView(View view) {
        mThumbImageView = view;
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void setStateAndUi(int state) {
        mCurrentState = state;
        if (mGSYStateUiListener != null) {
            mGSYStateUiListener.onStateChanged(state);
        }
        updateStartImage();
    }

    /**
     * Shows the start button for mCurrentState; the stand-in has no images of its own.
     */
    protected void updateStartImage() {
    }

    /**
     * Plays mUrl; there is no renderer here, so nothing happens.
     */
    public void startPlayLogic() {
    }

    protected void touchDoubleUp() {
    }

    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setGSYStateUiListener(GSYStateUiListener listener) {
        mGSYStateUiListener = listener;
    }
}
