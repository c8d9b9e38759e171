/*
 * Reads a model's JSON geometry from bundled resources, turns its nested parts and cubes into a
 * layer definition, and records for every part name the chain of names from the root down to it.
 * These chains live in a shared per-model map that parsing fills as a side effect, and lookups for
 * a model not yet seen trigger a load first. A failed load stores an empty map, so that model then
 * resolves no named parts.
 */
package live.merrymc.merryfolklore.client.geo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.GsonHelper;

import org.slf4j.Logger;

/**
 * Builds Minecraft model definitions from bundled .geo.json files.
 *
 * <p>Animation happens afterwards on the resulting ModelParts by referencing
 * parts through the {@link Rig}.
 */
public final class GeoModelLoader {
    private static final Logger LOGGER = LogUtils.getLogger();

    /** Per model: part name → path from the model root, built while parsing. */
    private static final Map<String, Map<String, List<String>>> PATHS = new ConcurrentHashMap<>();

    private GeoModelLoader() {
    }

    /** Loads and bakes a geo model by id. Never throws — a missing or broken
        file yields a single placeholder cube instead. */
    public static LayerDefinition load(String model) {
        // The model name is used as the file name as is; for example, present reads
        // /assets/merryfolklore/geo/present.json from the classpath.
        String path = "/assets/merryfolklore/geo/" + model + ".json";
        try (InputStream in = GeoModelLoader.class.getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("resource not found");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return parse(model, GsonHelper.m_13859_(reader));
            }
        } catch (Exception e) {
            // Parse failures land here too, including a missing required key or a number array
            // shorter than the indexes the code reads.
            LOGGER.error("[merryfolklore] Could not load model geometry {}: {}", path, e.toString());
            MeshDefinition mesh = new MeshDefinition();
            // The placeholder is a single 8 by 8 by 8 cube spanning y 16 to 24, on a 32 by 32
            // texture.
            mesh.m_171576_().m_171599_("missing",
                    CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, 16.0F, -4.0F, 8.0F, 8.0F, 8.0F),
                    PartPose.f_171404_);
            // Storing an empty map marks the model as handled, so later lookups do not reload it
            // and every named part reads as absent.
            PATHS.put(model, Map.of());
            return LayerDefinition.m_171565_(mesh, 32, 32);
        }
    }

    /** Vanilla-hierarchy path for a named part; null if the part does not exist. */
    public static List<String> pathTo(String model, String part) {
        Map<String, List<String>> paths = PATHS.get(model);
        if (paths == null) {
            load(model);
            paths = PATHS.getOrDefault(model, Map.of());
        }
        return paths.get(part);
    }

    public static Map<String, List<String>> allPaths(String model) {
        if (!PATHS.containsKey(model)) {
            load(model);
        }
        return PATHS.getOrDefault(model, Map.of());
    }

    static LayerDefinition parse(String model, JsonObject json) {
        JsonArray size = GsonHelper.m_13933_(json, "texture_size");
        MeshDefinition mesh = new MeshDefinition();
        Map<String, List<String>> paths = new ConcurrentHashMap<>();
        for (JsonElement el : GsonHelper.m_13933_(json, "parts")) {
            addPart(mesh.m_171576_(), el.getAsJsonObject(), new ArrayList<>(), paths);
        }
        // Published only after every part has been added, so a parse that throws midway leaves the
        // catch in load to store the empty map instead.
        PATHS.put(model, Collections.unmodifiableMap(paths));
        return LayerDefinition.m_171565_(mesh, size.get(0).getAsInt(), size.get(1).getAsInt());
    }

    private static void addPart(PartDefinition parent, JsonObject json, List<String> parentPath,
                                Map<String, List<String>> paths) {
        String name = GsonHelper.m_13906_(json, "name");
        var cubes = CubeListBuilder.m_171558_();
        if (json.has("cubes")) {
            for (JsonElement el : GsonHelper.m_13933_(json, "cubes")) {
                JsonObject c = el.getAsJsonObject();
                float[] uv = floats(c, "uv");
                float[] o = floats(c, "origin");
                float[] s = floats(c, "size");
                // inflate defaults to 0 and mirror to false when a cube omits them, while name,
                // pivot and rotation must be present.
                float inflate = GsonHelper.m_13820_(c, "inflate", 0.0F);
                cubes.m_171514_((int) uv[0], (int) uv[1])
                        .m_171555_(GsonHelper.m_13855_(c, "mirror", false))
                        .m_171488_(o[0], o[1], o[2], s[0], s[1], s[2], new CubeDeformation(inflate));
            }
        }
        float[] p = floats(json, "pivot");
        float[] r = floats(json, "rotation");
        PartDefinition part = parent.m_171599_(name, cubes,
                PartPose.m_171423_(p[0], p[1], p[2], r[0], r[1], r[2]));
        // A fresh list per part keeps siblings from sharing one growing path; for body with child
        // head with child hat_tip the stored paths are [body], [body, head] and [body, head,
        // hat_tip]. All names share one map per model, so a later part with the same name replaces
        // the earlier entry.
        List<String> path = new ArrayList<>(parentPath);
        path.add(name);
        paths.put(name, List.copyOf(path));
        if (json.has("children")) {
            for (JsonElement el : GsonHelper.m_13933_(json, "children")) {
                addPart(part, el.getAsJsonObject(), path, paths);
            }
        }
    }

    private static float[] floats(JsonObject json, String key) {
        // Converts any numeric JSON array to floats; callers read fixed indexes, so pivot,
        // rotation, origin and size need three entries and uv needs two.
        JsonArray arr = GsonHelper.m_13933_(json, key);
        float[] out = new float[arr.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = arr.get(i).getAsFloat();
        }
        return out;
    }
}
