// Stand-in for the simple EventBus library: calls @Subscriber methods synchronously on post.
package org.simple.eventbus;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    /** Pairs of {subscriber, method}. */
    private final List<Object[]> subscriptions = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        for (Class<?> c = subscriber.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    subscriptions.add(new Object[] {subscriber, m});
                }
            }
        }
    }

    /**
     * Invokes matches at once on the posting thread and ignores tags; the library delivers on the
     * main thread by default.
     */
    public void post(Object event) {
        for (Object[] s : subscriptions) {
            Method m = (Method) s[1];
            if (m.getParameterTypes()[0].isAssignableFrom(event.getClass())) {
                try {
                    m.invoke(s[0], event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
