/*
 * Stand-in for the SDK's start-up (com.weltetia.common.auraSetting.AuraGlobalSetting): keeps the
 * application for the SDK's static helpers and starts the image library (Fresco) the layouts'
 * SimpleDraweeViews need, in its Java-only mode (no native code on this host).
 */
package com.weltetia.common.auraSetting;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

public final class AuraGlobalSetting {
    private static Application application;

    private AuraGlobalSetting() {
    }

    public static void initJdMallBaseApplication(Application app) {
        application = app;
        SoLoader.setInTestMode();
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(app)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
        builder.experiment().setNativeCodeDisabled(true);
        Fresco.initialize(app, builder.build());
    }

    public static Application getApplication() {
        return application;
    }
}
