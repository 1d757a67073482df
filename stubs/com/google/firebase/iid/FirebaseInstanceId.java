// Stand-in for com.google.firebase.iid.FirebaseInstanceId: the class is in no served version and the
// push server is not here. Own code written from the app's caller: the token is made and kept on the
// device (a random UUID held in memory for the life of the process).
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
