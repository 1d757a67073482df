/*
 * Price comparison reply: a success flag and, under data, the drug's generic and brand names,
 * quantity, form, dosage and a price table.
 */
package com.rennetra.model;

import java.util.List;

/**
 * GoodRx compare-price reply.
 */
public class ComparisonPriceApiModel {
    /**
     * Defaults to false when the key is missing, so check it before reading data, which may then
     * be null.
     */
    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<String> generic;
        private List<String> brand;
        /**
         * Quantity is text, not a number.
         */
        private String quantity;
        private String form;
        private String dosage;
        private PriceDetail price_detail;

        public List<String> getGeneric() {
            return generic;
        }

        public List<String> getBrand() {
            return brand;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getForm() {
            return form;
        }

        public String getDosage() {
            return dosage;
        }

        public PriceDetail getPrice_detail() {
            return price_detail;
        }
    }

    /**
     * Holds each column of the price table as a list of strings.
     */
    public static class PriceDetail {
        private List<String> pharmacy;
        /**
         * Prices and savings arrive as strings, so any sum or sort needs parsing first, which can
         * fail on text that is not numeric.
         */
        private List<String> price;
        private List<String> savings;
        private List<String> type;
        private List<String> url;

        public List<String> getPharmacy() {
            return pharmacy;
        }

        public List<String> getPrice() {
            return price;
        }

        public List<String> getSavings() {
            return savings;
        }

        public List<String> getType() {
            return type;
        }

        public List<String> getUrl() {
            return url;
        }
    }
}
