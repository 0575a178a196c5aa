/*
 * Loads and statically initializes the same Init classes that SDK_INIT calls, in the same order,
 * without a settings holder. Only the static initializer code of those classes runs here; none of
 * their init methods is called.
 */
package ly.img.internal.sdk_init;

public class SDK_INIT_UI_STATE {
  public static void init() {
    forceInit(InitAssetsStickerShape.class);
    forceInit(InitAssetsStickerAnimated.class);
    forceInit(InitUiFilter.class);
    forceInit(InitUiTextDesign.class);
    forceInit(InitAssetsFrameBasic.class);
    forceInit(InitAssetsFilterBasic.class);
    forceInit(InitUiFocus.class);
    forceInit(InitAssetsFontBasic.class);
    forceInit(InitUiTransform.class);
    forceInit(InitBackendTextDesign.class);
    forceInit(InitAssetsFontsTextDesign.class);
    forceInit(InitAssetsFontShared.class);
    forceInit(InitUiText.class);
    forceInit(InitUiVideoLibrary.class);
    forceInit(InitUiFrame.class);
    forceInit(InitAssetsOverlayBasic.class);
    forceInit(InitUiSticker.class);
    forceInit(InitUiAudioComposition.class);
    forceInit(InitBackendSmartSticker.class);
    forceInit(InitUiOverlay.class);
    forceInit(InitUiAdjustments.class);
    forceInit(InitUiVideoComposition.class);
    forceInit(InitUiVideoTrim.class);
    forceInit(InitAssetsStickerEmoticons.class);
    forceInit(InitUiBrush.class);
    forceInit(InitUiAll.class);
    forceInit(InitUiCore.class);
    forceInit(InitAssetsFontSmartSticker.class);
    forceInit(InitBackendFrame.class);
    forceInit(InitUiSpriteDuration.class);
    forceInit(InitBackendOverlay.class);
  }

  private static <T> void forceInit(Class<T> clazz) {
    try {
      // A class literal alone does not start static initialization, but forName with initialize
      // set to true does. Static initializers run at most once per class, so repeat calls add
      // nothing. A ClassNotFoundException is dropped and the next class is still tried.
      Class.forName(clazz.getName(), true, clazz.getClassLoader());
    } catch (ClassNotFoundException ignore) {
    }
  }
}
