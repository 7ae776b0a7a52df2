/*
 * Shows the result screen that follows a junk clean, phone boost, CPU cooling or battery
 * optimisation, picking its look and wording from the "resultType" extra and logging page
 * statistics. onCreate binds the views, reads the intent, then sets up the toolbar and header in
 * that order, since both switch on resultType and the header's battery branch uses toolbarView.
 * animateHeader then shrinks the header and calls loadCards, which prepares suggestion cards on a
 * worker thread, slides them in on the UI thread and only then fills three ad slots. CPU results
 * also follow a shared CoolDownMonitor countdown, and an interstitial may open every few visits.
 */
package fast.clean.boost.speed.free.m.r;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import boost.master.clean.vpn.battery.R;

import com.leritas.app.modules.result.view.BatteryCardInfoView;
import com.leritas.app.modules.result.view.BatteryCardTotalView;
import com.leritas.app.modules.result.view.FunctionCardView;
import com.leritas.app.modules.result.view.MoreFunctionCardView;
import com.leritas.app.modules.result.view.TotalCleanCardView;
import com.leritas.common.base.BaseActivity;

import fast.clean.boost.speed.free.m.p.PBActivity2;
import fast.clean.boost.speed.free.m.p.a.BSActivity;
import fast.clean.boost.speed.free.m.w.WLActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

import app.shortcut.AdGuide;
import app.shortcut.AdInfo;
import app.shortcut.AdLoadListener;
import app.shortcut.AdLoader;
import app.shortcut.AdViewCache;
import app.shortcut.AppEvents;
import app.shortcut.AppState;
import app.shortcut.BatteryInfo;
import app.shortcut.BatteryTotal;
import app.shortcut.ConfigStore;
import app.shortcut.CoolDownMonitor;
import app.shortcut.CpuTemperature;
import app.shortcut.DebugLog;
import app.shortcut.Fonts;
import app.shortcut.FunctionCardItem;
import app.shortcut.FunctionType;
import app.shortcut.InterstitialError;
import app.shortcut.InterstitialLoader;
import app.shortcut.LoadedInterstitial;
import app.shortcut.PageStats;
import app.shortcut.Prefs;
import app.shortcut.ResultCallback;
import app.shortcut.ScreenUtils;
import app.shortcut.ShortcutHelper;
import app.shortcut.StatsLogger;
import app.shortcut.Tasks;
import app.shortcut.TemperatureUnit;
import app.shortcut.TotalCleanInfo;

/**
 * Result page activity; all state lives in fields filled by onCreate and read later by posted
 * runnables, background threads and listener callbacks.
 */
public class RActivity extends BaseActivity {

    /**
     * Card showing the temperature drop for resultType 4; animateCpuTemp lifts and fades it, then
     * sets it GONE.
     */
    private RelativeLayout cpuResultCard;
    private TextView cpuDeltaText;
    private ImageView resultImage;
    private TextView resultText;
    private TextView tipText;
    /**
     * Size text from the "resultSize" extra; when empty, junk and boost pages show their "B"
     * variant and the total-clean card is not shown.
     */
    private String cleanSize;
    private TextView titleText;
    private ImageView headerIcon;
    private LinearLayout headerLayout;
    private LinearLayout cardsLayout;
    private NestedScrollView scrollView;
    private RelativeLayout firstCardContainer;

    private RelativeLayout firstAdLayout;
    private ImageView firstCloseIcon;
    private ImageView slideUpImage;

    private RelativeLayout secondCardContainer;

    private RelativeLayout secondAdLayout;
    private ImageView secondCloseIcon;
    private ImageView slideUpHand;

    private RelativeLayout thirdCardContainer;

    private RelativeLayout thirdAdLayout;
    private ImageView thirdCloseIcon;
    private ImageView slideUpArrow;

    private ImageView backButton;
    private TotalCleanCardView totalCleanCard;
    private BatteryCardInfoView batteryInfoCard;
    private BatteryCardTotalView batteryTotalCard;
    private MoreFunctionCardView moreFunctionCard;
    private FunctionCardView functionCardFirst;
    private FunctionCardView functionCardSecond;
    private FunctionCardView functionCardThird;
    private AdLoader firstAdLoader;
    private AdLoader secondAdLoader;
    private AdLoader thirdAdLoader;
    private CardView topAdCard;
    private CardView bottomAdCard;
    private ActionMenuView toolbarMenu;
    /**
     * Header height in pixels; scrolling by this much makes the toolbar fully opaque.
     */
    private int fullToolbarHeight;
    /**
     * Header height minus the theme's action bar height, used to fade the header overlay.
     */
    private int toolbarScrollRange;
    private int securityProblems;

    /**
     * Result kind from the intent: 2 junk, 3 boost, 4 to 7 CPU variants, 9 and 10 with their own
     * menus, 10 also battery; the cooler listener can change it to 8 so back-press logs the "B"
     * variant.
     */
    private int resultType;

    private View toolbarView, headerOverlay;
    private ImageView swipeHint;
    private String source;

    /**
     * Category of the finished task; it picks the ad placements, is left out of the suggestion
     * cards and controls the battery and history cards.
     */
    private FunctionType resultCategory = FunctionType.JUNK;

    /**
     * Temperature and cooled amount parsed from the extras; both stay 0 unless both strings are
     * non-empty and parse as integers.
     */
    private int currentTemp;
    private int sizeValue;

    /**
     * Receives CoolDownMonitor ticks; a positive value is the remaining countdown, and zero or
     * less means the countdown has ended and a fresh temperature reading is shown.
     */
    private CoolDownMonitor.Listener coolerListener = new CoolDownMonitor.Listener() {
        @Override
        public void onTick(final int temp) {
            // Ticks may come from another thread, so view updates are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Countdown still running: show the seconds left in the tip text.
                    if (temp > 0) {
                        tipText.setText(Html.fromHtml(getString(R.string.el, temp)));
                    } else {
                        // Countdown over: read the CPU temperature through Tasks so the read is
                        // not done inline in this runnable.
                        Tasks.fromCallable(new Callable<Integer>() {
                            @Override
                            public Integer call() throws Exception {
                                return CpuTemperature.read();
                            }
                        }).then(new ResultCallback<Integer>() {
                            @Override
                            public void onResult(Integer cpuTemp) throws Exception {
                                DebugLog.log("CPU_Result temp 60s integer=" + cpuTemp);
                                // A reading of zero or less is treated as unavailable and the
                                // temperature text is hidden.
                                if (cpuTemp <= 0) {
                                    resultText.setVisibility(View.GONE);
                                } else {
                                    resultText.setVisibility(View.VISIBLE);
                                    // Compares with the stored post-cooling temperature, 35 if
                                    // none was stored yet.
                                    int resultCpuTemp = Prefs.getInt("cpu_cool_temp", 35);
                                    DebugLog.log("CPU_Result temp 60s resultCpuTemp=" + resultCpuTemp);
                                    // A negative stored value counts as no baseline: store the new
                                    // reading and count up from 0 to it over 600 ms.
                                    if (resultCpuTemp < 0) {
                                        Prefs.putInt("cpu_cool_temp", cpuTemp);
                                        ValueAnimator deltaAnim = ValueAnimator
                                                .ofInt(TemperatureUnit.convert(0.0), TemperatureUnit.convert(cpuTemp)).setDuration(600);
                                        deltaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                            @Override
                                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                int value = (int) valueAnimator.getAnimatedValue();
                                                resultText.setText(value + TemperatureUnit.getSymbol());
                                            }
                                        });
                                        deltaAnim.start();
                                    } else if (resultCpuTemp > cpuTemp) {
                                        Prefs.putInt("cpu_cool_temp", cpuTemp);
                                        ValueAnimator deltaAnim = ValueAnimator.ofInt(TemperatureUnit.convert(resultCpuTemp),
                                                TemperatureUnit.convert(cpuTemp)).setDuration(600);
                                        deltaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                            @Override
                                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                int value = (int) valueAnimator.getAnimatedValue();
                                                resultText.setText(value + TemperatureUnit.getSymbol());
                                            }
                                        });
                                        deltaAnim.start();
                                    }
                                }
                                // Resets the monitor once the reading has been handled, for the
                                // next countdown.
                                CoolDownMonitor.getInstance().reset();
                            }
                        });
                        // Switches the page to the "B" CPU variant so onBackPressed logs it.
                        resultType = 8;
                        tipText.setText(Html.fromHtml(getString(R.string.em)));
                        StatsLogger.log("Enter_CPUCool_Result_B");
                        PageStats.enter("CPUCool_Result_B");
                    }
                }
            });
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout R.layout.ba must contain every id looked up in bindViews, or the casts and later
        // calls fail.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ba);

        bindViews();

        // Must come before setupToolbar and updateHeader, which both branch on resultType.
        readIntent();

        // Must come before updateHeader: its resultType 10 branch reads toolbarView's height.
        setupToolbar();
        updateHeader();

        animateHeader();

        // The interstitial counter only advances when ads are not switched off.
        if (!AppState.isAdFree()) {
            loadInterstitialAd();
        }
        StatsLogger.log("Enter_Result_Page", source);
    }

    /**
     * Runs in a post so heights and the decor view size are known; the cards are loaded from the
     * same runnable whether or not the header animation runs.
     */
    private void animateHeader() {

        // Start with a full-screen header and shrink it to its normal height
        headerLayout.post(new Runnable() {
            @Override
            public void run() {

                // Pushes the cards below the screen; loadCards later slides them back to 0.
                cardsLayout.setTranslationY(getWindow().getDecorView().getHeight());

                // With animation skipped, the header keeps its layout height and only the cards
                // are hidden until loadCards slides them in.
                if (!StatsLogger.isAnimationSkipped()) {
                    ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
                    layoutParams.height = ScreenUtils.dpToPx(RActivity.this, ScreenUtils.getScreenSize()
                            .y);
                    headerLayout.setLayoutParams(layoutParams);

                    // Animates from the enlarged height down to R.dimen.fw, the same header height
                    // setupToolbar uses for its scroll maths.
                    ValueAnimator heightAnimator = ValueAnimator.ofInt(
                            headerLayout.getLayoutParams().height,
                            getResources().getDimensionPixelSize(R.dimen.fw));
                    heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int value = (int) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams p = headerLayout.getLayoutParams();
                            p.height = value;
                            headerLayout.setLayoutParams(p);
                        }
                    });
                    // Tension 1.2 briefly takes the header past its final height before settling,
                    // over 500 ms.
                    heightAnimator.setInterpolator(new OvershootInterpolator(1.2f));
                    heightAnimator.setDuration(500).start();
                }
                loadCards();
            }
        });
    }

    /**
     * Looks up every view once; later code assumes all of these ids exist in the layout.
     */
    private void bindViews() {
        resultImage = (ImageView) findViewById(R.id.mq);
        resultText  = (TextView) findViewById(R.id.j_);
        headerLayout = (LinearLayout) findViewById(R.id.mn);
        tipText = (TextView) findViewById(R.id.mu);
        resultText.setTypeface(Fonts.getNumberTypeface());
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        titleText = (TextView) findViewById(R.id.title);
        headerIcon = (ImageView) findViewById(R.id.nl);

        backButton = (ImageView) findViewById(R.id.nm);
        cpuResultCard = (RelativeLayout) findViewById(R.id.mr);
        cpuDeltaText = (TextView) findViewById(R.id.ms);
        cardsLayout = (LinearLayout) findViewById(R.id.mw);
        toolbarMenu = (ActionMenuView) findViewById(R.id.nn);
        headerOverlay = findViewById(R.id.mo);
        topAdCard = (CardView) findViewById(R.id.mz);
        firstCardContainer = (RelativeLayout) findViewById(R.id.n1);
        firstAdLayout = (RelativeLayout) findViewById(R.id.n0);
        firstCloseIcon = (ImageView) findViewById(R.id.n2);
        slideUpImage = (ImageView) findViewById(R.id.n3);

        secondCardContainer = (RelativeLayout) findViewById(R.id.n7);

        secondAdLayout = (RelativeLayout) findViewById(R.id.n6);
        secondCloseIcon = (ImageView) findViewById(R.id.n8);
        slideUpHand = (ImageView) findViewById(R.id.n9);


        thirdCardContainer = (RelativeLayout) findViewById(R.id.na);

        thirdAdLayout = (RelativeLayout) findViewById(R.id.n_);
        thirdCloseIcon = (ImageView) findViewById(R.id.nb);
        slideUpArrow = (ImageView) findViewById(R.id.nc);

        moreFunctionCard = (MoreFunctionCardView) findViewById(R.id.n4);
        functionCardFirst = (FunctionCardView) findViewById(R.id.ne);
        functionCardSecond = (FunctionCardView) findViewById(R.id.nf);
        functionCardThird = (FunctionCardView) findViewById(R.id.ng);
        bottomAdCard = (CardView) findViewById(R.id.n5);

        totalCleanCard = (TotalCleanCardView) findViewById(R.id.ni);
        batteryInfoCard = (BatteryCardInfoView) findViewById(R.id.my);
        batteryTotalCard = (BatteryCardTotalView) findViewById(R.id.mx);

        // The toolbar's back icon goes through onBackPressed so the same statistics are logged as
        // for the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Kept invisible but laid out until animateSwipeHint shows it after the cards load.
        swipeHint = (ImageView) findViewById(R.id.mv);
        swipeHint.setVisibility(View.INVISIBLE);
    }

    /**
     * Needs resultType to be set, so it runs after readIntent.
     */
    private void setupToolbar() {
        toolbarView = findViewById(R.id.toolbar);

        //设置toolbar的初始透明度
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.fw);
        // Reads the theme's actionBarSize; the attribute array is recycled once read.
        TypedArray actionBarSize = getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        int actionBarHeight = actionBarSize.getDimensionPixelSize(0, 0);
        // Example: header 200 px and action bar 56 px give a fade range of 144 px.
        toolbarScrollRange = headerHeight - actionBarHeight;
        fullToolbarHeight = headerHeight;
        actionBarSize.recycle();

        // The battery page has no header, so its toolbar is opaque from the start and no scroll
        // fading is set up.
        if (resultType == 10) {
            toolbarView.setAlpha(1.0f);
        } else {
            toolbarView.setAlpha(0);

            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver
                    .OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // Toolbar opacity grows linearly with scroll; with a 200 px header, a scroll
                    // of 72 px gives alpha 0.36 and 200 px gives 1.
                    toolbarView.setAlpha(scrollView.getScrollY() * 1.0f / fullToolbarHeight);
                    // Overlay fades 1.2 times faster over the shorter range; with range 144,
                    // scrolling 72 px gives 1 - 0.5 * 1.2 = 0.4.
                    headerOverlay.setAlpha(1 - scrollView.getScrollY() * 1.0f / toolbarScrollRange * 1.2f);
                }
            });
        }

        Menu menu = toolbarMenu.getMenu();
        // ActionMenuView items are sent to onOptionsItemSelected so toolbar and option clicks
        // share one handler.
        toolbarMenu.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return RActivity.this.onOptionsItemSelected(item);
            }
        });

        // Only boost (3), battery (10) and type 9 pages have a menu; for every other type the menu
        // view is hidden.
        int menuRes;
        switch (resultType) {
            case 3:
                menuRes = R.menu.c;

                break;
            case 10:
                menuRes = R.menu.e;

                break;
            case 9:
                menuRes = R.menu.d;

                break;
            default:
                menuRes = -1;
        }

        if (menuRes != -1) {
            getMenuInflater().inflate(menuRes, menu);
        } else {
            toolbarMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Reads all extras; missing ints default to 0 and missing strings stay null.
     */
    private void readIntent() {
        final Intent intent = getIntent();
        resultType = intent.getIntExtra("resultType", 0);

        cleanSize = intent.getStringExtra("resultSize");
        DebugLog.log("mSizeToClean " + cleanSize);

        securityProblems = intent.getIntExtra("securityProblems", 0);

        source = intent.getStringExtra("source");
        DebugLog.log(TAG, source);

        final String currentTempValue = intent.getStringExtra("resultCurrentTemp");
        // Both strings are parsed only when both are present; a NumberFormatException is printed
        // and the values stay at whatever was parsed before the failure.
        if (!TextUtils.isEmpty(currentTempValue) && !TextUtils.isEmpty(cleanSize)) {
            try {
                currentTemp = Integer.valueOf(currentTempValue);
                sizeValue = Integer.valueOf(cleanSize);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets icon, title and result text per type, stores the action time in Prefs and logs the
     * entry event; types without a case keep the layout defaults and the JUNK category.
     */
    private void updateHeader() {
        final long currentTime = System.currentTimeMillis();
        switch (resultType) {
            case 2:
                headerIcon.setImageResource(R.drawable.j2);
                titleText.setText(getString(R.string.ll));
                resultImage.setImageResource(R.drawable.kl);
                // No size means nothing was cleaned: show the alternative image and text and log
                // the "B" page.
                if (TextUtils.isEmpty(cleanSize)) {
                    resultImage.setImageResource(R.drawable.m7);
                    resultText.setText(R.string.eg);
                    StatsLogger.log("Enter_CleanRubbish_Result_B");
                    PageStats.enter("CleanRubbish_Result_B");
                } else {
                    // Records the time of the last junk clean only when something was cleaned.
                    Prefs.putLong("junk_time", currentTime);
                    resultText.setText(getResources().getString(R.string.kp) + "  " + cleanSize);
                    StatsLogger.log("Enter_CleanRubbish_Result_A");
                    PageStats.enter("CleanRubbish_Result_A");
                    PageStats.event("Enter_ResultPage_Clean_Number", cleanSize, 0L);
                }
                resultCategory = FunctionType.JUNK;
                PageStats.event("Enter_ResultPage_Clean", null, null);
                StatsLogger.log("Enter_CleanRubbish_Result_Page", source);
                break;
            case 3:
                headerIcon.setImageResource(R.drawable.j1);
                titleText.setText(getString(R.string.lo));
                resultImage.setImageResource(R.drawable.km);
                if (TextUtils.isEmpty(cleanSize)) {
                    resultImage.setImageResource(R.drawable.m7);
                    resultText.setText(R.string.e0);
                    StatsLogger.log("Enter_PhoneBoost_Result_B");
                    PageStats.enter("PhoneBoost_Result_B");
                } else {
                    Prefs.putLong("phone_boost_time",
                            currentTime);
                    resultText.setText(cleanSize);
                    StatsLogger.log("Enter_PhoneBoost_Result_A");
                    PageStats.enter("PhoneBoost_Result_A");
                    PageStats.event("Enter_ResultPage_Phone_Number", cleanSize, 0L);
                }
                // Posts event code 101 on the default EventBus to any subscriber listening for it.
                EventBus.getDefault()
                        .post(new AppEvents.Event<>(101, null));
                resultCategory = FunctionType.PHONE_BOOST;
                StatsLogger.log("Enter_PhoneBoost_Result_Page", source);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                DebugLog.log("CPUResult===" + String.format("%s,%s", currentTemp, sizeValue));
                headerIcon.setImageResource(R.drawable.hs);
                titleText.setText(R.string.eo);
                resultImage.setImageResource(R.drawable.kk);
                tipText.setVisibility(View.VISIBLE);

                // A finished or unset countdown is reset before this page starts it again.
                if (CoolDownMonitor.getInstance().getRemainingSeconds() <= 0) {
                    CoolDownMonitor.getInstance().reset();
                }
                // Type 4 is a fresh cooling run: it stores and animates the new temperature; types
                // 5 to 7 only show the value stored earlier.
                if (resultType == 4) {

                    resultText.setText(TemperatureUnit.format(currentTemp));
                    // Example: currentTemp 50 and sizeValue 8 store 42 as the post-cooling
                    // temperature.
                    Prefs.putInt("cpu_cool_temp", currentTemp - sizeValue);
                    Prefs.putLong("cpu_time", currentTime);
                    cpuResultCard.setVisibility(View.VISIBLE);
                    // The drop is worked out in the display unit; with 50 and 8 in Celsius the
                    // card reads "-8".
                    int resultTemp = TemperatureUnit.convert(currentTemp - sizeValue);
                    int deltaTemp = TemperatureUnit.convert(currentTemp) - resultTemp;
                    cpuDeltaText.setText("-" + deltaTemp + TemperatureUnit.getSymbol());
                    animateCpuTemp();
                    StatsLogger.log("Enter_CPUCool_Result_A");
                    PageStats.enter("CPUCool_Result_A");
                    PageStats.event("Enter_ResultPage_Cooling_Number", String.format("%s,%s", currentTemp, sizeValue),
                            0L);
                } else if (resultType == 5) {
                    // Shows the stored temperature, 35 if none was stored.
                    int resultTemp = Prefs.getInt("cpu_cool_temp", 35);
                    resultText.setText(TemperatureUnit.format(resultTemp));
                    StatsLogger.log("Enter_CPUCool_Result_D");
                    PageStats.enter("CPUCool_Result_D");
                } else if (resultType == 6) {
                    // Only this variant and type 4 refresh the cooling timestamp.
                    Prefs.putLong("cpu_time", currentTime);
                    int resultTemp = Prefs.getInt("cpu_cool_temp", 35);
                    // A stored value of zero or less ends the countdown at once so the listener
                    // takes the fresh-reading branch.
                    if (resultTemp <= 0) {
                        CoolDownMonitor.getInstance().setRemainingSeconds(0);
                    }
                    resultText.setText(TemperatureUnit.format(resultTemp));
                    StatsLogger.log("Enter_CPUCool_Result_C");
                    PageStats.enter("CPUCool_Result_C");
                    PageStats.event("Enter_ResultPage_Cooling_Number", String.format("%s,%s", currentTemp, sizeValue),
                            0L);
                } else if (resultType == 7) {
                    int resultTemp = Prefs.getInt("cpu_cool_temp", 35);
                    if (resultTemp <= 0) {
                        CoolDownMonitor.getInstance().setRemainingSeconds(0);
                    }
                    resultText.setText(TemperatureUnit.format(resultTemp));
                    StatsLogger.log("Enter_CPUCool_Result_E");
                    PageStats.enter("CPUCool_Result_E");
                }
                // Seeds the tip with the current countdown before the first tick arrives.
                int remainingSeconds = CoolDownMonitor.getInstance().getRemainingSeconds();
                if (remainingSeconds > 0) {
                    tipText.setText(Html.fromHtml(getString(R.string.el, remainingSeconds)));
                }
                // The listener must be set before start so no tick is missed; onDestroy stops the
                // monitor again.
                CoolDownMonitor.getInstance().setListener(coolerListener);
                CoolDownMonitor.getInstance().start();
                resultCategory = FunctionType.CPU;
                StatsLogger.log("Enter_CPUCooler_Result_Page", source);
                break;
            // Battery result: the header is hidden and the cards are pushed below the toolbar once
            // its height is known.
            case 10:
                headerLayout.setVisibility(View.GONE);
                cardsLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                                        .LayoutParams.WRAP_CONTENT);
                        // Top margin is the toolbar height plus 10 dp so the first card is not
                        // covered.
                        params.setMargins(0, toolbarView.getHeight() + ScreenUtils.dpToPx(AppState.getContext(), 10), 0, 0);
                        cardsLayout.setLayoutParams(params);
                    }
                });
                StatsLogger.log("Enter_PowerOptimization_Result_Page", source);
                resultCategory = FunctionType.BATTERY;
                break;
        }
    }

    /**
     * Prepares card data off the UI thread, waits until at least 500 ms have passed, then binds
     * the cards, slides them in and starts the ad loads.
     */
    private void loadCards() {
        final long startTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Battery and other categories use different ad placement ids for the three slots;
                // the loaders are assigned here on the worker thread, so onDestroy checks them for
                // null.
                if (resultCategory == FunctionType.BATTERY) {
                    firstAdLoader = new AdLoader("21007");
                    secondAdLoader = new AdLoader("21009");
                    thirdAdLoader = new AdLoader("21008");
                } else {
                    firstAdLoader = new AdLoader("21001");
                    secondAdLoader = new AdLoader("21115");
                    thirdAdLoader = new AdLoader("21114");
                }
                // Up to three suggestion cards that exclude the current category.
                final List<FunctionCardItem> cards = pickFunctionCards(resultCategory);
                final TotalCleanInfo totalClean = new TotalCleanInfo(RActivity.this);
                final BatteryInfo batteryInfo = new BatteryInfo(RActivity.this);
                final BatteryTotal batteryResultCard = new BatteryTotal(RActivity.this, cleanSize);

                // Show the cards no earlier than 500 ms after loading started
                final long endTime = System.currentTimeMillis();
                // Example: if preparing took 120 ms, extraTime is 380 and the thread sleeps 380
                // ms; if it took 600 ms, there is no wait.
                long pastTime = endTime - startTime;
                final long extraTime = 500 - pastTime;

                if (extraTime > 0) {
                    SystemClock.sleep(extraTime);
                }

                // Views may only be touched on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCategory == FunctionType.BATTERY) {
                            batteryTotalCard.setData(batteryResultCard);
                            batteryTotalCard.setVisibility(View.VISIBLE);

                            batteryInfoCard.setData(batteryInfo);
                            // The battery info card gets data but stays hidden; only the total
                            // card is shown.
                            batteryInfoCard.setVisibility(View.GONE);
                        }

                        // Each function card is filled and shown only when the pick has enough
                        // entries, so zero to three cards may appear.
                        if (cards.size() > 0) {
                            functionCardFirst.setItem(cards.get(0));
                            functionCardFirst.setVisibility(View.VISIBLE);
                        }

                        if (cards.size() > 1) {
                            functionCardSecond.setItem(cards.get(1));
                            functionCardSecond.setVisibility(View.VISIBLE);
                        }

                        if (cards.size() > 2) {
                            functionCardThird.setItem(cards.get(2));
                            functionCardThird.setVisibility(View.VISIBLE);
                        }

                        // The history card appears only after a real junk clean or boost and when
                        // TotalCleanInfo has records.
                        if (!TextUtils.isEmpty(cleanSize) && ((resultCategory == FunctionType.JUNK)
                                || (resultCategory == FunctionType.PHONE_BOOST)) && totalClean.hasRecords()) {
                            totalCleanCard.setTotalClean(totalClean);
                            totalCleanCard.setVisibility(View.VISIBLE);
                            StatsLogger.log("Show_History_Card");
                        }

                        // The "more functions" card leaves out the current category, as the
                        // suggestions do.
                        moreFunctionCard.setExcludeType(resultCategory);

                        // The ad loads start only after the cards finish sliding in over 300 ms,
                        // so the containers are laid out when ads fill them.
                        ViewCompat.animate(cardsLayout).translationY(0).setDuration(300)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Each listener carries its slot number; slot 1's callback
                                        // also decides the close and slide-up guides for all three
                                        // slots.
                                        firstAdLoader.load(firstCardContainer, new ResultAdListener(1));
                                        secondAdLoader.load(secondCardContainer, new ResultAdListener(2));
                                        thirdAdLoader.load(thirdCardContainer, new ResultAdListener(3));


                                        animateSwipeHint();
                                    }
                                }).start();
                    }
                });
            }
        }).start();
    }

    // 决定显示的 卡片类型
    private List<FunctionCardItem> pickFunctionCards(FunctionType exclude) {
        // eligibleCards collects every eligible type. cardInfos is the returned pick, capped at
        // three.
        List<FunctionCardItem> cardInfos = new ArrayList<>();
        // Each candidate is built once and added to eligibleCards; red ones are also picked
        // straight away.
        List<FunctionCardItem> eligibleCards = new ArrayList<>();
        // Loops by ordinal over every FunctionType and rebuilds each type with
        // FunctionType.fromOrdinal.
        int functionCardNum =FunctionType.values().length;
        DebugLog.log("functionCardNum = " + functionCardNum);
        for (int i = 0; i < functionCardNum; i++) {
            // Skips the current category plus photo cleaner, app manager, big file and net master,
            // which are never suggested here.
            if (i != exclude.ordinal()&&i!=FunctionType.PHOTO_CLEANER.ordinal()&&i!=FunctionType.APP_MANAGER.ordinal()&&i!=FunctionType.BIG_FILE.ordinal()
                    &&i!=FunctionType.NET_MASTER.ordinal()) {
                FunctionType type = FunctionType.fromOrdinal(i);
                FunctionCardItem card = new FunctionCardItem(type, 1);
                eligibleCards.add(card);
                // First pass: enabled red cards are taken in enum order until three are picked.
                if (card.isEnabled()
                        && card.getColor()== FunctionCardView.CardColor.RED && cardInfos.size() < 3) {
                    cardInfos.add(card);
                }
            }
        }
        // Second pass, only if fewer than three red cards: enabled non-red cards are added in
        // random order until three are picked.
        if (cardInfos.size() < 3) {
            // Example: one red card picked and four enabled non-red cards eligible gives the red
            // card plus two random non-red ones.
            Collections.shuffle(eligibleCards);
            for (FunctionCardItem card : eligibleCards) {
                if (card.isEnabled() && card.getColor() != FunctionCardView.CardColor
                        .RED && cardInfos.size() < 3) {
                    cardInfos.add(card);
                }
            }
        }
        return cardInfos;
    }

    /**
     * Handles both the toolbar ActionMenuView items and the normal options menu.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // Opens WLActivity, then lets the base class handle the item as well.
            case R.id.a49:
                startActivity(new Intent(this, WLActivity.class));
                result = super.onOptionsItemSelected(item);
                break;
            // Builds a home-screen shortcut for the page's feature; the bundle carries this app's
            // package name and the target class.
            case R.id.a46:
                try {
                    ApplicationInfo appInfo = AppState.getContext().getPackageManager().getApplicationInfo(
                            AppState.getContext().getPackageName(), 0);
                    Bundle bundle = new Bundle();
                    bundle.putString("packageName", appInfo.packageName);
                    bundle.putBoolean("from_shortcut", true);

                    // Only boost (3) and battery (10) pages create a shortcut; other types create
                    // none.
                    switch (resultType) {
                        case 3:
                            String name = AppState.getContext().getString(R.string.ex);
                            Bitmap icon = BitmapFactory.decodeResource(
                                    AppState.getContext().getResources(),
                                    R.drawable.ma);
                            bundle.putString("className", PBActivity2.class
                                    .getName());
                            ShortcutHelper.createShortcut(AppState.getContext(), name, icon,
                                    PBActivity2.class, bundle);
                            StatsLogger.log("Create_Boost");
                            break;
                        case 10:
                            String name2 = AppState.getContext().getString(R.string.ez);
                            Bitmap icon2 = BitmapFactory.decodeResource(
                                    AppState.getContext().getResources(),
                                    R.drawable.mc);
                            bundle.putString("className", BSActivity.class
                                    .getName());
                            ShortcutHelper.createShortcut(AppState.getContext(), name2, icon2,
                                    BSActivity.class, bundle);
                            StatsLogger.log("Click_Optimize");
                            break;
                        default:
                            break;
                    }
                    // The toast is shown after the switch for any resultType, including types that
                    // created no shortcut.
                    Toast.makeText(AppState.getContext(), R.string.f0, Toast.LENGTH_SHORT).show();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Also reached after a NameNotFoundException, so the base class still gets the
                // item.
                result = super.onOptionsItemSelected(item);
                break;
            // Home goes through onBackPressed and returns true without calling the base class.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Logs a leave event matching the variant that was entered, then finishes the activity.
     */
    @Override
    public void onBackPressed() {
        // When opened with source "net", the page closes without any back statistics.
        if ("net".equals(source)) {
            finish();
        } else {
            StatsLogger.onBackFromResult(this);
            PageStats.event("Back_ResultPage", null, null);
            // Junk results (type 2) have no case, so they log only the generic back events above.
            switch (resultType) {
                case 9:
                    StatsLogger.log("Back_Security_Result_Page");
                    break;
                case 10:
                    StatsLogger.log("Back_PowerOptimization_Result_Page");
                    break;
                case 3:
                    if (TextUtils.isEmpty(cleanSize)) {
                        StatsLogger.log("Back_PhoneBoost_Result_B");
                        PageStats.leave("PhoneBoost_Result_B");
                    } else {
                        StatsLogger.log("Back_PhoneBoost_Result_A");
                        PageStats.leave("PhoneBoost_Result_A");
                    }
                    break;
                case 4:
                    StatsLogger.log("Back_CPUCool_Result_A");
                    PageStats.leave("CPUCool_Result_A");
                    break;
                case 5:
                    StatsLogger.log("Back_CPUCool_Result_D");
                    PageStats.leave("CPUCool_Result_D");
                    break;
                case 6:
                    StatsLogger.log("Back_CPUCool_Result_C");
                    PageStats.leave("CPUCool_Result_C");
                    break;
                case 7:
                    StatsLogger.log("Back_CPUCool_Result_E");
                    PageStats.leave("CPUCool_Result_E");
                    break;
                case 8:
                    StatsLogger.log("Back_CPUCool_Result_B");
                    PageStats.leave("CPUCool_Result_B");
                    break;
            }
            // Finishes for every type, logged or not.
            finish();
        }
    }

    /**
     * Waits for the first layout pass so getTop() is known, then moves the card up and fades it,
     * followed by the temperature count.
     */
    private void animateCpuTemp() {

        cpuResultCard.getViewTreeObserver().addOnGlobalLayoutListener
                (new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed at once so the animation is set up a single time, not on every
                        // later layout pass.
                        cpuResultCard.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Moving by minus its top brings the card to the top edge of its parent.
                        ObjectAnimator translation = ObjectAnimator.ofFloat(cpuResultCard,
                                "translationY",
                                -cpuResultCard.getTop()).setDuration(1000);

                        ObjectAnimator alpha = ObjectAnimator.ofFloat(cpuResultCard, "alpha", 1, 0)
                                .setDuration(1000);
                        alpha.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                cpuResultCard.setVisibility(View.GONE);
                            }
                        });

                        // Same post-cooling value that updateHeader stored, e.g. 50 and 8 give 42.
                        int tempAfter = TemperatureUnit.convert(currentTemp - sizeValue);

                        ValueAnimator tempAnim = ValueAnimator
                                .ofInt(TemperatureUnit.convert(currentTemp), tempAfter)
                                .setDuration(1000);
                        tempAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                int animValue = (int) valueAnimator.getAnimatedValue();
                                resultText.setText(animValue + TemperatureUnit.getSymbol());
                            }
                        });

                        // After a 600 ms delay, movement and fade run together for 1000 ms; the
                        // temperature count then runs another 1000 ms, about 2.6 s in total.
                        AnimatorSet set = new AnimatorSet();
                        set.playTogether(translation, alpha);
                        // Chained after the translation, so the text starts counting once the card
                        // has left.
                        set.play(tempAnim).after(translation);
                        set.setStartDelay(600);
                        set.start();
                    }
                });
    }

    /**
     * Clears the ad views cached for each placement that was set up and stops the cooling
     * countdown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks cover a page destroyed before loadCards' worker thread created the loaders.
        if (firstAdLoader != null) {
            AdViewCache.getInstance().remove(firstAdLoader.getPlacementId());
            topAdCard.removeAllViews();
            topAdCard = null;
        }
        if (secondAdLoader != null) {
            AdViewCache.getInstance().remove(secondAdLoader.getPlacementId());
            bottomAdCard.removeAllViews();
            bottomAdCard = null;
        }
        if (thirdAdLoader != null) {
            AdViewCache.getInstance().remove(thirdAdLoader.getPlacementId());
        }
        // Drops the field's reference to the listener before the shared monitor is stopped.
        coolerListener = null;
        CoolDownMonitor.getInstance().stop();
    }

    /**
     * Makes the swipe hint visible and bounces it up by its own height.
     */
    private void animateSwipeHint() {
        swipeHint.setVisibility(View.VISIBLE);
        // Only the Y end is non-zero: the hint moves up by 100 percent of its own height.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        translate.setDuration(300);
        // REVERSE with 5 repeats gives six 300 ms passes (up, down, up, down, up, down), about 1.8
        // s, ending at the start position.
        translate.setRepeatMode(Animation.REVERSE);
        translate.setRepeatCount(5);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        swipeHint.startAnimation(translate);
    }


    // 结果页弹插屏
    private void loadInterstitialAd() {
        // Configured interval N; the Prefs counter counts visits since the last interstitial.
        final int count = ConfigStore.getConfig().getInterval().getShowHLGIntervalCount();
        int currentShowResultUICount = Prefs.getInt("show_booster_result_activity_count", 0);
        DebugLog.log(TAG, "HLG----->" +
                String.format("showHLGCount=%d, currentShowResultUICount=%d", count, currentShowResultUICount));

        // Example: N = 3 gives counter 0 then 1 then 2; on the third visit the counter equals N -
        // 1, an interstitial loads and the counter goes back to 0, so one visit in three.
        if (currentShowResultUICount == count - 1) {
            // The ad is shown straight from onLoaded; errors, closes and clicks are only logged.
            final InterstitialLoader interstitialAd = new InterstitialLoader(AppState.getContext(), "62012");
            interstitialAd.setListener(new InterstitialLoader.Listener() {
                @Override
                public void onError(InterstitialError adError) {
                    Log.d(TAG, "62012: loadInterstitialAd onError: " + adError.getMessage());
                }

                @Override
                public void onLoaded(LoadedInterstitial loadedAd) {
                    //loadInterstitialAd success
                    Log.d(TAG, ":loadInterstitialAd success");
                    //显示Ad
                    loadedAd.show();
                }

                @Override
                public void onClosed() {
                    Log.d(TAG, "62012:loadInterstitialAd closed");
                }

                @Override
                public void onClicked() {
                    Log.d(TAG, "62012:loadInterstitialAd clicked");
                }
            });
            interstitialAd.load();
            // Reset happens when loading is requested, whether or not an ad arrives.
            Prefs.putInt("show_booster_result_activity_count", 0);

        } else {
            DebugLog.log(TAG, "HLG-----> currentShowResultUICount:", currentShowResultUICount);
            // Other visits only advance the stored counter.
            currentShowResultUICount++;
            Prefs.putInt("show_booster_result_activity_count", currentShowResultUICount);
        }
    }

    /**
     * Inner listener for one ad slot; cardType 1 to 3 matches the container it was passed with in
     * loadCards.
     */
    class ResultAdListener implements AdLoadListener {

        /**
         * Slot number 1, 2 or 3; any other value makes onAdLoaded do nothing.
         */
        private int cardType = 0;
        public ResultAdListener(int cardType) {
            this.cardType = cardType;
        }

        @Override
        public void onAdLoaded(AdInfo adInfo) {
            // Only slot 1 reads the guide config and sets the close icons and slide-up hints for
            // all three slots; slots 2 and 3 just show their layout.
            if (cardType == 1) {
                firstAdLayout.setVisibility(View.VISIBLE);
                // Close-icon interval, the close and slide-up switches and whether the ad's source
                // supports a close button all come from ConfigStore and AdGuide.
                int displayCount = ConfigStore.getConfig().getInterval().getResultAdGuide().getRealCloseInterval();
                final boolean closeIconSwitch = ConfigStore.getConfig().getInterval().getResultAdGuide().isCloseBtnShow();
                boolean slideUpTagSwitch = ConfigStore.getConfig().getInterval().getResultAdGuide().isSlideUpShow();
                boolean sourceShowsCloseButton = AdGuide.showsCloseButton(adInfo.getSource());
                // Switch on and the source supports a close button: all three close icons are
                // shown, each hiding its own ad layout.
                if (closeIconSwitch && AdGuide.showsCloseButton(adInfo.getSource())) {
                    firstCloseIcon.setVisibility(View.VISIBLE);
                    secondCloseIcon.setVisibility(View.VISIBLE);
                    thirdCloseIcon.setVisibility(View.VISIBLE);
                    firstCloseIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            firstAdLayout.setVisibility(View.GONE);
                        }
                    });
                    secondCloseIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            secondAdLayout.setVisibility(View.GONE);
                        }
                    });
                    thirdCloseIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            thirdAdLayout.setVisibility(View.GONE);
                        }
                    });
                } else if (closeIconSwitch && !sourceShowsCloseButton) {
                    // Switch on but the source does not support it: a random number from 1 to
                    // displayCount decides, so displayCount must be positive for nextInt.
                    Random rand = new Random();
                    final int random = rand.nextInt(displayCount) + 1;
                    DebugLog.log("SYJ_SYJ random= " + random);
                    // Only the top value passes, e.g. displayCount 3 shows the icons with chance 1
                    // in 3, and displayCount 1 always shows them.
                    if (random % displayCount == 0) {
                        firstCloseIcon.setVisibility(View.VISIBLE);
                        secondCloseIcon.setVisibility(View.VISIBLE);
                        thirdCloseIcon.setVisibility(View.VISIBLE);
                        firstCloseIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                firstAdLayout.setVisibility(View.GONE);
                            }
                        });
                        secondCloseIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                secondAdLayout.setVisibility(View.GONE);
                            }
                        });
                        thirdCloseIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                thirdAdLayout.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                // The slide-up hints of all three slots follow slot 1's config switch and ad
                // source.
                if (slideUpTagSwitch && AdGuide.showsSlideUp(adInfo.getSource())) {
                    slideUpImage.setVisibility(View.VISIBLE);
                    slideUpHand.setVisibility(View.VISIBLE);
                    slideUpArrow.setVisibility(View.VISIBLE);
                } else {
                    slideUpImage.setVisibility(View.GONE);
                    slideUpHand.setVisibility(View.GONE);
                    slideUpArrow.setVisibility(View.GONE);
                }
            } else if (cardType == 2) {
                // Slots 2 and 3 keep whatever close-icon and hint state slot 1 set, or the layout
                // defaults if slot 1 has not loaded.
                secondAdLayout.setVisibility(View.VISIBLE);
            } else if (cardType == 3) {
                thirdAdLayout.setVisibility(View.VISIBLE);
            }

        }
    }

}
