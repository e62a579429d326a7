/*
 * Declares the Forge mod entry class under the ralvovik_jade_compat mod id.
 */
package ralvovik.jade_compat;

import net.minecraftforge.fml.common.Mod;

@Mod(RalvovikJadeCompatMod.MODID)
public final class RalvovikJadeCompatMod {
    public static final String MODID = "ralvovik_jade_compat";
}
