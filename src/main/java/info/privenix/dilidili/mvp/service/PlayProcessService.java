/*
 * The service of the players' process (":player" in the manifest, where the web players run and
 * end it with System.exit). The play detail screens start it while they are in use and stop it when
 * they close, so that process is already running when a web player opens. It does no work of its
 * own and is not restarted by the system.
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
