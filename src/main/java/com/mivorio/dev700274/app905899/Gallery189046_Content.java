/*
 * Shows the photos listed in a string-array resource in a swipeable pager of detail fragments. The
 * options and context menus toggle captions, set the current photo as wallpaper and share it.
 * Sharing copies the asset into internal files and hands it out through a file provider. Wallpaper
 * first checks the storage permission, then copies the asset into a public Pictures folder, finds
 * or adds its media-store row and offers it to an attach-data chooser, with a direct
 * WallpaperManager write as the fallback. One caption flag covers all pages; it survives state
 * saves and reaches loaded fragments through the adapter's weak-reference map.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery189046_Content
	extends MivorioActivity
	implements ViewPager.OnPageChangeListener
{
	int dataIndex = -1;

	/**
	 * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
	 */
	private boolean restoreIndex = true;
	/**
	 * Gates the wallpaper menu item, the wallpaper context item and both wallpaper paths; it
	 * starts from the feature flag.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Set just before a direct WallpaperManager write and cleared on failure or by the change
	 * receiver, so the success toast only follows a direct set made here.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Caption visibility shared by every page; restored from the "CaptionState" key and flipped by
	 * the captions menu item.
	 */
	private boolean captionState = captionsEnabled;
	private ImageLoader imageLoader = null;

	private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();

	PhotoViewPager viewPager;

	public Gallery189046_Content()
	{
		super();
	}

	/**
	 * Handles ACTION_WALLPAPER_CHANGED; it toasts only while a direct set is pending, then clears
	 * the flag so later changes stay silent until the next direct set.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}

	/**
	 * Copies the asset at the given gallery index into a folder under the public Pictures
	 * directory and asks the media scanner to index it. Returns the file URI, or null when the
	 * index has no photo path or the copy fails.
	 */
	private Uri saveImageToGallery(int index, boolean isWallpaper)
	{
		String path = getPhotoPath(index);
		File target = null;
		if (path != "")
		{ // not empty path
			Uri image = Uri.parse(path);
			if (image != null)
			{
				File targetDirectory = null;
				String subDirectory = null;
				String folderName = "Soekarno Wallpaper";
				String fileName = null;
				String fileExtension;
				if (image != null)
				{
					fileName = image.getLastPathSegment();
				}
				// The extension is taken from the last dot; a name without one gets ".jpg".
				int dot = fileName == null ? -1 : fileName.lastIndexOf(".");
				fileExtension = dot < 0 ? ".jpg" : fileName.substring(dot);
				// Wallpaper saves always use the base name "wallpaper"; a missing asset name also
				// forces the ".jpg" extension.
				if (isWallpaper)
				{
					if (fileName != null && !"".equals(fileName))
					{
						// For a wallpaper, the asset name is replaced by "wallpaper" and only its
						// extension is kept, so repeated saves become wallpaper.jpg,
						// wallpaper1.jpg and so on.
						fileName = "wallpaper";
					}
					else
					{
						fileName = "wallpaper";
						fileExtension = ".jpg";
					}
				}
				else
				{
					// A normal save keeps the asset's own name; only a missing name falls back to
					// image.jpg.
					if (fileName == null || "".equals(fileName))
					{
						fileName = "image";
						fileExtension = ".jpg";
					}
				}

				// From Froyo on, the public Pictures directory comes from the platform; before
				// that it is built under the external storage root by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					targetDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + folderName);
				}
				else
				{
					targetDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + folderName);
				}
				// The folder is created on first use so the copy can open a file inside it.
				if (!targetDirectory.exists())
				{
					targetDirectory.mkdirs();
				}
				subDirectory = targetDirectory.getAbsolutePath();

				String targetPath = null;
				if (subDirectory != null)
				{
					targetPath = buildUniqueFileUri(subDirectory, fileName, fileExtension);
				}

				Uri targetUri = null;
				if (targetPath != null)
				{
					targetUri = Uri.parse(targetPath);
					if (targetUri != null)
					{
						target = new File(targetUri.getPath());
					}
				}

				if (target != null)
				{
					try
					{
						// getPath returns the asset-relative path, which openFd resolves against
						// the asset manager. On a copy failure the error is printed and null is
						// returned.
						copyAssetToFile(getResources().getAssets().openFd(path), target);

						// Asks the media scanner to index the new file; findOrInsertMediaUri adds
						// the row itself if that indexing has not happened yet.
						Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						mediaScannerIntent.setData(targetUri);
						this.sendBroadcast(mediaScannerIntent);

					}
					catch (IOException e)
					{
						e.printStackTrace();
						targetUri = null;
					}
				}
				// Null here when no target path could be built or the copy threw.
				return targetUri;
			}
		}
		return null;
	}

	/**
	 * Looks up the media-store row whose DATA column equals the file's absolute path and builds
	 * its content URI from the _ID. If no row matches and the file exists, it inserts a row
	 * holding just that path and returns the new URI; otherwise it returns null. The cursor is
	 * closed on both branches.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file)
	{
		String filePath = file.getAbsolutePath();

		Cursor c = context.getContentResolver().query(
			MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			new String[] { MediaStore.Images.Media._ID },
			MediaStore.Images.Media.DATA + "=? ",     // WHERE clause
			new String[] { filePath }, null);

		Uri uri = null;
		if (c != null && c.moveToFirst())
		{
			int idCol = c.getColumnIndex(MediaStore.Images.Media._ID);
			int id = c.getInt(idCol);

			uri = Uri.withAppendedPath(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				String.valueOf(id));
		}
		else if (file.exists())
		{
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);

			uri = context.getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		if (c != null)
			c.close();
		return uri;
	}

	private static String buildUniqueFileUri(String subDirectory, String fileName, String fileExtension)
	{
		// build a unique file name
		String uniqueFileName = fileName + fileExtension;
		File file = new File(subDirectory, uniqueFileName);
		int fileNumber = 0;

		while (file.exists())
		{
			fileNumber++;
			uniqueFileName = fileName + fileNumber + fileExtension;
			file = new File(subDirectory, uniqueFileName);
		}

		// return the target path
		return "file://" + subDirectory + File.separator + uniqueFileName;
	}

	/**
	 * Applies the caption state to one page and ignores positions outside 0..count-1.
	 * instantiateItem returns the fragment the adapter already holds for that position, or builds
	 * one, and also refreshes the adapter's weak-reference entry.
	 */
	private void updateFragment(int position, boolean captionState, boolean fullUpdate)
	{
		if (position >= 0 && position < photoAdapter.getCount())
		{
			PhotoViewerFragment f = (PhotoViewerFragment )photoAdapter.instantiateItem(viewPager, position);
			if (f != null)
				f.setCaptionState(captionState, fullUpdate);
		}
	}

	/**
	 * Streams the asset into the target file in 8 KB chunks. Errors from reading, writing or
	 * closing are printed and rethrown, so saveImageToGallery sees the failure and returns null.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetDescriptor, File target) throws IOException
	{
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try
		{
			byte[] buffer = new byte[8192];
			inputStream = new BufferedInputStream(assetDescriptor.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(target));
			int len;
			while ((len = inputStream.read(buffer)) != -1)
			{
				outputStream.write(buffer, 0, len);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if (inputStream != null)
				{
					inputStream.close();
				}
				if (outputStream != null)
				{
					outputStream.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * OK and Cancel share one listener, which tells them apart by its which argument.
	 */
	private void showPermissionRationale(String message, DialogInterface.OnClickListener listener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message)
			.setPositiveButton(android.R.string.ok, listener)
			.setNegativeButton(android.R.string.cancel, listener);

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Copies the asset at index into the app's files directory under a name made of the current
	 * time in milliseconds plus the asset's extension. The copy is then exposed through the
	 * provider whose authority is the package name plus ".provider". Returns null when sharing is
	 * off, the index has no path, or anything throws during the copy or URI lookup.
	 */
	private Intent buildShareIntent(int index)
	{
		if (shareEnabled)
		{
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");

			String path = getPhotoPath(index);
			if (path != "")
			{
				int dot = path.lastIndexOf(".");
				String fileExtension = dot < 0 ? ".jpg" : path.substring(dot);
				String fileName = System.currentTimeMillis() + fileExtension;
				File targetFile = new File(getFilesDir(), fileName);
				try
				{
					// Unlike the gallery save, this reads the asset as a plain stream rather than
					// through openFd.
					InputStream inputStream = getAssets().open(path);
					byte[] buffer = new byte[1024];
					int i = 1024;
					FileOutputStream outputStream = new FileOutputStream(targetFile);
					while (true)
					{
						i = inputStream.read(buffer, 0, 1024);
						// The <= 0 test ends the copy at end of stream; only then are both streams
						// closed and the URI built.
						if (i <= 0)
						{
							outputStream.close();
							inputStream.close();

							Uri photoUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", targetFile);
							// The read grant lets the app picked in the chooser open the content
							// URI.
							shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
							return shareIntent;
						}
						outputStream.write(buffer, 0, i);
					}
				}
				catch (Exception e)
				{
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Wraps the share intent in a chooser titled by share_using; it is null whenever
	 * buildShareIntent is null.
	 */
	private Intent createShareChooser(int index)
	{
		if (shareEnabled)
		{
			Intent shareIntent = buildShareIntent(index);
			if (shareIntent != null)
			{
				return Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}
		return null;
	}

	/**
	 * Maps a pager index to an asset path of the form Gallery189046/gallery_0/<entry>. Negative or
	 * out-of-range indexes and empty entries give an empty string, which callers test for. For
	 * example, an entry x.jpg yields Gallery189046/gallery_0/x.jpg.
	 */
	private String getPhotoPath(int index)
	{
		String path = "";
		Resources r = getResources();
		String[] photos = r.getStringArray(R.array.Gallery189046_photo_files);
		if (index >= 0)
		{
			if (index < photos.length)
			{
				String photo = photos[index];
				if (!"".equals(photo))
				{
					path = ("Gallery" + "189046") + "/gallery_" + 0 + "/" + photo;
				}
			}
		}
		return path;
	}

	/**
	 * On Gingerbread and later, or when the helper prefers a chooser, this goes through
	 * setAsWallpaperOrChooser; otherwise it streams the asset straight into WallpaperManager.
	 */
	private void setWallpaper(int index)
	{
		if (wallpaperEnabled)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser() == true)
			{
				setAsWallpaperOrChooser(index);
			}
			else
			{
				// set directly
				String path = getPhotoPath(index);
				if (path != "")
				{
					try
					{
						// The flag is raised before setStream so the receiver finds it set when
						// the change broadcast arrives. A failed open or write clears it and shows
						// a failure toast.
						wallpaperPending = true;
						InputStream in = getResources().getAssets().open(path);
						try
						{
							WallpaperManager wm = WallpaperManager.getInstance(this);
							wm.setStream(in);
						}
						finally
						{
							in.close();
						}
					}
					catch (IOException e)
					{
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Saves the asset to the Pictures folder, turns the saved file into a media-store content URI
	 * and offers it through an ACTION_ATTACH_DATA chooser. If no activity can take the chooser, it
	 * opens the helper's alternative when one exists, or else sets the wallpaper directly from the
	 * asset. Nothing happens when the save or the media-store step yields null.
	 */
	private void setAsWallpaperOrChooser(int index)
	{
		if (wallpaperEnabled)
		{
			String path = getPhotoPath(index);
			if (path != "")
			{
				// Passing true gives the "wallpaper" file name. saveImageToGallery returns null
				// when the copy fails; an empty path is already excluded above.
				Uri fileUri = saveImageToGallery(index, wallpaperEnabled);
				Uri wallpaperUri = fileUri == null ? null : findOrInsertMediaUri(this, new File(fileUri.getPath()));

				if (wallpaperUri != null)
				{
					// Attempt to set wallpaper
					Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
					i.setDataAndType(wallpaperUri, "image/*");
					i.putExtra("mimeType", "image/*");
					// These flags let the chosen app read and write the media-store URI it
					// receives.
					i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(i, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try
					{
						startActivity(chooser);
					}
					catch (ActivityNotFoundException ex)
					{
						if (WallpaperHelper.hasAlternative())
						{
							WallpaperHelper.openAlternative(this);
						}
						else
						{
							try
							{
								// set directly
								if (path != "")
								{
									try
									{
										wallpaperPending = true;
										InputStream in = getResources().getAssets().open(path);
										try
										{
											WallpaperManager wm = WallpaperManager.getInstance(this);
											wm.setStream(in);
										}
										finally
										{
											in.close();
										}
									}
									catch (IOException e)
									{
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							}
							catch (NullPointerException e2)
							{
								// ignored
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Request code for the storage permission, set to 2 before each request and matched by case 2
	 * in onRequestPermissionsResult.
	 */
	private int permissionRequestCode = 0;
	/**
	 * Sets the current page as wallpaper at once when WRITE_EXTERNAL_STORAGE is granted. Otherwise
	 * it requests the permission, first showing a rationale dialog when the platform asks for one,
	 * in which only OK starts the request.
	 */
	private void requestPermissionAndSetWallpaper()
	{
		permissionRequestCode = 2;
		int hasWriteExternalStoragePermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED)
		{
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if (which == DialogInterface.BUTTON_POSITIVE)
							ActivityCompat.requestPermissions(Gallery189046_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								permissionRequestCode);
					}
				});
			}
			else
			{
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					permissionRequestCode);
			}
		}
		else
		{
			setWallpaper(viewPager.getCurrentItem());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case 2:
			{
				// Only a granted first result sets the wallpaper; a denial or an empty result just
				// returns, and other request codes go to the superclass.
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
					setWallpaper(viewPager.getCurrentItem());
				return;
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override	
	public String[] getActivityClasses()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// Mid-swipe both the page at position and the next one can be visible, so both get the
		// caption state without a full update.
		updateFragment(position , captionState, false);
		updateFragment(position + 1, captionState, false);
	}

	@Override
	public final void onPageSelected(int position)
	{
		// Resets the pager's currentView before the newly selected page gets the caption state.
		viewPager.currentView = null;
		updateFragment(position, captionState, false);
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
			captionState = savedInstanceState.getBoolean("CaptionState", true);
		// Always call the superclass so it can restore the view hierarchy
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected String getActivityType()
	{
		return "Photo";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null)
		{
			// Items for disabled features are removed from the inflated menu; share is added in
			// code with an icon and always shown as an action.
			if (!captionsEnabled)
				menu.removeItem(R.id.captions);
			if (!wallpaperEnabled)
				menu.removeItem(R.id.set_as_wallpaper);
		}

		if (shareEnabled)
		{
			MenuItem shareMenu = menu.add(0, R.id.share, 0, R.string.options_menu_share);

			if (shareMenu != null)
			{
				shareMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

				if (shareMenu != null)
				{
					shareMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

					shareMenu.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		switch (item.getItemId())
		{
			case R.id.captions:
				// Flips the shared caption state and gives the current page a full update. Every
				// other page whose fragment is still reachable through the adapter's weak
				// references gets a plain update. Pages not yet built pick up captionState when
				// getItem creates them.
				captionState = !captionState;
				int currentPosition = viewPager.getCurrentItem();
				updateFragment(currentPosition, captionState, true);
				for (int idx = 0; idx < photoAdapter.getCount(); idx++)
				{
					Fragment fragment = null;
					WeakReference<Fragment> reference = photoAdapter.pages.get(idx);
					if (reference != null)
						fragment = reference.get();
					PhotoViewerFragment f = (PhotoViewerFragment) fragment;
					if (idx != currentPosition && f != null)
						f.setCaptionState(captionState, false);
				}
				return true;
			case R.id.set_as_wallpaper:
				requestPermissionAndSetWallpaper();
				return true;
			case R.id.share:
				Intent shareIntent = createShareChooser(viewPager.getCurrentItem());
				// createShareChooser returns null when sharing is off or the copy fails.
				if (shareIntent != null)
					startActivity(shareIntent);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);

		// Context items are told apart only by group id, 1 for wallpaper and 3 for share, since
		// both use item id 0.
		if (wallpaperEnabled)
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		if (shareEnabled)
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// Switch on the group of the item, to get what the user selected.
		int index = viewPager.getCurrentItem();
		// Group 2 is consumed with no action; unknown groups and an index of -1 go to the
		// superclass.
		if (index != -1)
		{
			switch (item.getGroupId())
			{
				case 1:
					if (wallpaperEnabled)
						requestPermissionAndSetWallpaper();
					break;
				case 3:
					if (shareEnabled)
					{
						Intent shareIntent = createShareChooser(index);
						if (shareIntent != null)
							startActivity(shareIntent);
					}
					break;
				case 2:
					break;
				default:
					return super.onContextItemSelected(item);
			}
			return true;
		}
		else
		{
			return super.onContextItemSelected(item);
		}
	}

	@Override
	protected void setContentLayout()
	{
		setContentView(R.layout.photo_main);
	}

	@Override
	protected String getActivityTitle()
	{
		return getString(R.string.Gallery189046_activity_title);
	}

	@Override
	protected boolean isOptionEnabled()
	{
		return activityHelper.isEnabled(this, "none");
	}

	@Override
	public final int getThemeResId()
	{
		// always use the pinned variant of the detail theme
		int theme = super.getThemeResId();
		// Each unpinned detail theme maps to its pinned counterpart; any other theme passes
		// through unchanged.
		if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
		{
			theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (theme == R.style.DetailOverrides_UnpinnedNoImage)
		{
			theme = R.style.DetailOverrides_PinnedNoImage;
		}
		return theme;
	}

	@Override
	public final void refreshAds()
	{
		super.refreshAds();
		// Reloads the content banner into the same container onCreate fills.
		AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	PhotoPagerAdapter photoAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The pager is looked up only after super.onCreate and initializeViews. The adapter is
		// attached before setCurrentItem so the start index from the intent lands on an existing
		// page.
		super.onCreate(savedInstanceState);

		initializeViews();

		// A saved state wins over captionsEnabled; a missing key means true.
		captionState = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
		imageLoader = ImageLoader.getInstance(Gallery189046_Content.this);

		IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the success toast can appear for as
		// long as the activity exists.
		registerReceiver(wallpaperReceiver, wallpaperIntentFilter);

		photoAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		viewPager = findViewById(R.id.pager);

		// 16 dp converted to pixels and truncated, e.g. 32 px at a density of 2.0.
		int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);

		viewPager.setAdapter(photoAdapter);
		viewPager.setOnPageChangeListener(this);
		if (restoreIndex)
		{
			Bundle extras = getIntent().getExtras();
			// This local shadows the field; -1 means no extra was given, so the pager stays on its
			// first page.
			int dataIndex = -1;
			if (extras != null)
				dataIndex = extras.getInt("index_position", dataIndex);
			if (dataIndex != -1)
				viewPager.setCurrentItem(dataIndex, false);
		}

		LinearLayout layout = findViewById(R.id.contentAdLayout);
		AdLoader.loadBanner(this, layout, AdSettings.Placement.CONTENT);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		// Save UI state changes to the savedInstanceState.
		// This bundle will be passed to onCreate if the process is
		// killed and restarted.
		super.onSaveInstanceState(savedInstanceState);
		// Stored under the key that onCreate and onRestoreInstanceState read back.
		if (savedInstanceState != null)
			savedInstanceState.putBoolean("CaptionState", captionState);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * Supplies one PhotoViewerFragment per entry of the photo-files array. The title and caption
	 * arrays are read at the same position, so they must be at least as long. A map from position
	 * to a weak reference of the live fragment lets the captions toggle reach loaded pages without
	 * keeping them alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		Map<Integer, WeakReference<Fragment>> pages = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			Fragment fragment = null;

			Resources r = getResources();
			if (r != null)
			{
				String[] photos = r
					.getStringArray(R.array.Gallery189046_photo_files);
				String[] photoTitles = r
					.getStringArray(R.array.Gallery189046_photo_titles);
				String[] photoCaptions = r
					.getStringArray(R.array.Gallery189046_photo_captions);
				if (photos != null && photoTitles != null && photoCaptions != null)
				{
					// Each fragment starts with the current captionState and the shared image
					// loader.
					fragment = PhotoViewerFragment.newInstance(("Gallery" + "189046") + "/gallery_" + 0 + "/" + photos[position]
					, photoTitles[position], photoCaptions[position], captionState, imageLoader);
				}
			}
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			super.destroyItem(container, position, object);
			// Clears the reference of a destroyed page so the captions loop skips it.
			WeakReference<Fragment> reference = pages.get(position);
			if (reference != null)
				reference.clear();
		}

		@Override
		public Object instantiateItem(final ViewGroup container, final int position)
		{
			final Object object = super.instantiateItem(container, position);

			if (object != null)
			{
				PhotoViewerFragment fragment = (PhotoViewerFragment )object;
				// Replaces any earlier reference for this position with one to the fragment now in
				// use.
				WeakReference<Fragment> reference = pages.get(position);
				if (reference != null)
					reference.clear();
				pages.put(position, new WeakReference<Fragment>(fragment));
			}
			return object;
		}

		@Override
		public int getCount()
		{
			Resources r = getResources();
			String[] photos = r
				.getStringArray(R.array.Gallery189046_photo_files);
			// The count is re-read from the resource array on each call.
			return photos.length;
		}
	}
}
