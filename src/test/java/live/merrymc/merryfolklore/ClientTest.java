/*
 * Checks the client-side model code: every spawned entity renders through its renderer with the
 * expected textures and cube counts, a Rig finds nested parts by name and restores their rest
 * pose, the quadruped frame maps arm and leg animation onto four legs, and a missing geo file
 * falls back to a single cube. Models are baked by firing a layer-registration event through
 * ClientModEvents and looking up the registered layer, so these tests rely on that registration
 * covering every model name they use.
 */
package live.merrymc.merryfolklore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import live.merrymc.merryfolklore.character.FolkloreCharacter;
import live.merrymc.merryfolklore.client.ClientModEvents;
import live.merrymc.merryfolklore.client.geo.GeoModelLoader;
import live.merrymc.merryfolklore.client.geo.Rig;
import live.merrymc.merryfolklore.client.model.FolkloreModel;
import live.merrymc.merryfolklore.client.model.SantaSleighModel;
import live.merrymc.merryfolklore.registry.ModEntities;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraftforge.client.event.EntityRenderersEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientTest {
    @TempDir
    Path dir;

    /**
     * Bakes a model the way the game would: it registers every layer into a fresh event and bakes
     * the root of the layer registered for this model name.
     */
    private static ModelPart bake(String model) {
        var event = new EntityRenderersEvent.RegisterLayerDefinitions();
        ClientModEvents.onRegisterLayers(event);
        return event.layers.get(ClientModEvents.layer(model)).get().bakeRoot();
    }

    @Test
    void clientRendersEveryEntityTypeThroughItsRenderer() throws Exception {
        // Passes true for the client flag, unlike the other tests, because this test asks the
        // server to render.
        var server = TestServer.start(dir, true);
        for (FolkloreCharacter c : FolkloreCharacter.ALL) {
            server.run("merryfolklore " + c.id + " spawn 0 64 0");
        }
        // The flyover adds a sleigh and the dropbox adds a present, so the render output also
        // covers those two renderers.
        server.run("merryfolklore santa flyover 0 0", "merryfolklore santa dropbox 0 70 0");
        // Setting the present's variant to 3 is what makes present_blue_silver.png the texture
        // expected below.
        server.main.server().overworld().m_143280_(ModEntities.PRESENT.get(), p -> true).get(0).setVariant(3);
        String out = server.run("render");

        // Twelve lines are expected: one for each character, one for the sleigh and one for the
        // present.
        assertEquals(12, out.lines().count(), out);
        for (FolkloreCharacter c : FolkloreCharacter.ALL) {
            String tex = "merryfolklore:textures/entity/" + c.id;
            // Quadrupeds have 7 cubes and no height; the others have 6 cubes and a height of twice
            // their renderScale, so a renderScale of 1.25 gives ", 2.50 high".
            boolean cat = c.frame == FolkloreCharacter.Frame.QUADRUPED;
            String cubes = (cat ? 7 : 6) + " cubes";
            String high = cat ? "" : String.format(", %.2f high", 2 * c.renderScale);
            // Each character must list its base texture and then its _eyes overlay, both with the
            // same cube count.
            assertTrue(out.contains(tex + ".png " + cubes + ", " + tex + "_eyes.png " + cubes + high), c.id);
        }
        assertTrue(out.contains("sleigh.png 12 cubes, merryfolklore:textures/entity/santa_sleigh_glow.png 12"));
        assertTrue(out.contains("present_blue_silver.png 3 cubes"));
    }

    @Test
    void rigResolvesNestedPartsAndResetRestoresTheRestPose() {
        ModelPart root = bake(SantaSleighModel.GEO);
        Rig rig = new Rig(SantaSleighModel.GEO, root);
        // Walks santa, then santa_head, then santa_hat_tip by hand, so the assertSame shows the
        // Rig finds a part by its bare name however deep it sits.
        ModelPart tip = root.m_171324_("santa").m_171324_("santa_head").m_171324_("santa_hat_tip");
        assertSame(tip, rig.get("santa_hat_tip"));
        PartPose rest = tip.m_171308_();
        // Passes a null entity and 5 as the fourth argument, which swings the hat, so the tip must
        // leave its rest pose before reset is checked.
        new SantaSleighModel(root).m_6973_(null, 0, 0, 5, 0, 0); // Santa's hat swings
        assertNotEquals(rest, tip.m_171308_());
        rig.reset();
        assertEquals(rest, tip.m_171308_());
    }

    @Test
    void quadrupedLegsTakeTheArmAndLegRoles() throws Exception {
        var server = TestServer.start(dir);
        server.run("merryfolklore yule_cat spawn 0 64 0");
        var cat = server.main.server().overworld()
                .m_143280_(ModEntities.CHARACTER_TYPES.get("yule_cat").get(), e -> true).get(0);
        ModelPart root = bake("yule_cat");
        var model = new FolkloreModel(FolkloreCharacter.YULE_CAT, root);

        // With walk inputs 1 and 1, front right must match back left, and the other diagonal pair
        // must be its exact negation within 1e-6.
        model.m_6973_(cat, 1, 1, 0, 0, 0); // walking: diagonal legs move together
        float front = xRot(root, "front_right_leg");
        assertNotEquals(0, front);
        assertEquals(front, xRot(root, "back_left_leg"));
        assertEquals(-front, xRot(root, "front_left_leg"), 1e-6);
        assertEquals(-front, xRot(root, "back_right_leg"), 1e-6);

        // With f_102608_ at 0.5 and the walk inputs at zero, only the front right leg is expected
        // to move, to -1.4.
        model.f_102608_ = 0.5F; // mid swing: the front right leg swipes
        model.m_6973_(cat, 0, 0, 0, 0, 0);
        assertEquals(-1.4F, xRot(root, "front_right_leg"), 1e-6);
        assertEquals(0, xRot(root, "front_left_leg") + xRot(root, "back_right_leg") + xRot(root, "back_left_leg"));
    }

    private static float xRot(ModelPart root, String part) {
        return root.m_171324_(part).f_104203_;
    }

    @Test
    void missingGeoFileFallsBackToThePlaceholderCube() {
        // System.err is swapped for a buffer and restored in the finally block, so the count below
        // sees only what loading and rigging the missing model printed.
        PrintStream original = System.err;
        var err = new ByteArrayOutputStream();
        System.setErr(new PrintStream(err, true));
        ModelPart root;
        try {
            root = GeoModelLoader.load("no_such_model").bakeRoot();
            new Rig("no_such_model", root); // logs nothing more
        } finally {
            System.setErr(original);
        }
        // Exactly one error line may name no_such_model.json, so building a Rig on the fallback
        // must not add a second one.
        assertEquals(1, err.toString().lines().filter(l -> l.contains("no_such_model.json")).count());
        int[] cubes = {0};
        // Counts cubes with a callback that increments a one-element array, because a lambda
        // cannot assign a local variable; the fallback must yield exactly one cube.
        root.m_104306_(new PoseStack(), (pose, cube) -> cubes[0]++, 0, 0, 1, 1, 1, 1);
        assertEquals(1, cubes[0]);
    }
}
