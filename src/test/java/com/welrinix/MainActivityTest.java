/*
 * Robolectric tests that start MainActivity against a local HTTP server on port 18080, which
 * serves a chosen layout file. Each launch stops any earlier server, starts a new one, builds the
 * activity, and then waits for the front page's background fetch. The tests check the filled
 * views, the behaviour on bad answers, and what the phone, locations and bottom bar open.
 */
package com.welrinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.OrderingServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final Path STORE = Paths.get("stubs/store.json");
    private HttpServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    static {
        // Set in a static initializer so the property exists before any activity is built; it
        // points at OrderingServer's layout path on the port that launch uses.
        System.setProperty("welrinix.server_url", "http://127.0.0.1:18080" + OrderingServer.LAYOUT_PATH);
    }

    @After
    public void stopServer() {
        // startShowsFrontPage never starts a server, so server can be null here.
        if (server != null) {
            server.stop(0);
        }
    }

    private FrontPageFragment launch(Path layout) throws Exception {
        // A second launch in the same test would otherwise fail to bind port 18080 while the
        // earlier server still holds it.
        stopServer();
        server = OrderingServer.start(18080, layout);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return fetched();
    }

    private FrontPageFragment fetched() throws Exception {
        activity = controller.get();
        CountDownLatch fetched = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this countDown runs only after any
        // fetch queued during setup has finished. Idling the main looper then delivers that
        // fetch's result to the views. If the latch is not released within 20 seconds, the test
        // fails.
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        assertTrue(fetched.await(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        return (FrontPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static Path layout(String json) throws Exception {
        // OrderingServer serves images from the layout file's folder, so images named in a temp
        // layout are found only if they exist in the temp folder.
        return Files.write(Files.createTempFile("layout", ".json"), json.getBytes());
    }

    private String webPageUrl() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first commits any pending fragment transaction. The cast expects the fragment's
        // view to be a ViewGroup with the WebView as its first child.
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        return shadowOf((WebView) ((ViewGroup) page).getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void startShowsFrontPage() {
        // No server is started here; only the first fragment and the visibility of the views from
        // the layout are checked.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof FrontPageFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.leftarrow).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cartContainer).getVisibility());
    }

    @Test
    public void frontPageFilledFromStoreLayout() throws Exception {
        FrontPageFragment page = launch(STORE);
        // Images load off the main thread. Each pass sleeps 50 ms of real time and idles 100 ms of
        // looper time, giving up after 100 passes (about 5 s of sleep).
        for (int i = 0; i < 100 && (page.bg.getDrawable() == null || page.logo.getDrawable() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(page.bg.getDrawable() != null && page.logo.getDrawable() != null);
        assertEquals("Welrinix Pizza", page.storeName.getText().toString());
        assertEquals("Welcome! Fresh pizza, baked to order.", page.frontWelcome.getText().toString());
        assertEquals(Color.parseColor("#FFEB3B"), page.frontWelcome.getCurrentTextColor());
        assertEquals("(555) 123-4567", page.phone.getText().toString());
        assertEquals("Our locations", page.locations.getText().toString());
        assertEquals("Order online", page.bottomBar.getText().toString());
        assertEquals(Color.parseColor("#C62828"), ((ColorDrawable) page.bottomBar.getBackground()).getColor());
        assertEquals(Color.WHITE, page.bottomBar.getCurrentTextColor());

        // Clears Picasso's private static singleton, so the next activity gets a fresh Picasso
        // instance.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        Semaphore left = new Semaphore(0);
        // The blocked task holds the serial executor, so the fetch queued during setup cannot run
        // until after destroy(). Releasing it and calling fetched() then delivers that result
        // while no activity is live.
        AsyncTask.SERIAL_EXECUTOR.execute(left::acquireUninterruptibly);
        controller = Robolectric.buildActivity(MainActivity.class).setup().destroy();
        left.release();
        fetched();

        String store = new String(Files.readAllBytes(STORE));
        // With the backgroundImage key renamed, the page is expected to fall back to the
        // background colour.
        page = launch(layout(store.replace("\"backgroundImage\"", "\"unused\"")));
        assertEquals(Color.parseColor("#212121"), ((ColorDrawable) page.bg.getBackground()).getColor());
        // This renames every key ending in Color and makes one colour value unparseable. The store
        // name must still be filled, so a bad or missing colour must not stop the rest of the
        // layout.
        page = launch(layout(store.replace("Color\"", "Colour\"").replace("\"backgroundImage\"", "\"unused\"").replace("C62828", "zzz")));
        assertEquals("Welrinix Pizza", page.storeName.getText().toString());
    }

    @Test
    public void frontPageStaysAsLaidOutOnBadAnswer() throws Exception {
        // Covers a 404 (no such file), malformed JSON, and an array where an object is expected.
        // In each case the views must keep their laid-out state.
        for (Path layout : new Path[] {Paths.get("stubs/missing.json"), layout("{not json"), layout("[]")}) {
            FrontPageFragment page = launch(layout);
            assertEquals("", page.storeName.getText().toString());
            assertFalse(page.bottomBar.hasOnClickListeners());
            assertNull(page.bg.getBackground());
        }
    }

    @Test
    public void bottomBarOpensItsLink() throws Exception {
        launch(STORE).bottomBar.performClick();
        assertEquals("https://welrinix.example/order", webPageUrl());
        // recreate() checks that the web page and its URL survive a configuration change.
        activity = controller.recreate().get();
        assertEquals("https://welrinix.example/order", webPageUrl());
    }

    @Test
    public void locationsOpenTheirLink() throws Exception {
        launch(STORE).locations.performClick();
        assertEquals("https://welrinix.example/locations", webPageUrl());
    }

    @Test
    public void phoneOpensTheDialer() throws Exception {
        launch(STORE).phone.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        // The dial URI holds only the digits of the displayed "(555) 123-4567".
        assertEquals("tel:5551234567", intent.getDataString());
    }
}
