package com.talteto.socialapp.bean;

/**
 * The newest app version the backend offers, with its notes (HTML).
 */
public class VersionUpModel {
    private String appVersion;
    private String appMsg;

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppMsg() {
        return appMsg;
    }
}
