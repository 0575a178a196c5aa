/*
 * Hands one settings holder to the static init method of each Init class in this package, one
 * after another, on the calling thread. The caller passes the holder as a plain Object, and the
 * single cast below sets the type that every init call receives.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;

public class SDK_INIT {

  public static void init(Object obj) {
      // The cast throws ClassCastException before any init runs if obj does not implement
      // SettingsHolderInterface. A null obj passes the cast and reaches each init as null.
      SettingsHolderInterface singleton = (SettingsHolderInterface) obj;

      InitAssetsStickerShape.init(singleton);
      InitAssetsStickerAnimated.init(singleton);
      InitUiFilter.init(singleton);
      InitUiTextDesign.init(singleton);
      InitAssetsFrameBasic.init(singleton);
      InitAssetsFilterBasic.init(singleton);
      InitUiFocus.init(singleton);
      InitAssetsFontBasic.init(singleton);
      InitUiTransform.init(singleton);
      InitBackendTextDesign.init(singleton);
      InitAssetsFontsTextDesign.init(singleton);
      InitAssetsFontShared.init(singleton);
      InitUiText.init(singleton);
      InitUiVideoLibrary.init(singleton);
      InitUiFrame.init(singleton);
      InitAssetsOverlayBasic.init(singleton);
      InitUiSticker.init(singleton);
      InitUiAudioComposition.init(singleton);
      InitBackendSmartSticker.init(singleton);
      InitUiOverlay.init(singleton);
      InitUiAdjustments.init(singleton);
      InitUiVideoComposition.init(singleton);
      InitUiVideoTrim.init(singleton);
      InitAssetsStickerEmoticons.init(singleton);
      InitUiBrush.init(singleton);
      InitUiAll.init(singleton);
      InitUiCore.init(singleton);
      InitAssetsFontSmartSticker.init(singleton);
      InitBackendFrame.init(singleton);
      InitUiSpriteDuration.init(singleton);
      InitBackendOverlay.init(singleton);
  }
}
