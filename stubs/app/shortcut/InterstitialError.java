// Stand-in for the outside ad service's interstitial load error.
package app.shortcut;

public class InterstitialError {
    private final String message;

    public InterstitialError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
