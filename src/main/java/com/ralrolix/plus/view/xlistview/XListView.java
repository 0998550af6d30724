/*
 * Turns vertical finger movement into a taller header when the list is at its top, or a larger
 * footer margin when it is at its end, damped by OFFSET_RADIO. On release, a header taller than
 * its content row starts a refresh, and a footer margin beyond PULL_LOAD_MORE_DELTA starts a load.
 * Each is reported once through IXListViewListener until stopRefresh or stopLoadMore clears its
 * flag. A single Scroller, stepped in computeScroll, then animates the header height or the footer
 * margin back, and mScrollBack says which one. The item count taken from the list's own scroll
 * callbacks tells the touch code when the last row is visible.
 */
package com.ralrolix.plus.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * A ListView with pull-down refresh and pull-up (or tap) load-more.
 * <p>
 * Its header is the first row, so the adapter's items start at position 1. Its footer is added
 * after any footer the caller adds before setAdapter. The scroll listener set with
 * setOnScrollListener is still called: the list listens to its own scrolling and passes each event
 * on.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /**
     * Pull distance beyond the footer that loads more when released.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /**
     * The header and footer move at 1/1.8 of the finger's travel.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no previous touch point is recorded.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    /**
     * One Scroller serves both views, so a later startScroll takes over from a running animation.
     */
    private int mScrollBack;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    private XListViewHeader mHeaderView;
    /**
     * Set from the release that starts a refresh until stopRefresh. While it is set, pulling
     * leaves the header's state alone, and the header folds back only to its content height.
     */
    private boolean mPullRefreshing = false;

    private XListViewFooter mFooterView;
    private boolean mEnablePullLoad;
    /**
     * Set from startLoadMore until stopLoadMore, which stops repeated onLoadMore calls.
     */
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;

    /**
     * Includes the header and footer rows, so the last visible position equal to this count minus
     * one means the footer is on screen.
     */
    private int mTotalItemCount;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // super is needed because this class's own setOnScrollListener only stores the caller's
        // listener.
        super.setOnScrollListener(this);

        mHeaderView = new XListViewHeader(context);
        addHeaderView(mHeaderView);

        mFooterView = new XListViewFooter(context);
        // The footer starts collapsed and is shown by setPullLoadEnable(true).
        mFooterView.hide();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The load-more footer goes last, and only once.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            // Added before super.setAdapter, so the list wraps the adapter with both the header
            // and the footer.
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    /**
     * Turns load-more by pulling up or tapping the footer on or off; off hides the footer.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // Enabling clears the loading flag and resets the footer hint, so the next pull or tap
            // can load again.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * Ends a refresh: the header folds away.
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    /**
     * Ends a load-more: the footer shows its hint again.
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    private void updateHeaderHeight(float delta) {
        // delta has already been damped by the caller. A negative total is clamped to 0 by the
        // header.
        mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
        if (!mPullRefreshing) {
            // The hint changes to ready once the header is taller than its row, for example 61 dp
            // against 60, and back to normal at or below it.
            mHeaderView.setState(mHeaderView.getVisibleHeight() > mHeaderView.contentHeight
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
        // Keeps the list on its top row, so the growing header pushes the items down instead of
        // scrolling them away.
        setSelection(0);
    }

    /**
     * Folds the header to nothing, or to its row while a refresh runs.
     */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisibleHeight();
        // A header that is already closed needs no animation.
        if (height == 0) {
            return;
        }
        // While refreshing, a header at or below its row height is left as it is, so the spinner
        // row stays fully shown.
        if (mPullRefreshing && height <= mHeaderView.contentHeight) {
            return;
        }
        // Example: refreshing with the header at 250 px and its content at 180 px animates from
        // 250 to 180. When not refreshing, it animates to 0.
        int finalHeight = mPullRefreshing ? mHeaderView.contentHeight : 0;
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // The margin grows by the damped upward travel. The footer clamps a negative result to 0
        // when the margin is set.
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (!mPullLoading) {
            // Past 50 px the hint switches to ready, unless a load is already running.
            mFooterView.setState(height > PULL_LOAD_MORE_DELTA
                    ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        // Only a margin above 0 is animated back to 0.
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // Guards against a tap and a pull both starting a load.
        if (mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Starts tracking from the first event seen if no earlier point is recorded.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive value is a downward drag since the previous event.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // At the top, a downward pull or an already open header moves the header. The else
                // branch means the header wins when both ends of the list are visible.
                if (getFirstVisiblePosition() == 0 && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    // Example: a 90 px drag changes the header by 50 px.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // An upward drag is negative, so it is negated to grow the margin. A 36 px
                    // upward move adds 20 px.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Every other action code, such as up, cancel or a second pointer's events, ends
                // the gesture.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (!mPullRefreshing && mHeaderView.getVisibleHeight() > mHeaderView.contentHeight) {
                        // The flag is set before onRefresh runs, so a stopRefresh called inside
                        // the listener still takes effect.
                        mPullRefreshing = true;
                        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    // Runs on every release at the top, including one without a refresh, so a
                    // short pull folds away.
                    resetHeaderHeight();
                }
                if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1) {
                    // Example: a 60 px margin is beyond 50 and starts a load; a 40 px margin only
                    // springs back.
                    if (mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // super still receives every event, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // True while the animation runs. Each frame applies the current value and asks for another
        // frame until it ends.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisibleHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored before the caller's listener runs, for the end-of-list checks in onTouchEvent.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
