// Stand-in for the audio_service plugin's AudioService: a plain Android service; C tells whether its
// notification is shown, and g() builds that notification.
package com.ryanheise.audioservice;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AudioService extends Service {
    public boolean C;

    public Notification g() {
        return new Notification.Builder(this, "audio_service").setContentTitle("Radio")
                .setSmallIcon(android.R.drawable.ic_media_play).build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
