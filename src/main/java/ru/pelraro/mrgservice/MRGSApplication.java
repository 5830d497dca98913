/*
 * Keeps one process-wide app id, which MRGService.service sets and other code reads through
 * instance().
 */
package ru.pelraro.mrgservice;

/**
 * Holds the app id given to MRGService.service.
 */
public class MRGSApplication {
    private static final MRGSApplication instance = new MRGSApplication();

    private String appId = "";

    public static MRGSApplication instance() {
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    void setAppId(String appId) {
        // A null id is stored as the empty string, so getAppId never returns null.
        this.appId = appId == null ? "" : appId;
    }
}
