/*
 * Wraps a success flag and a nested Data object that holds a list of candidate name strings.
 * Neither data nor candidates is initialized here, so both are null unless they are filled.
 */
package com.rennetra.model;

import java.util.List;

/**
 * GoodRx drug-search reply: the candidate drug names.
 */
public class DrugSearchApiModel {
    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<String> candidates;

        public List<String> getCandidates() {
            return candidates;
        }
    }
}
