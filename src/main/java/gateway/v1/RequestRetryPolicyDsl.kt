package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@ProtoDslMarker
class RequestRetryPolicyDsl private constructor(private val _builder: NativeConfigurationOuterClass.RequestRetryPolicy.Builder) {

  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun create(builder: NativeConfigurationOuterClass.RequestRetryPolicy.Builder): RequestRetryPolicyDsl = RequestRetryPolicyDsl(_builder = builder)
  }

   @kotlin.jvm.JvmSynthetic
   @kotlin.PublishedApi
   internal fun build(): NativeConfigurationOuterClass.RequestRetryPolicy = _builder.build()

  /**
   * Values are stored exactly as given. This class applies no bounds, rounding or unit conversion
   * to jitter, duration or wait values.
   */
  var retryJitterPct: kotlin.Float
   	get() = _builder.getRetryJitterPct()
   	@JvmName("setRetryJitterPct")
        set(value) {
          _builder.setRetryJitterPct(value)
        }

   /**
    * Reads false when never assigned.
    */
   var shouldStoreLocally: kotlin.Boolean
   	get() = _builder.getShouldStoreLocally()
   	@JvmName("setShouldStoreLocally")
        set(value) {
          _builder.setShouldStoreLocally(value)
        }

   var maxDuration: kotlin.Int
   	get() = _builder.getMaxDuration()
   	@JvmName("setMaxDuration")
        set(value) {
          _builder.setMaxDuration(value)
        }

   var retryWaitBase: kotlin.Int
   	get() = _builder.getRetryWaitBase()
   	@JvmName("setRetryWaitBase")
        set(value) {
          _builder.setRetryWaitBase(value)
        }

}
