package com.ixladex.app.chdict.util;

/**
 * KEY_DYD is a compile-time constant, so it is copied into every class that reads it.
 */
public class BaseData {

    //Dictionary api key
    public static final String KEY_DYD = "YOUR_DYD_API_KEY";

}
