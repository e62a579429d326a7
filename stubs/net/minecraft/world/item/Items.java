// Stand-in for Minecraft's items: air and the six vanilla pickaxes, registered like any item.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only air and six pickaxes, unlike Minecraft, which declares every vanilla item.
 */
public final class Items {
    public static final Item f_41852_ = register("air");
    public static final Item f_42422_ = register("wooden_pickaxe");
    public static final Item f_42427_ = register("stone_pickaxe");
    public static final Item f_42385_ = register("iron_pickaxe");
    public static final Item f_42432_ = register("golden_pickaxe");
    public static final Item f_42390_ = register("diamond_pickaxe");
    public static final Item f_42395_ = register("netherite_pickaxe");

    private static Item register(String name) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation("minecraft", name), new Item());
    }
}
