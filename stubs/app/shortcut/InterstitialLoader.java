// Stand-in for the outside ad service's interstitial loader: with no ad network here, every load
// gives a plain house interstitial.
package app.shortcut;

import android.content.Context;

public class InterstitialLoader {
    public interface Listener {
        void onError(InterstitialError adError);

        void onLoaded(LoadedInterstitial loadedAd);

        void onClosed();

        void onClicked();
    }

    private final Context context;
    private final String placementId;
    private Listener listener;

    public InterstitialLoader(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        listener.onLoaded(new LoadedInterstitial(context, placementId, listener));
    }
}
