// Plain stand-in for the Pangle ad SDK (ad service, not rebuilt): its constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
