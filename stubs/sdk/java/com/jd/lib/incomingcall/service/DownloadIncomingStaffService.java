/*
 * Stand-in for the incoming-call module's download service
 * (com.jd.lib.incomingcall.service.DownloadIncomingStaffService), which the settings screen
 * starts by name. Not rebuilt: it logs the request's DownloadType and stops.
 */
package com.jd.lib.incomingcall.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadIncomingStaffService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        android.util.Log.i("DownloadIncomingStaff", "DownloadType=" + (intent == null ? null : intent.getIntExtra("DownloadType", 0)));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
