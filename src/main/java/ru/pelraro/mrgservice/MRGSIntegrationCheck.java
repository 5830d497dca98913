package ru.pelraro.mrgservice;

/**
 * Logs which parts of the library the host app has set up.
 */
public class MRGSIntegrationCheck {
    private static final MRGSIntegrationCheck instance = new MRGSIntegrationCheck();

    public static MRGSIntegrationCheck getInstance() {
        return instance;
    }

    /**
     * Only logs, verbosely under the library tag; it keeps no record of the call.
     */
    public void pushNotificationsInitialized() {
        MRGSLog.v("MRGSIntegrationCheck: push notifications are initialized");
    }
}
