/*
 * One listener type serves every task; all methods have empty defaults, so each implementer
 * overrides only the callbacks of the task it listens to.
 */
package com.fenvidor.swag.text.task;

/**
 * Callbacks of the background tasks; each user overrides the ones it needs.
 */
public interface LoadListener {

    default void onLoadStart() {
    }

    default void onLoadSuccess() {
    }

    default void onLoadFailed() {
    }

    default void onUpdateCheckStarted() {
    }

    default void onUpdateCheckFinished() {
    }

    default void showUpdateDialog() {
    }

    default void onLoadComplete() {
    }

    default void refreshAdapter() {
    }

    default void showLoadError() {
    }
}
