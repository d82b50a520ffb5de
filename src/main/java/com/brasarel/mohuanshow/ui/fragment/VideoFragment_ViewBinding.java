/*
 * Connects a VideoFragment to its inflated layout. The constructor looks up the player view, the
 * ad area, the cover image, the text labels and the menu, guide and preview containers by id and
 * stores each in a field of the fragment. It also routes clicks on the set_wallpaper view to the
 * fragment's clickEvent. unbind nulls every one of those fields and detaches the listener, and it
 * may run only once for each binding.
 */
package com.brasarel.mohuanshow.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.brasarel.mohuanshow.R;

public class VideoFragment_ViewBinding implements Unbinder
{
    private VideoFragment target;
    private View setWallpaperView;
    
    @UiThread
    public VideoFragment_ViewBinding(final VideoFragment target, final View source) {
        this.target = target;
        // Each lookup requires the view to exist and to have the given class; the quoted
        // description goes into ButterKnife's error if it does not, so a layout without any of
        // these ids fails at bind time rather than on first use.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", PlayerView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
        target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
        target.txtAdDetail = Utils.findRequiredViewAsType(source, R.id.txtAdDetail, "field 'txtAdDetail'", TextView.class);
        target.mVideoName = Utils.findRequiredViewAsType(source, R.id.videoName, "field 'mVideoName'", TextView.class);
        target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", TextView.class);
        target.mSetRing = Utils.findRequiredViewAsType(source, R.id.set_ring, "field 'mSetRing'", TextView.class);
        target.mLay_menu = Utils.findRequiredViewAsType(source, R.id.lay_menu, "field 'mLay_menu'", LinearLayout.class);
        target.mAuthor = Utils.findRequiredViewAsType(source, R.id.author, "field 'mAuthor'", TextView.class);
        target.mCollectionNo = Utils.findRequiredViewAsType(source, R.id.collectionNo, "field 'mCollectionNo'", TextView.class);
        target.mLay_guide = Utils.findRequiredViewAsType(source, R.id.lay_guide, "field 'mLay_guide'", FrameLayout.class);
        target.mStateLike = Utils.findRequiredViewAsType(source, R.id.state_like, "field 'mStateLike'", ImageView.class);
        target.mLay_preview = Utils.findRequiredViewAsType(source, R.id.lay_preview, "field 'mLay_preview'", LinearLayout.class);

        target.mImageAccept = Utils.findRequiredViewAsType(source, R.id.imageAccept, "field 'mImageAccept'", ImageView.class);
        target.mGuidSetting = Utils.findRequiredViewAsType(source, R.id.guid_setting, "field 'mGuidSetting'", TextView.class);
        target.mPreviewSetRing = Utils.findRequiredViewAsType(source, R.id.preview_set_ring, "field 'mPreviewSetRing'", TextView.class);
        target.mCome = Utils.findRequiredViewAsType(source, R.id.come, "field 'mCome'", TextView.class);
        target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", FrameLayout.class);
        // The set_wallpaper view has no field on the fragment; it is held here only so unbind can
        // remove its listener.
        final View view = Utils.findRequiredView(source, R.id.set_wallpaper, "method 'clickEvent'");
        this.setWallpaperView = view;
        // The listener uses the final target parameter, not this.target, so clicks still reach the
        // fragment until the listener is detached in unbind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.clickEvent(v);
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        final VideoFragment target = this.target;
        // A second unbind ends here, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind fail fast. Nulling each field drops the
        // fragment's references to the destroyed view hierarchy.
        this.target = null;
        target.mVideoView = null;
        target.adView = null;
        target.mCover = null;
        target.txtAdDetail = null;
        target.mVideoName = null;
        target.mPreview = null;
        target.mSetRing = null;
        target.mLay_menu = null;
        target.mAuthor = null;
        target.mCollectionNo = null;
        target.mLay_guide = null;
        target.mStateLike = null;
        target.mLay_preview = null;
        target.mImageAccept = null;
        target.mGuidSetting = null;
        target.mPreviewSetRing = null;
        target.mCome = null;
        target.mParent = null;
        // The listener holds the fragment, so leaving it attached would keep the fragment
        // reachable from the view.
        this.setWallpaperView.setOnClickListener((View.OnClickListener)null);
        this.setWallpaperView = null;
    }
}
