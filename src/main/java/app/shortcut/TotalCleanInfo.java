package app.shortcut;

import android.content.Context;
import android.text.format.Formatter;

/**
 * The clean records: how many boosts ran, how much memory they freed and when the last one ran.
 */
public class TotalCleanInfo {
    private final Context context;
    private final int count;
    private final long freedBytes;
    private final long lastTime;

    public TotalCleanInfo(Context context) {
        this.context = context;
        count = Prefs.getInt("clean_count", 0);
        freedBytes = Prefs.getLong("clean_freed_bytes", 0);
        lastTime = Prefs.getLong("clean_last_time", 0);
    }

    /** Records one boost that freed the given bytes. */
    public static synchronized void add(long freed) {
        Prefs.putInt("clean_count", Prefs.getInt("clean_count", 0) + 1);
        Prefs.putLong("clean_freed_bytes", Prefs.getLong("clean_freed_bytes", 0) + freed);
        Prefs.putLong("clean_last_time", System.currentTimeMillis());
    }

    public boolean hasRecords() {
        return count > 0;
    }

    public int getCount() {
        return count;
    }

    public String getFreedText() {
        return Formatter.formatShortFileSize(context, freedBytes);
    }

    public long getLastTime() {
        return lastTime;
    }
}
