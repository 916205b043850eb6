/*
 * Groups four fixed integer constants as public static final fields, so other code can refer to
 * them by name instead of by number.
 */
package app.res.ids;

public final class ResourceIdsD {

    /**
     * @value 2131165335
     */
    public static final int idOne = 2131165335;

    /**
     * @value 2131165337
     */
    public static final int idTwo = 2131165337;

    /**
     * @value 2131165341
     */
    public static final int idThree = 2131165341;

    /**
     * @value 2131165459
     */
    public static final int idFour = 2131165459;

}
