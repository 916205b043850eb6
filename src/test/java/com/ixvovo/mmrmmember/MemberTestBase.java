/*
 * Clears any stored member token before each test, so every subclass starts as a guest.
 */
package com.ixvovo.mmrmmember;

import com.ixvovo.beyondplaza.JobTestBase;
import com.ixvovo.mmrmbase.helper.MemberHelper;

import org.junit.Before;

/** The member tests' common start: the stand-in server, a logged-out app, and RxJava run in place. */
public abstract class MemberTestBase extends JobTestBase {

    @Before
    public void setUpMember() throws Exception {
        // JUnit runs this before subclass @Before methods, so a subclass that logs in does so
        // after the token is cleared.
        MemberHelper.clearMemberAccessToken(app);
    }

}
