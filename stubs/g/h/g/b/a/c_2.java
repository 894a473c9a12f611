// Shortened name of com.facebook.drawee.backends.pipeline.Fresco (Fresco 2.3.0): a = initialize.
// The pipeline is set up without Fresco's native code (Java byte buffers instead of native memory
// chunks), so it loads and decodes images on the JVM too; the native modules are not needed.
package g.h.g.b.a;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

public class c_2 {

    public static void a(Context context) {
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build();
        Fresco.initialize(context, config, null, false);
    }
}
