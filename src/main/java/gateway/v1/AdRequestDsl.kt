/*
 * Provides a property-style way to fill in an AdRequest message. Each AdRequestDsl wraps one
 * AdRequest.Builder, and every property reads from or writes straight into that builder. A caller
 * gets an instance only through create(), assigns fields in any order, and then calls build() to
 * get the immutable AdRequest. A field read before it is assigned returns the protobuf default,
 * such as 0, false, an empty string or a default message.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@ProtoDslMarker
class AdRequestDsl private constructor(private val _builder: AdRequestOuterClass.AdRequest.Builder) {

  companion object {
    /**
     * This is internal but published, so public inline builder functions can call it, while
     * JvmSynthetic hides it from Java callers.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun create(builder: AdRequestOuterClass.AdRequest.Builder): AdRequestDsl = AdRequestDsl(_builder = builder)
  }

   /**
    * Snapshots the builder's current state into an immutable message; later assignments still
    * change the builder but not a message already returned.
    */
   @kotlin.jvm.JvmSynthetic
   @kotlin.PublishedApi
   internal fun build(): AdRequestOuterClass.AdRequest = _builder.build()

  var webviewVersion: kotlin.Int
   	get() = _builder.getWebviewVersion()
   	@JvmName("setWebviewVersion")
        set(value) {
          _builder.setWebviewVersion(value)
        }

   var bannerSize: AdRequestOuterClass.BannerSize
   	get() = _builder.getBannerSize()
   	@JvmName("setBannerSize")
        set(value) {
          _builder.setBannerSize(value)
        }

   /**
    * Assigning a message-typed field replaces any earlier value on the builder whole, with no
    * merging of its subfields.
    */
   var sessionCounters: SessionCountersOuterClass.SessionCounters
   	get() = _builder.getSessionCounters()
   	@JvmName("setSessionCounters")
        set(value) {
          _builder.setSessionCounters(value)
        }

   var dynamicDeviceInfo: DynamicDeviceInfoOuterClass.DynamicDeviceInfo
   	get() = _builder.getDynamicDeviceInfo()
   	@JvmName("setDynamicDeviceInfo")
        set(value) {
          _builder.setDynamicDeviceInfo(value)
        }

   var placementId: kotlin.String
   	get() = _builder.getPlacementId()
   	@JvmName("setPlacementId")
        set(value) {
          _builder.setPlacementId(value)
        }

   /**
    * The raw-bytes id reads back as ByteString.EMPTY when unset, never as null.
    */
   var impressionOpportunityId: com.google.protobuf.ByteString
   	get() = _builder.getImpressionOpportunityId()
   	@JvmName("setImpressionOpportunityId")
        set(value) {
          _builder.setImpressionOpportunityId(value)
        }

   var requestImpressionConfiguration: kotlin.Boolean
   	get() = _builder.getRequestImpressionConfiguration()
   	@JvmName("setRequestImpressionConfiguration")
        set(value) {
          _builder.setRequestImpressionConfiguration(value)
        }

   var adRequestType: AdRequestOuterClass.AdRequestType
   	get() = _builder.getAdRequestType()
   	@JvmName("setAdRequestType")
        set(value) {
          _builder.setAdRequestType(value)
        }

   var staticDeviceInfo: StaticDeviceInfoOuterClass.StaticDeviceInfo
   	get() = _builder.getStaticDeviceInfo()
   	@JvmName("setStaticDeviceInfo")
        set(value) {
          _builder.setStaticDeviceInfo(value)
        }

   var campaignState: CampaignStateOuterClass.CampaignState
   	get() = _builder.getCampaignState()
   	@JvmName("setCampaignState")
        set(value) {
          _builder.setCampaignState(value)
        }

}
