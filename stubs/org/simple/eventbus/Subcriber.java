// Stand-in for AndroidEventBus, which no registry serves: marks a method of a registered object
// that EventBus.post delivers events to (one parameter, the event type it takes).
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subcriber {
}
