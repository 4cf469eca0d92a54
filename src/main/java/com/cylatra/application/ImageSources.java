/*
 * Maps one flat background index onto two stores. Indices below backgrounds_number are asset
 * files, and higher ones walk a list built from files on disk. That list is rebuilt on every call
 * by listing both folders, so counts and positions follow the current files, but every lookup past
 * the built-in range touches the disk.
 */
package com.cylatra.application;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cylatra.resources.IntegerIds;
import com.cylatra.util.RandomUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The list of backgrounds: first the built-in ones, assets/backgrounds/background<i>.lwp for i
 * below backgrounds_number; then the added ones in the order they were added: bought daily
 * wallpapers (files/daily_backgrounds/) and photos from the camera or gallery
 * (files/user_backgrounds/). Every load decodes a fresh full image: the caller owns and recycles
 * it.
 */
public class ImageSources {
    private static final String DAILY_FOLDER = "daily_backgrounds";
    private static final String PHOTO_FOLDER = "user_backgrounds";

    /**
     * ASSET marks built-in backgrounds. The other three are told apart in added, only from the
     * folder and file name.
     */
    public enum ImageSource {
        ASSET, CAMERA, GALLERY, DAILY
    }

    public static class WallpaperEntry {
        public final ImageSource source;
        /** The image file of an added background; null for a built-in one. */
        public final File file;

        WallpaperEntry(ImageSource source, File file) {
            this.source = source;
            this.file = file;
        }
    }

    public static int getBackgroundCount() {
        return AppContext.get().getResources().getInteger(IntegerIds.backgrounds_number);
    }

    /**
     * Every background, built-in and added.
     */
    public static int getStyleCount() {
        return getBackgroundCount() + added().size();
    }

    public static int getBackgroundStyles() {
        return getStyleCount();
    }

    public static int getStyle() {
        return getStyleCount();
    }

    private static List<WallpaperEntry> added() {
        List<File> files = new ArrayList<>();
        for (String folder : new String[]{DAILY_FOLDER, PHOTO_FOLDER}) {
            File[] found = new File(AppContext.get().getFilesDir(), folder).listFiles();
            // listFiles gives null for a folder that does not exist yet, such as before the first
            // photo is saved, and that folder is skipped.
            if (found != null) files.addAll(Arrays.asList(found));
        }
        // Ties on modification time fall back to file name, so the order is the same between
        // calls.
        files.sort(Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
        List<WallpaperEntry> entries = new ArrayList<>();
        for (File file : files) {
            // The camera test matches the CAMERA_ prefix that addImage gives a file saved with
            // ImageSource.CAMERA. Any other file in the photo folder counts as GALLERY.
            ImageSource source = file.getParentFile().getName().equals(DAILY_FOLDER) ? ImageSource.DAILY
                    : file.getName().startsWith(ImageSource.CAMERA.name()) ? ImageSource.CAMERA : ImageSource.GALLERY;
            entries.add(new WallpaperEntry(source, file));
        }
        return entries;
    }

    /**
     * The background at a position of the list, or null past its end.
     */
    public static WallpaperEntry findEntry(int index) {
        if (index < 0) return null;
        if (index < getBackgroundCount()) return new WallpaperEntry(ImageSource.ASSET, null);
        List<WallpaperEntry> added = added();
        // Example: with backgrounds_number 5 and two added files, index 6 becomes 1 and returns
        // the second added entry, while index 7 gives null.
        index -= getBackgroundCount();
        return index < added.size() ? added.get(index) : null;
    }

    /**
     * Null for an index outside the list.
     */
    public static Bitmap loadBackground(int index) {
        if (index >= 0 && index < getBackgroundCount()) {
            return RandomUtil.loadBitmap("backgrounds/background" + index + ".lwp");
        }
        WallpaperEntry entry = findEntry(index);
        // decodeFile returns null if the file cannot be decoded.
        return entry == null ? null : BitmapFactory.decodeFile(entry.file.getPath());
    }

    public static Bitmap getBackground(int index) {
        return loadBackground(index);
    }

    public static Bitmap getSource(int index) {
        return loadBackground(index);
    }

    /**
     * Saves a photo as the last background. Returns the new count of backgrounds, which is the
     * photo's position plus one; -1 when it could not be saved.
     */
    public static int addImage(Bitmap bitmap, ImageSource source) {
        File folder = new File(AppContext.get().getFilesDir(), PHOTO_FOLDER);
        folder.mkdirs();
        // The source-name prefix is what added reads back to tell camera photos from gallery
        // photos. The millisecond stamp makes names differ between saves.
        File file = new File(folder, source.name() + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ErrorReporter.report(e);
            return -1;
        }
        // Counted after writing, so the new file is already in the list.
        return getStyleCount();
    }

    public static void delete(WallpaperEntry entry) {
        if (entry.file != null && !entry.file.delete()) {
            ErrorReporter.report(new IOException("could not delete " + entry.file));
        }
    }
}
