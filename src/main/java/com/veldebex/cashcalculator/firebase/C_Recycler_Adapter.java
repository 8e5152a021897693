/*
 * Shows each entry as one inflated TextView and routes every tap through onItemTapped, which by
 * default opens the entry's link with a view intent and then reports the position to the callback;
 * a subclass overrides only that step. The list is kept by reference, so counts and texts follow
 * the owner's changes once the owner notifies the adapter.
 */
package com.veldebex.cashcalculator.firebase;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldebex.cashcalculator.R;

import java.util.List;

/**
 * One row of apps on the start screen, an item per entry showing its imageName. A tap opens the
 * entry's appURL and then tells the click callback its position.
 */
public class C_Recycler_Adapter extends RecyclerView.Adapter<C_Recycler_Adapter.ViewHolder> {

    public interface RecyclerClick {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<C_ImageUp_Info> list;
    /**
     * Package-private so the subclass can report taps through the same callback.
     */
    final RecyclerClick recyclerClick;

    public C_Recycler_Adapter(Context context, List<C_ImageUp_Info> list, RecyclerClick recyclerClick) {
        this.context = context;
        this.list = list;
        this.recyclerClick = recyclerClick;
    }

    /**
     * The start screen hands one callback to all four rows, so the row opens the link itself. The
     * context is the application context, so the viewer starts in a new task.
     */
    void onItemTapped(int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getAppURL()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Reached only if startActivity returns; when no app can open the link it throws and the
        // callback is skipped.
        recyclerClick.onItemClick(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_app must be a TextView or this cast fails; attach is false because
        // RecyclerView adds the view itself.
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getImageName());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at tap time rather than the bind-time value, so a row that
                // moved reports where it is now.
                onItemTapped(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
