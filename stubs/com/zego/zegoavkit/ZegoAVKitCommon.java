// Stand-in for the engine's ZegoAVKitCommon: the real engine is not available here.
package com.zego.zegoavkit;

public class ZegoAVKitCommon {

    public enum ZegoRemoteViewIndex {
        First(0);

        public int code;
        ZegoRemoteViewIndex(int code) { this.code = code; }
    }

    public enum ZegoVideoViewMode {
        ScaleAspectFit(0),
        ScaleAspectFill(1),
        ScaleToFill(2);

        public int code;
        ZegoVideoViewMode(int code) { this.code = code; }
    }

    public enum ZegoPlayListUpdateFlag {
        Error(0),
        Add(1),
        Remove(2);

        public int code;
        ZegoPlayListUpdateFlag(int code) { this.code = code; }
    }
}
