package glide.transition;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

/**
 * A transition implementation that does nothing.
 *
 * @param <R> The type of resource that will be transitioned.
 */
public class NoTransition<R> implements Transition<R> {
  /**
   * Shared stateless instance; the unchecked casts below are harmless because it holds no R.
   */
  static final NoTransition<?> instance = new NoTransition<Object>();
  private static final TransitionFactory<?> factory = new Factory<Object>();

  /**
   * Returns a {@link TransitionFactory} that will always return a reference to this
   * transition.
   *
   * @param <R> The type of the result that will be transitioned.
   */
  public static <R> TransitionFactory<R> getFactory() {
    return (TransitionFactory<R>) factory;
  }

  public static class Factory<R> implements TransitionFactory<R> {

    @Override
    public Transition<R> createTransition(DataSource dataSource, boolean isFirstResource) {
      // Every call returns the same shared instance.
      return (Transition<R>) instance;
    }

  }

  @Override
  public boolean transition(Object current, Transition.ViewAdapter adapter) {
    // Returning false means the adapter is left to set the resource itself.
    return false;
  }
}
