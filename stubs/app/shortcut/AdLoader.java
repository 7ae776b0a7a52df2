// Stand-in for the outside ad service's banner loader: with no ad network here, it fills the
// container with a plain house ad and keeps it in AdViewCache under its placement id.
package app.shortcut;

import android.view.ViewGroup;
import android.widget.TextView;

public class AdLoader {
    private final String placementId;

    public AdLoader(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void load(ViewGroup container, AdLoadListener listener) {
        TextView ad = new TextView(container.getContext());
        ad.setText("Ad " + placementId);
        ad.setPadding(32, 32, 32, 32);
        container.removeAllViews();
        container.addView(ad);
        AdViewCache.getInstance().put(placementId, ad);
        listener.onAdLoaded(new AdInfo(AdGuide.HOUSE));
    }
}
