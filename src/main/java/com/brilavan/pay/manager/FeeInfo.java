/*
 * Parses the fee XML once, in the constructor, into a list of items. Each item is built from the
 * id, price, code and desc attributes of an item element, and other elements are skipped.
 */
package com.brilavan.pay.manager;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FeeInfo {
    private final List<FeeItem> mFeeItems = new ArrayList<>();

    public FeeInfo(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        // Walks every parse event until END_DOCUMENT, so item tags at any depth are collected.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                // A missing or non-numeric id or price throws NumberFormatException and aborts the
                // whole parse; code and desc may be null.
                mFeeItems.add(new FeeItem(Integer.parseInt(parser.getAttributeValue(null, "id")),
                        Integer.parseInt(parser.getAttributeValue(null, "price")),
                        parser.getAttributeValue(null, "code"), parser.getAttributeValue(null, "desc")));
            }
        }
    }

    public List<FeeItem> getFeeItemList() {
        return mFeeItems;
    }

    /**
     * A linear search in which both id and price must match. It returns the first such item or
     * null; id 3 with a wrong price gives null.
     */
    public FeeItem getFeeItem(int id, int price) {
        for (FeeItem item : mFeeItems) {
            if (item.id == id && item.price == price) {
                return item;
            }
        }
        return null;
    }

    public static class FeeItem {
        private final int id;
        private final int price;
        private final String code;
        private final String desc;

        FeeItem(int id, int price, String code, String desc) {
            this.id = id;
            this.price = price;
            this.code = code;
            this.desc = desc;
        }

        public int getID() {
            return id;
        }

        public int getPrice() {
            return price;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }
}
