/*
 * Gson target for the iot/cards answer: data_list holds each card's iccid, pkg and name.
 */
package com.jalderix.mobile.protocol.pojo;

import java.util.ArrayList;

/** The user's cards. */
public class IotCardsPojo extends BasePojo {
    public ArrayList<Card> data_list;

    public static class Card {
        public String iccid;
        public String pkg;
        public String name;
    }
}
