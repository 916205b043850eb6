/*
 * Wraps the Member settings; getMember never returns null, but when none was set it hands back a
 * fresh Member that is not stored.
 */
package com.ixvovo.mmrmbase.model.local;

public class Forms {

    private Member member;

    /* helper */
    public Member getMember() {
        if (member == null) {
            return new Member();
        }
        return member;
    }
    public void setMember(Member member) {
        this.member = member;
    }
}
