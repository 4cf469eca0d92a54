/*
 * Connects to Firestore through a separate FirebaseApp named "Live" and keeps the database in a
 * static field that other classes read through getDb. initialize must run first, because
 * submitReview and getDb both use db, which stays null until then. initialize builds its options
 * from string resources, and submitReview writes one feedback map to the reviews collection.
 */
package com.cylatra.firestore;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.cylatra.application.AppContext;
import com.cylatra.wallpaper2.StringResourceIds;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FirestoreManager {

    /**
     * Set only by initialize; null before that call.
     */
    private static FirebaseFirestore db;

    public static void submitReview(String version, String app, String androidVersion, int rating, String mail, String message) {

        Map<String, Object> feedback = new HashMap<>();
        // The date is the device clock at the moment of the call.
        feedback.put("date", new Date());
        feedback.put("rate", rating);
        feedback.put("mail", mail);
        feedback.put("message", message);
        feedback.put("app", app);
        feedback.put("appVersion", version);
        feedback.put("androidVersion", androidVersion);

        // add stores the map under a generated document ID; the returned task is not observed, so
        // a failed write is not reported here.
        db.collection("reviews").add(feedback);
    }

    public static void initialize() {

        FirebaseOptions.Builder builder = new FirebaseOptions.Builder();
        builder.setApiKey(AppContext.get().getResources().getString(StringResourceIds.google_api_key));
        builder.setApplicationId(AppContext.get().getResources().getString(StringResourceIds.google_app_id));
        builder.setDatabaseUrl(AppContext.get().getResources().getString(StringResourceIds.firebase_database_url));
        builder.setProjectId(AppContext.get().getResources().getString(StringResourceIds.firebase_project_id));
        builder.setStorageBucket(AppContext.get().getResources().getString(StringResourceIds.firebase_storage_bucket));
        FirebaseOptions options = builder.build();

        // The name "Live" keeps this app apart from the default app and from the "LiveW" app that
        // BackgroundDownloader creates; initializing the same name twice makes Firebase throw.
        FirebaseApp app = FirebaseApp.initializeApp(AppContext.get(), options, "Live");
        db = FirebaseFirestore.getInstance(app);

    }

    public static FirebaseFirestore getDb() {
        return db;
    }
}
