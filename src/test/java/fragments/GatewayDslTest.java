package fragments;

import com.google.protobuf.ByteString;

import gateway.v1.AdRequestKt;
import gateway.v1.AdRequestOuterClass.AdRequest;
import gateway.v1.AdRequestOuterClass.AdRequestType;

import kotlin.Unit;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** An AdRequest built with the gateway/v1 Kotlin DSL goes over the wire and reads back the same. */
public class GatewayDslTest {

    @Test
    public void anAdRequestBuiltWithTheDslReadsBackFromItsBytes() throws Exception {
        AdRequest request = AdRequestKt.adRequest(r -> {
            r.setPlacementId("banner_home");
            r.setAdRequestType(AdRequestType.AD_REQUEST_TYPE_BANNER);
            r.setBannerSize(AdRequestKt.bannerSize(size -> {
                size.setWidth(320);
                size.setHeight(50);
                return Unit.INSTANCE;
            }));
            r.setImpressionOpportunityId(ByteString.copyFromUtf8("opportunity-1"));
            r.setWebviewVersion(3);
            return Unit.INSTANCE;
        });

        AdRequest parsed = AdRequest.parseFrom(request.toByteArray());
        assertEquals(request, parsed);
        assertEquals("banner_home", parsed.getPlacementId());
        assertEquals(AdRequestType.AD_REQUEST_TYPE_BANNER, parsed.getAdRequestType());
        assertEquals(320, parsed.getBannerSize().getWidth());
        assertEquals(50, parsed.getBannerSize().getHeight());
        assertEquals("opportunity-1", parsed.getImpressionOpportunityId().toStringUtf8());
        assertEquals(3, parsed.getWebviewVersion());
    }
}
