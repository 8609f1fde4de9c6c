/*
 * RecyclerView adapter that shows each BottomMenuModel's name as one text item. Taps go to the
 * listener given by the owning screen, which receives the tapped adapter position rather than the
 * model.
 */
package com.calrovio.flower.crown.photo_editor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrovio.flower.crown.photo_editor.Interface.bottomMenuItemClickListener;
import com.calrovio.flower.crown.photo_editor.R;
import com.calrovio.flower.crown.photo_editor.model.BottomMenuModel;

import java.util.List;

public class BottomMenuAdapter extends RecyclerView.Adapter<BottomMenuAdapter.ViewHolder> {

    private final Context context;
    private final List<BottomMenuModel> menuList;
    private final bottomMenuItemClickListener listener;

    public BottomMenuAdapter(Context context, List<BottomMenuModel> menuList, bottomMenuItemClickListener listener) {
        this.context = context;
        this.menuList = menuList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bottom_menu, parent, false));
    }

    /**
     * The item layout's root view must be a TextView, since itemView is cast to one here; only the
     * name is bound.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(menuList.get(position).getItemName());
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ViewHolder(View itemView) {
            super(itemView);
            // The click handler is attached once per holder, not on every bind, and reads the
            // position at click time, so a recycled holder reports its current item.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives RecyclerView.NO_POSITION while the holder has no bound
            // position, so the listener may receive -1.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
