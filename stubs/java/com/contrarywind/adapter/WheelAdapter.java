package com.contrarywind.adapter;

/**
 * Stand-in for the wheel-picker library's WheelAdapter (not served by any reachable registry):
 * the items a WheelView shows.
 */
public interface WheelAdapter {

    int getItemsCount();

    /** The item at index; its toString() is drawn. */
    Object getItem(int index);
}
