/*
 * Reply holding a single redirect URL, keyed as redirect_url.
 */
package com.rennetra.model;

public class ChatBotModel {
    private String redirect_url;

    public String getRedirect_url() {
        return redirect_url;
    }
}
