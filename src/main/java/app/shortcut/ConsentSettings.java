package app.shortcut;

/**
 * The user's consent to the terms, as the welcome page's checkbox last set it.
 */
public class ConsentSettings {
    public static void setAgreed(boolean agreed) {
        Prefs.putBoolean("consent_agreed", agreed);
    }
}
