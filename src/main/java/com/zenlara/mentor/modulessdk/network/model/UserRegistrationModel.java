package com.zenlara.mentor.modulessdk.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRegistrationModel {

    /**
     * The JSON names differ from the field names: nautoUserId fills clientUserId and
     * zenlaraUserId fills sdkUserId.
     */
    @SerializedName("nautoUserId")
    @Expose
    private String clientUserId;

    @SerializedName("zenlaraUserId")
    @Expose
    private String sdkUserId;

    public String getClientUserId() {
        return clientUserId;
    }

    public void setClientUserId(String clientUserId) {
        this.clientUserId = clientUserId;
    }

    public String getSdkUserId() {
        return sdkUserId;
    }

    public void setSdkUserId(String sdkUserId) {
        this.sdkUserId = sdkUserId;
    }
}
