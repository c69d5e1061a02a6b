package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@ProtoDslMarker
class DiagnosticEventRequestDsl private constructor(private val _builder: DiagnosticEventRequestOuterClass.DiagnosticEventRequest.Builder) {

  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun create(builder: DiagnosticEventRequestOuterClass.DiagnosticEventRequest.Builder): DiagnosticEventRequestDsl = DiagnosticEventRequestDsl(_builder = builder)
  }

   @kotlin.jvm.JvmSynthetic
   @kotlin.PublishedApi
   internal fun build(): DiagnosticEventRequestOuterClass.DiagnosticEventRequest = _builder.build()

  // Type marker for the batch list's DSL extension functions.
  class BatchProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

   /**
    * Wraps the builder's current batch list in a DslList carrying BatchProxy, so only the batch
    * extensions below resolve on it.
    */
   fun batch(): com.google.protobuf.kotlin.DslList<gateway.v1.RequestOuterClass.Request, BatchProxy> {
    return com.google.protobuf.kotlin.DslList(_builder.getBatchList())
  }

  /**
   * The receiver list is never read; each value is appended to the builder's batch field in
   * iteration order.
   */
  @kotlin.jvm.JvmSynthetic
  @JvmName("addAllBatch")
   fun com.google.protobuf.kotlin.DslList<gateway.v1.RequestOuterClass.Request, BatchProxy>.addAll(values: kotlin.collections.Iterable<gateway.v1.RequestOuterClass.Request>) {
    _builder.addAllBatch(values)
  }

  /**
   * Empties the batch field on the builder, so a following build() yields a request with no batch
   * entries.
   */
  @kotlin.jvm.JvmSynthetic
  @JvmName("clearBatch")
   fun com.google.protobuf.kotlin.DslList<gateway.v1.RequestOuterClass.Request, BatchProxy>.clear() {
    _builder.clearBatch()
  }


}
