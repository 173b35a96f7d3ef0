package com.ixladex.app.chdict;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens, so that each can host support fragments.
 */
public class BaseActivity extends FragmentActivity {
}
