package util.closeable;

import java.io.Closeable;

/** Static utilities that combine two {@link Closeable} or {@link Runnable} instances. */
public final class Closeables {

  /**
   * Returns a Runnable that will close {@code closeable1} and then {@code closeable2}.
   *
   * <p>If both {@code close} methods throw, the first Throwable propagates and the second is
   * dropped. Checked exceptions are wrapped in a {@link RuntimeException}.
   */
  public static Runnable closeBoth(final Closeable closeable1, final Closeable closeable2) {
      return new Runnable() {
          @Override
          public void run() {
              // Remembers the first failure so the second close always still runs.
              Throwable throwable = null;
              try {
                  closeable1.close();
              } catch (Throwable t1) {
                  throwable = t1;
              } finally {
                  try {
                      closeable2.close();
                  } catch (Throwable t2) {
                      // A failure from the second close is kept only if the first succeeded.
                      if (throwable == null) {
                          throwable = t2;
                      }
                  }
              }

              if (throwable != null) {
                  if (throwable instanceof RuntimeException) {
                      throw (RuntimeException) throwable;
                  }
                  if (throwable instanceof Error) {
                      throw (Error) throwable;
                  }
                  // Checked exceptions cannot be rethrown from run, so they are wrapped.
                  throw new RuntimeException(throwable);
              }
          }
      };
  }


  /**
   * Returns a Runnable that runs {@code runnable1} and then {@code runnable2}. If the first one
   * throws, the second still runs and its own failure is dropped.
   */
  public static Runnable runBoth(final Runnable runnable1, final Runnable runnable2) {
    return new Runnable() {
        @Override
        public void run() {
            try {
                runnable1.run();
            } catch (Throwable t1) {
                try {
                    runnable2.run();
                } catch (Throwable t2) {
                    // the first failure takes precedence
                }
                if (t1 instanceof RuntimeException) {
                    throw (RuntimeException) t1;
                }
                // run cannot throw checked exceptions, so anything other than RuntimeException is
                // an Error here.
                throw (Error) t1;
            }
            // Reached only if the first runnable succeeded; a failure here propagates directly.
            runnable2.run();
        }
    };
  }

}
