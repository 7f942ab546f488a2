/*
 * Stand-in for the aggregation framework's event receiver (cn.dallevan.base.event.BaseReceiver):
 * an event goes to each method of the receiver's own class annotated @Subscribe with that event,
 * whatever its visibility, with as many of the event's arguments as the method takes.
 */
package cn.dallevan.base.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class BaseReceiver {
    void receive(int event, Object... args) {
        for (Method m : getClass().getDeclaredMethods()) {
            Subscribe s = m.getAnnotation(Subscribe.class);
            if (s == null || s.event() != event) {
                continue;
            }
            m.setAccessible(true);
            try {
                m.invoke(this, Arrays.copyOf(args, m.getParameterCount()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }
}
