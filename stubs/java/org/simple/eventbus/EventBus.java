// Stand-in for AndroidEventBus (org.simple.eventbus): written from this app's callers; delivers a
// posted event to every registered @Subscriber method whose tag equals the post's tag and whose
// parameter type accepts the event (subclasses, and boxed values for primitive parameters).
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> mSubscriptions = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /**
     * Registers every @Subscriber method of the object's class and its superclasses (up to the
     * framework classes).
     */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Subscription> found = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation == null) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1) {
                    throw new IllegalArgumentException("@Subscriber method " + method + " must take exactly one parameter");
                }
                method.setAccessible(true);
                found.add(new Subscription(subscriber, method, MethodType.methodType(params[0]).wrap().returnType(), annotation.tag()));
            }
        }
        synchronized (mSubscriptions) {
            mSubscriptions.addAll(found);
        }
    }

    public void unregister(Object subscriber) {
        synchronized (mSubscriptions) {
            for (int i = mSubscriptions.size() - 1; i >= 0; i--) {
                Subscription s = mSubscriptions.get(i);
                if (s.subscriber == subscriber) {
                    s.active = false;
                    mSubscriptions.remove(i);
                }
            }
        }
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        List<Subscription> targets = new ArrayList<>();
        synchronized (mSubscriptions) {
            for (Subscription s : mSubscriptions) {
                if (s.tag.equals(tag) && s.eventType.isInstance(event)) {
                    targets.add(s);
                }
            }
        }
        // Every subscriber of the app runs in ThreadMode.MAIN.
        for (final Subscription s : targets) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                s.deliver(event);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> s.deliver(event));
            }
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> eventType;
        final String tag;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, Class<?> eventType, String tag) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = eventType;
            this.tag = tag;
        }

        /**
         * Skipped when the subscriber was unregistered after the event was queued. An exception
         * thrown by the subscriber reaches the thread that runs the delivery.
         */
        void deliver(Object event) {
            if (!active) {
                return;
            }
            try {
                method.invoke(subscriber, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            }
        }
    }
}
