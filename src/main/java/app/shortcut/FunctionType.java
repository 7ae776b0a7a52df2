package app.shortcut;

/** The app's functions, in the order of their cards' names (R.array.functions). */
public enum FunctionType {
    JUNK, PHONE_BOOST, CPU, BATTERY, PHOTO_CLEANER, APP_MANAGER, BIG_FILE, NET_MASTER;

    public static FunctionType fromOrdinal(int ordinal) {
        return values()[ordinal];
    }
}
