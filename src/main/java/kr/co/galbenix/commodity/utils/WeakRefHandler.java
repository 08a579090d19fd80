/*
 * Handler that forwards each message to a Handler.Callback held only weakly, so queued messages
 * don't keep the callback alive. Once the callback is garbage-collected, messages are dropped.
 */
package kr.co.galbenix.commodity.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakRefHandler<T extends Handler.Callback> extends Handler {
    public final WeakReference<T> mCallbackReference;
    public WeakRefHandler(T callback) {
        mCallbackReference = new WeakReference<T>(callback);
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        T callback = mCallbackReference.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
