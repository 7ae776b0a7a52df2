// Stand-in for the outside ad service's loaded interstitial: show() opens a plain dialog, and its
// dismissal reports onClosed.
package app.shortcut;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class LoadedInterstitial {
    private final Context context;
    private final String placementId;
    private final InterstitialLoader.Listener listener;

    LoadedInterstitial(Context context, String placementId, InterstitialLoader.Listener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage("Ad " + placementId)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        listener.onClosed();
                    }
                })
                .show();
    }
}
