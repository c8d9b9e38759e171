package live.merrymc.merryfolklore.client.geo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

/**
 * The animator's view into a baked model: every named part resolved to its
 * live ModelPart once, so per-frame animation is plain field access.
 *
 * <p>Every resolved part remembers its rest transform, so a frame's reset is a
 * single loop over the stored poses.
 */
public final class Rig {
    /** Empty part returned for names missing from the current model — animation
        code never null-checks, it just animates nothing. */
    private static final ModelPart EMPTY = new ModelPart(List.of(), Map.of());

    private final ModelPart root;
    private final Map<String, ModelPart> parts = new HashMap<>();
    /** Bake-time pose of every resolved part, restored by {@link #reset()}. */
    private final Map<ModelPart, PartPose> rest = new HashMap<>();

    /**
     * Parts are resolved once, here. Models rebuilt after construction are not seen by this Rig.
     */
    public Rig(String model, ModelPart root) {
        this.root = root;
        for (var e : GeoModelLoader.allPaths(model).entrySet()) {
            ModelPart part = root;
            boolean ok = true;
            // Each step must exist as a child in the baked tree. If one step is missing, the whole
            // named part is skipped rather than bound to the wrong node.
            for (String step : e.getValue()) {
                if (!part.m_233562_(step)) {
                    ok = false; // part missing from the baked tree
                    break;
                }
                part = part.m_171324_(step);
            }
            if (ok) {
                parts.put(e.getKey(), part);
                // Keyed by part identity. The pose is captured at construction, before any
                // animation touches it.
                rest.put(part, part.m_171308_());
            }
        }
    }

    public ModelPart root() {
        return root;
    }

    /** Optional part: null when the model lacks it. */
    @Nullable
    public ModelPart opt(String name) {
        return parts.get(name);
    }

    /** Required part: a safe no-op stand-in when missing. */
    public ModelPart get(String name) {
        ModelPart p = parts.get(name);
        return p != null ? p : EMPTY;
    }

    public boolean has(String name) {
        return parts.containsKey(name);
    }

    /** Bulk pose reset; call once at the top of every setupAnim. */
    public void reset() {
        // Animators only add to pose fields. Without this restore, every frame's offsets would
        // pile onto the last.
        for (var e : rest.entrySet()) {
            e.getKey().m_171322_(e.getValue());
        }
        // EMPTY is shared by every Rig. Writes from any model land on it and must be cleared too.
        EMPTY.m_171322_(PartPose.f_171404_);
    }
}
