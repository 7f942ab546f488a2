/*
 * Stand-in for the aggregation framework's event bus (cn.dallevan.base.event.EventPublisher):
 * publish hands the event at once, on the caller's thread, to every registered receiver.
 */
package cn.dallevan.base.event;

import java.util.concurrent.CopyOnWriteArrayList;

public class EventPublisher implements IEventPublisher {
    private final CopyOnWriteArrayList<BaseReceiver> mReceivers = new CopyOnWriteArrayList<>();

    @Override
    public void register(BaseReceiver receiver) {
        mReceivers.addIfAbsent(receiver);
    }

    @Override
    public void unregister(BaseReceiver receiver) {
        mReceivers.remove(receiver);
    }

    @Override
    public void publish(int event, Object... args) {
        for (BaseReceiver receiver : mReceivers) {
            receiver.receive(event, args);
        }
    }
}
