package com.jalderix.mobile.protocol.pojo;

/** The query of a ykl://.../data/skip deep link. */
public class SkipPojo {
    public String classname;
    public String video;
}
