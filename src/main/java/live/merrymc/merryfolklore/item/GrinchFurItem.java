package live.merrymc.merryfolklore.item;

import net.minecraft.world.item.Item;

/**
 * A tuft of green Grinch fur, a crafting ingredient.
 */
public class GrinchFurItem extends Item {

    public GrinchFurItem(Properties properties) {
        super(properties);
    }
}
