package com.jalderix.mobile.protocol.pojo;

import java.util.ArrayList;

/** The service messages newer than the time asked for. */
public class ServiceMsgPojo extends BasePojo {
    public ArrayList<Msg> data_list;

    public static class Msg {
        public int type;
        public String title;
        public String describe;
        public String imgurl;
        public String actionurl;
        public long date;
    }
}
