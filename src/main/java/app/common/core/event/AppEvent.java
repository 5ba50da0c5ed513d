package app.common.core.event;

/**
 * Event the frame subscribes to on the default EventBus while it is visible.
 */
public class AppEvent {
}
