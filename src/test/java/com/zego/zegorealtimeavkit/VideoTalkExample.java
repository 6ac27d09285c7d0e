/*
 * Plays one scripted call between two ZegoVideoTalk sessions so that each session's status prints
 * can be read in order beside the lines the engine logs. start gives both sessions the same
 * sequence of calls: build, init, configure, attach views, preview and then talk. step drains the
 * main looper before it prints each heading, so the statuses an action causes appear under that
 * action's heading. The engine keeps rooms in static state for the whole process, so Bob's session
 * finds Ann already in channel 1.
 */
package com.zego.zegorealtimeavkit;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.zego.zegoavkit.ZegoAVKitCommon;
import com.zego.zegoavkit.ZegoAvConfig;
import com.zego.zegoavkit.ZegoUser;
import com.zego.zegorealtimeavkit.callback.ZegoVideoTalkCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * An app's two users in one channel, run under Robolectric as the Android host:
 * mvn -B test -Dtest=VideoTalkExample
 * It prints each status the listeners get, and, under the tag ZegoAVKitJNI, what reached the
 * engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTalkExample {

    @Test
    public void run() {
        // the host: a Context, a Wi-Fi network, the log on standard output
        Context context = RuntimeEnvironment.getApplication();
        // The active network is read when talking starts. As ZegoVideoTalkTest checks, a connected
        // Wi-Fi network shows up as netType 2 in the engine's getInChatRoom line.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Sends android.util.Log output to standard output, so the engine's logged calls print in
        // between the status lines, in the order they happen.
        ShadowLog.stream = System.out;

        // Ann is fully talking before Bob starts. Her connect statuses print only at the next
        // step, which is Bob's heading.
        ZegoVideoTalk ann = start(context, "ann", "Ann");
        ZegoVideoTalk bob = start(context, "bob", "Bob");

        step("Ann pauses");
        ann.pauseTalking();
        step("Ann resumes");
        ann.resumeTalking();
        // The peer who hangs up gets no status, so only Ann should print PeerDisconnected, and she
        // prints it under the next heading.
        step("Bob hangs up");
        bob.stopTalking();
        step("Both release the engine");
        // Ann stops talking before unInitSDK releases her engine. Bob already stopped, so he only
        // releases his.
        ann.stopTalking();
        ann.unInitSDK();
        bob.unInitSDK();
        // An empty title drains the looper one last time without printing a heading, so the
        // statuses from the release still print.
        step("");
    }

    private static ZegoVideoTalk start(Context context, final String id, final String name) {
        step(name + " starts talking in channel 1");
        // The listener keeps the final name so that each printed status says whose session got it.
        ZegoVideoTalk talk = new ZegoVideoTalk(1, new ZegoUser(id, name), new ZegoVideoTalkCallback() {
            @Override
            public void onZegoVideoTalkStatusUpdate(ZegoVideoTalkStatus status) {
                System.out.println("    " + name + " gets " + status);
            }
        });
        // Any non-empty sign works with a non-null Context. An empty sign makes initSDK return
        // non-zero, and later engine calls then fail.
        talk.initSDK(1, new byte[]{1, 2, 3}, context);
        // The engine receives setVideoFPS(15), setVideoBitrate(600000) and setVideoResolution(640,
        // 480), in that order.
        talk.setAVConfig(new ZegoAvConfig(640, 480, 15, 600000));
        // The log file is placed under <cache dir>/<package name>/ and named ZegoAVLog1.txt, or 2
        // or 3 by the rotation that ZegoVideoTalkTest checks.
        talk.setLogLevel(context, 4, context.getCacheDir().getPath());
        talk.setLocalView(new View(context));
        // The engine gets First as index 0.
        talk.setRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex.First, new View(context));
        talk.startPreview();
        talk.startTalking();
        return talk;
    }

    /** Runs the main looper, so that the statuses posted to it arrive, then names the next step. */
    private static void step(String title) {
        // Statuses are posted to the main looper, not delivered inside the call. idle() runs every
        // task queued so far, so nothing from the previous step is left behind.
        shadowOf(Looper.getMainLooper()).idle();
        if (!title.isEmpty()) {
            System.out.println("== " + title);
        }
    }
}
