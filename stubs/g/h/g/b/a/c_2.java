// Shortened name of com.facebook.drawee.backends.pipeline.Fresco (Fresco 2.3.0): a = initialize.
// The pipeline is set up without Fresco's native code (Java byte buffers instead of native memory
// chunks), so it loads and decodes images on the JVM too; the native modules are not needed.
// Network images are fetched from the server the city.server setting names (see
// app.net.NetworkClient), as the app's other requests are; without the setting, from their own URL.
package g.h.g.b.a;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.net.NetworkClient;

public class c_2 {

    public static void a(Context context) {
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setNetworkFetcher(new ServerFetcher())
                .build();
        Fresco.initialize(context, config, null, false);
    }

    /** Downloads an image over HTTP from its URL with the server setting applied. */
    private static final class ServerFetcher extends BaseNetworkFetcher<FetchState> {
        private final ExecutorService executor = Executors.newFixedThreadPool(3);

        @Override
        public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
            return new FetchState(consumer, context);
        }

        @Override
        public void fetch(FetchState state, Callback callback) {
            executor.execute(() -> {
                try {
                    URL url = new URL(NetworkClient.serverUrl(state.getUri().toString()));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    try (InputStream image = connection.getInputStream()) {
                        callback.onResponse(image, -1);
                    } finally {
                        connection.disconnect();
                    }
                } catch (Throwable failure) {
                    callback.onFailure(failure);
                }
            });
        }
    }
}
