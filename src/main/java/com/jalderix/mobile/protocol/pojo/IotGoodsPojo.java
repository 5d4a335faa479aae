/*
 * Server reply for the card shop, read into public fields: data holds two lists of account goods,
 * which carry an id, and one list of card goods, which carry none.
 */
package com.jalderix.mobile.protocol.pojo;

import java.util.ArrayList;

/** The goods of the card shop. */
public class IotGoodsPojo extends BasePojo {
    public Data data;

    public static class Data {
        public ArrayList<AcctGoods> base_goods;
        public ArrayList<AcctGoods> pkg_goods;
        public ArrayList<CardGoods> card_goods;
    }

    public static class AcctGoods {
        public String goodsid;
        public String name;
        public double price;
    }

    public static class CardGoods {
        public String name;
        public double price;
    }
}
