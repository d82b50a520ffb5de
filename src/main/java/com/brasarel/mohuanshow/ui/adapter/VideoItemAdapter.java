/*
 * Shows a list of videos as rows with a thumbnail, name, collection count and like toggle,
 * reporting row clicks and like clicks to one OnVideoActionListener. The constructor registers
 * memory callbacks with the context. A low-memory report sets a flag that makes later thumbnail
 * loads bypass Glide's memory cache. A listener on the RecyclerView unregisters those callbacks
 * when the list leaves its window and registers them again when it returns. addVideos and
 * clearVideos fill or empty the rows.
 */
package com.brasarel.mohuanshow.ui.adapter;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.bean.VedioInfo;
import com.brasarel.mohuanshow.utils.CountFormatter;
import com.brasarel.mohuanshow.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class VideoItemAdapter extends RecyclerView.Adapter<VideoItemAdapter.ViewHolder> {

    private List<VedioInfo> videos = new ArrayList<>();
    /**
     * Starts false and is only ever set to true, so after one low-memory report every later bind
     * skips the memory cache for the adapter's life.
     */
    private boolean lowMemory = false;
    private OnVideoActionListener listener = null;
    private Context context;
    private ComponentCallbacks2 componentCallbacks;
    /**
     * Tracks whether componentCallbacks is currently registered, so that attach and detach never
     * register or unregister it twice in a row.
     */
    private boolean callbacksRegistered = false;


    public VideoItemAdapter(Context context) {
        this.context = context;

        // Once the system reports low memory, thumbnails skip Glide's memory cache
        componentCallbacks = new ComponentCallbacks2() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                // Only logs; configuration changes do not affect binding.
                Log.i("&&&&&&&&&&&&&", "onConfigurationChanged:" + configuration.fontScale);
            }

            @Override
            public void onLowMemory() {
                Log.i("&&&&&&&&&&&&&", "onLowMemory()");
                lowMemory = true;
            }

            @Override
            public void onTrimMemory(int i) {
                // Trim levels are only logged; onLowMemory is the one callback that changes
                // behavior.
                Log.i("&&&&&&&&&&&&&", "" + i);
            }
        };
        // Registered at construction, before any RecyclerView attach, so a low-memory report can
        // arrive before the list is first shown.
        this.context.registerComponentCallbacks(componentCallbacks);
        callbacksRegistered = true;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The list leaves its window when its screen or page is destroyed: the callbacks are
        // released then, and registered again if the list comes back.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (!callbacksRegistered) {
                    context.registerComponentCallbacks(componentCallbacks);
                    callbacksRegistered = true;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                if (callbacksRegistered) {
                    context.unregisterComponentCallbacks(componentCallbacks);
                    callbacksRegistered = false;
                }
            }
        });
    }

    public List<VedioInfo> getVideos() {
        return videos;
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vedio, parent, false));
    }

    public void addVideos(List<VedioInfo> videos) {
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    public void setOnVideoActionListener(OnVideoActionListener listener) {
        this.listener = listener;
    }

    public void clearVideos() {
        this.videos.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (videos == null || videos.size() <= 0) {
            return;
        }
        final VedioInfo vedio = videos.get(position);

        // Every bind shows the video info and hides the ad area, which resets reused rows whatever
        // they showed before.
        holder.layoutAd.setVisibility(View.GONE);
        ((ViewGroup) holder.txtVideoInfo).setVisibility(View.VISIBLE);

        // RESOURCE disk caching keeps the transformed thumbnail on disk. The memory cache is
        // skipped only once lowMemory is true.
        Glide.with(context)
                .load(vedio.getPic())
                .placeholder(R.mipmap.ic_video_back)
                .transform(new GlideRoundTransform(context)) //设置圆角角度
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(lowMemory)
                .into(holder.imageView);

        Log.i("&&&&&&&&&&&&&2", "isSkipMemoryCache:" + lowMemory);

        holder.name.setText(vedio.getName());

        long count = vedio.getCollectionCount();
        // Counts of 10000 and up show CountFormatter.divide(count, 10000) with W appended; for
        // example, 12000 takes this branch, while 9999 is shown as is.
        if (count >= 10000) {
            holder.collectionNo.setText(CountFormatter.divide(count, 10000L) + "W");
        } else {
            holder.collectionNo.setText(count + "");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoClick(position);
                }
            }
        });

        // Stores the bound position on the row view as its tag.
        holder.itemView.setTag(position);
        // The like icon is selected only when getIsCollection() equals the string "1"; any other
        // value shows it unselected.
        holder.stateLike.setSelected(vedio.getIsCollection().equals("1") ? true : false);
        holder.stateLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the requested new state, the opposite of the current selection,
                    // without changing the icon here. For example, tapping a selected icon sends
                    // false.
                    listener.onCollectionClick(vedio, !v.isSelected());
                }
            }
        });
    }

    /**
     * onVideoClick gets the row position captured at bind time; onCollectionClick gets the bound
     * VedioInfo itself.
     */
    public interface OnVideoActionListener {
        void onVideoClick(int index);

        void onCollectionClick(VedioInfo info, boolean isCollect);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView)
        ImageView imageView;

        @BindView(R.id.imageAdView)
        ImageView imageAdView;
        @BindView(R.id.layoutAd)
        ViewGroup layoutAd;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.state_like)
        ImageView stateLike;
        @BindView(R.id.collectionNo)
        TextView collectionNo;
        @BindView(R.id.txtVideoInfo)
        ViewGroup txtVideoInfo;
        @BindView(R.id.txtAdButton)
        TextView txtAdButton;

        @BindView(R.id.txtAdTitle)
        TextView txtAdTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
