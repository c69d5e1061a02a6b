package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@ProtoDslMarker
class ErrorDsl private constructor(private val _builder: ErrorOuterClass.Error.Builder) {

  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun create(builder: ErrorOuterClass.Error.Builder): ErrorDsl = ErrorDsl(_builder = builder)
  }

   @kotlin.jvm.JvmSynthetic
   @kotlin.PublishedApi
   internal fun build(): ErrorOuterClass.Error = _builder.build()

  /**
   * An unset errorText reads back as an empty string, never null.
   */
  var errorText: kotlin.String
   	get() = _builder.getErrorText()
   	@JvmName("setErrorText")
        set(value) {
          _builder.setErrorText(value)
        }

}
