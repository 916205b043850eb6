package com.ixvovo.mmrmregular;


import com.google.gson.JsonObject;
import com.ixvovo.beyondplaza.JobTestBase;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmregularapi.model.backend.RegularCreateOrderBody;
import com.ixvovo.mmrmregularapi.model.backend.RegularCreateOrderResponse;
import com.ixvovo.mmrmregularapi.model.backend.RegularPointDiscountsBean;
import com.ixvovo.mmrmregularapi.model.backend.RegularProductDeliveryBean;
import com.ixvovo.mmrmregularapi.model.backend.RegularTicketDiscountsBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;

import static com.ixvovo.mmrmregular.RegularJobsTest.idle;
import static org.junit.Assert.assertEquals;

/**
 * The rules a regular order rests on, through the app's create-order call that checkout makes:
 * a quantity, points the member holds, and tickets the member owns, used up by the order.
 */
@RunWith(RobolectricTestRunner.class)
public class RegularOrderRulesTest extends JobTestBase {

    private JsonObject member;

    @Before
    public void setUp() throws Exception {
        member = server.state().memberById("1");
        MemberHelper.setMemberAccessToken(app, server.state().login(member));
    }

    /** "ok" or the server's refusal code. */
    private String order(int quantity, int points, String ticketId, int amount) {
        RegularCreateOrderBody.Params params = new RegularCreateOrderBody.Params();
        params.setBundle_id(1);
        params.setQuantity(quantity);
        params.setAmount(amount);
        params.setReceiver_name("王小明");
        params.setReceiver_mobile("0912345678");
        RegularProductDeliveryBean delivery = new RegularProductDeliveryBean();
        delivery.setType("in_store_pickup");
        params.setProduct_delivery(delivery);
        List<RegularPointDiscountsBean> pointDiscounts = new ArrayList<>();
        if (points > 0) {
            RegularPointDiscountsBean d = new RegularPointDiscountsBean();
            d.setQuantity(points);
            d.setAmount(points / 10);
            pointDiscounts.add(d);
        }
        params.setPoint_discounts(pointDiscounts);
        List<RegularTicketDiscountsBean> ticketDiscounts = new ArrayList<>();
        if (ticketId != null) {
            RegularTicketDiscountsBean t = new RegularTicketDiscountsBean();
            t.setTicket_identify(ticketId);
            t.setQuantity(1);
            t.setAmount(50);
            ticketDiscounts.add(t);
        }
        params.setTicket_discounts(ticketDiscounts);
        String[] result = {null};
        ApiService.getInstance().requestCreateOrder(new RegularCreateOrderBody(params, MemberHelper.getMemberAccessToken(app)),
                new ApiObserver<>(app, new RequestCallback<RegularCreateOrderResponse>() {
                    @Override
                    public void onRequestSuccess(RegularCreateOrderResponse response) {
                        result[0] = "ok";
                    }

                    @Override
                    public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                        result[0] = errorCode;
                    }

                    @Override
                    public void onRequestDone(String tag) {
                    }
                }));
        idle();
        return result[0];
    }

    private String ticketStatus(String id) {
        for (int i = 0; i < member.getAsJsonArray("tickets").size(); i++) {
            JsonObject t = member.getAsJsonArray("tickets").get(i).getAsJsonObject();
            if (id.equals(t.get("id").getAsString())) {
                return t.get("status").getAsString();
            }
        }
        return null;
    }

    @Test
    public void anOrderWithNoQuantityIsRefused() {
        assertEquals("REGULAR_QUANTITY_IS_NOT_VALID", order(0, 0, null, 0));
    }

    @Test
    public void pointsBeyondTheMembersAreRefusedAndHeldOnesTaken() {
        long held = server.state().points(member);
        assertEquals("POINT_IS_NOT_ENOUGH", order(1, (int) held + 10, null, 420 - ((int) held + 10) / 10));
        assertEquals("ok", order(1, 100, null, 410));
        assertEquals(held - 100, server.state().points(member));
    }

    @Test
    public void aTicketMustBeTheMembersAndValidAndIsUsedUp() {
        assertEquals("TICKET_IS_NOT_AVAILABLE", order(1, 0, "3", 370));
        assertEquals("ok", order(2, 0, "1", 790));
        assertEquals("redeem", ticketStatus("1"));
        assertEquals("TICKET_IS_NOT_AVAILABLE", order(1, 0, "1", 370));
    }
}
