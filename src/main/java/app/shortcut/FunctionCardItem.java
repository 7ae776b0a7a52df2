package app.shortcut;

import com.leritas.app.modules.result.view.FunctionCardView;

/**
 * A result-page card offering a function. It is RED when that function's last run is unset or
 * older than an hour; functions whose runs are not stored are never RED.
 */
public class FunctionCardItem {
    static final long STALE_AFTER_MILLIS = 60 * 60 * 1000L;
    private final FunctionType type;
    private final int state;

    public FunctionCardItem(FunctionType type, int state) {
        this.type = type;
        this.state = state;
    }

    public FunctionType getType() {
        return type;
    }

    public boolean isEnabled() {
        return state == 1;
    }

    public FunctionCardView.CardColor getColor() {
        String key;
        switch (type) {
            case JUNK:
                key = "junk_time";
                break;
            case PHONE_BOOST:
                key = "phone_boost_time";
                break;
            case CPU:
                key = "cpu_time";
                break;
            default:
                return FunctionCardView.CardColor.BLUE;
        }
        long lastRun = Prefs.getLong(key, 0);
        return System.currentTimeMillis() - lastRun > STALE_AFTER_MILLIS
                ? FunctionCardView.CardColor.RED : FunctionCardView.CardColor.BLUE;
    }
}
