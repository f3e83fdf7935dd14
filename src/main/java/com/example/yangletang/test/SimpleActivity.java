/*
 * Declares an Activity subclass that adds nothing, so it behaves exactly as a plain Activity.
 */
package com.example.yangletang.test;

import android.app.Activity;

public class SimpleActivity
        extends Activity
{
}
