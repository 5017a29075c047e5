/*
 * Loads key/value settings from a raw resource into DataProccessor's string store, then moves on
 * to HomeActivity. onCreate builds DataProccessor with the application context before the setStr
 * calls, copies the settings, and then either opens home directly when the storage permission is
 * held or requests it. In the second case onRequestPermissionsResult calls openHome once the
 * answer arrives. openHome creates the download folder before starting HomeActivity and finishes
 * the splash so Back does not return to it.
 */
package com.calrolin.statusapp.Activitys;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.calrolin.statusapp.R;
import com.calrolin.statusapp.Util.CommonObject;
import com.calrolin.statusapp.Util.DataProccessor;

import java.io.InputStream;
import java.util.Properties;

/**
 * The launcher: stores the settings from res/raw/settings.properties, asks for the storage
 * permission, creates the download folder and opens HomeActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new DataProccessor(getApplicationContext());
        Properties settings = new Properties();
        try (InputStream in = getResources().openRawResource(R.raw.settings)) {
            settings.load(in);
        } catch (Exception e) {
            // A missing or unreadable settings resource stops the launch here instead of letting
            // the app run with no settings stored.
            throw new IllegalStateException("settings", e);
        }
        // Every property in the resource is stored as a string under its own key name.
        for (String key : settings.stringPropertyNames()) {
            DataProccessor.setStr(key, settings.getProperty(key));
        }
        if (CommonObject.checkPermission(this)) {
            openHome();
        } else {
            CommonObject.requestPermission(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        openHome();
    }

    private void openHome() {
        CommonObject.CreateFolder();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
