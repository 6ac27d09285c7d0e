/*
 * Checks ZegoVideoTalk by reading the calls ZegoAVKitJNI logs under its tag and the statuses a
 * Recorder collects on the main looper. Each test starts with a cleared log and an active Wi-Fi
 * network. Several checks use contains or startsWith on the joined log to prove that calls came in
 * a given order. Rooms live in the engine's static map and stay between tests, so each test
 * instance takes a fresh channel number. talkingPair sets one user up through the full constructor
 * and the other through the setters, so both paths get covered.
 */
package com.zego.zegorealtimeavkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.zego.zegoavkit.ZegoAVKitCommon;
import com.zego.zegoavkit.ZegoAvConfig;
import com.zego.zegoavkit.ZegoUser;
import com.zego.zegorealtimeavkit.callback.ZegoVideoTalkCallback;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZegoVideoTalkTest {

    /**
     * initAVKit only needs a non-empty sign and a non-null Context. These three bytes meet that
     * rule, and a zero-length array does not.
     */
    private static final byte[] SIGN = {1, 2, 3};
    /**
     * 3 * 1024 * 1024 = 3145728 bytes. The rotation test sets a log file to this length to make it
     * count as full.
     */
    private static final long FULL = 3 * 1024 * 1024;

    /**
     * JUnit gives each test a new empty folder and deletes it when the test ends.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        // Clears earlier lines so that engineLog only sees what this test caused.
        ShadowLog.clear();
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
    }

    /**
     * The no-argument constructor sets no user, channel or callback. Tests that talk through this
     * object add those through the setters. It also asserts that init returned 0.
     */
    private ZegoVideoTalk startedTalk() {
        ZegoVideoTalk talk = new ZegoVideoTalk();
        assertEquals(0, talk.initSDK(1, SIGN, mContext));
        return talk;
    }

    /**
     * call() writes each line as name(args joined by ", "). Adding a newline after each message
     * lets one contains() check match several calls in a row.
     */
    private static String engineLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZegoAVKitJNI")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    /**
     * A negative type sets no active network at all, which networkTypeReachesEngine uses to cover
     * being offline.
     */
    private void setNetwork(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    /** Keeps the statuses a listener gets, and fails when one comes off the main thread. */
    private static class Recorder implements ZegoVideoTalkCallback {
        final List<ZegoVideoTalkStatus> statuses = new ArrayList<ZegoVideoTalkStatus>();

        @Override
        public void onZegoVideoTalkStatusUpdate(ZegoVideoTalkStatus status) {
            // A status delivered on any other thread fails the assertion, because the main looper
            // is the only one expected here.
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            statuses.add(status);
        }

        /**
         * Idles first so the posted statuses arrive, then copies and clears them. Each take
         * therefore returns only what came since the previous take.
         */
        List<ZegoVideoTalkStatus> take() {
            shadowOf(Looper.getMainLooper()).idle();
            List<ZegoVideoTalkStatus> taken = new ArrayList<ZegoVideoTalkStatus>(statuses);
            statuses.clear();
            return taken;
        }
    }

    private static List<ZegoVideoTalkStatus> list(ZegoVideoTalkStatus... statuses) {
        return Arrays.asList(statuses);
    }

    private static final ZegoVideoTalkStatus CONNECTED = ZegoVideoTalkStatus.ZegoVideoTalkStatus_Connected;
    private static final ZegoVideoTalkStatus PEER_CONNECTING = ZegoVideoTalkStatus.ZegoVideoTalkStatus_PeerConnecting;

    /**
     * Covers the gate on both sides. Before init and after unInitSDK, engine-bound calls return
     * false. An empty sign gives a non-zero result and leaves calls failing.
     */
    @Test
    public void initSDKNeedsSignAndContextAndGatesEngineCalls() {
        ZegoVideoTalk talk = new ZegoVideoTalk();
        assertFalse(talk.startPreview());
        assertNotEquals(0, talk.initSDK(1, new byte[0], mContext));
        assertFalse(talk.enableMic(true));

        assertEquals(0, talk.initSDK(1, SIGN, mContext));
        assertTrue(talk.startPreview());
        assertEquals(0, talk.unInitSDK());
        assertFalse(talk.startPreview());
    }

    @Test
    public void setAVConfigReachesEngine() {
        // The log must show FPS, then bitrate, then resolution, one right after another.
        assertEquals(0, startedTalk().setAVConfig(new ZegoAvConfig(640, 480, 15, 600000)));
        String log = engineLog();
        assertTrue(log, log.contains("setVideoFPS(15)\nsetVideoBitrate(600000)\nsetVideoResolution(640, 480)"));
    }

    /**
     * The log folder is <path>/<package name>. The checks also read file 1 itself, because after a
     * ready engine's setLogLevel the engine appends each logged line to that file.
     */
    @Test
    public void setLogLevelRotatesThreeFiles() throws Exception {
        ZegoVideoTalk talk = startedTalk();
        String path = mFolder.getRoot().getPath();
        File dir = new File(path, mContext.getPackageName());
        File log1 = new File(dir, "ZegoAVLog1.txt");
        File log2 = new File(dir, "ZegoAVLog2.txt");
        File log3 = new File(dir, "ZegoAVLog3.txt");

        talk.setLogLevel(mContext, 4, path);
        assertTrue(engineLog().contains("setLogLevel(4, " + log1 + ")"));
        assertTrue(new String(Files.readAllBytes(log1.toPath())).contains("setLogLevel(4, " + log1 + ")"));

        // file 1 full: file 2 is used and file 3 deleted
        new RandomAccessFile(log1, "rw").setLength(FULL);
        // File 3 is created only so that its deletion can be seen once file 2 is chosen.
        log3.createNewFile();
        talk.setLogLevel(mContext, 4, path);
        assertTrue(engineLog().contains("setLogLevel(4, " + log2 + ")"));
        assertFalse(log3.exists());

        // all three full: files 1 and 2 are deleted and file 1 is used anew
        new RandomAccessFile(log2, "rw").setLength(FULL);
        new RandomAccessFile(log3, "rw").setLength(FULL);
        // Clearing the log matters here. The first setLogLevel already logged a line naming file
        // 1, and without this clear the check below would match that older line.
        ShadowLog.clear();
        talk.setLogLevel(mContext, 4, path);
        assertTrue(engineLog().contains("setLogLevel(4, " + log1 + ")"));
        assertFalse(log2.exists());
        // File 1 is shorter than FULL, so it was started anew rather than appended to.
        assertTrue(log1.length() < FULL);

        // an empty path uses external storage
        talk.setLogLevel(mContext, 3, "");
        assertTrue(new File(Environment.getExternalStorageDirectory(),
                mContext.getPackageName() + "/ZegoAVLog1.txt").exists());
    }

    @Test
    public void viewsAndPreviewReachEngine() {
        // The expected log holds the enum codes the engine receives: ScaleAspectFill is 1,
        // ScaleToFill is 2 and remote index First is 0.
        ZegoVideoTalk talk = startedTalk();
        View local = new View(mContext);
        View remote = new View(mContext);
        assertTrue(talk.setLocalView(local));
        assertTrue(talk.setLocalViewMode(ZegoAVKitCommon.ZegoVideoViewMode.ScaleAspectFill));
        assertTrue(talk.setRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex.First, remote));
        assertTrue(talk.setRemoteViewMode(ZegoAVKitCommon.ZegoRemoteViewIndex.First,
                ZegoAVKitCommon.ZegoVideoViewMode.ScaleToFill));
        assertTrue(talk.startPreview());
        assertTrue(talk.stopPreview());
        String log = engineLog();
        assertTrue(log, log.contains("setLocalView(" + local + ")\nsetLocalViewMode(1)\nsetRemoteView(0, "
                + remote + ")\nsetRemoteViewMode(0, 2)\nstartPreview()\nstopPreview()"));
    }

    @Test
    public void micSpeakerAndCameraReachEngine() {
        ZegoVideoTalk talk = startedTalk();
        assertTrue(talk.enableMic(false));
        assertTrue(talk.enableSpeaker(true));
        assertTrue(talk.setBuiltInSpeakerOn(false));
        assertTrue(talk.setFrontCam(true));
        String log = engineLog();
        assertTrue(log, log.contains("enableMic(false)\nenableSpeaker(true)\nsetBuiltInSpeakerOn(false)\nsetFrontCam(true)"));
    }

    /**
     * JUnit builds a new instance for each test method, so this initializer runs once per test.
     * The channels go 1, 2, 3 and so on, and never reach 0, the default that startedTalk talks in.
     */
    private static int sChannel = 0;     // a channel of its own for each test, as rooms outlive tests
    private final int mChannel = ++sChannel;
    private final Recorder mA = new Recorder();
    private final Recorder mB = new Recorder();

    /** A through the full constructor, B through the setters, both talking in mChannel. */
    private ZegoVideoTalk[] talkingPair() {
        ZegoVideoTalk a = new ZegoVideoTalk(mChannel, new ZegoUser("a", "Ann"), mA);
        assertEquals(0, a.initSDK(1, SIGN, mContext));
        ZegoVideoTalk b = startedTalk();
        b.setZegoUser(new ZegoUser("b", "Bob"));
        b.setChannelID(mChannel);
        b.setZegoVideoTalkCallback(mB);
        assertTrue(a.startTalking());
        assertTrue(b.startTalking());
        return new ZegoVideoTalk[]{a, b};
    }

    @Test
    public void twoUsersConnect() {
        talkingPair();
        // Both sides get the same three statuses whichever joins first. This shows that the entry
        // of the second user and its stream reach the first.
        assertEquals(list(CONNECTED, PEER_CONNECTING, CONNECTED), mA.take());
        assertEquals(list(CONNECTED, PEER_CONNECTING, CONNECTED), mB.take());
        // The line reads user id, user name, flag 0, the channel, and the netType that Wi-Fi
        // gives.
        assertTrue(engineLog().contains("getInChatRoom(b, Bob, 0, " + mChannel + ", netType 2)"));
    }

    @Test
    public void networkTypeReachesEngine() {
        ZegoVideoTalk talk = startedTalk();
        talk.setZegoUser(new ZegoUser("n", "Net"));
        // With no setChannelID, the call goes to channel 0. Mobile LTE is expected as netType 5
        // and no network as 32, and both lines come from the same object's two startTalking calls.
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        talk.startTalking();
        setNetwork(-1, 0);
        talk.startTalking();
        String log = engineLog();
        assertTrue(log, log.contains("getInChatRoom(n, Net, 0, 0, netType 5)"));
        assertTrue(log, log.contains("getInChatRoom(n, Net, 0, 0, netType 32)"));
    }

    @Test
    public void pauseAndResumeReachPeer() {
        ZegoVideoTalk a = talkingPair()[0];
        // Drops the connect statuses and the log lines so that only what pause and resume cause
        // gets checked.
        mA.take();
        mB.take();
        ShadowLog.clear();
        assertTrue(a.pauseTalking());
        // Pausing must begin by stopping the preview and then the published stream, before any
        // other engine call.
        assertTrue(engineLog().startsWith("stopPreview()\nstopPublishInChatRoom()\n"));
        assertEquals(list(ZegoVideoTalkStatus.ZegoVideoTalkStatus_PeerPaused), mB.take());
        assertTrue(a.resumeTalking());
        // Resuming shows up to the peer as a new connection, PEER_CONNECTING and then CONNECTED.
        // The resuming side gets CONNECTED.
        assertEquals(list(PEER_CONNECTING, CONNECTED), mB.take());
        assertEquals(list(CONNECTED), mA.take());
    }

    @Test
    public void hangUpReachesPeerOnly() {
        ZegoVideoTalk b = talkingPair()[1];
        mA.take();
        mB.take();
        assertTrue(b.stopTalking());
        assertEquals(list(ZegoVideoTalkStatus.ZegoVideoTalkStatus_PeerDisconnected), mA.take());
        // The side that hangs up gets no status of its own.
        assertEquals(list(), mB.take());
    }

    @Test
    public void sameUserElsewhereKicksOut() {
        talkingPair();
        mA.take();
        // A second session with the same user id in the same channel makes the engine call
        // onKickOut on the first one. The new session has a null callback and is still expected to
        // start talking.
        ZegoVideoTalk again = new ZegoVideoTalk(mChannel, new ZegoUser("a", "Ann"), null);
        again.initSDK(1, SIGN, mContext);
        assertTrue(again.startTalking());
        assertEquals(list(ZegoVideoTalkStatus.ZegoVideoTalkStatus_Disconnected), mA.take());
    }
}
