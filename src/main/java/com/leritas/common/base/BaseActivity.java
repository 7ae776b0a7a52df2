/*
 * Gives each activity a log tag of its runtime class's simple name.
 */
package com.leritas.common.base;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
}
