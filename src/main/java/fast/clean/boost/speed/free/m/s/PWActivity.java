/*
 * Builds its layout in code rather than from a layout resource: a vertical LinearLayout holds a
 * Toolbar and a WebView, and the page is loaded only after the layout is set as the content view.
 */
package fast.clean.boost.speed.free.m.s;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.leritas.common.base.BaseActivity;

/**
 * Shows the page of the "url" extra under a toolbar titled by the "title" extra.
 */
public class PWActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        root.addView(toolbar);
        // Height 0 with weight 1 lets the WebView take all the height the toolbar leaves.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
