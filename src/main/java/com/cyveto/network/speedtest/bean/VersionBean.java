/*
 * Holds the two integer fields of the update server's reply, as read from its JSON.
 */
package com.cyveto.network.speedtest.bean;

/**
 * The update server's answer, {"ret":200,"msg":<latest versionCode>}: ret 200 marks success.
 */
public class VersionBean {
    public int ret;
    public int msg;
}
