/*
 * Describes one subscriber class for EventBus and turns a method name plus an event type into a
 * SubscriberMethod by reflection. It holds the subscriber class, an optional class for the
 * superclass's info, and a flag for skipping superclasses. getSuperSubscriberInfo makes a new
 * instance of that info class on every call. The findSubscriberMethod overloads fill in defaults
 * and then delegate to createSubscriberMethod.
 */
package unnamed;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractSubscriberInfo implements SubscriberInfo {
    public final Class subscriberClass;
    public final Class<? extends SubscriberInfo> subscriberInfoClass;
    public final boolean skipSuperClasses;

    public AbstractSubscriberInfo(Class subscriberClass, Class<? extends SubscriberInfo> subscriberInfoClass, boolean skipSuperClasses) {
        this.subscriberClass = subscriberClass;
        this.subscriberInfoClass = subscriberInfoClass;
        this.skipSuperClasses = skipSuperClasses;
    }

    @Override
    public SubscriberInfo getSuperSubscriberInfo() {
        // A null info class means there is no superclass info, so the caller gets null instead of
        // an exception.
        if (subscriberInfoClass != null) {
            try {
                // newInstance needs an accessible no-argument constructor; instantiation and
                // access failures are rethrown unchecked.
                return subscriberInfoClass.newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    @Override
    public boolean shouldSkipSuperClasses() {
        return skipSuperClasses;
    }

    @Override
    public Class getSubscriberClass() {
        return subscriberClass;
    }

    public SubscriberMethod findSubscriberMethod(String methodName, Class<?> eventType) {
        // The defaults are the POSTING thread mode, priority 0 and not sticky.
        return createSubscriberMethod(methodName, eventType, ThreadMode.POSTING, 0, false);
    }

    public SubscriberMethod findSubscriberMethod(String methodName, Class<?> eventType, ThreadMode threadMode) {
        return createSubscriberMethod(methodName, eventType, threadMode, 0, false);
    }

    public SubscriberMethod createSubscriberMethod(String methodName, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        try {
            // getDeclaredMethod looks only in subscriberClass itself, not its superclasses, and
            // needs an exact single parameter of eventType, so a method that takes a supertype of
            // the event is not found.
            Method method = subscriberClass.getDeclaredMethod(methodName, eventType);
            return new SubscriberMethod(method, eventType, threadMode, priority, sticky);
        } catch (NoSuchMethodException e) {
            throw new EventBusException("Could not find subscriber method in " + subscriberClass
                    + ". Maybe a missing ProGuard rule?", e);
        }
    }
}
