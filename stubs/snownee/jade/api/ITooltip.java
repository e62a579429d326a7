// Stand-in for Jade's tooltip: lines of elements, each tagged with the id of the provider that
// added it.
package snownee.jade.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import snownee.jade.api.ui.IElement;
import snownee.jade.api.ui.IElementHelper;

public class ITooltip {
    public final List<List<IElement>> lines = new ArrayList<>();
    // The provider now adding lines
    public ResourceLocation tag;

    public void add(Component text) {
        add(List.of(new IElement(text, null)));
    }

    public void add(List<IElement> row) {
        List<IElement> line = new ArrayList<>();
        row.forEach(element -> line.add(new IElement(element.content(), tag)));
        lines.add(line);
    }

    public List<IElement> get(ResourceLocation id) {
        return lines.stream().flatMap(List::stream).filter(e -> id.equals(e.tag())).toList();
    }

    public void remove(ResourceLocation id) {
        lines.forEach(line -> line.removeIf(element -> id.equals(element.tag())));
        lines.removeIf(List::isEmpty);
    }

    public IElementHelper getElementHelper() {
        return new IElementHelper();
    }
}
