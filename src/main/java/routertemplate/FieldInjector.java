/*
 * Contract for one class's generated injector, whose inject fills a target's fields.
 */
package routertemplate;

/**
 * A generated field injector for one class (loaded by name by the autowire service).
 */
public interface FieldInjector {

    void inject(Object target);
}
