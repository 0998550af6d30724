/*
 * Callbacks for a live session: start success, stop, errors, the loaded room detail and the past
 * danmu list.
 */
package com.ralrolix.plus.activity.live;

import com.ralrolix.plus.been.HistoryDanMu;
import com.ralrolix.plus.been.LiveDetailBean;

import java.util.List;

public interface LiveInterface {
    void onStartLiveSuccess();

    void onStopLive();

    void onError(Exception e);

    void onLiveDetail(LiveDetailBean bean);

    void onHistoryDanMu(List<HistoryDanMu> result);
}
