/*
 * Declares an Activity subclass that adds no fields or behavior of its own.
 */
package com.dalroro.api.qq;

import android.app.Activity;

public class QQBindView extends Activity {
}
