package com.zego.zegorealtimeavkit.callback;

import com.zego.zegorealtimeavkit.ZegoVideoTalkStatus;

/**
 * 视频通话事件回调，由调用方实现
 */
public interface ZegoVideoTalkCallback {

    /**
     * 通话状态更新，在主线程回调
     *
     * @param status 通话状态
     */
    void onZegoVideoTalkStatusUpdate(ZegoVideoTalkStatus status);
}
