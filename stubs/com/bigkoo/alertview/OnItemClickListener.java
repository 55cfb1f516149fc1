// Stand-in for the bigkoo AlertView button listener (no real AlertView library here). The cancel
// button reports AlertView.CANCELPOSITION (-1); the other buttons report 0, 1, ... in order.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
