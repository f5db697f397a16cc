/*
 * Stand-in for zloading's loading style enum (com.zyao89:zloading, not served by a registry), under the
 * name LoadingProgressDialog uses: the spinner style a ZLoadingDialog shows.
 */
package com.zyao89.view.zloading;

public enum Z_TYPE {
    CIRCLE_CLOCK
}
