/* Stand-in for the LiteAV SDK's ITXLivePushListener: receives pusher events and network status (none are raised here). */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
