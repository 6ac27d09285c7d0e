/*
 * Wraps a native audio and video engine into a two-person video call. The caller sets the user,
 * channel and callback, calls initSDK and binds views, and then startTalking registers two engine
 * callbacks and joins the room. Engine events drive the rest of the call. A successful join starts
 * preview and publishing, play-list updates start or stop playing the peer's first listed stream,
 * and failures stop publishing or playing. Every state change goes through updateStatus, which
 * posts it to the main thread for the caller's callback. setLogLevel picks one of three rotating
 * log files under a per-package directory before handing the path to the engine.
 */
package com.zego.zegorealtimeavkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.zego.zegoavkit.ZegoAVChatRoomCallback;
import com.zego.zegoavkit.ZegoAVKitCommon;
import com.zego.zegoavkit.ZegoAVKitJNI;
import com.zego.zegoavkit.ZegoAVVideoCallback;
import com.zego.zegoavkit.ZegoAvConfig;
import com.zego.zegoavkit.ZegoStreamInfo;
import com.zego.zegoavkit.ZegoUser;
import com.zego.zegorealtimeavkit.callback.ZegoVideoTalkCallback;

import java.io.File;
import java.util.Map;

/**
 * ZegoVideoTalk类封装了两人视频通话接口
 */

public class ZegoVideoTalk {

    /**
     * 实例化 ZegoVideoTalk引擎
     */
    public ZegoVideoTalk() {
        // Builds the engine object, the main-thread handler and the engine callbacks; the user and
        // callback stay null and the channel stays 0 until their setters run, and startTalking
        // reads the user's id and name.
        initParams();
    }

    /**
     * 初始化 ZegoVideoTalk引擎
     *
     * @param nChannelID             通过 ID 值来隔离多个通话房间，同时只用于通话的两人必须使用相同的通话 ID。
     * @param zegoUser               通话用户
     * @param zegoVideoTalkCallback  通话事件回调
     */
    public ZegoVideoTalk(int nChannelID, ZegoUser zegoUser, ZegoVideoTalkCallback zegoVideoTalkCallback) {
        this.mChannelID = nChannelID;
        this.mZegoUser = zegoUser;
        this.mZegoVideoTalkCallback = zegoVideoTalkCallback;

        initParams();
    }

    /**
     * 初始化 ZegoVideoTalk引擎, 必须首先调用此函数来初始化引擎，否则将会影响到其他函数的调用。<br/>
     *
     * @param dwAppID    由即构提供的用于区分不同开发者的数字 ID。
     * @param appSign    由即构提供的用于签名校验的密钥。
     * @param context    上下文环境
     * @return           底层引擎初始化的返回值
    */
    public int initSDK(int dwAppID, byte[] appSign, Context context)
    {
        // Kept so GetNetType can query connectivity when joining; without initSDK the network type
        // sent on join is always NETTYPE_UNKNOWN (32).
        mContext = context;
        return mAVKitJNI.initAVKit(dwAppID, appSign, context);
    }

    /**
     * 反初始化 ZegoVideoTalk 引擎，释放 ZegoVideoTalk 引擎内部申请的资源。
     */
    public int unInitSDK()
    {
        return mAVKitJNI.unInitAVKit();
    }

    /**
     * 设置 ZegoVideoTalk视频通话的相关配置。
     *
     * @param cfg 通话相关参数配置
     *
     * @return 0         总是返回 0
     */
    public int setAVConfig(ZegoAvConfig cfg)
    {
        // The return codes of the three engine setters are discarded.
        mAVKitJNI.setVideoFPS(cfg.getVideoFPS());
        mAVKitJNI.setVideoBitrate(cfg.getVideoBitrate());
        mAVKitJNI.setVideoResolution(cfg.getVideoWidth(), cfg.getVideoHeight());
        return 0;
   }

    /**
     * 设置日志等级
     *
     * @param context  上下文环境，其包名用作日志目录名
     * @param level    日志等级
     * @param path     日志路径
     */
    public void setLogLevel(Context context, int level, String path){
        // Only the package name is taken from the context; the private overload below picks the
        // log file and passes it to the engine.
        setLogLevel(context.getPackageName(), level, path);
    }

    /**
     * 更新 ZegoUser
     *
     * @param zegoUser    正在通话用户
     */
    public void setZegoUser(ZegoUser zegoUser)
    {
        // Read when startTalking joins and when publishing starts, so a change applies from the
        // next join or resume; unlike the callback setter it does not take the instance lock.
        this.mZegoUser = zegoUser;
    }

    /**
     * 更新 ChannelID
     *
     * @param channelID    通话 ID
     */
    public void setChannelID(int channelID)
    {
        // Only read by startTalking as the room number, so a change has no effect until the next
        // join.
        this.mChannelID = channelID;
    }


    /**
     * 设置 ZegoVideoTalk 视频通话事件通知回调类。
     *
     * @param zegoVideoTalkCallback 通话事件回调
     */
    public void setZegoVideoTalkCallback(ZegoVideoTalkCallback zegoVideoTalkCallback)
    {
        // Shares the instance lock with updateStatus, so the callback cannot change between
        // updateStatus checking it and copying it; setting null stops further notifications.
        synchronized(this){
            mZegoVideoTalkCallback = zegoVideoTalkCallback;
        }
    }

    /**
     * 绑定远端 view 以显示视频。
     *
     * @param index           指定视频窗口
     * @param remoteView      用于绘制视频的 View
     * @return                true 设置成功，false 设置失败
     */
    public boolean setRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex index, View remoteView) {
        // The engine's result code 0 is treated as success and any other code as false; the other
        // view and device methods follow the same rule.
        return mAVKitJNI.setRemoteView(index.code, remoteView) == 0;
    }

    /**
     * 设置远端视频显示模式
     * @param index 指定视频窗口
     * @param mode 显示模式
     * @return true 显示模式设置成功，false 显示模式设置失败
     */
    public boolean setRemoteViewMode(ZegoAVKitCommon.ZegoRemoteViewIndex index, ZegoAVKitCommon.ZegoVideoViewMode mode) {
        return mAVKitJNI.setRemoteViewMode(index.code, mode.code) == 0;
    }

    /**
     * 绑定本地 view 以显示视频。
     *
     * @param localView       用于绘制视频的 View
     * @return                true 设置成功，false 设置失败
     */
    public boolean setLocalView(View localView) {
        return mAVKitJNI.setLocalView(localView) == 0;
    }
    /**
     * 设置本地视频缩放模式
     * @param mode 显示模式
     * @return      true 显示模式设置成功，false 显示模式设置失败
     */
    public boolean setLocalViewMode(ZegoAVKitCommon.ZegoVideoViewMode mode) {
        return mAVKitJNI.setLocalViewMode(mode.code) == 0;
    }
    /**
     * 开启预览，启动本地视频采集和预览功能。
     *
     * @return                true 开启预览成功，false 开启预览失败
     */
    public boolean startPreview() {
        // resumeTalking also starts preview itself through startPublish, and pauseTalking stops it
        // through stopPublish.
        return mAVKitJNI.startPreview() == 0;
    }

    /**
     * 停止预览
     *
     * @return                true 停止预览成功，false 停止预览失败
     */
    public boolean stopPreview() {
        return mAVKitJNI.stopPreview() == 0;
    }

    /**
     * 开始视频通话：注册回调并进入房间。
     *
     * @return                true 开始通话成功，false 开始通话失败
     */
    public boolean startTalking() {
        //1 set callback
        mAVKitJNI.setVideoCallback(mZegoAVVideoCallback);
        // Both callbacks are registered before joining so the join result is not missed; it
        // arrives through onGetInChatRoom, which then starts publishing.
        mAVKitJNI.setChatRoomCallback(mZegoAVChatRoomCallback);

        //2 get in chat room
        return getInChatRoom(mZegoUser, 0, mChannelID) == 0;
    }

    /**
     * 停止视频通话并以此来结束通话并释放资源。
     *
     * @return                true 停止通话成功，false 停止通话失败
     */
    public boolean stopTalking() {
        //1 remove callback
        mAVKitJNI.setVideoCallback(null);
        // Callbacks are cleared before leaving, so leaving the room produces no status updates for
        // the caller.
        mAVKitJNI.setChatRoomCallback(null);

        //2 leave chat room
        return leaveChatRoom() == 0;
    }

    /**
     * 暂停视频通话
     *
     * @return                true 暂停通话成功，false 暂停通话失败
     */
    public boolean pauseTalking() {
        // Our preview and outgoing stream stop; the peer's stream keeps playing.
        return stopPublish();
    }

    /**
     * 继续视频通话
     *
     * @return                true 继续通话成功，false 继续通话失败
     */
    public boolean resumeTalking() {
        // Restarts preview and publishing; if either fails, startPublish also stops playing the
        // peer and reports PeerDisconnected.
        return startPublish();
    }

    /**
     * 开启或关闭麦克风
     *
     * @param enabled   true 开启，false 关闭
     *
     * @return  true 设置成功，false 设置失败
     */
    public boolean enableMic(boolean enabled) {

        return mAVKitJNI.enableMic(enabled) == 0;
    }

    /**
     * 开启或关闭扬声器
     *
     * @param enable    true 开启，false 关闭
     *
     * @return  true 设置成功，false 设置失败
     */
    public boolean enableSpeaker(boolean enable) {
        return mAVKitJNI.enableSpeaker(enable) == 0;
    }

    /**
     * 设置是否使用内置扬声器
     *
     * @param enable         true 使用内置扬声器，false 不使用
     *
     * @return  true 设置成功，false 设置失败
     */
    public boolean setBuiltInSpeakerOn(boolean enable) {
        return mAVKitJNI.setBuiltInSpeakerOn(enable) == 0;
    }

    /**
     * 设置使用前置或后置摄像头
     *
     * @param enabled         true 表示使用前置摄像头，false 表示使用后置摄像头
     *
     * @return  设置使用前置或后置摄像头结果，true 设置成功，false 设置失败
     */
    public boolean setFrontCam(boolean enabled) {
        return mAVKitJNI.setFrontCam(enabled) == 0;
    }

    /**
     * 进入房间
     *
     * @param user         用户信息
     * @param nInRoomTalkAccelerateFlag    进入房间通话标记
     * @param nRoomId      房间号
     */
    private int getInChatRoom(ZegoUser user, int nInRoomTalkAccelerateFlag, int nRoomId) {
        // Sends the current network type code with the join, e.g. Wi-Fi sends 2 and LTE sends 5;
        // startTalking always passes 0 as the flag.
        return  mAVKitJNI.getInChatRoom(user.id, user.name, nInRoomTalkAccelerateFlag, nRoomId, GetNetType().nCode);
    }

    /**
     * 离开房间
     */
    private int leaveChatRoom() {
        return mAVKitJNI.leaveChatRoom();
    }

    /**
     * 停止推流
     */
    private int stopPublishInChatRoom() {
        return mAVKitJNI.stopPublishInChatRoom();
    }
    
    /**
     * 开始推流
     */ 
    private boolean startPublish() {  
        // The && short-circuit skips publishing when preview fails; publishing uses the user's
        // name, and a successful publish is later reported as Connected by onPublishSucc.
        if ((mAVKitJNI.startPreview() == 0) && (mAVKitJNI.startPublishInChatRoom(mZegoUser.name) == 0)) {
        	return true;
        }else {
        	// Either failure stops playing the peer stream and reports PeerDisconnected, not
        	// Disconnected.
        	handlePeerConnectionBroken();
            return false;
        }
    }
    
    /**
     * 停止推流
     */ 
    private boolean stopPublish() {
        // Both steps run: the stream is stopped even if stopping the preview fails.
        if ((mAVKitJNI.stopPreview() == 0) & (mAVKitJNI.stopPublishInChatRoom() == 0)) {
            return true;
        }else {
            return false;
        }
    }
    
    /**
     * 开始拉流
     */ 
    private boolean startPlay() {
        // PeerConnecting goes out before the play request, as the engine may report onPlaySucc
        // (Connected) before the request returns.
        updateStatus(ZegoVideoTalkStatus.ZegoVideoTalkStatus_PeerConnecting);
        // Plays the stream id last recorded by onPlayListUpdate, which is 0 if none has been
        // recorded yet.
        boolean ret = (mAVKitJNI.startPlayInChatRoom(0, mPeerStreamID) == 0);
        if ( ret == false) {
        	// A rejected play request undoes the PeerConnecting status that was just sent.
        	updateStatus(ZegoVideoTalkStatus.ZegoVideoTalkStatus_PeerDisconnected);
        }
        return ret;
    }
    
    /**
     * 停止拉流
     */ 
    private boolean stopPlay() {        
        // Uses the same recorded stream id, so it stops whichever peer stream was last started.
        return (mAVKitJNI.stopPlayInChatRoom(mPeerStreamID) == 0);
    }

    /**
     * 处理通话中断
     */ 
    private void handleConnectionBroken() {    	 
    	//1 停止推流
        stopPublish();

        //2 停止拉流
        stopPlay();

        // The stop results are ignored, so Disconnected is reported even if stopping fails.
        updateStatus(ZegoVideoTalkStatus.ZegoVideoTalkStatus_Disconnected);
    }

    /**
     * 处理对端通话中断
     */ 
    private void handlePeerConnectionBroken() {
    	//1 停止拉流
        stopPlay();
        updateStatus(ZegoVideoTalkStatus.ZegoVideoTalkStatus_PeerDisconnected);
    }

    /**
     * 处理对端暂停 
     */ 
    private void handlePeerPlayStopped() {
        //1 停止拉流
        stopPlay();
        // Differs from handlePeerConnectionBroken only in the status; it is reached when the
        // peer's stream is removed from the play list rather than when the peer quits.
        updateStatus(ZegoVideoTalkStatus.ZegoVideoTalkStatus_PeerPaused);
    }
    
    private void initParams(){
        mAVKitJNI = new ZegoAVKitJNI();
        mUserCount = 0;
        // Status posts run on the main looper, so the caller's callback always runs on the UI
        // thread.
        mUIHandler = new Handler(Looper.getMainLooper());

        mZegoAVChatRoomCallback = new ZegoAVChatRoomCallback() {
			
			@Override
			public void onGetInChatRoom(int returnValue, int nmConfig, int nStreamNum) {
				// A non-zero join result ends the call; zero starts preview and publishing, whose
				// success arrives as onPublishSucc.
				if(returnValue != 0) {
					handleConnectionBroken();
				}else {
					startPublish();
				}
			}

            @Override
            public void onChatRoomDisconnected(int nDisconnectReason) {
                handleConnectionBroken();
            }

			@Override
			public void onKickOut(int nLeaveReason, String string) {
				handleConnectionBroken();
			}

			@Override
			public void onChatRoomUserUpdate(ZegoUser[] speakerList,
					ZegoUser[] quitList) {

                // Any user in the quit list is taken as the peer leaving, because only two people
                // are expected in the room.
                if (quitList != null && quitList.length > 0) {
                    handlePeerConnectionBroken();

                }

                if (quitList != null) {
					// Adjusts the count set by onChatRoomUserUpdateAll, e.g. 2 users with one
					// quitting leaves 1.
					mUserCount -= quitList.length;
				}				
			}

			@Override
			public void onReceiveBroadcastTextMsg(ZegoUser user, int nLevel,
					String string) {				
				return;
			}

			@Override
			public void onChatRoomUserUpdateAll(ZegoUser[] userList) {
				if (userList != null) {
					// Replaces the count with the full list size; a null list leaves the count
					// unchanged.
					mUserCount = userList.length;
				}
			}

			@Override
			public void onReceiveBroadcastCustomMsg(ZegoUser user,
					int nLevel, Map<String, Object> info) {
			}

			@Override
			public void onPlayListUpdate(ZegoAVKitCommon.ZegoPlayListUpdateFlag updateFlag,
					ZegoStreamInfo[] streamList) {

                // Error updates and null or empty lists are ignored without a status change.
                if (updateFlag == ZegoAVKitCommon.ZegoPlayListUpdateFlag.Error){
                    return;
                }

                if (streamList == null || streamList.length <= 0){
                    return;
                }

                // we just allow 2 people, so default use the 0 stream for simple
                ZegoStreamInfo streamInfo = streamList[0];

                // Only the first stream is checked. Removal of our own stream is ignored, and
                // removal of any other stream marks the peer as paused. Any flag other than Remove
                // records that stream's id and starts playing it.
                if (updateFlag == ZegoAVKitCommon.ZegoPlayListUpdateFlag.Remove) {
                    if (streamInfo.userID.equals(mZegoUser.id)) {
                        // 本端的流被移除，忽略
                        return;
                    }
                    // 对端停止发流
                    handlePeerPlayStopped();
                }else {
                    // Just call start play to show UI
                    mPeerStreamID = streamInfo.streamID;
                    startPlay();
                }
			}
		};
        
        mZegoAVVideoCallback = new ZegoAVVideoCallback() {

			@Override
			public void onPublishSucc(int nmConfig, int nStreamNum) {
				// A successful publish and a successful play both report Connected, so the caller
				// can see Connected twice in one call.
				updateStatus(ZegoVideoTalkStatus.ZegoVideoTalkStatus_Connected);
			}

			@Override
			public void onPublishStop(int nConfig, int nmConfig, int nStreamNum) {
				// Only nConfig 1 is treated as a broken connection; other values leave the call
				// running.
				if (nConfig == 1) {
					handleConnectionBroken();
				}				
			}

			@Override
			public void onPlaySucc(long nConfig, int nmConfig, int nStreamNum) {
				updateStatus(ZegoVideoTalkStatus.ZegoVideoTalkStatus_Connected);				
			}

            @Override
            public void onPlayStop(int eErrorCode, long nConfig, int nmConfig, int nStreamNum) {

            }

            @Override
			public void onPlayerCountUpdate(int nCount) {
				
			}
			
			@Override
			public void onVideoSizeChanged(long nConfig, int lWidth, int lHeight) {
			}

			@Override
			public void onSetPublishExtraData(int nConfig, int nmConfig,
					int nStreamNum, String string) {
			}

			@Override
			public void onTakeRemoteViewSnapshot(Bitmap bitmap,
					ZegoAVKitCommon.ZegoRemoteViewIndex nViewIndex) {
			}

			@Override
			public void onTakeLocalViewSnapshot(Bitmap bitmap) {
			}
		};
       
    }

    /**
     * The callback is copied under the lock so the posted Runnable still holds it if
     * setZegoVideoTalkCallback later sets null. With no callback the status is dropped, and posts
     * reach the caller in the order they were sent.
     */
    private void updateStatus(final ZegoVideoTalkStatus status){
        synchronized(this){
            if (mZegoVideoTalkCallback != null) {
                final ZegoVideoTalkCallback callback = mZegoVideoTalkCallback;
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onZegoVideoTalkStatusUpdate(status);
                    }
                });
            }
        }
    }

    /**
     * Codes sent to the engine when joining; UNKNOWN is 32 rather than the next number in
     * sequence.
     */
    private enum NetType
    {
        NETTYPE_LINE(1),
        NETTYPE_WIFI(2),
        NETTYPE_2G(3),
        NETTYPE_3G(4),
        NETTYPE_4G(5),
        NETTYPE_UNKNOWN(32);

        int nCode = 0;
        NetType(int _nCode) { nCode = _nCode; }
    };

    /**
     * get nettype
     *
     */
    private NetType GetNetType()
    {
        // Stays UNKNOWN when there is no context, no active network, a network that is neither
        // connected nor connecting, or a transport other than Wi-Fi or mobile.
        NetType nNetType = NetType.NETTYPE_UNKNOWN;

        if (mContext == null) {
            return nNetType;
        }

        ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        if (ni != null && ni.isConnectedOrConnecting())
        {
            switch (ni.getType())
            {
                case ConnectivityManager.TYPE_WIFI:
                    nNetType = NetType.NETTYPE_WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    // Mobile subtypes map to generations, e.g. HSPA+ gives NETTYPE_3G (4) and LTE
                    // gives NETTYPE_4G (5); unlisted subtypes fall to UNKNOWN.
                    switch (ni.getSubtype())
                    {
                        case TelephonyManager.NETWORK_TYPE_GPRS:    // 2G
                        case TelephonyManager.NETWORK_TYPE_EDGE:    // 2G
                        case TelephonyManager.NETWORK_TYPE_1xRTT:   // 2G
                        case TelephonyManager.NETWORK_TYPE_IDEN:    // 2G
                        case TelephonyManager.NETWORK_TYPE_CDMA:    // 2G
                            nNetType = NetType.NETTYPE_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:    // 3G
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:  // 3G
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:  // 3G
                        case TelephonyManager.NETWORK_TYPE_HSDPA:   // 3G
                        case TelephonyManager.NETWORK_TYPE_HSUPA:   // 3G
                        case TelephonyManager.NETWORK_TYPE_HSPA:    // 3G
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:  // 3G
                        case TelephonyManager.NETWORK_TYPE_EHRPD:   // 3G
                        case TelephonyManager.NETWORK_TYPE_HSPAP:   // 3G
                            nNetType = NetType.NETTYPE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:     // 4G
                            nNetType = NetType.NETTYPE_4G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        default:
                            nNetType = NetType.NETTYPE_UNKNOWN;
                            break;
                    }
                    break;
                default:
                    nNetType = NetType.NETTYPE_UNKNOWN;
            }
        }
        return nNetType;
    }


    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes; because the checks use <, a log file of exactly this size
     * already counts as full.
     */
    final long lLogFileMax = 3 * 1024 * 1024;		// logfile max 3M
    /**
     * 100 means no override; any other value replaces the level passed to setLogLevel.
     */
    int mNLogLevelFromConfig = 100;
    @SuppressLint("NewApi")
    private void setLogLevel(String strPackageName, int nLevel, String strLogDir) {

        if (strPackageName == null || strPackageName.isEmpty()) {
            // Fallback directory name used when the caller's package name is null or empty.
            strPackageName = "ZegoAVKit";
        }

        int nLevelTemp = nLevel;
        if (mNLogLevelFromConfig != 100) {
            nLevelTemp = mNLogLevelFromConfig;
        }

        File file = null;
        // A non-empty path gets a per-package subdirectory under it; otherwise the subdirectory
        // goes under external storage. mkdirs failures are not reported here.
        if (strLogDir != null && !strLogDir.isEmpty()) {
            // 创建自定义外置目录
            file = new File(strLogDir, strPackageName);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        else {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {

            }
            else {

            }
            file = new File(Environment.getExternalStorageDirectory(), strPackageName);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        // If the directory still doesn't exist, no level or path reaches the engine.
        if (!file.exists()) {
            return;
        }

        // 创建log文件（最多存在3个文件，每个文件大小上限为 3M），策略如下：
        // 第一个文件不存在或小于 3M，则使用第一个文件
        // 否则第二个文件不存在或小于 3M，则使用第二个文件并删除第三个文件
        // 否则第三个文件不存在或小于 3M，则使用第三个文件
        // 否则删除第一、第二个文件，重新创建并使用第一个文件

        String strLogFullPath = "";
        // 判断第一个文件
        File logFile1 = new File(file, "ZegoAVLog1.txt");
        if (false == logFile1.exists()) {
            try {
                // Creation errors are swallowed; a file is used only if it exists afterwards, so a
                // failed create leaves no path chosen.
                logFile1.createNewFile();
            }catch (Exception e) {

            }

            if (logFile1.exists()) {
                strLogFullPath = logFile1.toString();
            }
        }
        else {      // 存在，则判断文件大小是否超限
            long ls = logFile1.length();
            if (ls < lLogFileMax){
                strLogFullPath = logFile1.toString();

            }else {
                // 文件大小超过最大值

                // 接下来检查第二个文件
                File logFile2 = new File(file, "ZegoAVLog2.txt");
                if (!logFile2.exists()) {
                    try {
                        logFile2.createNewFile();
                    }catch (Exception e) {

                    }

                    if (logFile2.exists()) {
                        strLogFullPath = logFile2.toString();
                    }

                    // 删除第三个文件
                    File logFile3 = new File(file, "ZegoAVLog3.txt");
                    if (logFile3.exists()) {
                        logFile3.delete();
                    }
                }
                else {
                    ls = logFile2.length();
                    if (ls < lLogFileMax)
                    {       // 第二个文件大小没超过最大值

                        // 使用第二个log文件
                        strLogFullPath = logFile2.toString();

                        // 删除第三个文件
                        File logFile3 = new File(file, "ZegoAVLog3.txt");
                        if (logFile3.exists()) {
                            logFile3.delete();
                        }

                    }
                    else
                    {   // 第二个文件大小超过最大值

                        // 接下来检查第三个文件
                        File logFile3 = new File(file, "ZegoAVLog3.txt");

                        if (!logFile3.exists()) {
                            // 没有，则创建
                            try {
                                logFile3.createNewFile();
                            }catch (Exception e) {

                            }

                            if (logFile3.exists()) {
                                strLogFullPath = logFile3.toString();
                            }
                        }
                        else {      // 存在，则判断文件大小是否超限
                            ls = logFile3.length();
                            if (ls < lLogFileMax)
                            {       // 第三个文件大小没超过最大值
                                strLogFullPath = logFile3.toString();
                            }
                            else {

                                // 删除第一、第二个文件
                                logFile1.delete();
                                // File 3 is kept after this wrap. It is only deleted once file 1
                                // fills again and file 2 is chosen, so its logs remain until then.
                                logFile2.delete();

                                // 再创建第一个文件（最先状态相同）
                                try {
                                    logFile1.createNewFile();
                                }catch (Exception e) {

                                }

                                // 创建成功则使用第一文件
                                if (logFile1.exists()) {
                                    strLogFullPath = logFile1.toString();
                                }
                            }
                        }
                    }
                }
            }
        }

        // The level and path go to the engine together, and only when a file was chosen; otherwise
        // the requested level is not applied either.
        if (!strLogFullPath.isEmpty()) {
            mAVKitJNI.setLogLevel(nLevelTemp, strLogFullPath);
        }
    }
    
    
    /**
     * Set only by initSDK; GetNetType treats null as an unknown network.
     */
    private Context mContext          = null;
    private ZegoAVKitJNI mAVKitJNI = null;
    private ZegoAVChatRoomCallback mZegoAVChatRoomCallback = null;                 
    private ZegoAVVideoCallback mZegoAVVideoCallback = null;                          // 接收 mAVKitJNI 的事件回调 
    private ZegoVideoTalkCallback mZegoVideoTalkCallback = null;                   // 向调用方通知通话状态 
    private Handler mUIHandler;

    private ZegoUser mZegoUser = null;
    private int mChannelID = 0;
    private int mUserCount = 0;
    /**
     * Set by onPlayListUpdate and read by startPlay and stopPlay; it stays 0 until a peer stream
     * is seen.
     */
    private long mPeerStreamID = 0;
}
