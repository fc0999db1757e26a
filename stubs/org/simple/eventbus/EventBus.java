// Stand-in for AndroidEventBus, which no registry serves: one process-wide bus. post(event) calls,
// on every registered object, each @Subcriber method whose single parameter accepts the event;
// delivery always happens on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    /** Registered objects and their @Subcriber methods, in registration order. */
    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();
    private final List<Object> order = new ArrayList<>();
    private Handler mainHandler;

    private EventBus() {
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Registering an object twice keeps one registration. */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Method> methods = findSubscriberMethods(subscriber.getClass());
        synchronized (this) {
            if (!subscribers.containsKey(subscriber)) {
                subscribers.put(subscriber, methods);
                order.add(subscriber);
            }
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            if (subscribers.remove(subscriber) != null) {
                for (int i = 0; i < order.size(); i++) {
                    if (order.get(i) == subscriber) {
                        order.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * On the main thread the event is delivered before this returns; from any other thread it is
     * queued to the main thread and goes to the objects registered when it is delivered.
     */
    public void post(final Object event) {
        if (event == null) {
            return;
        }
        Looper mainLooper = Looper.getMainLooper();
        if (Looper.myLooper() == mainLooper) {
            dispatch(event);
            return;
        }
        Handler handler;
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(mainLooper);
            }
            handler = mainHandler;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(event);
            }
        });
    }

    private void dispatch(Object event) {
        List<Object> targets;
        List<List<Method>> targetMethods = new ArrayList<>();
        synchronized (this) {
            targets = new ArrayList<>(order);
            for (Object target : targets) {
                targetMethods.add(subscribers.get(target));
            }
        }
        Class<?> eventType = event.getClass();
        for (int i = 0; i < targets.size(); i++) {
            Object target = targets.get(i);
            for (Method method : targetMethods.get(i)) {
                if (!method.getParameterTypes()[0].isAssignableFrom(eventType)) {
                    continue;
                }
                synchronized (this) {
                    // An earlier subscriber may have unregistered this one.
                    if (!subscribers.containsKey(target)) {
                        break;
                    }
                }
                invoke(method, target, event);
            }
        }
    }

    private static void invoke(Method method, Object target, Object event) {
        try {
            method.invoke(target, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Annotated one-parameter methods of the class and its superclasses; an override counts once. */
    private static List<Method> findSubscriberMethods(Class<?> type) {
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getAnnotation(Subcriber.class) == null
                        || method.getParameterTypes().length != 1) {
                    continue;
                }
                String signature = method.getName() + Arrays.toString(method.getParameterTypes());
                if (seen.add(signature)) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        return methods;
    }
}
