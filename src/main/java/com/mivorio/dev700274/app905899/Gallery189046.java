/*
 * Shows the bundled asset photos as a grid or list and lets the user open a photo, share it or set
 * it as wallpaper. PhotoAdapter reads thumbnail names from a string array, and each
 * ThumbnailHolder reports taps to onValueChanged, which opens the matching "_Content" activity. It
 * also builds a context menu whose group id tells onContextItemSelected whether to set wallpaper
 * (1) or share (3). Setting wallpaper needs storage permission, so the chosen position is kept in
 * selectedItemId and onRequestPermissionsResult can resume after the grant. wallpaperPending links
 * a direct WallpaperManager call to WallpaperReceiver, which onCreate registers and onDestroy
 * unregisters.
 */
package com.mivorio.dev700274.app905899;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery189046 extends MivorioActivity implements IntCallback {

    /**
     * Both flags are static so the static nested ThumbnailHolder can read them; wallpaperEnabled
     * is computed from FeatureFlags once, when the class is initialised, not per activity
     * instance.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();
    PhotoAdapter photoAdapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Request code for the storage permission; it is set to 2 before any request, and 2 is the
     * only code onRequestPermissionsResult handles itself.
     */
    int pendingPermissionRequest;
    /**
     * -1 means unset; onCreate then fills it from MenuActions, but only while it is still -1.
     */
    int dataIndex = -1;
    private int previousIndex = -1;
    /**
     * Adapter position of the photo whose wallpaper action waits for the permission result.
     */
    private int selectedItemId;
    /**
     * True from the start of a direct WallpaperManager call until WallpaperReceiver shows its
     * toast or the call fails.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Both are worked out from the display size in onCreate; 0 until then.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    private int layoutType = 1; // 0 -> vertical, 1 -> grid

    private Uri saveImageToGallery(int index, boolean isWallpaper) {
        String srcPath = getPhotoPath(index);
        Uri destUri = null;
        if (srcPath != "") {
            Uri sourceUri = Uri.parse(srcPath);
            if (sourceUri != null) {
                File destination = null;
                // For an asset path such as "Gallery189046/gallery_0/sea.png" this is "sea.png".
                String baseFileName = sourceUri.getLastPathSegment();
                // The original extension is kept (".jpg" for a name without a dot), while wallpaper
                // copies drop the original base name.
                int dot = baseFileName == null ? -1 : baseFileName.lastIndexOf(".");
                String extension = dot < 0 ? ".jpg" : baseFileName.substring(dot);
                // A wallpaper copy is always named "wallpaper", keeping the source extension
                // unless there was no source name at all.
                if (isWallpaper) {
                    if (baseFileName == null || "".equals(baseFileName)) {
                        baseFileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        baseFileName = "wallpaper";
                    }
                } else {
                    if (baseFileName == null || "".equals(baseFileName)) {
                        baseFileName = "image";
                        extension = ".jpg";
                    }
                }

                File destinationDir;

                // Android version >= 2.2?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destinationDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Soekarno Wallpaper");
                } else { // Pre-2.2
                    destinationDir = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" +
                            File.separator + "Soekarno Wallpaper");
                }

                // The mkdirs result is not checked; if the folder still cannot be written,
                // FileOutputStream in copyAssetToFile throws and this method returns null.
                if (!destinationDir.exists()) {
                    destinationDir.mkdirs();
                }

                String destPath = destinationDir.getAbsolutePath();
                if (destPath != null) {
                    destPath = buildUniqueFileUri(destPath, baseFileName, extension);
                }

                if (destPath != null) {
                    destUri = Uri.parse(destPath);
                    if (destUri != null) {
                        destination = new File(destUri.getPath());
                    }
                }

                if (destination != null) {
                    try {
                        // openFd throws an IOException for an asset it cannot map, such as a
                        // compressed one; the catch below then turns that into a null result.
                        AssetFileDescriptor sourceFileDesc = getResources().getAssets().openFd(srcPath);
                        copyAssetToFile(sourceFileDesc, destination);

                        // Broadcast that a file has been added to the gallery
                        sendBroadcast
                                (new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A null result tells openSetAsChooser there is nothing to offer, so a
                        // failed copy never reaches the chooser.
                        destUri = null;
                    }
                }
            }
        }
        return destUri;
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns a content Uri built from its _ID. If there is no row but the file exists, it inserts
     * a row holding only DATA and returns the new Uri; this also covers a file the scanner has not
     * indexed yet. It returns null otherwise, and the finally block closes the cursor on every
     * return path.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        String path = imageFile.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{path},
                null
        );

        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);

                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String buildUniqueFileUri(final String folderUri, final String baseFileName, final String extension) {
        String fileName = baseFileName + extension;
        File tempFile = new File(folderUri, fileName);

        for (int i = 1; tempFile.exists(); ++i) {
            fileName = baseFileName + i + extension;
            tempFile = new File(folderUri, fileName);
        }

        return "file://" + folderUri + File.separator + fileName;
    }

    /**
     * Streams the asset into outputFile in 8 KB chunks. Both streams are closed in finally even
     * after a read or write error. If closing also fails, that later exception replaces the
     * earlier one, and whichever is kept is rethrown after cleanup.
     */
    private static void copyAssetToFile(AssetFileDescriptor afdIn, File outputFile) throws IOException {
        OutputStream os = null;
        InputStream is = null;
        IOException error = null;
        try {
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(afdIn.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(outputFile));
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (IOException ex) {
            error = ex;
            ex.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                error = ex;
            }

            // Rethrowing after the streams are closed lets callers see the failure even though it
            // was already logged, so a half-written copy is not reported as success.
            if (error != null) {
                throw error;
            }
        }
    }

    /**
     * Maps a position to the asset path of the full-size photo; an empty array entry yields "",
     * which every caller treats as no photo. Positions come from the thumbnail array in
     * PhotoAdapter, so both arrays must list the photos in the same order. An index outside the
     * array throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int index) {

        String path = "";

        String[] files = getResources().getStringArray(R.array.Gallery189046_photo_files);

        if (!"".equals(files[index])) {
            path = "Gallery189046/gallery_0/" + files[index];
        }

        return path;
    }

    /**
     * On Gingerbread and later, or when WallpaperHelper prefers a chooser, this goes through
     * openSetAsChooser. Otherwise it streams the asset straight into WallpaperManager.
     */
    private void setAsWallpaper(int index) {

        if (!wallpaperEnabled) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
            openSetAsChooser(index);
        } else {
            String path = getPhotoPath(index);
            if (path != "") {
                try {
                    // Set before setStream so the wallpaper-changed broadcast, which the receiver
                    // handles on the main thread after this returns, finds the flag raised; it is
                    // cleared again if the stream fails.
                    wallpaperPending = true;

                    InputStream is = getResources().getAssets().open(path);
                    try {
                        WallpaperManager.getInstance(this).setStream(is);
                    } finally {
                        // Closing in finally releases the asset stream even when setStream throws.
                        is.close();
                    }
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies the photo into the gallery, resolves the copy to a MediaStore content Uri and offers
     * it through an ACTION_ATTACH_DATA chooser, so the user picks which app applies it. If no
     * activity can take the chooser, it opens WallpaperHelper's alternative when there is one, and
     * otherwise sets the wallpaper directly as setAsWallpaper does. When the copy or the lookup
     * gives null, nothing is shown.
     */
    private void openSetAsChooser(int index) {

        if (!wallpaperEnabled) return;

        String path = getPhotoPath(index);
        if (path != "") {

            Uri destUri = saveImageToGallery(index, wallpaperEnabled);
            Uri mediaUri = destUri == null ? null : findOrInsertMediaUri(this, new File(destUri.getPath()));

            if (mediaUri != null) {
                Intent attachData = new Intent(Intent.ACTION_ATTACH_DATA);
                attachData.setDataAndType(mediaUri, "image/*");
                attachData.putExtra("mimeType", "image/*");
                // The grant flags let the chosen app open the content Uri without holding storage
                // permission itself.
                attachData.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent setAs = Intent.createChooser(attachData, getString(R.string.set_as_chooser_title));
                // NEW_TASK starts the chooser in its own task.
                setAs.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    startActivity(setAs);
                } catch (ActivityNotFoundException e) {
                    if (WallpaperHelper.hasAlternative()) {
                        WallpaperHelper.openAlternative(this);
                    } else {
                        try {
                            if (path != "") {
                                try {
                                    wallpaperPending = true;

                                    InputStream is = getResources().getAssets().open(path);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(is);
                                    } finally {
                                        is.close();
                                    }
                                } catch (IOException ex) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException ex) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a share chooser whose stream is a content Uri under this app's FileAssetProvider
     * authority followed by the asset path, for example
     * ".../FileAssetProvider/Gallery189046/gallery_0/sea.png". It returns null when sharing is off
     * or the photo has no path. The type is always declared as image/jpeg.
     */
    private Intent shareImage(int index) {
        if (!shareEnabled) {
            return null;
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        String path = getPhotoPath(index);
        if (path != "") {
            share.putExtra(Intent.EXTRA_STREAM,
                    Uri.parse("content://com.mivorio.dev700274.app905899.provider.FileAssetProvider/"
                            .concat(path)));
            return Intent.createChooser(share, getString(R.string.share_using));
        }
        return null;
    }

    /**
     * Builds the name of the detail activity by adding "_Content" to this class's name and loads
     * it by reflection. The tapped position is passed as "index_position", and CLEAR_TOP brings
     * back an instance already in the stack instead of stacking another. If no such class exists,
     * the tap does nothing.
     */
    @Override
    public final void onValueChanged(int index) {

        String className = "com.mivorio.dev700274.app905899." + "Gallery189046" + "_Content";

        try {

            Class<?> classToLaunch = Class.forName(className);

            Intent intent = new Intent(this, classToLaunch);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);

            ActivityLauncher.launch(this, intent);

        } catch (ClassNotFoundException ignored) {
        }
    }

    /**
     * Fixed answers to MivorioActivity hooks: not the main activity, type label "Photo Index",
     * title from resources.
     */
    @Override
    protected final boolean isMainActivity() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery189046_activity_title);
    }

    /**
     * Delegates to the shared static helper with the key "none".
     */
    @Override
    protected final boolean isOptionEnabled() {
        return activityHelper.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * After the base refresh, reloads the ad into contentAdLayout.
     */
    @Override
    public final void refreshAds() {
        super.refreshAds();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id holds the adapter position that onCreateContextMenu stored, and the group id
     * picks the action: 1 sets wallpaper, 3 shares, and 2 is used without doing anything. An id of
     * -1 (RecyclerView.NO_POSITION, when the holder had no position) is handed to super.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = item.getItemId();
        if (index == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {

            case 1: {
                if (wallpaperEnabled) {

                    // Both values are stored before any branch, so the rationale dialog, the
                    // direct request and onRequestPermissionsResult all use request code 2 and the
                    // same photo.
                    pendingPermissionRequest = 2;
                    selectedItemId = index;

                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        setAsWallpaper(selectedItemId);
                    } else {
                        // A rationale dialog is shown when the system asks for one; only OK leads
                        // to the request, and Cancel goes to the same listener, which ignores it.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            String msg = getString(R.string.file_save_permission_request);
                            final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery189046.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingPermissionRequest);
                                    }
                                }
                            };

                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(msg)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create().show();
                        } else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingPermissionRequest);
                        }
                    }
                }
                // The menu event counts as handled even when wallpaper is disabled and nothing
                // happened.
                return true;
            }

            case 2: {
                return true;
            }

            case 3: {
                Intent intent = null;
                if (shareEnabled) {

                    intent = shareImage(index);

                }

                if (intent != null) {
                    startActivity(intent);
                }

                return true;
            }
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Registers the wallpaper receiver first, paired with the unregister in onDestroy. It then
     * sizes thumbnails so that a whole number of columns spans the display width and installs the
     * layout manager and adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (dataIndex == -1) {
            dataIndex = MenuActions.getSelectedIndex(this);
        }

        initializeViews();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) this.getSystemService(
                    Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Starts from a third of the shorter side. Example: 1080x1000 gives min(360, 333) =
            // 333, and 1080 / 333 = 3 in integer division.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up when the width is not an exact multiple; in the example 3
            // < 3.24, so there are 4 columns. For 1080x1920 the result is exactly 3 columns.
            if (columnCount < (double) display.getWidth() / (double) thumbnailSize) {
                columnCount++;
            }
            // Recomputed so the columns fill the width: 1080 / 4 = 270 pixels per cell in the
            // example.
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);
            final float gridSpacing = 4.0F;

            switch (layoutType) {
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                }
                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);
            photoAdapter = new PhotoAdapter(this, thumbnailSize, this);

            if (layoutType == 1) {
                // The 4-unit spacing decoration is only added for the grid layout; the list layout
                // has none.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, gridSpacing));
            }

            recyclerView.setAdapter(photoAdapter);
        }

        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (super.onOptionsItemSelected(item)) {
            return true;
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * For code 2 it resumes the stored wallpaper action only when the first result is a grant; a
     * denial does nothing and shows no message. Other codes are passed to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedItemId);
                }
                break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * An inner, non-static class, so it can read and clear the activity's wallpaperPending. It
     * shows the success toast only for a change this activity started, and only once per change.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Static adapter whose item count is the length of the thumbnail array loaded in the
     * constructor; each position maps to an asset path under "Gallery189046/gallery_0/".
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        Resources resources;
        private ImageLoader imageLoader = null;
        private int thumbSize;
        private IntCallback clickListener;

        int photoIndexFilesRes = R.array.Gallery189046_photo_index_files;
        String[] photoFiles;

        @Override
        public final int getItemCount() {
            return photoFiles.length; // number of thumbnails
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            // A holder whose layout lacks the thumbnail view is left unbound.
            if (thumbnailHolder == null || thumbnailHolder.thumbnail == null) {
                return;
            }

            String url = "Gallery189046/gallery_0/" + photoFiles[position];

            ImageLoadRequest request = new ImageLoadRequest(thumbnailHolder.thumbnail, url);

            // The view is tagged with its asset path before loading; on a cache hit the drawable
            // is set at once and the tag cleared. Otherwise the tag stays set while the request
            // passed to the loader is outstanding.
            thumbnailHolder.thumbnail.setTag(url);

            BitmapDrawable cache = imageLoader.load(url, request);
            if (cache != null) {
                thumbnailHolder.thumbnail.setImageDrawable(cache);
                thumbnailHolder.thumbnail.setTag(null);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every holder gets the same square size and the same click listener, which is the
            // activity.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view, thumbSize, clickListener);
        }

        public PhotoAdapter(Context context, int thumbSize, IntCallback listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = resources.getStringArray(photoIndexFilesRes);
            this.thumbSize = thumbSize;
            this.clickListener = listener;
        }

        /**
         * Holds one square thumbnail. A tap reports the holder's adapter position, and the context
         * menu stores that position as item id with group 1 for wallpaper and 3 for share, both
         * read back in onContextItemSelected.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private IntCallback clickListener;

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // getAdapterPosition can be -1 while the layout is changing; that value is
                    // passed on to onValueChanged unchanged.
                    int index = getAdapterPosition();
                    clickListener.onValueChanged(index);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int index = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }

            public ThumbnailHolder(View itemView, int size, IntCallback listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);
                // The context menu listener is registered only when at least one action is
                // enabled, so a long press never shows an empty menu.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces the thumbnail to size by size pixels, the cell width computed in
                    // onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }
        }
    }
}
