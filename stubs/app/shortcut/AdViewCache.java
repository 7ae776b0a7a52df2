// Stand-in for the outside ad service's cache of loaded ad views, by placement id.
package app.shortcut;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class AdViewCache {
    private static final AdViewCache INSTANCE = new AdViewCache();
    private final Map<String, View> views = new HashMap<>();

    public static AdViewCache getInstance() {
        return INSTANCE;
    }

    void put(String placementId, View view) {
        views.put(placementId, view);
    }

    public void remove(String placementId) {
        views.remove(placementId);
    }
}
