package com.zenlara.mentor.modulessdk;

/**
 * Class to contain all constants like header values, timeouts and preference keys used in the SDK.
 */
public class Constants {

    public static final String SDK_VERSION = "1.0";

    public static final String DATE_FORMAT = "dd-MM-yyyy - hh:mm a";

    public static final String KEY_ID = "key-id";

    // to hold sdk's passed id
    public static final String SDK_ID_HOLDER = "MentorSdkIdHolder";

    /**
     * Applied in minutes by the OkHttp builder, while the read and write timeouts are in seconds.
     */
    public static final int CONNECTION_TIMEOUT_MINUTE = 1;
    public static final int READ_TIMEOUT_SECONDS = 30;
    public static final int WRITE_TIMEOUT_SECONDS = 15;
}
