// Stand-in for Jade's element helper: item icons, shown by the item's id, and spacers.
package snownee.jade.api.ui;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

public class IElementHelper {
    public IElement item(ItemStack stack, float scale) {
        return new IElement(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()), null);
    }

    public IElement spacer(int width, int height) {
        return new IElement("spacer", null);
    }
}
