/*
 * Maps letter-named constants to 134 fixed view id values. They fall into a capital set (idA to
 * idZ) and a small set (idSmallA to idSmallZ), and each letter has a plain form, a 0 form and in
 * places a 1 form. As public static final int literals they are compile-time constants. They can
 * serve as switch case labels, and the compiler copies their values into calling classes, so a
 * changed number reaches only code that is rebuilt.
 */
package com.ixvovo.mmrmbase;

/**
 * 元件 id (R.id) 對照
 */
public final class ViewIds {

    /**
     * In every suffix group the value rises with the letter, for example idA 2131296641, idB
     * 2131296648 and idC 2131296652, so letter order matches numeric order.
     */
    public static final int idA = 2131296641;
    /**
     * The capital 0 forms run from 2131297346 (idA0) to 2131297652 (idZ0), just above the small 0
     * forms, which end at idSmallZ0 2131297329.
     */
    public static final int idA0 = 2131297346;
    /**
     * Capital 1 forms exist only for A to D and span 2131297923 to 2131297930, starting one past
     * idSmallZ1 at 2131297922.
     */
    public static final int idA1 = 2131297923;
    public static final int idB = 2131296648;
    public static final int idB0 = 2131297353;
    public static final int idB1 = 2131297926;
    public static final int idC = 2131296652;
    public static final int idC0 = 2131297355;
    public static final int idC1 = 2131297927;
    public static final int idD = 2131296722;
    public static final int idD0 = 2131297363;
    public static final int idD1 = 2131297930;
    /**
     * From E onward the capital set has no 1 form, so it holds 12 constants for A to D plus 44 for
     * E to Z, 56 in all.
     */
    public static final int idE = 2131296740;
    public static final int idE0 = 2131297367;
    public static final int idF = 2131296746;
    public static final int idF0 = 2131297379;
    public static final int idG = 2131296747;
    public static final int idG0 = 2131297387;
    public static final int idH = 2131296749;
    public static final int idH0 = 2131297388;
    public static final int idI = 2131296751;
    public static final int idI0 = 2131297389;
    public static final int idJ = 2131296753;
    public static final int idJ0 = 2131297390;
    public static final int idK = 2131296754;
    public static final int idK0 = 2131297391;
    public static final int idL = 2131296755;
    public static final int idL0 = 2131297432;
    public static final int idM = 2131296756;
    public static final int idM0 = 2131297507;
    public static final int idN = 2131296772;
    public static final int idN0 = 2131297511;
    public static final int idO = 2131296774;
    public static final int idO0 = 2131297512;
    public static final int idP = 2131296813;
    public static final int idP0 = 2131297555;
    public static final int idQ = 2131296814;
    public static final int idQ0 = 2131297560;
    public static final int idR = 2131296815;
    public static final int idR0 = 2131297561;
    public static final int idS = 2131296816;
    public static final int idS0 = 2131297562;
    public static final int idT = 2131296869;
    public static final int idT0 = 2131297563;
    public static final int idU = 2131296877;
    public static final int idU0 = 2131297564;
    public static final int idV = 2131296881;
    public static final int idV0 = 2131297600;
    public static final int idW = 2131296896;
    public static final int idW0 = 2131297609;
    public static final int idX = 2131296897;
    public static final int idX0 = 2131297622;
    public static final int idY = 2131296898;
    public static final int idY0 = 2131297623;
    /**
     * idZ at 2131296906 is the highest plain id here; the capital plain group spans 2131296641 up
     * to this value.
     */
    public static final int idZ = 2131296906;
    public static final int idZ0 = 2131297652;

    /**
     * The small set is numbered just below the capital one: idSmallZ is 2131296640, one less than
     * idA. Every letter from a to z here has all three forms, which makes 78 constants.
     */
    public static final int idSmallA = 2131296397;
    /**
     * The small 0 forms span 2131296968 to 2131297329, placing them between the capital plain ids
     * and the capital 0 ids.
     */
    public static final int idSmallA0 = 2131296968;
    /**
     * The small 1 forms span 2131297715 to 2131297922 and come just before the four capital 1
     * forms.
     */
    public static final int idSmallA1 = 2131297715;
    public static final int idSmallB = 2131296420;
    public static final int idSmallB0 = 2131296976;
    public static final int idSmallB1 = 2131297752;
    public static final int idSmallC = 2131296421;
    public static final int idSmallC0 = 2131296979;
    public static final int idSmallC1 = 2131297753;
    public static final int idSmallD = 2131296425;
    public static final int idSmallD0 = 2131296988;
    public static final int idSmallD1 = 2131297754;
    public static final int idSmallE = 2131296426;
    public static final int idSmallE0 = 2131297015;
    public static final int idSmallE1 = 2131297760;
    public static final int idSmallF = 2131296430;
    public static final int idSmallF0 = 2131297018;
    public static final int idSmallF1 = 2131297781;
    public static final int idSmallG = 2131296443;
    public static final int idSmallG0 = 2131297019;
    public static final int idSmallG1 = 2131297786;
    public static final int idSmallH = 2131296445;
    public static final int idSmallH0 = 2131297020;
    public static final int idSmallH1 = 2131297787;
    public static final int idSmallI = 2131296450;
    public static final int idSmallI0 = 2131297023;
    public static final int idSmallI1 = 2131297788;
    public static final int idSmallJ = 2131296452;
    public static final int idSmallJ0 = 2131297029;
    public static final int idSmallJ1 = 2131297793;
    public static final int idSmallK = 2131296453;
    public static final int idSmallK0 = 2131297048;
    public static final int idSmallK1 = 2131297805;
    public static final int idSmallL = 2131296455;
    public static final int idSmallL0 = 2131297049;
    public static final int idSmallL1 = 2131297807;
    public static final int idSmallM = 2131296457;
    public static final int idSmallM0 = 2131297050;
    public static final int idSmallM1 = 2131297809;
    public static final int idSmallN = 2131296459;
    public static final int idSmallN0 = 2131297051;
    public static final int idSmallN1 = 2131297811;
    public static final int idSmallO = 2131296463;
    public static final int idSmallO0 = 2131297064;
    public static final int idSmallO1 = 2131297812;
    public static final int idSmallP = 2131296485;
    public static final int idSmallP0 = 2131297065;
    public static final int idSmallP1 = 2131297813;
    public static final int idSmallQ = 2131296497;
    public static final int idSmallQ0 = 2131297066;
    public static final int idSmallQ1 = 2131297814;
    public static final int idSmallR = 2131296502;
    public static final int idSmallR0 = 2131297230;
    public static final int idSmallR1 = 2131297816;
    public static final int idSmallS = 2131296509;
    public static final int idSmallS0 = 2131297240;
    public static final int idSmallS1 = 2131297849;
    public static final int idSmallT = 2131296510;
    public static final int idSmallT0 = 2131297241;
    public static final int idSmallT1 = 2131297878;
    public static final int idSmallU = 2131296513;
    public static final int idSmallU0 = 2131297242;
    public static final int idSmallU1 = 2131297896;
    public static final int idSmallV = 2131296527;
    public static final int idSmallV0 = 2131297258;
    public static final int idSmallV1 = 2131297918;
    public static final int idSmallW = 2131296528;
    public static final int idSmallW0 = 2131297290;
    public static final int idSmallW1 = 2131297919;
    public static final int idSmallX = 2131296530;
    public static final int idSmallX0 = 2131297291;
    public static final int idSmallX1 = 2131297920;
    public static final int idSmallY = 2131296531;
    public static final int idSmallY0 = 2131297327;
    public static final int idSmallY1 = 2131297921;
    public static final int idSmallZ = 2131296640;
    public static final int idSmallZ0 = 2131297329;
    /**
     * The six groups' ranges never overlap and each group strictly ascends, so no two constants
     * share a value. Any mix of them can therefore be case labels in one switch without a
     * duplicate-label compile error.
     */
    public static final int idSmallZ1 = 2131297922;
}
