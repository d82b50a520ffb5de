package com.brasarel.mohuanshow.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.bean.VedioInfo;

import java.io.File;
import java.util.List;

/**
 * The local videos: a frame of each file with its name. A tap reports the position.
 */
public class VideoUpAdapter extends RecyclerView.Adapter<VideoUpAdapter.ViewHolder> {
    private List<VedioInfo> videos;
    private OnItemClickListener listener;

    public VideoUpAdapter(List<VedioInfo> videos) {
        this.videos = videos;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_up, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        VedioInfo video = videos.get(position);
        holder.name.setText(video.getName());
        if (video.getFilePath() != null) {
            Glide.with(holder.itemView.getContext()).load(new File(video.getFilePath())).into(holder.imageView);
        } else {
            Glide.with(holder.itemView.getContext()).clear(holder.imageView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
