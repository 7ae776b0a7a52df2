// Stand-in for the outside ad service's load callback.
package app.shortcut;

public interface AdLoadListener {
    void onAdLoaded(AdInfo adInfo);
}
