/*
 * Callback that reports a confirmed choice by its position and a type code.
 */
package com.my.xze.common.listener;

public interface ConfirmListener {
    void onConfirm(int position, int type);
}
