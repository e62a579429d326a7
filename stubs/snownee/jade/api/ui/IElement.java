// Stand-in for Jade's tooltip element: what it shows and the id of the provider that added it.
package snownee.jade.api.ui;

import net.minecraft.resources.ResourceLocation;

public record IElement(Object content, ResourceLocation tag) {
    @Override
    public String toString() {
        return String.valueOf(content);
    }
}
