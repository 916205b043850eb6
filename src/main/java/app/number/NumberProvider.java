/*
 * Defines a single call that returns an int number.
 */
package app.number;

public interface NumberProvider {


    public int getNumber();


}
