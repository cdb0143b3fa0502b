// Stand-in for Minecraft's data provider: one generator step, plus the shared JSON writer.
package net.minecraft.data;

import com.google.common.hash.Hashing;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public interface DataProvider {
    /** "type" first, "parent" second, then the other keys alphabetically, as vanilla writes them. */
    Comparator<String> KEY_COMPARATOR = Comparator.comparingInt((String key) -> switch (key) {
        case "type" -> 0;
        case "parent" -> 1;
        default -> 2;
    }).thenComparing(Comparator.naturalOrder());

    CompletableFuture<?> run(CachedOutput output);

    String getName();

    /** Writes the JSON with two-space indent and sorted keys. */
    static CompletableFuture<?> saveStable(CachedOutput output, JsonElement json, Path path) {
        // Runnable::run writes the file on the calling thread before this returns, unlike
        // vanilla's background executor.
        return CompletableFuture.runAsync(() -> {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (JsonWriter writer = new JsonWriter(new OutputStreamWriter(bytes, StandardCharsets.UTF_8))) {
                    writer.setSerializeNulls(false);
                    writer.setIndent("  ");
                    writeSorted(writer, json);
                }
                byte[] data = bytes.toByteArray();
                output.writeIfNeeded(path, data, Hashing.sha1().hashBytes(data));
            } catch (IOException e) {
                // This fails the future, so the join in DataGenerator.run throws; vanilla logs the
                // error and completes normally.
                throw new UncheckedIOException("Failed to save file to " + path, e);
            }
        }, Runnable::run);
    }

    private static void writeSorted(JsonWriter writer, JsonElement json) throws IOException {
        if (json == null || json.isJsonNull()) {
            writer.nullValue();
        } else if (json.isJsonPrimitive()) {
            com.google.gson.internal.Streams.write(json, writer);
        } else if (json.isJsonArray()) {
            writer.beginArray();
            for (JsonElement element : json.getAsJsonArray()) {
                writeSorted(writer, element);
            }
            writer.endArray();
        } else {
            JsonObject object = json.getAsJsonObject();
            List<Map.Entry<String, JsonElement>> entries = new ArrayList<>(object.entrySet());
            entries.sort(Map.Entry.comparingByKey(KEY_COMPARATOR));
            writer.beginObject();
            for (Map.Entry<String, JsonElement> entry : entries) {
                writer.name(entry.getKey());
                writeSorted(writer, entry.getValue());
            }
            writer.endObject();
        }
    }
}
