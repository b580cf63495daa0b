/*
 * Robolectric tests for the photo viewer, which they reach as a user would by tapping a thumbnail
 * on the index screen built by IndexTest and starting the intent that tap produces. Each test then
 * inspects the pager's page views, triggers menu items through the shadow activity, and checks the
 * intents started, the files written, or the decoded bitmaps. The tests that touch process-wide
 * state, BitmapLimits and ImageLoader.instance, put BitmapLimits back in a finally block so later
 * tests see the usual limits. The last tests cover the aspect-ratio view's measuring and Glide's
 * discovery of the app module.
 */
package com.mivorio.dev700274.app905899;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * Opens the viewer the way a tap on the index's thumbnail does.
     */
    private static ActivityController<Gallery189046_Content> openViewer(int position) {
        Gallery189046 index = IndexTest.openIndex();
        // The position must name a grid child that already exists, or getChildAt returns null and
        // the click throws.
        IndexTest.grid(index).getChildAt(position).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        // setup() takes the viewer through create, start and resume, so its pager and fragments
        // exist before the caller looks at them.
        return Robolectric.buildActivity(Gallery189046_Content.class, intent).setup();
    }

    private static View page(Gallery189046_Content viewer, int position) {
        Fragment fragment = viewer.photoAdapter.pages.get(position).get();
        // A page's view exists only once the pager has built that fragment, so this helper is used
        // for the current item and its direct neighbours.
        return fragment.getView();
    }

    private static View currentCaption(Gallery189046_Content viewer) {
        return page(viewer, viewer.viewPager.getCurrentItem()).findViewById(R.id.caption);
    }

    @Test
    public void opensAtThePhotoWithThePinnedTheme() throws InterruptedException {
        Gallery189046_Content viewer = openViewer(1).get();
        assertEquals(1, viewer.viewPager.getCurrentItem());
        // The base gives the unpinned detail theme and the viewer swaps it for the pinned one.
        TypedArray theme = viewer.obtainStyledAttributes(new int[]{R.attr.windowActionBarOverlay});
        // The fallback is true, so reading false proves the theme sets the attribute to false
        // rather than leaving it out.
        assertFalse(theme.getBoolean(0, true));
        theme.recycle();

        View page = page(viewer, 1);
        assertEquals("Green square", ((TextView) page.findViewById(R.id.title)).getText().toString());
        TextView caption = (TextView) page.findViewById(R.id.caption);
        assertEquals("A green square on a light background.", caption.getText().toString());
        assertEquals(View.VISIBLE, caption.getVisibility());
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // The image arrives asynchronously, so the drawable is checked only after the wait.
        IndexTest.awaitImages(photo);
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        ActivityController<Gallery189046_Content> controller = openViewer(1);
        Gallery189046_Content viewer = controller.get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
        assertEquals(View.GONE, currentCaption(viewer).getVisibility());
        // Pages 0 and 2 are the neighbours the pager keeps alive around item 1, so these checks
        // show that the toggle reaches pages other than the visible one.
        assertEquals(View.GONE, page(viewer, 0).findViewById(R.id.caption).getVisibility());
        assertEquals(View.GONE, page(viewer, 2).findViewById(R.id.caption).getVisibility());

        // recreate() destroys and rebuilds the activity through saved state, so the hidden
        // captions must be restored from that state, not kept in the old instance.
        viewer = controller.recreate().get();
        assertEquals(View.GONE, currentCaption(viewer).getVisibility());
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, currentCaption(viewer).getVisibility());
    }

    @Test
    public void shareCopiesThePhotoAndSharesItsProviderUri() throws Exception {
        Gallery189046_Content viewer = openViewer(2).get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(viewer.getPackageName() + ".provider", stream.getAuthority());
        // Without the read grant, the app picked from the chooser could not open the content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The copy is looked up in the app's files directory under the URI's last segment, and its
        // bytes must match the asset shown at position 2.
        File copy = new File(viewer.getFilesDir(), stream.getLastPathSegment());
        assertTrue(copy.isFile());
        assertArrayEquals(IndexTest.readAll(viewer.getAssets().open("Gallery189046/gallery_0/photo_3.jpg")),
                IndexTest.readAll(viewer.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void wallpaperGoesThroughThePermissionToSetAs() {
        Gallery189046_Content viewer = openViewer(0).get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The first click only asks for the permission and starts the request screen, so no copy
        // exists at this point.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(viewer).getNextStartedActivity().getAction());

        shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not deliver the permission answer itself, so the test grants it and
        // passes the result back to the activity by hand.
        viewer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(IndexTest.savedCopy("wallpaper.jpg").isFile());
        IndexTest.assertAttachDataChooser(shadowOf(viewer).getNextStartedActivity());
    }

    /**
     * A viewer whose resources come from IndexTest.withoutExtension, used to reach the path where
     * the photo cannot be copied.
     */
    public static class ViewerWithoutExtension extends Gallery189046_Content {
        private Resources resources;

        @Override
        public Resources getResources() {
            // The wrapped resources are made once and then reused, so every getResources call
            // returns the same object.
            if (resources == null) {
                resources = IndexTest.withoutExtension(super.getResources());
            }
            return resources;
        }
    }

    @Test
    public void aPhotoThatCannotBeCopiedIsNeitherSharedNorSetAsWallpaper() {
        // It is built without an intent, unlike the viewers made by openViewer.
        Gallery189046_Content viewer = Robolectric.buildActivity(ViewerWithoutExtension.class).setup().get();
        shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Its name has no extension and no asset stands under it.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        // Both menu items report as handled, yet with the permission already granted no activity
        // is started, so neither a chooser nor a wallpaper intent was sent.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    private static AspectRatioImageView measured(String mode, int drawableWidth, int drawableHeight) {
        // The aspect mode goes in as the attribute's string value, as a layout file would give it.
        AspectRatioImageView view = new AspectRatioImageView(Robolectric.buildActivity(HomeActivity.class).get(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.aspectMode, mode).build());
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(drawableWidth);
        drawable.setIntrinsicHeight(drawableHeight);
        view.setImageDrawable(drawable);
        // Both dimensions are fixed at exactly 300, so any other measured size comes from the
        // view's own aspect rule.
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        return view;
    }

    @Test
    public void aspectRatioImageViewFitsOrFollowsWidth() {
        // Mode 3 fits inside the box: 200x100 scales by 1.5 to 300x150.
        AspectRatioImageView fit = measured("3", 200, 100);
        assertEquals(300, fit.getMeasuredWidth());
        assertEquals(150, fit.getMeasuredHeight());
        // Mode 1: the height follows the width, 300 wide and 400x200 give 150.
        AspectRatioImageView followWidth = measured("1", 400, 200);
        assertEquals(300, followWidth.getMeasuredWidth());
        assertEquals(150, followWidth.getMeasuredHeight());
    }

    @Test
    public void hardwareDrawRecordsLimitsThatTheLoaderKeeps() throws InterruptedException {
        // BitmapLimits is static and shared by every test, so its values are saved here and put
        // back in the finally block.
        int maxWidth = BitmapLimits.maxWidth;
        int maxHeight = BitmapLimits.maxHeight;
        try {
            Gallery189046_Content viewer = openViewer(0).get();
            MaxTextureSizeLinearLayout layout = (MaxTextureSizeLinearLayout) page(viewer, 0);
            // The canvas claims hardware acceleration and reports limits of 100 by 200, so the
            // layout's draw can record them without a real GPU.
            layout.onDraw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
                public boolean isHardwareAccelerated() {
                    return true;
                }

                public int getMaximumBitmapWidth() {
                    return 100;
                }

                public int getMaximumBitmapHeight() {
                    return 200;
                }
            });
            assertEquals(100, BitmapLimits.maxWidth);
            assertEquals(200, BitmapLimits.maxHeight);
            // After recording the limits the layout stops drawing itself, which shows the capture
            // is meant to happen on a single draw.
            assertTrue(layout.willNotDraw());

            // A fresh loader decodes the 320x240 photo at a quarter: 80x60.
            ImageLoader.instance = null;
            ImageView view = new ImageView(viewer);
            String url = "Gallery189046/gallery_0/photo_1.jpg";
            view.setTag(url);
            ImageLoader.getInstance(viewer).load(url, new ImageLoadRequest(view, url));
            IndexTest.awaitImages(view);
            Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
            assertEquals(80, bitmap.getWidth());
            assertEquals(60, bitmap.getHeight());
        } finally {
            BitmapLimits.maxWidth = maxWidth;
            BitmapLimits.maxHeight = maxHeight;
        }
    }

    @Test
    public void glideFindsTheAppModule() {
        // ManifestParser reads the modules declared in the manifest's meta-data, and exactly one,
        // the app's GlideConfiguration, must be listed.
        List<GlideModule> modules = new ManifestParser(Robolectric.buildActivity(HomeActivity.class).get()).parse();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof GlideConfiguration);
    }
}
