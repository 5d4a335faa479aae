package com.jalderix.mobile.protocol.pojo;

/** The user's invitation info. */
public class RcmdUserInfoPojo extends BasePojo {
    public String help_desc;
}
