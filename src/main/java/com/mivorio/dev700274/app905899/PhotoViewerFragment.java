package com.mivorio.dev700274.app905899;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, its title and its caption, which follows the caption state.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_STATE = "captionState";

    private ImageLoader imageLoader;
    private TextView captionView;

    /**
     * The loader is kept only in a field, not in the arguments, so a page the system recreates has
     * none.
     */
    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionState, ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_STATE, captionState);
        fragment.setArguments(args);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) page.findViewById(R.id.title)).setText(args.getString(TITLE));
        captionView = page.findViewById(R.id.caption);
        captionView.setText(args.getString(CAPTION));
        // No fade on creation. Only a full update from setCaptionState fades the caption in.
        setCaptionState(args.getBoolean(CAPTION_STATE), false);

        // A page that the fragment manager restores was not handed a loader.
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(getActivity());
        }
        ImageView photo = page.findViewById(R.id.photo);
        String path = args.getString(PATH);
        // The tag names the url this view waits for. ImageLoader sets the image only while the tag
        // still matches.
        photo.setTag(path);
        BitmapDrawable cached = imageLoader.load(path, new ImageLoadRequest(photo, path));
        if (cached != null) {
            photo.setImageDrawable(cached);
            // Clears the tag just as ImageLoader does, so a decode still queued for this path will
            // not set the image again.
            photo.setTag(null);
        }
        // The screen's context menu offers share and set as wallpaper for the photo.
        registerForContextMenu(photo);
        return page;
    }

    /**
     * Shows or hides the caption; a full update fades a shown caption in.
     */
    public void setCaptionState(boolean show, boolean fullUpdate) {
        // Stored in the arguments, so it also works before onCreateView, and a recreated page
        // starts in the last state.
        getArguments().putBoolean(CAPTION_STATE, show);
        // Null before onCreateView. The state is then applied there from the arguments.
        if (captionView != null) {
            captionView.setVisibility(show ? View.VISIBLE : View.GONE);
            if (fullUpdate && show) {
                captionView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
        }
    }
}
