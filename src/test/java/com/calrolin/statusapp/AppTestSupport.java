package com.calrolin.statusapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.statusapp.Activitys.HomeActivity;
import com.calrolin.statusapp.Activitys.SplashActivity;
import com.calrolin.statusapp.Adapter.HomeAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import statusserver.StatusServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stub server and the app as its launcher does, and waits for network answers. */
public final class AppTestSupport {
    public static final int PORT = 8765;

    /** Runs the launcher with the storage permission granted; returns the intent it started. */
    public static Intent launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Runs the main looper until cond holds, letting Volley's threads answer. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** Launches the app and waits for the home video list. */
    public static HomeActivity home() {
        HomeActivity home = start(HomeActivity.class, launch());
        waitFor(() -> list(home, HomeAdapter.class) != null && list(home, HomeAdapter.class).getChildCount() > 0);
        return home;
    }

    /** The shown list under the activity whose adapter is of the given type, or null. */
    public static RecyclerView list(Activity activity, Class<?> adapterType) {
        return find(activity.getWindow().getDecorView(), adapterType);
    }

    private static RecyclerView find(View view, Class<?> adapterType) {
        if (view instanceof RecyclerView && adapterType.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i), adapterType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the activity to start another one and returns its intent. */
    public static Intent nextStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static StatusServer server() throws Exception {
        return new StatusServer(PORT);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
