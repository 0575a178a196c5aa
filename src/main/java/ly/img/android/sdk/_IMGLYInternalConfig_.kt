/*
 * Exposes fixed string constants as static fields for Java callers.
 */
package ly.img.android.sdk

object _IMGLYInternalConfig_ {
  @JvmField val versionName : String = "10.4.1"
  @JvmField val pesdkLicensePath : String = ""
  @JvmField val vesdkLicensePath : String = ""
}
