package com.alnora.bhgy;

import android.support.v4.app.FragmentActivity;

/**
 * Common base of the app's activities that host fragments.
 */
public class BaseFragmentActivity extends FragmentActivity
{
}
