package com.jalderix.mobile.protocol.pojo;

/** The update check: data is there only when a newer version is offered. */
public class UpdatePojo extends BasePojo {
    public Data data;

    public static class Data {
        public String version;
        public String tips;
        public String down_url;
        /** 1: the update is forced. */
        public int forced_flag;
    }
}
