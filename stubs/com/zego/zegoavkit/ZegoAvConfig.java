// Stand-in for the engine's ZegoAvConfig: the real engine is not available here.
package com.zego.zegoavkit;

public class ZegoAvConfig {
    private int mWidth;
    private int mHeight;
    private int mFPS;
    private int mBitrate;

    public ZegoAvConfig(int width, int height, int fps, int bitrate) {
        mWidth = width;
        mHeight = height;
        mFPS = fps;
        mBitrate = bitrate;
    }

    public int getVideoWidth() {
        return mWidth;
    }

    public int getVideoHeight() {
        return mHeight;
    }

    public int getVideoFPS() {
        return mFPS;
    }

    public int getVideoBitrate() {
        return mBitrate;
    }
}
