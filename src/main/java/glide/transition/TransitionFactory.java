package glide.transition;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

/**
 * Creates {@link Transition} instances.
 *
 * @param <R> The type of the result that will be transitioned.
 *
 */
public interface TransitionFactory<R> {

  /**
   * Returns an instance of {@link Transition}.
   *
   * @param dataSource The data source that the resource will be loaded from.
   * @param isFirstResource Flag passed along with the data source.
   */
  Transition<R> createTransition(DataSource dataSource, boolean isFirstResource);

}
