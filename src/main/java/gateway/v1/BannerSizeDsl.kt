package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@ProtoDslMarker
class BannerSizeDsl private constructor(private val _builder: AdRequestOuterClass.BannerSize.Builder) {

  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun create(builder: AdRequestOuterClass.BannerSize.Builder): BannerSizeDsl = BannerSizeDsl(_builder = builder)
  }

   @kotlin.jvm.JvmSynthetic
   @kotlin.PublishedApi
   internal fun build(): AdRequestOuterClass.BannerSize = _builder.build()

  /**
   * Width and height are plain Ints with no range check, so zero or negative values go straight to
   * the builder, and unset ones read as 0.
   */
  var width: kotlin.Int
   	get() = _builder.getWidth()
   	@JvmName("setWidth")
        set(value) {
          _builder.setWidth(value)
        }

   var height: kotlin.Int
   	get() = _builder.getHeight()
   	@JvmName("setHeight")
        set(value) {
          _builder.setHeight(value)
        }

}
