package fast.clean.boost.speed.free.m.p.a;

import android.content.Intent;
import android.os.Bundle;

import com.leritas.common.base.BaseActivity;

import fast.clean.boost.speed.free.m.r.RActivity;

import app.shortcut.Booster;

/**
 * Battery optimisation: stops the apps the boost stops and shows the result page with their number.
 */
public class BSActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Booster boost = Booster.run(this);
        startActivity(new Intent(this, RActivity.class).putExtra("resultType", 10)
                .putExtra("resultSize", String.valueOf(boost.stoppedCount)));
        finish();
    }
}
