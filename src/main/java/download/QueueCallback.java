/*
 * onQueued and onStartOrResume are skipped once a newer request of the same task replaces the
 * sender.
 */
package download;

/**
 * Queue events of a request. A listener overrides the ones it needs.
 */
public interface QueueCallback {

    default void onQueued(int taskId) {
    }

    default void onStartOrResume(int taskId) {
    }

    default void onPause(int taskId) {
    }
}
