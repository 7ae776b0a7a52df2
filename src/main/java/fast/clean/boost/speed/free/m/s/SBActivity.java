/*
 * Hosts a two-tab pager whose first page is a boost-setting fragment and second a boost-report
 * fragment, with a hidden tip bar above them. onCreate must look up the views before building the
 * adapter and listeners, because each of those reads the view fields. After registering with
 * EventBus, the activity shows the tip when a DoneEvent reports a change and hides it when it
 * reports none. Tapping the tip applies the settings on the fragment held in settingFragment and
 * hides the tip again. The registration made in onCreate is undone in onDestroy.
 */
package fast.clean.boost.speed.free.m.s;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import boost.master.clean.vpn.battery.R;

import com.leritas.app.modules.scheduled.BoostReportFragment;
import com.leritas.app.modules.scheduled.BoostSettingFragment;
import com.leritas.common.base.BaseActivity;

import app.shortcut.DoneEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SBActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BoostSettingFragment settingFragment;
    private Toolbar toolbar;
    private TextView applyTipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.as);
        initViews();
        initToolbar();
        // Kept in a field so the tip's click listener calls applySettings on the instance that the
        // pager shows at position 0, which after recreation is the restored one, not getItem's.
        settingFragment = BoostSettingFragment.newInstance();
        // getItem is called only for pages the fragment manager does not already hold, so its
        // results are not the only fragments the pager can show.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return settingFragment;
                    case 1:
                        return BoostReportFragment.newInstance();
                    default:
                        return null;
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                // Only the settings page is captured; the report page is never kept in a field.
                if (position == 0) {
                    settingFragment = (BoostSettingFragment) item;
                }
                return item;
            }

            @Override
            public int getCount() {
                // Must match the cases in getItem and getPageTitle, so the null default in getItem
                // is never reached.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return getString(R.string.e1);
                    case 1:
                        return getString(R.string.dz);
                    default:
                        return super.getPageTitle(position);
                }
            }
        });
        // Builds one tab per page, titled by getPageTitle, and keeps tab selection and swipes in
        // step.
        tabLayout.setupWithViewPager(viewPager);
        // Starts hidden until a DoneEvent with a change arrives.
        applyTipView.setVisibility(View.GONE);
        // Registered only after applyTipView is set, since onEventDone writes to it on the main
        // thread.
        EventBus.getDefault().register(this);
        applyTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingFragment.applySettings();
                applyTipView.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDone(DoneEvent event) {
        // The unchanged case also hides the tip, so a shown tip is withdrawn when a later event
        // reports no change.
        if (event.isChanged()) {
            applyTipView.setVisibility(View.VISIBLE);
        }else{
            applyTipView.setVisibility(View.GONE);
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.f3);
        tabLayout = (TabLayout) findViewById(R.id.jr);
        viewPager = (ViewPager) findViewById(R.id.js);
        applyTipView = (TextView) findViewById(R.id.jq);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
