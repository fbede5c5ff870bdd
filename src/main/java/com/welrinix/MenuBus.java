/*
 * Static holders for the activity's arrow and cart views, reassigned by each
 * MainActivity.onCreate.
 */
package com.welrinix;

import android.view.View;

public class MenuBus {
    public static View leftarrow;
    public static View cartContainer;
}
