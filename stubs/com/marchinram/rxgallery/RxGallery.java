// Small working replacement for RxGallery (com.marchinram.rxgallery), which no registry serves; it
// is not the real library and holds only the members this app calls.
package com.marchinram.rxgallery;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Picks images from the gallery or takes a photo with the camera app. Each call starts its intent
 * when subscribed and emits the result once; a cancelled request completes without emitting.
 */
public class RxGallery {

    public enum MimeType {
        IMAGE("image/*");

        private final String type;

        MimeType(String type) {
            this.type = type;
        }
    }

    /**
     * Opens the content picker (ACTION_GET_CONTENT) for mimeType and emits the picked uris.
     */
    public static Observable<List<Uri>> gallery(FragmentActivity activity, boolean multiSelect, MimeType mimeType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType.type)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect);
        return result(activity, intent).map(data -> {
            List<Uri> uris = new ArrayList<>();
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            return uris;
        });
    }

    /**
     * Asks the camera app (ACTION_IMAGE_CAPTURE) to write a photo into a new media-store image and
     * emits that image's uri.
     */
    public static Observable<Uri> photoCapture(FragmentActivity activity) {
        Uri output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output);
        return result(activity, intent).map(data -> output);
    }

    /**
     * Starts intent from a headless fragment and emits the returned data when the result is OK.
     */
    private static Observable<Intent> result(FragmentActivity activity, Intent intent) {
        return Observable.create(emitter -> {
            ResultFragment fragment = new ResultFragment();
            fragment.intent = intent;
            fragment.emitter = emitter;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "rxgallery").commitNow();
        });
    }

    /**
     * Kept across configuration changes, so the result still reaches the subscriber after a
     * rotation while the picker or the camera is open.
     */
    public static class ResultFragment extends Fragment {
        private Intent intent;
        private ObservableEmitter<Intent> emitter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (savedInstanceState == null) startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                emitter.onNext(data != null ? data : new Intent());
            }
            emitter.onComplete();
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
