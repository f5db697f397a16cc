package com.my.xze.common.listener;

/**
 * Result of Utils.writeRequestHelp: onError(5) no free uses left, onError(3) today's quota spent.
 */
public interface WriteRequestListener {
    void onError(int type);

    void onAllowed(int type);
}
