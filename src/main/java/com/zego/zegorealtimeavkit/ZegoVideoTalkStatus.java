/*
 * Call states passed to the status callback, each paired with a fixed integer code from 1 to 7 in
 * declaration order; getValue returns that code.
 */
package com.zego.zegorealtimeavkit;

/**
 * 视频通话状态
 */
public enum ZegoVideoTalkStatus {

    /**
     * 连接中
     */
    ZegoVideoTalkStatus_Connecting(1),

    /**
     * 已连接
     */
    ZegoVideoTalkStatus_Connected(2),

    /**
     * 断开连接
     */
    ZegoVideoTalkStatus_Disconnected(3),

    /**
     * 对端连接中
     */
    ZegoVideoTalkStatus_PeerConnecting(4),

    /**
     * 对端已连接
     */
    ZegoVideoTalkStatus_PeerConnected(5),

    /**
     * 对端断开连接
     */
    ZegoVideoTalkStatus_PeerDisconnected(6),

    /**
     * 对端暂停
     */
    ZegoVideoTalkStatus_PeerPaused(7),;

    private int mValue;

    ZegoVideoTalkStatus(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
