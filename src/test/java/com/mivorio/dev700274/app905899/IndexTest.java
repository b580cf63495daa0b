/*
 * Opens the photo index the way a user does, through the home screen, and checks grid sizing,
 * thumbnail loading, the tap into the viewer, sharing through the asset content provider, and the
 * wallpaper flow. The wallpaper flow saves a copy under Pictures, asks for storage permission and
 * offers an ATTACH_DATA chooser. ImageLoader decodes on its own thread, so awaitImages polls the
 * main looper. A subclass with patched resources covers a photo file named without an extension.
 */
package com.mivorio.dev700274.app905899;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {
    /**
     * longPress matches this title exactly, so it must equal the menu entry's text.
     */
    static final String WALLPAPER_ENTRY = "Set as wallpaper";

    /**
     * Opens the index the way the home screen does.
     */
    static Gallery189046 openIndex() {
        // Going through home's first row means the index gets exactly the intent the home screen
        // builds.
        HomeActivity home = HomeTest.startApp();
        ((RecyclerView) home.findViewById(R.id.list)).getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The recorded intent is not delivered by Robolectric, so the index is built from it by
        // hand.
        return Robolectric.buildActivity(Gallery189046.class, intent).setup().get();
    }

    static RecyclerView grid(Gallery189046 index) {
        return (RecyclerView) index.findViewById(R.id.recycler);
    }

    /**
     * Waits for the images that ImageLoader decodes off the main thread.
     */
    static void awaitImages(ImageView... views) throws InterruptedException {
        // Up to 200 rounds with a 10 ms sleep, so roughly two seconds plus looper time before
        // failing.
        for (int tries = 0; tries < 200; tries++) {
            // Runs the posted main-thread task that sets the drawable and clears the tag.
            shadowOf(Looper.getMainLooper()).idle();
            boolean done = true;
            for (ImageView view : views) {
                // ImageLoader clears the tag only after it sets the image, so a failed decode
                // leaves the tag and ends in fail.
                done &= view.getTag() == null;
            }
            if (done) {
                return;
            }
            Thread.sleep(10);
        }
        fail("images not loaded");
    }

    /**
     * Long-presses a thumbnail and picks the context menu entry with the given title.
     */
    static boolean longPress(Gallery189046 index, int position, String title) {
        // The menu is built directly from the cell's view, with no touch event, and then offered
        // to the activity.
        ContextMenuBuilder menu = new ContextMenuBuilder(index);
        grid(index).getChildAt(position).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.contentEquals(item.getTitle())) {
                // The activity's own result is returned, so a caller can assert the entry was
                // handled.
                return index.onContextItemSelected(item);
            }
        }
        throw new AssertionError("no " + title + " entry");
    }

    /**
     * Saved copies are looked up by name in a folder under the public Pictures directory.
     */
    static File savedCopy(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Soekarno Wallpaper/" + name);
    }

    static void assertAttachDataChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // A null data Uri would mean no saved file was attached.
        assertNotNull(attach.getData());
    }

    @Test
    @Config(qualifiers = "w1000dp-h1600dp-mdpi")
    public void gridShowsEveryPhotoInComputedColumns() throws InterruptedException {
        Gallery189046 index = openIndex();
        assertEquals("Photos", index.getTitle().toString());
        RecyclerView grid = grid(index);
        // A third of 1000 is 333, which leaves a remainder, so the count rounds up to 4.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Three cells are laid out because the three photos fit in one row of four columns.
        assertEquals(3, grid.getChildCount());
        ImageView[] thumbnails = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            thumbnails[i] = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            // The grid's 1000 px width over 4 columns gives 250; at mdpi one dp is one pixel.
            assertEquals(250, thumbnails[i].getLayoutParams().width);
        }
        // The drawables are checked only after every tag is cleared.
        awaitImages(thumbnails);
        for (ImageView thumbnail : thumbnails) {
            assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);
        }
    }

    @Test
    public void tapOpensTheViewerAtThePhoto() {
        Gallery189046 index = openIndex();
        grid(index).getChildAt(2).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery189046_Content.class.getName(), intent.getComponent().getClassName());
        // The tapped position travels as the index_position extra; -1 would mean it is missing.
        assertEquals(2, intent.getIntExtra("index_position", -1));
    }

    @Test
    public void shareServesThePhotoThroughTheAssetProvider() throws Exception {
        Gallery189046 index = openIndex();
        // The cell at position 1 shows photo_2.jpg, as the name checked below shows.
        assertTrue(longPress(index, 1, "Share"));
        Intent chooser = shadowOf(index).getNextStartedActivity();
        // The stream Uri sits two levels down: inside the chooser's EXTRA_INTENT, as its
        // EXTRA_STREAM.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);

        ContentResolver resolver = index.getContentResolver();
        // The type comes from the .jpg name; the display name and size are compared with the
        // bundled asset.
        assertEquals("image/jpeg", resolver.getType(stream));
        Cursor cursor = resolver.query(stream, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
        byte[] asset = readAll(index.getAssets().open("Gallery189046/gallery_0/photo_2.jpg"));
        assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex("_size")));
        cursor.close();
        // The provider must serve byte-for-byte what the asset holds.
        assertArrayEquals(asset, readAll(resolver.openInputStream(stream)));
    }

    @Test
    public void providerRefusesAnAssetItCannotOpen() {
        Gallery189046 index = openIndex();
        Uri missing = Uri.parse("content://com.mivorio.dev700274.app905899.provider.FileAssetProvider/Gallery189046/none.jpg");
        try {
            index.getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The message must name the full Uri that failed.
            assertTrue(e.getMessage().contains("Unable to open " + missing));
        }
        // The row is still answered, without a size.
        Cursor cursor = index.getContentResolver().query(missing, null, null, null, null);
        assertEquals(-1, cursor.getColumnIndex("_size"));
        cursor.close();
    }

    @Test
    public void wallpaperSavesUniqueCopiesAndOffersSetAs() {
        Gallery189046 index = openIndex();
        // With the permission granted first, the flow saves the copy without prompting.
        shadowOf(index.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(longPress(index, 0, WALLPAPER_ENTRY));
        assertTrue(savedCopy("wallpaper.jpg").isFile());
        assertAttachDataChooser(shadowOf(index).getNextStartedActivity());

        longPress(index, 0, WALLPAPER_ENTRY);
        // The first copy is still on disk, so the second save gets the suffix 1 and does not
        // overwrite it.
        assertTrue(savedCopy("wallpaper1.jpg").isFile());
        // Equal lengths show both copies come from the same photo.
        assertEquals(savedCopy("wallpaper.jpg").length(), savedCopy("wallpaper1.jpg").length());
    }

    @Test
    public void wallpaperAsksForThePermissionAndGoesOnWhenGranted() {
        Gallery189046 index = openIndex();
        longPress(index, 0, WALLPAPER_ENTRY);
        // The request is recorded with its request code, which the replay below must reuse.
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Only the permission prompt opens until the answer comes.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(index).getNextStartedActivity().getAction());
        assertNull(shadowOf(index).getNextStartedActivity());

        shadowOf(index.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric answers no prompt, so the test grants the permission and calls the result
        // callback itself.
        index.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertAttachDataChooser(shadowOf(index).getNextStartedActivity());
    }

    /**
     * The index with its first photo file named without an extension.
     */
    public static class IndexWithoutExtension extends Gallery189046 {
        private Resources resources;

        @Override
        public Resources getResources() {
            // Caching keeps one patched instance; a new Resources on every call would also be
            // created again for each lookup.
            if (resources == null) {
                resources = withoutExtension(super.getResources());
            }
            return resources;
        }
    }

    static Resources withoutExtension(Resources real) {
        // Same assets, metrics and configuration; only the one string array is changed.
        return new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public String[] getStringArray(int id) {
                String[] items = super.getStringArray(id);
                if (id == R.array.Gallery189046_photo_files) {
                    // The first photo file name loses its extension, with no dot left.
                    items[0] = "photo";
                }
                return items;
            }
        };
    }

    @Test
    public void wallpaperOfAPhotoNamedWithoutExtensionOffersNothing() {
        // Built without an intent, unlike openIndex.
        Gallery189046 index = Robolectric.buildActivity(IndexWithoutExtension.class).setup().get();
        shadowOf(index.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(longPress(index, 0, WALLPAPER_ENTRY));
        // No chooser or other activity starts for a file with no extension.
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    /**
     * The stream is closed in finally even when reading throws.
     */
    static byte[] readAll(InputStream in) throws java.io.IOException {
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }
}
