// Stand-in for the bigkoo AlertView dismiss listener (no real AlertView library here).
package com.bigkoo.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
