/*
 * Stand-in for zloading's loading style enum (com.zyao89:zloading, not served by a registry), under the
 * name LoadingProgressDialog uses: the spinner style an SEoGg dialog shows.
 */
package com.zyao89.view.zloading;

public enum sosS0Es0e {
    CIRCLE_CLOCK
}
