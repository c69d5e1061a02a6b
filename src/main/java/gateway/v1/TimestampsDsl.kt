package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@ProtoDslMarker
class TimestampsDsl private constructor(private val _builder: TimestampsOuterClass.Timestamps.Builder) {

  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun create(builder: TimestampsOuterClass.Timestamps.Builder): TimestampsDsl = TimestampsDsl(_builder = builder)
  }

   @kotlin.jvm.JvmSynthetic
   @kotlin.PublishedApi
   internal fun build(): TimestampsOuterClass.Timestamps = _builder.build()

  /**
   * This is a google.protobuf.Timestamp of seconds plus nanoseconds, and assigning it replaces the
   * whole nested message on the builder.
   */
  var timestamp: com.google.protobuf.Timestamp
   	get() = _builder.getTimestamp()
   	@JvmName("setTimestamp")
        set(value) {
          _builder.setTimestamp(value)
        }

   /**
    * A plain Long, stored unchanged and read as 0 when unset.
    */
   var sessionTimestamp: kotlin.Long
   	get() = _builder.getSessionTimestamp()
   	@JvmName("setSessionTimestamp")
        set(value) {
          _builder.setSessionTimestamp(value)
        }

}
