// Stand-in for the engine's video callback: the real engine is not available here.
package com.zego.zegoavkit;

import android.graphics.Bitmap;

public interface ZegoAVVideoCallback {
    void onPublishSucc(int nmConfig, int nStreamNum);

    void onPublishStop(int nConfig, int nmConfig, int nStreamNum);

    void onPlaySucc(long nConfig, int nmConfig, int nStreamNum);

    void onPlayStop(int eErrorCode, long nConfig, int nmConfig, int nStreamNum);

    void onPlayerCountUpdate(int nCount);

    void onVideoSizeChanged(long nConfig, int lWidth, int lHeight);

    void onSetPublishExtraData(int nConfig, int nmConfig, int nStreamNum, String string);

    void onTakeRemoteViewSnapshot(Bitmap bitmap, ZegoAVKitCommon.ZegoRemoteViewIndex nViewIndex);

    void onTakeLocalViewSnapshot(Bitmap bitmap);
}
