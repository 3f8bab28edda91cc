package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the interstitial ad service's ad, which can't be had here. It draws no ad and
 * reaches no network: a load makes an ad ready at once, and showing it logs that and reports the
 * ad closed through the listener's c().
 */
public class sa {
    private String adUnitId;
    private ru listener;
    private boolean loaded;

    public sa(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(ru listener) {
        this.listener = listener;
    }

    public void a(rw request) {
        loaded = true;
        Log.d("sa", "loaded " + adUnitId);
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        loaded = false;
        Log.d("sa", "shown " + adUnitId);
        listener.c();
    }
}
