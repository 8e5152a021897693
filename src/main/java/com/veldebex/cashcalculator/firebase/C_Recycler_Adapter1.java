/*
 * Keeps the parent's list, binding and count and replaces only the tap step, which skips the view
 * intent and just reports the position; its RecyclerClick adds no methods and only narrows which
 * callbacks the constructor accepts.
 */
package com.veldebex.cashcalculator.firebase;

import android.content.Context;

import java.util.List;

/**
 * The exit screen's grid of apps, an item per entry showing its imageName. A tap only tells the
 * click callback its position; C_Exit opens the link.
 */
public class C_Recycler_Adapter1 extends C_Recycler_Adapter {

    public interface RecyclerClick extends C_Recycler_Adapter.RecyclerClick {
    }

    public C_Recycler_Adapter1(Context context, List<C_ImageUp_Info> list, RecyclerClick recyclerClick) {
        super(context, list, recyclerClick);
    }

    @Override
    void onItemTapped(int position) {
        recyclerClick.onItemClick(position);
    }
}
