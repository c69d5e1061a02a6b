package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@ProtoDslMarker
class AdResponseDsl private constructor(private val _builder: AdResponseOuterClass.AdResponse.Builder) {

  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun create(builder: AdResponseOuterClass.AdResponse.Builder): AdResponseDsl = AdResponseDsl(_builder = builder)
  }

   /**
    * Returns a new immutable message, and the builder stays usable afterwards.
    */
   @kotlin.jvm.JvmSynthetic
   @kotlin.PublishedApi
   internal fun build(): AdResponseOuterClass.AdResponse = _builder.build()

  /**
   * Each ByteString field here holds opaque bytes, and an unset one reads back as
   * ByteString.EMPTY, with size 0.
   */
  var adDataRefreshToken: com.google.protobuf.ByteString
   	get() = _builder.getAdDataRefreshToken()
   	@JvmName("setAdDataRefreshToken")
        set(value) {
          _builder.setAdDataRefreshToken(value)
        }

   var webviewConfiguration: WebviewConfiguration.WebViewConfiguration
   	get() = _builder.getWebviewConfiguration()
   	@JvmName("setWebviewConfiguration")
        set(value) {
          _builder.setWebviewConfiguration(value)
        }

   /**
    * There is no hasError property, so reading error cannot distinguish an unset field from an
    * assigned empty Error.
    */
   var error: ErrorOuterClass.Error
   	get() = _builder.getError()
   	@JvmName("setError")
        set(value) {
          _builder.setError(value)
        }

   /**
    * Version numbers default to 0 when never assigned.
    */
   var impressionConfigurationVersion: kotlin.Int
   	get() = _builder.getImpressionConfigurationVersion()
   	@JvmName("setImpressionConfigurationVersion")
        set(value) {
          _builder.setImpressionConfigurationVersion(value)
        }

   var impressionConfiguration: com.google.protobuf.ByteString
   	get() = _builder.getImpressionConfiguration()
   	@JvmName("setImpressionConfiguration")
        set(value) {
          _builder.setImpressionConfiguration(value)
        }

   var trackingToken: com.google.protobuf.ByteString
   	get() = _builder.getTrackingToken()
   	@JvmName("setTrackingToken")
        set(value) {
          _builder.setTrackingToken(value)
        }

   var adData: com.google.protobuf.ByteString
   	get() = _builder.getAdData()
   	@JvmName("setAdData")
        set(value) {
          _builder.setAdData(value)
        }

   var adDataVersion: kotlin.Int
   	get() = _builder.getAdDataVersion()
   	@JvmName("setAdDataVersion")
        set(value) {
          _builder.setAdDataVersion(value)
        }

}
