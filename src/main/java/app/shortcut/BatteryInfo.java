/*
 * Reads the sticky battery broadcast once, in the constructor, into final fields; registering a
 * null receiver returns only that last broadcast and keeps no listener.
 */
package app.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * The battery as the sticky ACTION_BATTERY_CHANGED broadcast last told it; zeros when there is none.
 */
public class BatteryInfo {
    public final int level;
    public final double temperature;
    public final int voltage;
    public final boolean plugged;

    public BatteryInfo(Context context) {
        Intent battery = context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // With no sticky broadcast, an empty intent makes every read fall back to its default, so
        // level, temperature and voltage end up 0 and plugged false.
        if (battery == null) {
            battery = new Intent();
        }
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Percent of scale: level 150 on scale 200 gives 75; a scale of 0 or less yields 0 instead
        // of dividing by it.
        level = scale > 0 ? battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0;
        // The extra is in tenths of a degree Celsius, so 305 becomes 30.5.
        temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0;
        voltage = battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }
}
