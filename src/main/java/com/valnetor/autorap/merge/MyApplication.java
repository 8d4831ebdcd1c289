package com.valnetor.autorap.merge;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.firebase.FirebaseApp;

/**
 * Every screen reads FastSave in its field initialisers, and StartActivity asks Firebase for its
 * token, so both are set up before the first activity is created.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any of its activities or receivers is created.
        FastSave.init(getApplicationContext());
        FirebaseApp.initializeApp(this);
    }
}
