package com.rennetra.db.dao;

import com.rennetra.db.Serializer;

import java.io.IOException;

public abstract class BaseDao {

    /**
     * Convert object to byte array
     *
     * @return byte array
     */
    protected byte[] getPersistSerializeData(Object obj) {
        // A null object and a serialization failure both return null.
        byte[] arrByte = null;
        if (obj != null) {
            try {
                arrByte = Serializer.serialize(obj);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return arrByte;
    }

    /**
     * Convert string to byte array
     *
     * @return byte array
     */
    protected byte[] getPersistByteValue(String str) {
        byte[] arrByte = null;
        // Encodes with the platform default charset, which is UTF-8 on Android. A null string
        // returns null.
        if (str != null) arrByte = str.getBytes();
        return arrByte;
    }
}
