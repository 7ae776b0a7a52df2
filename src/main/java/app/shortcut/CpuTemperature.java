package app.shortcut;

public class CpuTemperature {
    /** Degrees Celsius, from the battery broadcast's temperature; 0 when there is none. */
    public static int read() {
        return (int) Math.round(new BatteryInfo(AppState.getContext()).temperature);
    }
}
