/*
 * Callback that receives the position of a clicked item.
 */
package com.my.xze.common.listener;

public interface ItemClickListener {
    void onItemsClick(int position);
}
