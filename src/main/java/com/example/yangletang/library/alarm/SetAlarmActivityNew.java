/*
 * Empty Activity subclass; it adds nothing to the framework class.
 */
package com.example.yangletang.library.alarm;

import android.app.Activity;

public class SetAlarmActivityNew extends Activity {
}
