package gateway.v1

// Builders for the messages of ad_request.proto, as protoc's Kotlin output gives them: the block sets the fields
// through the DSL (AdRequestDsl, BannerSizeDsl), then the message is built.

inline fun adRequest(block: AdRequestDsl.() -> kotlin.Unit): AdRequestOuterClass.AdRequest =
    AdRequestDsl.create(AdRequestOuterClass.AdRequest.newBuilder()).apply { block() }.build()

inline fun bannerSize(block: BannerSizeDsl.() -> kotlin.Unit): AdRequestOuterClass.BannerSize =
    BannerSizeDsl.create(AdRequestOuterClass.BannerSize.newBuilder()).apply { block() }.build()
