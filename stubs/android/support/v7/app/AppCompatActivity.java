package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for appcompat-v7's AppCompatActivity, which is not served here: the screens only need
 * the support FragmentActivity it is built on.
 */
public class AppCompatActivity extends FragmentActivity {
}
