package util.latch;

import java.util.concurrent.CountDownLatch;

/*
    A CountDownLatch that can be counted down to zero in one call.
 */
public class DrainableLatch extends CountDownLatch {

    public DrainableLatch(int count) {
        super(count);
    }

    /**
     * Releases all waiting threads in one call. With a count of 3, countDown runs three times; at
     * zero, nothing happens.
     */
    public void countDownFully() {
        while (getCount() > 0) {
            countDown();
        }
    }
}
