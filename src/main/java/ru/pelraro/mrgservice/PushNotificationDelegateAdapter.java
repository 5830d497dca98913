/*
 * Wraps a delegate of the older MRGSPushNotificationDelegate interface so it can serve where the
 * extended MRGSPushNotificationExDelegate is expected. Each callback forwards its arguments
 * unchanged except customExtra, which the older interface has no parameter for and so drops.
 */
package ru.pelraro.mrgservice;

class PushNotificationDelegateAdapter implements MRGSPushNotificationHandler.MRGSPushNotificationExDelegate {
    private MRGSPushNotificationHandler.MRGSPushNotificationDelegate oldDelegate;

    public static PushNotificationDelegateAdapter from(MRGSPushNotificationHandler.MRGSPushNotificationDelegate oldDelegate) {
        // A null delegate yields null instead of an adapter, so any adapter built here holds a
        // non-null target for its callbacks.
        return oldDelegate == null ? null :  new PushNotificationDelegateAdapter(oldDelegate);
    }

    private PushNotificationDelegateAdapter(MRGSPushNotificationHandler.MRGSPushNotificationDelegate delegate) {
        oldDelegate = delegate;
    }

    @Override
    public void clickOnNotification(int senderId, String messageId, String orientation, MRGSMap customExtra, boolean isSilentNotification) {
        oldDelegate.clickOnNotification(senderId, messageId, orientation, isSilentNotification);
    }

    @Override
    public void receivedNotification(int senderId, String messageId, String orientation, MRGSMap customExtra, boolean isSilentNotification) {
        oldDelegate.receivedNotification(senderId, messageId, orientation, isSilentNotification);
    }
}
