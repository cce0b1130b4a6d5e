/*
 * Callback contract for bus events: one method receives the event name, a success flag and a
 * payload whose type depends on the event.
 */
package app.rtc.sdk.event;

/**
 * Receives the events that AppEventBus delivers, on the main thread.
 */
public interface WsEventListener {
    void onEvent(String eventStr, boolean isSuccess, Object eventObj);
}
