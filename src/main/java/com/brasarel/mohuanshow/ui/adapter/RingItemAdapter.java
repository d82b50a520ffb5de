/*
 * Shows a list of rings, one row each, and plays a ring's audio through one shared player when its
 * row is clicked. addRings and clearRings change the list, and each redraws every row.
 * onBindViewHolder paints a row from its RingInfo, using a selected look when isSelect() is true.
 * It also wires three click targets that report the row position to one OnRingActionListener. The
 * player and the last started path live on the adapter, so each click sees what earlier clicks
 * started.
 */
package com.brasarel.mohuanshow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ui.PlayerView;
import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.bean.RingInfo;
import com.brasarel.mohuanshow.utils.CountFormatter;
import com.brasarel.mohuanshow.view.play.PlayerManager;

import java.util.ArrayList;
import java.util.List;

public class RingItemAdapter extends RecyclerView.Adapter<RingItemAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty and is only appended to or cleared by this adapter.
     */
    private List<RingInfo> rings = new ArrayList<>();
    /**
     * Created on the first row click rather than in the constructor, then reused for every later
     * click on any row.
     */
    private PlayerManager playerManager;
    /**
     * Path handed to the player by the latest click that started playback; it stays set after a
     * stop.
     */
    private String playingPath;

    private OnRingActionListener listener = null;

    public RingItemAdapter(Context context) {
        this.context = context;
    }

    public RingInfo getItem(int position) {
        return rings.get(position);
    }

    @Override
    public int getItemCount() {
        return rings == null ? 0 : rings.size();
    }

    /**
     * Returns the live list, not a copy. Changes made through it reach the RecyclerView only after
     * a notify call.
     */
    public List<RingInfo> getRings() {
        return rings;
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }

    @Override
    public RingItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RingItemAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ring, parent, false));
    }

    public void addRings(List<RingInfo> rings) {
        this.rings.addAll(rings);
        notifyDataSetChanged();
    }

    public void setOnRingActionListener(OnRingActionListener listener) {
        this.listener = listener;
    }

    public void clearRings() {
        this.rings.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RingItemAdapter.ViewHolder holder, final int position) {
        final RingInfo ring = getItem(position);
        if (ring != null) {

            // Appending "" turns the value into a String, so a null name or nick name shows as the
            // text null.
            holder.Name.setText(ring.getName() + "");
            holder.NickName.setText(ring.getNickName() + "");

            long count = ring.getDownCount();
            // Counts of 10000 and up are shown as CountFormatter.divide(count, 10000) with W
            // appended. For example, 25000 takes this branch, while 9999 is shown as 9999.
            if (count >= 10000) {
                holder.DownCount.setText(CountFormatter.divide(count, 10000L) + "W");
            } else {
                holder.DownCount.setText(count + "");
            }

            // Both branches set the same properties because rows are reused. A row that last
            // showed a selected ring must have its selection, colors and settings panel reset when
            // it shows an unselected one.
            if (ring.isSelect()) {
                holder.logo.setSelected(true);
                holder.ring_count.setSelected(true);

                holder.Name.setTextColor(context.getResources().getColor(R.color.ring_name));
                holder.NickName.setTextColor(context.getResources().getColor(R.color.ring_name));
                holder.DownCount.setTextColor(context.getResources().getColor(R.color.ring_name));

                holder.lay_setting.setVisibility(View.VISIBLE);

            } else {
                holder.logo.setSelected(false);
                holder.ring_count.setSelected(false);

                holder.Name.setTextColor(context.getResources().getColor(R.color.white));
                holder.NickName.setTextColor(context.getResources().getColor(R.color.ring_nick_name_normal));
                holder.DownCount.setTextColor(context.getResources().getColor(R.color.ring_nick_name_normal));

                holder.lay_setting.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A ring whose path is null or empty reaches neither branch below, so nothing
                    // plays, but the listener is still told of the click.
                    if (playerManager == null) {
                        playerManager = new PlayerManager(context);
                    }

                    // Clicking the ring that is already playing stops it; otherwise play the clicked ring
                    if (playingPath != null && playingPath.equals(ring.getPath()) && playerManager.isPlaying()) {
                        // Reached only when the clicked path matches the last started one and the
                        // player reports playing. A click on a ring that has already finished
                        // plays it again through the other branch.
                        playerManager.stop();
                    } else if (ring.getPath() != null && !ring.getPath().equals("")) {
                        // Stopping first ends whatever another row started before the new path is
                        // prepared. For example, with ring A playing, a click on ring B stops A,
                        // records B's path and plays B in B's own player view.
                        playerManager.stop();
                        playingPath = ring.getPath();
                        playerManager.prepare(context, holder.playerView, playingPath);
                        playerManager.start();
                    }

                    if (listener != null) {
                        listener.onRingClick(position);
                    }
                }
            });

            // These two areas report separate actions and leave playback alone; with no listener
            // set, their clicks do nothing.
            holder.lay_normal_ring.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNormalRingClick(position);
                    }
                }
            });
            holder.lay_some_one_ring.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSomeOneRingClick(position);
                    }
                }
            });
        }
    }

    /**
     * Each call receives the row position captured when the row was bound. The three calls match
     * clicks on the whole row, the lay_some_one_ring area and the lay_normal_ring area.
     */
    public interface OnRingActionListener {
        void onRingClick(int index);

        void onSomeOneRingClick(int index);

        void onNormalRingClick(int index);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.Name)
        TextView Name;
        @BindView(R.id.NickName)
        TextView NickName;
        @BindView(R.id.DownCount)
        TextView DownCount;
        @BindView(R.id.logo)
        ImageView logo;
        @BindView(R.id.ring_count)
        ImageView ring_count;
        @BindView(R.id.playerView)
        PlayerView playerView;
        @BindView(R.id.lay_setting)
        RelativeLayout lay_setting;


        @BindView(R.id.lay_normal_ring)
        LinearLayout lay_normal_ring;
        @BindView(R.id.lay_some_one_ring)
        LinearLayout lay_some_one_ring;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
