/*
 * Stand-in for the aggregation framework's event bus interface (cn.dallevan.base.event.IEventPublisher).
 */
package cn.dallevan.base.event;

public interface IEventPublisher {
    void register(BaseReceiver receiver);

    void unregister(BaseReceiver receiver);

    void publish(int event, Object... args);
}
