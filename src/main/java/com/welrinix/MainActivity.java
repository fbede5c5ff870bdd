/*
 * Hosts the front page. It inflates the layout, stores the arrow and cart views in MenuBus's
 * static fields, and on a first launch puts a FrontPageFragment into R.id.content.
 */
package com.welrinix;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MenuBus.leftarrow = findViewById(R.id.leftarrow);
        MenuBus.cartContainer = findViewById(R.id.cartContainer);
        // On recreation the fragment manager restores the previous fragment itself. Replacing it
        // here would throw away the web page that bottomBarOpensItsLink expects to survive
        // recreate().
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, FrontPageFragment.newInstance(null, null))
                    .commit();
        }
    }
}
