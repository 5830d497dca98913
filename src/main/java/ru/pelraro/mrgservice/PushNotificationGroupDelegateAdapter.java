/*
 * Wraps an older group delegate so it can serve where the extended group delegate is expected. The
 * click callback forwards every argument except the customExtras list, which the older method
 * cannot take.
 */
package ru.pelraro.mrgservice;

import java.util.List;

class PushNotificationGroupDelegateAdapter implements MRGSPushNotificationHandler.MRGSPushNotificationExGroupDelegate
{
    private MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate oldDelegate;

    public static PushNotificationGroupDelegateAdapter from(MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate oldDelegate) {
        // Null input returns null, so oldDelegate is never null when the callback runs.
        return oldDelegate == null ? null :  new PushNotificationGroupDelegateAdapter(oldDelegate);
    }

    private PushNotificationGroupDelegateAdapter(MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate delegate) {
        oldDelegate = delegate;
    }

    @Override
    public void clickOnNotificationGroup(int groupID, List<Integer> senderIDs, List<MRGSMap> customExtras, boolean isSilentNotification)
    {
        oldDelegate.clickOnNotificationGroup(groupID, senderIDs, isSilentNotification);
    }
}
