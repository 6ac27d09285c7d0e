/*
 * Stand-in for the real-time audio/video engine, which can't be had here. One instance is one
 * engine: it captures, renders and sends nothing, and writes each call with its arguments to
 * android.util.Log under the tag ZegoAVKitJNI and, after setLogLevel, to that log file. A static
 * map plays the room server's part for the engines of this process, and callbacks are called
 * directly from the call that causes them. Meant for one thread.
 */
package com.zego.zegoavkit;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZegoAVKitJNI {

    private static final String TAG = "ZegoAVKitJNI";

    // room id -> the engines in it, shared by every engine in the process
    private static final Map<Integer, List<ZegoAVKitJNI>> sRooms = new HashMap<Integer, List<ZegoAVKitJNI>>();
    private static long sNextStreamID = 1;

    private boolean mReady = false;
    private String mLogPath = null;
    private ZegoAVVideoCallback mVideoCallback = null;
    private ZegoAVChatRoomCallback mChatRoomCallback = null;

    private ZegoUser mUser = null;
    private List<ZegoAVKitJNI> mRoom = null;         // null when not in a room
    private ZegoStreamInfo mStream = null;           // null when not publishing

    public int initAVKit(int appID, byte[] appSign, Context context) {
        mReady = context != null && appSign != null && appSign.length > 0;
        log("initAVKit(" + appID + ", sign of " + (appSign == null ? 0 : appSign.length) + " bytes, " + context + ")");
        return mReady ? 0 : -1;
    }

    public int unInitAVKit() {
        int ret = call("unInitAVKit");
        if (mRoom != null) {
            leaveChatRoom();
        }
        mReady = false;
        return ret;
    }

    public int setLogLevel(int level, String path) {
        if (mReady) {
            mLogPath = path;
        }
        return call("setLogLevel", level, path);
    }

    public int setVideoFPS(int fps) {
        return call("setVideoFPS", fps);
    }

    public int setVideoBitrate(int bitrate) {
        return call("setVideoBitrate", bitrate);
    }

    public int setVideoResolution(int width, int height) {
        return call("setVideoResolution", width, height);
    }

    public int setLocalView(View view) {
        return call("setLocalView", view);
    }

    public int setLocalViewMode(int mode) {
        return call("setLocalViewMode", mode);
    }

    public int setRemoteView(int index, View view) {
        return call("setRemoteView", index, view);
    }

    public int setRemoteViewMode(int index, int mode) {
        return call("setRemoteViewMode", index, mode);
    }

    public int startPreview() {
        return call("startPreview");
    }

    public int stopPreview() {
        return call("stopPreview");
    }

    public int enableMic(boolean enabled) {
        return call("enableMic", enabled);
    }

    public int enableSpeaker(boolean enabled) {
        return call("enableSpeaker", enabled);
    }

    public int setBuiltInSpeakerOn(boolean enabled) {
        return call("setBuiltInSpeakerOn", enabled);
    }

    public int setFrontCam(boolean enabled) {
        return call("setFrontCam", enabled);
    }

    public void setVideoCallback(ZegoAVVideoCallback callback) {
        call("setVideoCallback", callback);
        mVideoCallback = callback;
    }

    public void setChatRoomCallback(ZegoAVChatRoomCallback callback) {
        call("setChatRoomCallback", callback);
        mChatRoomCallback = callback;
    }

    public int getInChatRoom(String userID, String userName, int flag, int roomID, int netType) {
        if (call("getInChatRoom", userID, userName, flag, roomID, "netType " + netType) != 0) {
            return -1;
        }
        mUser = new ZegoUser(userID, userName);

        List<ZegoAVKitJNI> room = sRooms.get(roomID);
        if (room == null) {
            room = new ArrayList<ZegoAVKitJNI>();
            sRooms.put(roomID, room);
        }
        // the same user entering again takes the place of the one already there
        for (ZegoAVKitJNI other : new ArrayList<ZegoAVKitJNI>(room)) {
            if (other.mUser.id.equals(userID)) {
                other.leaveRoom();
                other.log("kicked out of room " + roomID);
                if (other.mChatRoomCallback != null) {
                    other.mChatRoomCallback.onKickOut(0, userID);
                }
            }
        }

        List<ZegoAVKitJNI> others = new ArrayList<ZegoAVKitJNI>(room);
        List<ZegoUser> users = new ArrayList<ZegoUser>();
        List<ZegoStreamInfo> streams = new ArrayList<ZegoStreamInfo>();
        for (ZegoAVKitJNI other : others) {
            users.add(other.mUser);
            if (other.mStream != null) {
                streams.add(other.mStream);
            }
        }
        users.add(mUser);
        room.add(this);
        mRoom = room;

        if (mChatRoomCallback != null) {
            mChatRoomCallback.onGetInChatRoom(0, 0, streams.size());
            mChatRoomCallback.onChatRoomUserUpdateAll(users.toArray(new ZegoUser[0]));
            mChatRoomCallback.onPlayListUpdate(ZegoAVKitCommon.ZegoPlayListUpdateFlag.Add, streams.toArray(new ZegoStreamInfo[0]));
        }
        for (ZegoAVKitJNI other : others) {
            if (other.mChatRoomCallback != null) {
                other.mChatRoomCallback.onChatRoomUserUpdate(new ZegoUser[]{mUser}, new ZegoUser[0]);
            }
        }
        return 0;
    }

    public int startPublishInChatRoom(String title) {
        call("startPublishInChatRoom", title);
        if (mRoom == null) {
            return -1;
        }
        mStream = new ZegoStreamInfo(mUser.id, sNextStreamID++);
        log("publishing stream " + mStream.streamID);
        if (mVideoCallback != null) {
            mVideoCallback.onPublishSucc(0, 1);
        }
        notifyPlayList(ZegoAVKitCommon.ZegoPlayListUpdateFlag.Add, mStream);
        return 0;
    }

    public int stopPublishInChatRoom() {
        call("stopPublishInChatRoom");
        if (mRoom == null) {
            return -1;
        }
        if (mStream != null) {
            ZegoStreamInfo stream = mStream;
            mStream = null;
            notifyPlayList(ZegoAVKitCommon.ZegoPlayListUpdateFlag.Remove, stream);
        }
        return 0;
    }

    public int startPlayInChatRoom(int index, long streamID) {
        call("startPlayInChatRoom", index, streamID);
        if (mRoom == null) {
            return -1;
        }
        for (ZegoAVKitJNI member : mRoom) {
            if (member.mStream != null && member.mStream.streamID == streamID) {
                if (mVideoCallback != null) {
                    mVideoCallback.onPlaySucc(streamID, 0, 1);
                }
                return 0;
            }
        }
        return -1;
    }

    public int stopPlayInChatRoom(long streamID) {
        call("stopPlayInChatRoom", streamID);
        return mRoom == null ? -1 : 0;
    }

    public int leaveChatRoom() {
        call("leaveChatRoom");
        if (mRoom == null) {
            return -1;
        }
        for (ZegoAVKitJNI other : leaveRoom()) {
            if (other.mChatRoomCallback != null) {
                other.mChatRoomCallback.onChatRoomUserUpdate(new ZegoUser[0], new ZegoUser[]{mUser});
            }
        }
        return 0;
    }

    /**
     * Takes this engine and its stream out of its room, and returns the ones left there.
     */
    private List<ZegoAVKitJNI> leaveRoom() {
        mRoom.remove(this);
        List<ZegoAVKitJNI> others = new ArrayList<ZegoAVKitJNI>(mRoom);
        mRoom = null;
        mStream = null;
        return others;
    }

    private void notifyPlayList(ZegoAVKitCommon.ZegoPlayListUpdateFlag flag, ZegoStreamInfo stream) {
        for (ZegoAVKitJNI other : new ArrayList<ZegoAVKitJNI>(mRoom)) {
            if (other != this && other.mChatRoomCallback != null) {
                other.mChatRoomCallback.onPlayListUpdate(flag, new ZegoStreamInfo[]{stream});
            }
        }
    }

    /**
     * Logs a call with its arguments; returns 0 when the engine is ready, else non-zero.
     */
    private int call(String name, Object... args) {
        StringBuilder line = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            line.append(i > 0 ? ", " : "").append(args[i]);
        }
        log(line.append(')').toString());
        return mReady ? 0 : -1;
    }

    private void log(String line) {
        Log.i(TAG, line);
        if (mLogPath != null) {
            try {
                FileWriter writer = new FileWriter(mLogPath, true);
                writer.write(line + "\n");
                writer.close();
            } catch (IOException e) {
                Log.w(TAG, "can't write " + mLogPath, e);
            }
        }
    }
}
