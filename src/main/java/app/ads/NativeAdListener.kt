package app.ads

import com.google.android.gms.ads.AdListener

/**
 * Listens to the native ad loader; nothing is done on its events.
 */
class NativeAdListener : AdListener()
