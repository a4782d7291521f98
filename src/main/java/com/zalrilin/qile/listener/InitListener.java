/*
 * Callback that GameActivity hands to the SDK's init, called on successful initialisation.
 */
package com.zalrilin.qile.listener;

public interface InitListener {
    void initSuccess();
}
