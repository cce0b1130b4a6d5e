/*
 * Marks a method as a network-change handler for a given NetType. Runtime retention lets the
 * annotation be read through reflection while the app runs.
 */
package app.net.monitor.type;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NetworkChangeSubscribe {
    /**
     * 网络类型
     * @return 网络类型
     */
    NetType netType();
}
