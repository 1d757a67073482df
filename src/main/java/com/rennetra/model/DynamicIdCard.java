/*
 * Holds an integer status code, a list of Logo entries and a list of IdCard rows, which getIdCard
 * reads from id_card. Both lists stay null unless they are filled.
 */
package com.rennetra.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Dynamic id card reply: logos and title/value rows.
 */
public class DynamicIdCard {
    private int status_code;
    private ArrayList<Logo> logos;
    private List<IdCard> id_card;

    public int getStatus_code() {
        return status_code;
    }

    public ArrayList<Logo> getLogos() {
        return logos;
    }

    public List<IdCard> getIdCard() {
        return id_card;
    }
}
