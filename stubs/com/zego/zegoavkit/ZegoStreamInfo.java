// Stand-in for the engine's ZegoStreamInfo: the real engine is not available here.
package com.zego.zegoavkit;

public class ZegoStreamInfo {
    public String userID;
    public long streamID;

    public ZegoStreamInfo(String userID, long streamID) {
        this.userID = userID;
        this.streamID = streamID;
    }
}
