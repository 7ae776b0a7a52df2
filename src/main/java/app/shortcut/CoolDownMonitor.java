/*
 * Counts a shared cool-down down one second at a time on the main thread: reset sets 60 seconds,
 * start posts a tick a second later, and each tick decrements, tells the listener and reposts
 * itself until the count reaches 0.
 */
package app.shortcut;

import android.os.Handler;
import android.os.Looper;

/**
 * The shared CPU cool-down countdown: once started it tells its listener the seconds left, each
 * second, down to 0.
 */
public class CoolDownMonitor {
    public interface Listener {
        void onTick(int secondsLeft);
    }

    private static final CoolDownMonitor INSTANCE = new CoolDownMonitor();
    private Handler handler;
    private Listener listener;
    private int remainingSeconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // At 0 the count stays 0, so a start without a reset gives the listener one tick of 0
            // and then stops.
            if (remainingSeconds > 0) {
                remainingSeconds--;
            }
            if (listener != null) {
                listener.onTick(remainingSeconds);
            }
            if (remainingSeconds > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static CoolDownMonitor getInstance() {
        return INSTANCE;
    }

    public void reset() {
        remainingSeconds = 60;
    }

    public void start() {
        // Removing any pending tick first keeps two start calls from running two countdowns at
        // double speed.
        stop();
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        if (handler != null) {
            handler.removeCallbacks(tick);
        }
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public void setRemainingSeconds(int seconds) {
        remainingSeconds = seconds;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
