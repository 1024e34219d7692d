/*
 * 记录播放进度服务: started by the play detail screens while they are in use and stopped when they
 * close. The screens themselves save the progress (on pause, into the local play history); while
 * this service runs the app keeps service priority, so that save is not cut off when the user
 * leaves the app. It does no work of its own and is not restarted by the system.
 */
package info.privenix.dilidili.mvp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class PlayProcessService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
