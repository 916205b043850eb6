/*
 * Fills an object's fields by loading a class named after the object's runtime class plus the
 * suffix "$$Autowired" form shown below, building it through its no-argument constructor, and
 * calling its inject method. Injectors are cached by class name in an LRU cache of 66 entries.
 * Class names whose lookup or injection throws are remembered and skipped from then on. init must
 * run before autowire, because both fields stay null until then.
 */
package router.autowire;

import android.content.Context;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.List;

import routertemplate.FieldInjector;

public class AutowiredInjector implements AutowireService {
    private LruCache<String, FieldInjector> cache;
    // classes whose generated injector could not be loaded
    private List<String> failedClassNames;

    @Override
    public void autowire(Object instance) {
        String className = instance.getClass().getName();

        try {
            if (!failedClassNames.contains(className)) {

                FieldInjector injector = cache.get(className);
                if (null == injector) {
                    // A missing class, a missing public no-argument constructor, or an object that
                    // is not a FieldInjector makes this throw, and the catch below handles it.
                    Class<?> clazz = Class.forName(instance.getClass().getName() + "$$ARouter$$Autowired");
                    injector = (FieldInjector) clazz.getConstructor().newInstance();
                }
                injector.inject(instance);
                cache.put(className, injector);
            }
        } catch (Exception ex) {
            // Any exception, including one thrown by inject itself, adds the class name here, so
            // that class is never injected again for the life of this object.
            failedClassNames.add(className);
        }
    }

    @Override
    public void init(Context context) {
        cache = new LruCache<>(66);
        failedClassNames = new ArrayList<>();
    }
}
