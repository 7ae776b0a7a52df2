package fast.clean.boost.speed.free.m.p;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;

import com.leritas.common.base.BaseActivity;

import fast.clean.boost.speed.free.m.r.RActivity;

import app.shortcut.Booster;

/**
 * Phone boost: runs the boost and shows its result page, with the freed size, or none when
 * nothing was freed.
 */
public class PBActivity2 extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Booster boost = Booster.run(this);
        Intent result = new Intent(this, RActivity.class).putExtra("resultType", 3);
        if (boost.freedBytes > 0) {
            result.putExtra("resultSize", Formatter.formatShortFileSize(this, boost.freedBytes));
        }
        startActivity(result);
        finish();
    }
}
