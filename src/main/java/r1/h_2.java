package r1;

/**
 * A generated field injector for one class (loaded by name by the autowire service).
 */
public interface h_2 {

    void a(Object target);
}
