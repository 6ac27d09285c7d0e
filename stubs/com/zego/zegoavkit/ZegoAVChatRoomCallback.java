// Stand-in for the engine's room callback: the real engine is not available here.
package com.zego.zegoavkit;

import java.util.Map;

public interface ZegoAVChatRoomCallback {
    void onGetInChatRoom(int returnValue, int nmConfig, int nStreamNum);

    void onChatRoomDisconnected(int nDisconnectReason);

    void onKickOut(int nLeaveReason, String string);

    void onChatRoomUserUpdate(ZegoUser[] speakerList, ZegoUser[] quitList);

    void onReceiveBroadcastTextMsg(ZegoUser user, int nLevel, String string);

    void onChatRoomUserUpdateAll(ZegoUser[] userList);

    void onReceiveBroadcastCustomMsg(ZegoUser user, int nLevel, Map<String, Object> info);

    void onPlayListUpdate(ZegoAVKitCommon.ZegoPlayListUpdateFlag updateFlag, ZegoStreamInfo[] streamList);
}
