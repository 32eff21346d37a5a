// Stand-in for Forge's ForgeGui (nothing of it is called): only what the bingo mod names.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
