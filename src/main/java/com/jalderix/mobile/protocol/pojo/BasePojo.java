package com.jalderix.mobile.protocol.pojo;

/** What every answer of the server holds: code 0 for success, else msg says why. */
public class BasePojo {
    public int code;
    public String msg;
}
