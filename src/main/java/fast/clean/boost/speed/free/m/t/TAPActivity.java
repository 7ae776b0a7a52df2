/*
 * Shows a welcome page with a consent checkbox, a terms line whose embedded link opens a web page
 * in PWActivity, and an agree button. Each time the page is created, any recorded consent is
 * cleared; after that, the checkbox state is copied into ConsentSettings through onCheckedChanged.
 * Tapping the content area toggles the checkbox, which goes through that same path. The agree
 * button stores the terms flag, logs the click, opens MainActivity, adds a shortcut and finishes.
 * It does all of this whatever state the checkbox is in.
 */
package fast.clean.boost.speed.free.m.t;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import boost.master.clean.vpn.battery.R;

import com.leritas.common.base.BaseActivity;

import fast.clean.boost.speed.free.m.m.MainActivity;
import fast.clean.boost.speed.free.m.s.PWActivity;

import app.shortcut.StatsLogger;
import app.shortcut.Prefs;
import app.shortcut.ConsentSettings;

import mobi.andrutil.autolog.AutologManager;

public class TAPActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView agreeButton;
    private CheckBox  agreeCheckBox;
    private TextView  termsView;
    private TextView  titleView;
    private LinearLayout contentLayout;
    private int enterTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aw);
        initViews();
        // Runs before setListeners, so setChecked(false) fires no callback; this is why consent is
        // also cleared directly.
        resetAgreement();
        setListeners();
        showContent();
        StatsLogger.log("Show_Welcome_Page");
    }

    private void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        agreeButton.setVisibility(View.VISIBLE);
    }

    private void resetAgreement() {
        agreeCheckBox.setChecked(false);
        ConsentSettings.setAgreed(false);
    }

    private void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.kf);
        agreeButton = ((TextView) findViewById(R.id.kj));
        agreeCheckBox = (CheckBox) findViewById(R.id.kg);
        termsView = ((TextView) findViewById(R.id.kk));
        titleView = ((TextView) findViewById(R.id.kh));
        // The link is found by searching for the link string inside the terms string. For example,
        // with a terms string of "Read Privacy Policy" and a link string of "Privacy Policy",
        // index is 5 and the spans cover 5 to 19.
        SpannableString termsText = new SpannableString(getResources().getString(R.string.lq));
        SpannableString linkText = new SpannableString(getResources().getString(R.string.mf));
        int linkLength = linkText.toString().length();
        int index = termsText.toString().indexOf(linkText.toString());
        // If the terms text lacks the link text, it is shown plain with no clickable part.
        if (index == -1) {
            termsView.setText(R.string.lq);
        } else {
            // Make the link part of the terms text open the privacy page
            termsText.setSpan(new ClickableSpan() {

                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent();
                    intent.setClass(TAPActivity.this, PWActivity.class);
                    intent.putExtra("url", "https://privacy-policy.example/");
                    intent.putExtra("title", getString(R.string.lk));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Defers wholly to the default ClickableSpan drawing.
                    super.updateDrawState(ds);
                }
            }, index, index + linkLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A ClickableSpan only receives taps when the TextView uses a movement method such as
            // LinkMovementMethod.
            termsView.setMovementMethod(LinkMovementMethod.getInstance());
            // Colours the same range as the clickable span, so exactly the link text stands out.
            termsText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ei)), index, index + linkLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            termsView.setFocusable(false);
            termsView.setClickable(false);
            termsView.setText(termsText);
        }
        // Joins two strings into the form "A (B)".
        titleView.setText(String.format("%s (%s)", getResources().getString(R.string.nk), getResources().getString(R.string.lt)));
        if (getIntent() != null && getIntent().getExtras() != null) {
            // getInt yields 0 when the "enterTimes" extra is absent.
            enterTimes = getIntent().getExtras().getInt("enterTimes");

        }
    }

    private void setListeners() {
        // The content area acts as a larger tap target for the checkbox.
        contentLayout.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(this);
        termsView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // termsView is registered as a click listener but has no case here, so its clicks do
        // nothing in this method.
        switch (v.getId()) {
            case R.id.kf:
                agreeCheckBox.toggle();
                break;
            case R.id.kj:
                // The flag and log are written before navigating. finish() comes last so that Back
                // from MainActivity does not return to this page.
                Prefs.putBoolean("is_agreed_terms", true);
                StatsLogger.log("Click_Open_Welcome_Page");
                startActivity(new Intent().setClass(this, MainActivity.class));
                AutologManager.addShortcut(this,getString(R.string.og));
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.kg:
                // Keeps stored consent equal to the checkbox on every change, including toggles
                // made through the content area.
                ConsentSettings.setAgreed(isChecked);
                break;

        }
    }

   }
