package com.brirator.framework.pay;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * A pay agent's items from its assets JSON file: {"items": {"payId": {"code", "desc", "price"}}}.
 */
public class FeeConfig {

    @SerializedName("items")
    private Map<String, FeeItem> mItems = new HashMap<String, FeeItem>();

    /**
     * The item for the pay id, or null when the file lists none.
     */
    public FeeItem getFeeItem(String payId) {
        return mItems.get(payId);
    }

    public static class FeeItem {
        @SerializedName("code")
        private String  mCode;
        @SerializedName("desc")
        private String  mDesc;
        @SerializedName("price")
        private int     mPrice;

        public String getCode() {
            return mCode;
        }

        public String getDesc() {
            return mDesc;
        }

        /**
         * In fen.
         */
        public int getPrice() {
            return mPrice;
        }
    }
}
