// Stand-in for the engine's ZegoUser: the real engine is not available here.
package com.zego.zegoavkit;

public class ZegoUser {
    public String id;
    public String name;

    public ZegoUser(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
